package com.tortarix.vbu.mpeg.api.system;

/**
 * 
 *	Informs listeners of important changes to the service log settings.
 *
 */
public interface ServiceLogListener {
	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>ClearServiceLogging
	 * <li>AddServicePid
	 * <li>DeleteServicePid
	 * <li>GetServiceLogEntries
	 * <li>SetServiceLogEntries
	 * <li>SetServiceLogFileName
	 * <li>SetServiceLogInterval
	 * <li>UpdateServiceLogInterval
	 * </code></li>
	 * </ul>
	 */
	public void serviceLogChanged();

	/**
	 * Separate from serviceLogChanged, whose events also include pid additions and deletions, so
	 * one pid change may reach both methods.
	 */
	public void servicePIDsChanged();
}
