package com.tortarix.vbu.mpeg.api.system;

/**
 * Displays an entry to be noted in one of our service
 * logs.
 *
 */
public interface ServiceLogEntry {
	/**
	 * UTC time is a long here, while TimeSettings uses an Integer.
	 */
	public int getPid();
	public long getUtcTime();
	/**
	 * @return the duration of the entry.
	 */
	public double getDuration();
	public int getPacketCount();
}
