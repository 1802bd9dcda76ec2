package com.tortarix.vbu.mpeg.api;

import java.util.EventListener;

/**
 * Receives the new connection state as a flag, not a toggle notice.
 */
public interface ConnectionListener extends EventListener
{
	/** @param connectedParam - Whether the other party is connected. */
	public void connectionChanged(boolean connectedParam);
}
