/*
 * Decodes a Sky extended event descriptor. For tag 0xba, a BCD-coded VideoPlus digit string is
 * read first. The rest of the payload is turned into description text by the shared
 * StringConverter using the XSI_COMPRESSED encoding, and both results are kept for the getters.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyExtendedEventDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;

public class SkyExtendedEventDescriptorImpl extends MpegDescriptor implements SkyExtendedEventDescriptor {
	
	private String description;
	private String videoplus;
	private final StringConverter converter;

	public SkyExtendedEventDescriptorImpl(int tag, StringConverter converter) {
		super(tag);
		this.converter = converter;
	}

	public void parse(byte[] data, int offset, int length) throws ParseException {
		// tag 0xba starts with a BCD-coded VideoPlus code; its digit count is in the upper nibble
		if (getTag() == 0xba && length > 0) {
			// The prefix takes cnt / 2 + 1 bytes because the first digit shares the count byte;
			// e.g. 4 digits take 3 bytes and 3 digits take 2.
			int cnt = Numeric.intUnsigned(data[offset]) >> 4;
			int preLen = cnt / 2 + 1;
			length -= preLen;
			if (length < 0) {
				throw new ParseException("videoplus_length/length mismatch");
			}
			boolean high = true;
			StringBuilder videoplusText = new StringBuilder();
			// Digits alternate between the low nibble of the current byte, which then advances,
			// and the high nibble of the next byte. For cnt 3 the reads are byte 0 low, byte 1
			// high, byte 1 low, ending past byte 1. Ending with high set means the last digit was
			// a high nibble, so the offset still has to move past that byte.
			while (cnt-- > 0) {
				int nibble = high ? data[offset++] & 0x0f : Numeric.intUnsigned(data[offset]) >> 4;
				videoplusText.append(Integer.toString(nibble));
				high = !high;
			}
			if (high) {
				++offset;
			}
			videoplus = videoplusText.toString();
		}
		
		try {
			description = converter.convert(data, offset, length, StringConverter.StringEncoding.XSI_COMPRESSED);
		} catch (UnsupportedEncodingException e) {
			// A failed conversion stores the exception message as the description instead of
			// failing the parse.
			description = e.getLocalizedMessage();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyExtendedEventDescriptor#getVideoplusCode()
	 */
	public String getVideoplusCode() {
		return (videoplus);
	}
	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyExtendedEventDescriptor#getDescription()
	 */
	public String getDescription() {
		return (description);
	}
}
