package com.tortarix.vbu.mpeg.api.analysis.transport;

/**
 * A listener interface which is used to notify the user when a transport stream's
 * sync status has changed. This sync status should NOT be confused with system clock reference
 * synchronisation.
 * 
 *
 */
public interface SyncStatusChangedListener
{
	/**
	 * Called when a change in a transport stream's sync status occurs.
	 * 
	 * @param status The new sync status.
	 */
	void syncStatusChanged(int status);
}
