/*
 * Describes one API error event: a severity from the three constants, whether a restart is needed,
 * its text and when it happened.
 */
package com.tortarix.vbu.mpeg.api;

import java.util.Date;

public interface APIError {
    public static final int INFO = 0;
    public static final int WARNING = 1;
	public static final int ERROR = 2;
	
	/** @return INFO, WARNING or ERROR */
	public int getSeverity();
	public boolean requiresRestart();
	public String getDescription();
	public Date getEventTime();
}
