/*
 * Parses a list of language-tagged strings. The data is a count byte, then for each string a
 * three-byte language code, a segment count, and segments made of three header bytes plus a
 * payload. Each entry in names is the language code followed by ATSCMSSString's conversion of the
 * segment count and segment bytes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.impl.util.Numeric;
import com.tortarix.vbu.script.template.ATSCMSSString;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ExtendedChannelNameDescriptor {
	public List<String> names = new Vector<String>();

	public ExtendedChannelNameDescriptor(byte[] bArray, int offset, int len)
			throws ParseException {
		if (len < 1)
			throw new ParseException("Insufficient data (requires at least 1 byte)");

		// The increment moves offset past the count byte, so from here on offset is an absolute
		// index into bArray.
		int num_substrings = Numeric.intUnsigned(bArray[offset++]);

		for (int i = 0; i < num_substrings; ++i) {
			String lang;

			if ((len - offset) < 4)
				throw new ParseException("Insufficient data (requires at least 4 bytes)");

			try {
				lang = new String(Arrays.copyOfRange(bArray, offset,
						offset + 3), "ISO-8859-1");
			} catch (UnsupportedEncodingException uee) {
				lang = "und";
			}

			int num_seg = Numeric.intUnsigned(bArray[offset + 3]);

			int tm = offset + 4;
			int llen = len;
			for (int j = 0; j < num_seg; ++j) {
				if ((llen - tm) < 3) {
					throw new ParseException("Insufficient data (requires at least 3 bytes)");
				}

				// The third header byte of a segment gives its payload length, and tm then skips
				// both header and payload.
				int seg_length = Numeric.intUnsigned(bArray[tm + 2]);

				tm += 3;
				if ((llen - tm) < seg_length) {
					throw new ParseException("Insufficient data (requires at least " + seg_length + " bytes)");
				}

				tm += seg_length;
			}

			// The copied range starts at the segment-count byte and ends after the last segment,
			// and offset then moves on to the next string.
			names.add(lang + ATSCMSSString.convert(Arrays.copyOfRange(bArray,
					offset + 3, tm)));

			offset = tm;
		}
	}
}
