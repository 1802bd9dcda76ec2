package com.tortarix.vbu.wvr61x;

import java.util.EventListener;

/**
 * The listener interface for receiving ConnectionCheckEvents.
 */
interface WVRConnectionCheckListener extends EventListener
{
	/**
	 * Invoked when a connection check is performed.
	 * 
	 * @param event
	 *            - the event that trigged this action.
	 */
	public void checkWVRConnection(WVRConnectionCheckEvent event);
}
