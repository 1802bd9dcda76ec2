package com.tortarix.vbu.mpeg.api.analysis.transport;

/**
 * A listener used to notify when the list of PIDs within a transport stream has changed.
 * 
 *
 */
public interface PIDsChangedListener
{
	/**
	 * Called to notify that the list of PIDs within a transport stream has changed.
	 */
	void pidsChanged();
}
