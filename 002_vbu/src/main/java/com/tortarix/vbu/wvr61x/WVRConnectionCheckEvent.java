package com.tortarix.vbu.wvr61x;

import java.util.EventObject;

/**
 * The event object encapsulating information about WVRConnectionCheckevent
 */
class WVRConnectionCheckEvent extends EventObject
{
	/**
	 * Constructor
	 * 
	 * @param source
	 *            - object triggered by this event
	 */
	public WVRConnectionCheckEvent(Object source)
	{
		// The source is the timer that fires the check.
		super(source);
	}
}
