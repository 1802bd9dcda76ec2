/*
 * Reads the protocol version, a GPS seconds count and a GPS-UTC offset from the first section, and
 * turns the count and offset into a UTC Date using SttParserImpl.GPStoUTC.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.StmParser;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Date;

public class StmParserImpl extends MpegSubtableParserBase implements StmParser {
	private byte protocol_version;
	private int gps_utc_offset;
	private Date time;

	public StmParserImpl() {
		// These defaults stay in place when there is no section or it has fewer than 10 bytes.
		protocol_version = (byte) -1;
		gps_utc_offset = 0;
		time = null;
	}

	@Override
	public void setSubtable(MPEGSubtableVersion subtable)
			throws InterruptedException, ParseException {
		super.setSubtable(subtable);

		MPEGSection[] sec = subtable.getSections();

		if (sec.length > 0) {
			byte[] data = sec[0].getData();

			if (data.length >= 10) {
				// protocol version - starts at byte 3 
				protocol_version = data[3]; // Protocol_version
				// The masked value lies in the range 0 to 31.
				protocol_version &= 0x1F;   // strip off undefined 3 bits

				// system time - starts at byte 5
				long sttInSeconds = Numeric.longMsbFirst(data, 5,4); // start Time Since 1980
				gps_utc_offset = Numeric.intUnsigned(data[9]); // Current UTC Offset (GPS-UTC Offset)

				// The offset in seconds is subtracted from the count before it is added to the GPS
				// start time; for example, 100 and 15 give 85 seconds after that start.
				time = SttParserImpl.GPStoUTC(sttInSeconds, gps_utc_offset);
			}
		}
	}

	public byte getProtocolVersion() {
		return protocol_version;
	}

	public int getGPS_UTC_offset() {
		return gps_utc_offset;
	}

	public Date getUtcTime() {
		return time;
	}

}
