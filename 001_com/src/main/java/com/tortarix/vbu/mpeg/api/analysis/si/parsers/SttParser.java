/*
 * A system time view that adds daylight-saving status, day and hour, plus a GPS-UTC offset.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

public interface SttParser extends TdtParser {

	boolean getDS_status();

	int getDS_day_of_month();
	
	int getDS_hour();

	int getGPS_UTC_offset();

}
