/*
 * Extends TDT parsing to the TOT, which carries the same UTC time followed by a descriptor loop.
 * parse first lets the TDT code set the UTC time. It then walks the loop and turns each 13-byte
 * entry of a tag-88 descriptor into a TotTimeZone. The entries are collected in a sorted set, so
 * they come out ordered by country code and offset, and entries that compare equal are dropped.
 * The result is stored as the zones array served by getTimeZoneCount and getTimeZone. TotTimeZone
 * builds java.util.TimeZone objects on demand as NamedTimeZone instances.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.TotParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of TotParser.
 */
public class TotParserImpl extends TdtParserImpl implements TotParser
	{
	protected void parse (byte data [])
		{
		super.parse (data);

		// Fourteen bytes hold the header, the time, the 2-byte loop length and the 4-byte CRC. On
		// an early return, zones keeps what it had, which is null at first and counts as zero
		// zones.
		if (data.length < 14) // Argument exception?
			return;

		// Only the low 12 bits of bytes 8 and 9 give the loop length.
		int dataLength = Numeric.intMsbFirst (data, 8, 2) & 0xFFF;

		int off = 10; // start of descriptor following reserved field
		// The loop plus the trailing 4-byte CRC must fit in the data; otherwise zones is not
		// replaced.
		if (data.length - off - 4 < dataLength) // argument exception?
			return;

		SortedSet tzSet = new TreeSet ();

		// dataLength counts the loop bytes still unread, and each descriptor header takes two of
		// them.
		while (dataLength > 2)
			{
			int desc = Numeric.intUnsigned (data [off++]);
			int len = Numeric.intUnsigned (data [off++]);
			dataLength -= 2;

			// A descriptor that claims more bytes than remain ends the loop without being read.
			if (dataLength < len) // argument exception?
				{
				off += dataLength; // to next section start - which isn't promised
				dataLength = 0; // terminate loop but don't complain
				continue;
				}

			switch (desc)
				{
				// Tag 88 holds 13-byte entries, and an entry with a bad BCD digit skips the rest
				// of this descriptor. After it, the remaining loop is skipped, so only the first
				// tag-88 descriptor is read. Other tags are stepped over by the generic skip
				// below.
				case 88:
					// multiple time zone offsets
					while (len >= 13)
						try
							{
							TotTimeZone tz = new TotTimeZone ();
							tz.parse (data, off, len);
							tzSet.add (tz);
							off += 13;
							len -= 13;
							dataLength -= 13;
							}
						catch (NumberFormatException e)
							{
							off += len;
							dataLength -= len;
							len = 0;
							}
					off += dataLength;
					dataLength = 0;
					break;
				}

			off += len;
			dataLength -= len;
			}

		// The array is built even when the set is empty, so a parsed TOT without zones reports
		// zero.
		zones = new TimeZone [tzSet.size ()];
		tzSet.toArray (zones);
		}

	public int getTimeZoneCount ()
		{
		return (zones != null) ? zones.length : 0;
		}

	public TimeZone getTimeZone (int index)
		{
		// index must lie from 0 to getTimeZoneCount()-1.
		return zones [index];
		}

	/**
	 * A fixed-offset zone whose ID is the country code text. The short display name is that text
	 * alone, and the long form appends the inherited display name in parentheses.
	 */
	private static class NamedTimeZone extends SimpleTimeZone
		{
		public NamedTimeZone (int offset, String name)
			{
			super (offset, name);
			this.name = name;
			}

		public String getDisplayName (boolean daylight, int style, Locale locale)
			{
			return (style == SHORT) ? name : name + " (" +
				super.getDisplayName (daylight, style, locale) + ")";
			}

		public Object clone ()
			{
			// The clone is rebuilt from the raw offset and the name, so like the constructor it
			// carries no daylight rules.
			return new NamedTimeZone (getRawOffset (), name);
			}

		private String name;
		}

	protected class TotTimeZone extends MpegDescriptor implements TotParser.TimeZone, Comparable
		{
		public TotTimeZone ()
			{
			super (88);
			}

		public void parse (byte data [], int off, int len)
			{
			if (len < 13)
				throw new NumberFormatException ();

			try
				{
				countryCode = new String (data, off, 3, "ISO-8859-1");
				}
			catch (UnsupportedEncodingException e)
				{
				Logger.getLogger ("global").log (Level.SEVERE, "ISO-8859-1 not supported - something has gone horribly wrong!", e);
				countryCode = "err";
				}

			// In byte 3, bit 0 is the polarity applied to both offsets, and the top six bits are a
			// region id, appended to the country code when it is from 1 to 60. For example, 0x0D
			// gives region 3 and negative.
			int ec = Numeric.intUnsigned (data [off+3]);
			boolean negative = (ec & 0x1) == 1;
			ec >>= 2;
			if (ec > 0 && ec <= 60)
				countryCode += " " + ec;

			// Two BCD bytes of hours and minutes become milliseconds: 0x01, 0x30 gives
			// (1*60+30)*60000 = 5400000.
			timeOffset = (bcdDecode (data [off + 4]) * 60 + bcdDecode (data [off + 5])) * 60 * 1000;
			if (negative) timeOffset = -timeOffset;

			// Bytes 6 to 10 hold the change instant in the same MJD/BCD form as the TDT time.
			nextOffsetTime = decodeDvbTime (data, off + 6, factory.getStreamInterpretation ().getCurrentStandard ());

			nextOffset = (bcdDecode (data [off + 11]) * 60 + bcdDecode (data [off + 12])) * 60 * 1000;
			if (negative) nextOffset = -nextOffset;
			}

	    public int compareTo (Object o)
		    {
	    	TotTimeZone t = (TotTimeZone) o;
			int r = countryCode.compareTo (t.countryCode);
			// Equal country codes are ordered by the current offset.
			if (r == 0) r = timeOffset - t.timeOffset;
			return r;
		    }

	    public String getCountryCode ()
		    {
			return countryCode;
			}

	    public int getOffset_ms ()
		    {
			return timeOffset;
		    }

	    public java.util.TimeZone getTimeZone ()
		    {
			return constructTimeZone (timeOffset);
			}

	    public Date getTimeOfNextChange ()
		    {
			return nextOffsetTime;
			}

	    public int getNextOffset_ms ()
		    {
			return nextOffset;
			}

	    public java.util.TimeZone getNextTimeZone ()
		    {
			return constructTimeZone (nextOffset);
			}

	    protected java.util.TimeZone constructTimeZone (int offset)
		    {
			// The current standard's region raw offset is added to the offset; with no standard
			// the offset is used as is.
			Standard std = factory.getStreamInterpretation ().getCurrentStandard ();
			if (std != null)
				offset += std.getRegion ().getTimeZone ().getRawOffset ();

			return new NamedTimeZone (offset, countryCode);
	    	}

		private String countryCode;
		private int timeOffset;
		private Date nextOffsetTime;
		private int nextOffset;
		}
	
	private TimeZone [] zones;
	}
