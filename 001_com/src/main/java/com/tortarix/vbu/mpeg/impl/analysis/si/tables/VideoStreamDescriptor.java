/*
 * Decodes an MPEG video stream descriptor from one or three payload bytes into public flag and
 * code fields, and builds a text summary from them. parse must run before getUserFriendlyContent.
 * Fields that a parse does not set keep their initial or previous values. The summary maps the
 * profile, level, chroma and frame-rate codes through the constants and the FRAME_RATES table
 * below.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ComponentInfoDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

/** Provides parsing for video_stream_descriptor.
 */
public
class VideoStreamDescriptor extends MpegDescriptor implements ComponentInfoDescriptor
{
	/** Create a VideoStreamDescriptor having tag code 2.
	 */
	public VideoStreamDescriptor()
	{
		super(2);
	}

	@Override
	public void parse(byte[] buf, int off, int len) throws ParseException
	{
		super.parse(buf, off, len);
		// An empty payload is rejected before any byte is read.
		if (len <= 0)
			throw new ParseException("Insufficent bytes for video_stream_descriptor");
		// A negative signed byte means the top bit is set.
		multiple_frame_rate_flag = buf[off] < 0;
		// Bits 6 to 3 give a code from 0 to 15.
		frame_rate_code = (byte)((buf[off] & 0x78) >> 3);
		MPEG_1_only_flag = (buf[off] & 0x04) != 0;
		constrained_parameter_flag = (buf[off] & 0x02) != 0;
		still_picture_flag = (buf[off] & 0x01) != 0;
		// The profile, chroma and extension fields are read only for payloads that are not
		// MPEG-1-only and are longer than 2 bytes; otherwise they keep whatever they already held.
		if (!MPEG_1_only_flag && len > 2)
		{
			off++;
			profile_and_level = Numeric.intUnsigned(buf[off++]);
			// Masking after the shift discards sign extension and keeps only the top two bits.
			chroma_format = (byte)((buf[off] >> 6) & 0x03);
			frame_rate_extension_flag = (buf[off] & 0x20) != 0;
		}
	}

	@Override
	public String getUserFriendlyName() { return "video_stream_descriptor"; }

	/** Returns a short description of the video_stream_descriptor contents.
	 * @param scriptParser the current script parser. This should be the one used
	 * to parse the table containing the descriptor.
	 * @return a <code>String</code> description
	 */
	@Override
	public String getUserFriendlyContent(ScriptParser scriptParser)
	{
		StringBuilder sb = new StringBuilder();

		// MPEG-1-only output reports just the still-picture flag.
		if (MPEG_1_only_flag)
		{
			sb.append("MPEG_1");
			if (still_picture_flag)
				sb.append(", still_picture");
		}
		else
		{ // MPEG_2
			// Profile is taken from the 0x70 bits and level from the low nibble, so 0x48 gives
			// "MAIN profile @ MAIN level".
			switch (profile_and_level & PROFILE_MASK)
			{
			case HIGH_PROFILE: sb.append("HIGH"); break;
			case SPATIAL_PROFILE: sb.append("SPATIAL"); break;
			case SNR_PROFILE: sb.append("SNR"); break;
			case MAIN_PROFILE: sb.append("MAIN"); break;
			case SIMPLE_PROFILE: sb.append("SIMPLE"); break;
			default: sb.append("unknown"); break;
			}
			sb.append(" profile @ ");
			switch (profile_and_level & LEVEL_MASK)
			{
			case HIGH_LEVEL: sb.append("HIGH"); break;
			case HIGH_1440_LEVEL: sb.append("HIGH 1440"); break;
			case MAIN_LEVEL: sb.append("MAIN"); break;
			case LOW_LEVEL: sb.append("LOW"); break;
			default: sb.append("unknown"); break;
			}
			sb.append(" level, chroma ");
			switch (chroma_format)
			{
			case CHROMA_420: sb.append("4:2:0"); break;
			case CHROMA_422: sb.append("4:2:2"); break;
			case CHROMA_444: sb.append("4:4:4"); break;
			default: sb.append("Reserved"); break;
			}
			sb.append(", frame rate ");
			// Codes above 9 are clamped to the last entry, so code 12 prints "Reserved", while
			// code 3 prints "25fps".
			sb.append(FRAME_RATES[0][Math.min(frame_rate_code, FRAME_RATES[0].length - 1)]);
			sb.append("fps");
			if (multiple_frame_rate_flag)
			{
				String furtherRates = FRAME_RATES[1][Math.min(frame_rate_code, FRAME_RATES[1].length - 1)];
				// An empty entry adds nothing, and code 6 with the flag set adds " (also includes
				// 25.0)".
				if (furtherRates.length() > 0)
				{
					sb.append(" (also includes ");
					sb.append(furtherRates);
					sb.append(")");
				}
			}
			if (frame_rate_extension_flag)
				sb.append(", frame_rate_extension");
			if (constrained_parameter_flag)
				sb.append(", constrained_parameters");
			if (still_picture_flag)
				sb.append(", still_picture");
		}

		return sb.toString();
	}

	public boolean multiple_frame_rate_flag = false;
	public boolean MPEG_1_only_flag = false;
	public boolean constrained_parameter_flag = false;
	public boolean still_picture_flag = false;
	public byte frame_rate_code = 0;
	public static final int PROFILE_MASK = 0x70;
	public static final int HIGH_PROFILE = 0x10;
	public static final int SPATIAL_PROFILE = 0x20;
	public static final int SNR_PROFILE = 0x30;
	public static final int MAIN_PROFILE = 0x40;
	public static final int SIMPLE_PROFILE = 0x50;
	public static final int LEVEL_MASK = 0x0F;
	public static final int HIGH_LEVEL = 0x04;
	public static final int HIGH_1440_LEVEL = 0x06;
	public static final int MAIN_LEVEL = 0x08;
	public static final int LOW_LEVEL = 0x0A;
	/**
	 * The default 0x4A decodes as MAIN profile at LOW level.
	 */
	public int profile_and_level = 0x4A;
	public static final int CHROMA_420 = 1;
	public static final int CHROMA_422 = 2;
	public static final int CHROMA_444 = 3;
	public byte chroma_format = CHROMA_420;
	public boolean frame_rate_extension_flag = false;
	/**
	 * Row 0 is indexed by frame_rate_code for the main rate, and row 1 lists the extra rates shown
	 * when multiple_frame_rate_flag is set.
	 */
	public String[][] FRAME_RATES = {
		// frame_rate_code
		// 0 1 2 3 4 5 6 7 8 9
		{"Forbidden","23.976","24","25","29.97","30","50","59.94","60","Reserved"},
		// if multiple_frame_rate_flag
		{"","","23.976","",    "23.976",  "23.976 24.0 29.97",   "25.0", "23.976 29.97",   "23.976 24.0 29.97 30.0 59.94", ""}};
}
