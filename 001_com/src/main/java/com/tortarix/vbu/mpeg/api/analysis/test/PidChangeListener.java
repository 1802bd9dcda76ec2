package com.tortarix.vbu.mpeg.api.analysis.test;

/**
 * The call carries no arguments, so the new PID set must be read back from the collector.
 */
public interface PidChangeListener {
	/**
	 * Notifed that the PIDs collected by the collector have changed.
	 * 
	 * @return true if this notification was successfully handled.
	 */
	public boolean notifyPidsChanged();
}
