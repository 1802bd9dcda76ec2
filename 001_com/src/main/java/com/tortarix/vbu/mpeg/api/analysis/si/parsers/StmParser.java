/*
 * A time message that adds a protocol version and a GPS-UTC offset to the UTC time.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

public interface StmParser extends TdtParser {

	public byte getProtocolVersion();
	
	public int getGPS_UTC_offset();
}
