package com.tortarix.vbu.mpeg.api.analysis.test;

/**
 * The call carries no arguments, so the new program set must be read back from the collector.
 */
public interface ProgramChangeListener {
	/**
	 * Notifed that the programs collected by the collector have changed.
	 * 
	 * @return true if this notification was successfully handled.
	 */
	public boolean notifyProgramsChanged();
}
