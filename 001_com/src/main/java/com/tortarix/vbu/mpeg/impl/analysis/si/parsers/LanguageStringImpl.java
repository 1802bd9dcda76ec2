/*
 * Holds a three-letter language code and a text. Both can be given directly or parsed from a
 * three-byte code, a length byte and that many text bytes. The default constructor starts with the
 * code "und" and no text until parse is called.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.LanguageString;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;

public class LanguageStringImpl implements LanguageString {
	private String languageCode;
	private String text;

	public LanguageStringImpl(String languageCode, String text) {
		// The three-letter length is checked only when assertions are enabled.
		assert languageCode.length() == 3;
		this.languageCode = languageCode;
		this.text = text;
	}

	public LanguageStringImpl() {
		languageCode = "und";
	}

	public int parse(byte[] bArray, int offset, int len,
			StringConverter converter) throws ParseException {
		if (len < 4) {
			throw new ParseException(
					"Insufficient data (requires at least 4 bytes)", 0);
		}
		// The fourth byte is the text length. parse returns 4 plus this value, the number of bytes
		// consumed, so callers can step to the next entry: "eng", 5 and five text bytes return 9.
		int l = Numeric.intUnsigned(bArray[offset + 3]);

		try {
			languageCode = new String(bArray, offset, 3, "ISO-8859-1");
			// A length byte larger than the remaining bytes throws instead of clamping, with error
			// offset 3 pointing at that byte.
			if ((len - 4) >= l) {
				text = converter.convert(bArray, offset + 4, l,
						StringConverter.StringEncoding.STANDARD_DEFAULT);
			} else {
				throw new ParseException("text length field is longer than available data", 3);
			}
		} catch (UnsupportedEncodingException e) {
			text = e.getLocalizedMessage();
		}

		return l + 4;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public String getText() {
		return text;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LanguageString
				&& this.text.equals(((LanguageString) o).getText())
				&& this.languageCode.equals(((LanguageString) o)
						.getLanguageCode());
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, so equal objects share a hash.
		return languageCode.hashCode() * 37 + text.hashCode();
	}
}
