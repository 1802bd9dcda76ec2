/*
 * Parses a DVB-style extended event descriptor from len bytes. The layout is one leading byte that
 * is skipped, a three-byte language code, a length-prefixed loop of description/text pairs, and a
 * length-prefixed text. Every length read is clamped to the bytes left, so truncated data yields
 * shorter strings instead of reads past len.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ExtendedEventDescriptor implements
		DvbEpgEvent.ExtendedEventDescriptor {
	private List itemDescriptions = new ArrayList();
	private List items = new ArrayList();
	private String languageCode;
	private String text;

	public ExtendedEventDescriptor(byte[] bArray, int offset, int len,
			StringConverter converter) throws ParseException {
		if (len < 5) {
			throw new ParseException("ExtendedEventDescriptor length too short", offset);
		}

		try {
			languageCode = new String(bArray, offset + 1, 3, "ISO-8859-1");
			// At this point offset points at the items length byte, and len counts the bytes from
			// there on.
			offset += 4;
			len -= 4;

			int tmp;
			int itemsLength = Numeric.intUnsigned(bArray[offset++]);
			// The pre-decrement removes the items length byte itself from len. For example, len 10
			// with itemsLength 0 leaves len 5 and textRemaining 5: one text length byte and up to
			// 4 text bytes.
			if (itemsLength > --len) {
				itemsLength = len;
			}
			// bytes following the items loop (text length and text)
			int textRemaining = len - itemsLength;

			// A pair needs at least a description length byte and one more byte, so a single
			// leftover byte ends the loop.
			while (itemsLength > 1) {
				tmp = Numeric.intUnsigned(bArray[offset++]);
				if (tmp > --itemsLength) {
					tmp = itemsLength;
				}
				itemDescriptions.add(converter.convert(bArray, offset, tmp,
						StringConverter.StringEncoding.STANDARD_DEFAULT));
				itemsLength -= tmp;
				offset += tmp;

				if (itemsLength < 1) {
					// Pads items so that itemDescriptions and items stay the same size and their
					// indexes line up.
					items.add("");
					continue;
				}

				tmp = Numeric.intUnsigned(bArray[offset++]);
				if (tmp > --itemsLength) {
					tmp = itemsLength;
				}
				items.add(converter.convert(bArray, offset, tmp,
						StringConverter.StringEncoding.STANDARD_DEFAULT));
				itemsLength -= tmp;
				offset += tmp;
			}

			// Skips any single byte the item loop left unread; if textRemaining is 0, text stays
			// null.
			int textOffset = offset + itemsLength;
			if (textRemaining > 0) {
				tmp = Numeric.intUnsigned(bArray[textOffset++]);
				if (tmp > --textRemaining) {
					tmp = textRemaining;
				}
				text = converter.convert(bArray, textOffset, tmp,
						StringConverter.StringEncoding.STANDARD_DEFAULT);
			}
		} catch (UnsupportedEncodingException e) {
			text = e.getLocalizedMessage();
		}
	}

	public int getItemCount() {
		return items.size();
	}

	public String getItemDescription(int idx) {
		return (String) itemDescriptions.get(idx);
	}

	public String getItemText(int idx) {
		return (String) items.get(idx);
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public String getText() {
		return text;
	}
}
