/*
 * Reads an ETT-style subtable using only its first section: a 32-bit ETM id from bytes 9 to 12,
 * then a multiple-string structure starting at byte 13. The getters split the ETM id into source
 * id, event id and type with bit masks.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.EttParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MultiString;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

public class EttParserImpl extends MpegSubtableParserBase implements EttParser {
	private long etm_id;
	private AtscMultiString strings;

	public EttParserImpl() {
	}

	@Override
	public void setSubtable(MPEGSubtableVersion mpegsubtable)
			throws InterruptedException, ParseException {
		super.setSubtable(mpegsubtable);

		MPEGSection[] mps = mpegsubtable.getSections();
		if (mps.length > 0) {
			byte[] bArray = mps[0].getData();
			// A section shorter than 17 bytes leaves etm_id at 0 and strings null; the string area
			// leaves out the final four bytes.
			if (bArray.length >= 17) {
				etm_id = Numeric.longMsbFirst(bArray, 9, 4);

				strings = new AtscMultiString();
				strings.parse(bArray, 13, bArray.length - 17,
						factory.getScriptParser());
			}
		}
	}

	@Override
	public long getEtmId() {
		return etm_id;
	}

	@Override
	public int getEtmType() {
		// For etm_id 0x00050009 this gives type 1, getSourceId gives 5 (upper 16 bits) and
		// getEventId gives 2 (bits 2 to 15).
		return (int) (etm_id & 0x3L);
	}

	@Override
	public int getSourceId() {
		return (int) ((etm_id & ~0xffffL) >> 16);
	}

	@Override
	public int getEventId() {
		return (int) ((etm_id & 0xfffcL) >> 2);
	}

	@Override
	public MultiString getStrings() {
		return strings;
	}
}
