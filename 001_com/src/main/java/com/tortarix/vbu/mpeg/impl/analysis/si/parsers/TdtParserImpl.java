/*
 * Reads the UTC time carried in a TDT section and keeps it for getUtcTime. setSubtable passes the
 * reassembled section bytes to parse, which decodes the five-byte MJD-plus-BCD time at offset 3
 * through decodeDvbTime. That helper and bcdDecode are static and are reused by the TOT subclass.
 * A bad BCD digit raises NumberFormatException, which parse logs and swallows.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.TdtParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of TdtParser.
 */
public class TdtParserImpl extends MpegSubtableParserBase implements TdtParser
	{
	public void setSubtable (MPEGSubtableVersion table) throws InterruptedException, ParseException
		{
		super.setSubtable (table);
		parse (reconstructSubtable (table));
		}

	protected void parse (byte data [])
		{
		// Eight bytes cover the 3-byte section header and the 5-byte time; shorter input leaves
		// gmtTime unchanged.
		if (data.length < 8) // Argument exception?
			return;

		try
			{
			Standard std = factory.getStreamInterpretation ().getCurrentStandard ();
			// With no current standard there is no time zone to build the Calendar from, so
			// gmtTime keeps its previous value.
			if (std != null)
				gmtTime = decodeDvbTime (data, 3, std);
			}
		catch (NumberFormatException e)
			{
			Logger.getLogger ("global").log (Level.WARNING, "Error in TDT UTC time coding");
			}
		}

	/** Decode the 40-bit MJD/UTC time in DVB format. */
	protected static Date decodeDvbTime (byte data [], int off, Standard std) throws NumberFormatException
		{
		if (data.length - off < 5)
			throw new NumberFormatException ();

		int mjd = Numeric.intMsbFirst (data, off, 2);

		// y counts years since 1900, and m counts months from 4 to 15, where 14 and 15 are January
		// and February of the next year. For example, MJD 49273 gives y=93, m=11 and d=13.
		int y = (int) ((mjd - 15078.2) / 365.25);
		int m = (int) ((mjd - 14956.1 - (int) (y * 365.25)) / 30.6001);
		int d = mjd - 14956 - (int) (y * 365.25) - (int) (m * 30.6001);

		// For January or February the year is bumped and m drops by 13; otherwise m drops by 1, so
		// m=11 becomes 10, October.
		int k = (m == 14 || m == 15) ? 1 : 0;
		y += k;
		m += -1 - k * 12;

		int hh = bcdDecode (data [off+2]);
		int mm = bcdDecode (data [off+3]);
		int ss = bcdDecode (data [off+4]);

		// The fields are set in the current standard's region time zone, so the returned instant
		// depends on that zone; clear() first zeroes the milliseconds.
		Calendar cal = new GregorianCalendar (std.getRegion ().getTimeZone ());
		cal.clear ();
		// Calendar months are zero-based, so the example becomes year 1993, index 9, day 13.
		cal.set (1900 + y, (m-1), d, hh, mm, ss);

		return cal.getTime ();
		}

	public Date getUtcTime ()
		{
		return gmtTime;
		}

	protected static int bcdDecode (byte data) throws NumberFormatException
		{
		// Each nibble must be a decimal digit: 0x59 gives 59, while 0x5A throws.
		byte nthX10 = (byte)((data >> 4) & 0xF);
		if (nthX10 > 9)
			throw new NumberFormatException ();

		int r = nthX10 * 10;

		byte n = (byte)(data & 0xF);
		if (n > 9)
			throw new NumberFormatException ();

		r += n;

		return r;
		}

	private Date gmtTime; // may be null if parsing hasn't been done etc.
	}
