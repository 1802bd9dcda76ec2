package com.tortarix.vbu.mpeg.api.analysis.transport;

/**
 * Listener interface which is used to notify the user when a change in
 * a particular transport stream's status has occurred.
 * 
 *
 */
public interface StreamStatusChangedListener
{
	/**
	 * Used to notify users when a transport stream's stream status has changed. 
	 * 
	 * @param status The new stream status.
	 */
	void streamStatusChanged(int status);
}
