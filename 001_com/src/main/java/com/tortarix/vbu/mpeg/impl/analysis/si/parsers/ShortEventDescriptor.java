/*
 * Decodes a language-tagged event name followed by a length-prefixed text into three public
 * fields, all set in the constructor.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;

public class ShortEventDescriptor {
	public String language_code;
	public String event_name;
	public String text;

	public ShortEventDescriptor(byte[] data, int offset, int length, StringConverter strConv)
		throws ParseException {
		LanguageStringImpl firstPart = new LanguageStringImpl();
		// parse returns the number of bytes it consumed, so pos becomes absolute and length
		// becomes what remains.
		int pos = offset + firstPart.parse(data, offset, length, strConv);
		length -= (pos - offset);

		language_code = firstPart.getLanguageCode();
		event_name = firstPart.getText();

		if (length > 0) {
			int length_of_text = Numeric.intUnsigned(data[pos++]);

			// The text length is clamped to the bytes left after its length byte; for example, 40
			// declared with 25 left gives 25.
			if (length_of_text > --length) {
				length_of_text = length;
			}

			if (length_of_text > 0) {
				try {
					text = strConv.convert(data, pos, length_of_text, StringConverter.StringEncoding.STANDARD_DEFAULT);
				} catch (UnsupportedEncodingException uee) {
					// text holds the exception message on an unsupported encoding; it stays null
					// when there is no text or its length is zero.
					text = uee.getLocalizedMessage();
				}
			}
		}
	}
}
