package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SttParser;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

/**
 * Reads only the first section. Fields stay at their defaults when it has fewer than 16 bytes.
 */
public class SttParserImpl extends MpegSubtableParserBase implements SttParser {
	private boolean DS_status;
	private int DS_day_of_month;
	private int DS_hour;
	private Date time;
	private int gpsoffset;

	public SttParserImpl() {
		gpsoffset = 0;
		time = null;
	}

	@Override
	public void setSubtable(MPEGSubtableVersion subtable)
			throws InterruptedException, ParseException {
		super.setSubtable(subtable);

		MPEGSection[] sec = subtable.getSections();

		if (sec.length > 0) {
			byte[] data = sec[0].getData();

			// 16 bytes are needed to read up to offset 15.
			if (data.length >= 3 + 13) {
				// system time - starts at byte 9
				long sttInSeconds = Numeric.longMsbFirst(data,9,4); // start Time Since 1980
				gpsoffset = Numeric.intUnsigned(data[13]); // Current UTC Offset (GPS-UTC Offset)
				time = GPStoUTC(sttInSeconds, gpsoffset);

				// starts at byte 14
				DS_day_of_month = Numeric.intUnsigned(data[14]);
				// The top bit is the DS status. The low 5 bits hold the day of month (0..31).
				DS_status = (DS_day_of_month & 0x80) > 0;
				DS_day_of_month &= 0x1F;

				DS_hour         = Numeric.intUnsigned(data[15]);
			}
		}
	}

	/**
	 * Result = GPS start instant + (sttInSeconds - offset) seconds. Example: 100 seconds with an
	 * offset of 15 gives 85 seconds after the start.
	 */
	public static Date GPStoUTC(long sttInSeconds, long offset)
	{
		// GPS time starts on 6 January 1980,
		// then it is decreased the amount of leap seconds in between. (offset)
		Calendar timestamp = new GregorianCalendar(new SimpleTimeZone(0,"UTC"));
		// clear() zeroes the time-of-day and millisecond fields. Otherwise set() would keep the
		// current clock time.
		timestamp.clear();
		timestamp.set(1980, 0, 6);	// gps start

		// sttInSeconds = gps time in seconds, 64bits are needed for this!
		long timestampOffsetinMillisecs = timestamp.getTime().getTime() + (sttInSeconds-offset)*1000;

		return new Date(timestampOffsetinMillisecs);
	}

	public boolean getDS_status() {
		return DS_status;
	}

	public int getDS_day_of_month() {
		return DS_day_of_month;
	}

	public int getDS_hour() {
		return DS_hour;
	}

	public Date getUtcTime() {
		return time;
	}

	public int getGPS_UTC_offset() {
		return gpsoffset;
	}

}
