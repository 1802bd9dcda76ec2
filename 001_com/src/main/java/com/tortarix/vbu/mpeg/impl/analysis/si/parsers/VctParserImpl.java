/*
 * Parses a virtual channel table into channel records keyed by source id. setSubtable starts a
 * fresh sorted map and feeds every section to parseSection, which reads the transport stream id
 * and the channel count. MTMVctChannel.parse then consumes one fixed 32-byte record plus its
 * descriptors and returns the offset of the next record. A channel replaces any earlier one with
 * the same source id, and the transport stream id kept comes from the last section parsed. The
 * Channel getters unpack bit fields from the flags byte and the channel number.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.VctParser;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Implementation of VctParser.
 */
public class VctParserImpl extends MpegSubtableParserBase implements VctParser
	{
	public void setSubtable (MPEGSubtableVersion table) throws InterruptedException, ParseException
		{
		super.setSubtable (table);
		
		// A new map on each call drops the channels of any earlier subtable.
		channels = new TreeMap ();

		MPEGSection [] sections = table.getSections ();
		for (int i = 0; i < sections.length; i++)
			parseSection (sections [i]);
		}
		
	protected void parseSection (MPEGSection sect)
		{
		byte [] data = sect.getData ();
		// A section shorter than 16 bytes adds no channels and leaves transportStreamId unchanged.
		if (data.length < 16) // argument exception?
			return;

		transportStreamId = Numeric.intMsbFirst (data, 3, 2);
		// Byte 9 gives the channel count, and the records start at offset 10.
		int nChannels = Numeric.intUnsigned (data [9]);

		int off = 10;

		// A record that fails stops this section, but the channels added before it stay in the
		// map.
		try
			{
			// Six bytes at the section end are held back from each record's budget. The loop ends
			// when the count runs out or fewer than seven bytes remain.
			while (nChannels > 0 && off+6 < data.length)
				{
				MTMVctChannel channel = new MTMVctChannel ();
				off = channel.parse (data, off, data.length - off - 6);
				channels.put (channel.getSourceId (), channel);
				--nChannels; // to avoid infinite loop
				}
			}
		catch (NumberFormatException e) {} // not a lot we can do: just ignore the rest of the section
		}
		
	public int getTransportStreamId ()
		{
		return transportStreamId;
		}

	public Collection getChannels ()
		{
		return channels.values ();
		}
	
	public Channel getChannel (int sourceId)
		{
		return (Channel) channels.get (sourceId);
		}

	private class MTMVctChannel implements Channel
		{
		public MTMVctChannel () {}

		public int parse (byte data [], int off, int dataLen) throws NumberFormatException
			{
			// The fixed part is 14+3+1+4+2+2+1+1+2+2 = 32 bytes, so a smaller budget fails before
			// any field is read.
			if (dataLen < 32)
				throw new NumberFormatException ("Insufficent data");
			
			try
				{
				// The 14 bytes decode to seven UTF-16 code units, read big-endian when no byte
				// order mark is present. trim drops the padding because NUL is below a space.
				shortName = new String (data, off, 14, "UTF-16");
				shortName = shortName.trim (); // remove null padding
				}
			catch (UnsupportedEncodingException e)
				{
				assert false;
				shortName = "?";
				}
			off += 14;

			// The channel number takes 24 bits: major in bits 19 to 10, minor in bits 9 to 0, and
			// the top four bits unused. For example, 0x001C01 gives major 7 and minor 1.
			int cn = Numeric.intMsbFirst (data, off, 3);
			major = (cn & 0xFFC00) >> 10;
			minor = cn & 0x3FF;
			off += 3;

			modMode = Numeric.intUnsigned (data [off++]);
			// The four bytes after the modulation mode are not read.
			off += 4;

			tsId = Numeric.intMsbFirst (data, off, 2);
			off += 2;

			programNumber = Numeric.intMsbFirst (data, off, 2);
			off += 2;

			flags = Numeric.intUnsigned (data [off++]);
			serviceType = Numeric.intUnsigned (data [off++]) & 0x3F;

			sourceId = Numeric.intMsbFirst (data, off, 2);
			off += 2;

			// Only the low 10 bits give the descriptor length.
			int descLength = Numeric.intMsbFirst (data, off, 2) & 0x3FF;
			off += 2;

			// Descriptors longer than the budget left after the fixed part are skipped unread. The
			// offset may then pass the section end, and the caller's bound check stops the loop.
			if (descLength > dataLen - 32) // leave enough for CRC
				{
				off += descLength; // to go on
				} // data is definitely faulty!
			else
				{
				int descEnd = off + descLength;
				// Only tag 0xA0 is decoded; every other descriptor is stepped over by its length
				// byte.
				while (off + 2 < descEnd)
					{
					int desc = Numeric.intUnsigned (data [off++]);
					int len = Numeric.intUnsigned (data [off++]);

					switch (desc)
						{
						case 0xA0: // extended channel name
							try
								{
								// A later 0xA0 descriptor replaces an earlier one, while an
								// invalid one leaves the previous value in place.
								extendedNames = new ExtendedChannelNameDescriptor (data, off, off + len);
								}
							catch (ParseException e) { /* ignore invalid descriptor */ }
							break;
						}

					off += len;
					}
				}

			// This is the offset where the next channel record starts.
			return off;
			}

	    public String getShortName ()
		    {
		    return shortName;
		    }

	    public int getMajorChannelNumber ()
		    {
		    return major;
		    }

	    public int getMinorChannelNumber ()
		    {
		    return minor;
		    }

	    public String getChannelNumberString ()
		    {
		    // When the top six bits of major are all set, the number is a single value: major
		    // 0x3F1 with minor 5 gives (1<<10)+5 = 1029. Otherwise the result reads like "7.1".
		    if ((major & 0x3F0) == 0x3F0)
			    return Integer.toString (((major & 0xF) << 10) + minor);
	    
		    return major + "." + minor;
		    }

	    public int getModulationMode ()
		    {
		    return modMode;
		    }

	    public int getTransportStreamId ()
		    {
		    return tsId;
		    }

	    public int getMpegProgramNumber ()
		    {
		    return programNumber;
		    }

	    public int getETMLocation ()
		    {
		    // The ETM location is the top two bits of flags, from 0 to 3.
		    return (flags & 0xC0) >> 6;
		    }

	    public String getETMLocationString ()
		    {
			return getStringForEnum ("EtmLocation", getETMLocation (), true);
		    }

	    public boolean accessControlled ()
		    {
		    return (flags & 0x20) > 0;
		    }

	    public boolean outOfBand ()
		    {
		    return (flags & 0x4) > 0;
		    }

	    public boolean hidden ()
		    {
		    return (flags & 0x10) > 0;
		    }

	    public boolean hideGuide ()
		    {
		    return (flags & 0x2) > 0;
		    }

	    public String getHiddenString ()
		    {
		    // A channel that is hidden with the guide also hidden reads "hidden", hidden alone
		    // reads "inactive", and a channel that is not hidden reads "normal".
		    if (hidden ())
				return hideGuide () ? "hidden" : "inactive";
			else
			    return "normal";
		    }

	    public int getServiceType ()
		    {
		    return serviceType;
		    }

		public String getServiceTypeString ()
			{
			return getStringForEnum ("ServiceType", getServiceType (), true);
			}

	    public int getSourceId ()
		    {
		    return sourceId;
		    }

	    public List<String> getExtendedNames ()
		    {
			// A new list is built on each call and is empty when no valid 0xA0 descriptor was
			// seen, so callers can change it without touching the channel.
			List names = new Vector ();
			if (extendedNames != null)
				names.addAll (extendedNames.names);
		    return names;
		    }

		private String shortName;
		private int major, minor;
		private int modMode;
		private int tsId;
		private int programNumber;
		private int flags;
		private int sourceId;
		private int serviceType;
		private ExtendedChannelNameDescriptor extendedNames;
		}

	private int transportStreamId;
	private SortedMap channels;
	}
