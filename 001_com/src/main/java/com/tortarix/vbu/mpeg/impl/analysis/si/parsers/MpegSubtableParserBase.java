/*
 * Shared base for subtable parsers. setSubtable records the table id, version info and PID, and
 * subclasses call it before parsing their own content. The creator factory, set through
 * setCreatorFactory, supplies the script parser, the current standard and the string converter.
 * parseWithMpegSubtable joins all section bytes with reconstructSubtable and feeds them to a table
 * object configured for the current standard.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGVersionInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegSubTable;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.StringConverterDependent;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class MpegSubtableParserBase implements MPEGSubtableParser {
	/**
	 * These defaults, including PID -1, hold until setSubtable runs.
	 */
	private int tableId = 0;
	private MPEGVersionInfo versionInfo = null;
	private int pid = -1;
	protected SubtableParserFactory factory;

	public void setCreatorFactory(SubtableParserFactory fact) {
		this.factory = fact;
	}

	public void setSubtable(MPEGSubtableVersion mpegsubtable)
			throws InterruptedException, ParseException {
		MPEGSubtable subtable = mpegsubtable.getSubtable();

		this.tableId = subtable.getTableId();
		this.versionInfo = mpegsubtable.getVersionInfo();
		this.pid = subtable.getPid();
	}

	@Override
	public int getTableId() {
		return tableId;
	}

	@Override
	public MPEGVersionInfo getVersionInfo() {
		return versionInfo;
	}

	@Override
	public int getPid() {
		return pid;
	}

	protected String getStringForEnum(String type, long val,
			boolean hexNotFound) {
		// The factory may be unset here; in that case the lookup is skipped and only the numeric
		// fallback applies.
		String ret = null;
		ScriptParser scriptParser = factory != null ? factory.getScriptParser()
				: null;

		if (scriptParser != null) {
			try {
				ret = scriptParser.getStringForEnum(type, val);
			} catch (ParseException e) {
				// A failed lookup is logged and then treated the same as a value that was not
				// found.
				Logger.getLogger("global").log(Level.SEVERE,
						"Parse exception", e);

				ret = null;
			}
		}

		// With hexNotFound true, an unknown value 26 gives "26 (0x1A)"; with hexNotFound false the
		// result is null.
		if (ret == null && hexNotFound) {
			ret = Long.toString(val) + " (0x"
					+ Long.toHexString(val).toUpperCase() + ")";
		}

		return ret;
	}

	/**
	 * Section data is joined end to end in getSections order with nothing removed between
	 * sections; the first pass sizes the buffer.
	 */
	protected byte[] reconstructSubtable(MPEGSubtableVersion msv)
			throws InterruptedException {
		int total = 0;
		MPEGSection[] secs = msv.getSections();

		byte[][] datas = new byte[secs.length][];

		for (int i = 0; i < secs.length; ++i) {
			datas[i] = secs[i].getData();
			total += datas[i].length;
		}

		byte[] concat = new byte[total];
		int convidx = 0;
		for (int i = 0; i < datas.length; ++i) {
			System.arraycopy(datas[i], 0, concat, convidx, datas[i].length);

			convidx += datas[i].length;
		}

		return concat;
	}

	protected void parseWithMpegSubtable(MpegSubTable st,
			MPEGSubtableVersion msv) throws InterruptedException {
		// Unlike getStringForEnum, this path requires factory to be set.
		Standard standard = factory.getStreamInterpretation()
				.getCurrentStandard();

		st.setStandard(standard.getId(), standard.getRegion().getId());

		if (st instanceof StringConverterDependent) {
			StringConverterDependent scd = (StringConverterDependent) st;

			scd.setStringConverter(factory.getStringConverter());
		}

		// update runs last so that the standard and the string converter are in place before the
		// bytes are parsed.
		st.update(reconstructSubtable(msv));
	}
}
