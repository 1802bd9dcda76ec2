/*
 * Adds indexed local time zones, each with a country code, the current offset in milliseconds and
 * its java.util.TimeZone, plus the next change time and the offset after it.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import java.util.Date;

public interface TotParser extends TdtParser {

	public int getTimeZoneCount();
	public TimeZone getTimeZone(int i);

	public interface TimeZone {
		public String getCountryCode();
		public int getOffset_ms();
		/**
		 * Fully qualified because the nested TimeZone interface hides java.util.TimeZone inside
		 * TotParser.
		 */
		public java.util.TimeZone getTimeZone();
		
        public Date getTimeOfNextChange();
        
        public int getNextOffset_ms();
        
        public java.util.TimeZone getNextTimeZone();
	}
}
