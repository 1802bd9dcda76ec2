/*
 * Base time view holding one UTC Date; the time-offset, system-time and time-message parsers all
 * extend it.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

import java.util.Date;

public interface TdtParser extends MPEGSubtableParser {
	
	public Date getUtcTime();

}
