package com.tortarix.vbu.mpeg.api.analysis.transport;

/**
 * A Listener used to notify that a change to PTS and DTS information for a PID within
 * a particular stream has taken place.
 * 
 *
 */
public interface PTSChangedListener
{
	/**
	 * Notifies the user when a change to PTS/DTS information occurs.
	 * 
	 * @param pid The pid whose PTS/DTS information has changed.
	 */
	void ptsChanged(PID pid);
}
