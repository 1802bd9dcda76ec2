package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParserSource;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi.SkyBatParserImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi.SkyEvtParserImpl;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates subtable parsers
 */
public class SubtableParserFactory {
	/** The stream interpretation */
	private final StreamInterpretation streamInterp;
	/** The MPEGSI object. */
	private final MPEGSI mpegSi;
	/** The script parser source */
	private final ScriptParserSource scriptParserSrc;

	/**
	 * Creates a new subtable parser factory using the stream interpretation,
	 * script parser source and MPEGSI collection.
	 */
	public SubtableParserFactory(StreamInterpretation streamInterp,
			ScriptParserSource scriptParserSrc,
			MPEGSI mpegSi) {
		this.streamInterp = streamInterp;
		this.mpegSi = mpegSi;
		this.scriptParserSrc = scriptParserSrc;
	}

	/** Gets the string converter for the current stream interpretation. */
	public StringConverter getStringConverter() {
		// Resolved on every call, so it follows the standard current at that moment.
		return streamInterp.getCurrentStandard().getRegion().getStringConverter();
	}

	/** Gets a script parser. */
	public ScriptParser getScriptParser() {
		// Returns null when no script parser source was given. Parsers receive that null as is.
		return scriptParserSrc != null ? scriptParserSrc.getScriptParser() : null;
	}

	/** Gets the stream interpretation. */
	public StreamInterpretation getStreamInterpretation() {
		return streamInterp;
	}

	/** Gets the MPEG SI. */
	public MPEGSI getMPEGSI() {
		return mpegSi;
	}

	/**
	 * Gets the parser class for a table id.
	 */
	protected Class<? extends MpegSubtableParserBase> getParserClass(int tableId, Standard standard) {
		// Returns null when the standard's map has no parser for the table id.
		ParserMap pMap = getParserMap(standard);

		return pMap.getParserClass(tableId);
	}

	/**
	 * Gets a parser map for a standard.
	 */
	protected ParserMap getParserMap(Standard standard) {
		// Standard id 1 picks a map by region id: 7 for XSI, 5 for Echostar, anything else DVB.
		// Unknown standard ids fall back to DVB.
		switch (standard.getId()) {
		case 0:	return ParserMap.instance;
		case 1:
			switch(standard.getRegion().getId()) {
			case 7:
				return XsiParserMap.instance;
			case 5:
				return EchostarParserMap.instance;
			default:
				return DvbParserMap.instance;
			}
		case 2:		return AtscParserMap.instance;
		case 5:		return DciiParserMap.instance;
		default:	break;
		}

		// default
		return DvbParserMap.instance;
	}

	/** Creates a subtable parser for a subtable and associates it with the version. */
	public MPEGSubtableParser createParser(MPEGSubtableVersion version) throws InterruptedException {
		MpegSubtableParserBase newParser = null;
		int tableId = version.getSubtable().getTableId();
		// Uses the standard current at creation time, so the same table id can map to different
		// parsers.
		Class pClass = getParserClass(tableId, streamInterp.getCurrentStandard());

		if (pClass != null) {
			try {
				// A version with no sections gets no parser, and null is returned.
				if (version.getSections().length > 0) {
					// if we have any data for the subtable, create and init the parser
					newParser = (MpegSubtableParserBase) pClass.newInstance();
					// The factory must be set before setSubtable. Parsers call factory for string
					// converters and script parsers while parsing.
					newParser.setCreatorFactory(this);
					newParser.setSubtable(version);
				}
			} catch (InterruptedException intEx) {
				// Interruption is rethrown so the caller can stop. Every other failure is logged
				// and yields null.
				throw intEx;
			} catch (Exception ex) {
				Logger.getLogger("global").log(Level.WARNING, "Error creating parser for table id " + tableId, ex);
				// Drops a parser whose setSubtable failed partway.
				newParser = null;
			}
		}

		return newParser;
	}

	/**
	 * A mapping of table id to the parser class.
	 */
	private static class ParserMap {
		/**
		 * Each map is a single shared instance. Subclasses handle their own ids and defer the rest
		 * to super.
		 */
		public static final ParserMap instance = new ParserMap();

		protected ParserMap() {
			super();
		}

		/**
		 * The base map knows only table ids 0x00 to 0x02. Every other id gives null.
		 */
		public Class<? extends MpegSubtableParserBase> getParserClass(int tableId) {
			switch (tableId) {
			case 0x00:	return PatParserImpl.class;
			case 0x01:	return CatParserImpl.class;
			case 0x02:	return PmtParserImpl.class;
			}

			return null;
		}
	}

	/**
	 * ATSC specific subtable mapping.
	 */
	private static class AtscParserMap extends ParserMap {
		public static final ParserMap instance = new AtscParserMap();

		protected AtscParserMap() {
			super();
		}

		@Override
		public Class<? extends MpegSubtableParserBase> getParserClass(int tableId) {
			switch(tableId) {
			case 0xC7:	return MgtParserImpl.class;
			case 0xC8:
			case 0xC9:	return VctParserImpl.class;
			case 0xCA:	return RrtParserImpl.class;
			case 0xCB:	return AtscEitParserImpl.class;
			case 0xCC:	return EttParserImpl.class;
			case 0xCD:	return SttParserImpl.class;
			// DCCT - Directed Channel Change
			case 0xD3:
				return DcctParserImpl.class;
			case 0xD4:
				return DccsctParserImpl.class;
			}

			return super.getParserClass(tableId);
		}
	}

	/**
	 * DCII specific subtable mapping
	 */
	private static class DciiParserMap extends ParserMap {
		public static final ParserMap instance = new DciiParserMap();

		protected DciiParserMap() {
			super();
		}

		@Override
		public Class<? extends MpegSubtableParserBase> getParserClass(int tableId) {
			switch(tableId) {
			case 0xC0:
				return ProgramInfoMessageParserImpl.class;
			case 0xC1:
				return ProgramNameMessageParserImpl.class;
			case 0xC5:
				return StmParserImpl.class;
			}

			return super.getParserClass(tableId);
		}
	}

	/**
	 * DVB specific subtable mapping
	 */
	private static class DvbParserMap extends ParserMap {
		public static final ParserMap instance = new DvbParserMap();

		protected DvbParserMap() {
			super();
		}

		@Override
		public Class<? extends MpegSubtableParserBase> getParserClass(int tableId) {
			switch(tableId) {
			case 0x40:
			case 0x41:
				return NitParserImpl.class;

			case 0x42:
			case 0x46:
				return SdtParserImpl.class;

			// 0x4E - 0x6F: DVB-EIT - see below

			case 0x70:
				return TdtParserImpl.class;

			case 0x71:
				return RstParserImpl.class;

			case 0x73:
				return TotParserImpl.class;

			case 0x4A:
				return BatParserImpl.class;

			case 0x74:
				return AitParserImpl.class;

			}

			// The range 0x4E to 0x6F is inclusive and is checked only after the switch finds no
			// match.
			if (tableId >= 0x4E
					&& tableId <= 0x6F)
				return DvbEitParserImpl.class;

			return super.getParserClass(tableId);
		}
	}

	/**
	 * Echostar specific subtable mapping
	 */
	private static class EchostarParserMap extends DvbParserMap {
		public static final ParserMap instance = new EchostarParserMap();

		protected EchostarParserMap() {
			super();
		}

		@Override
		public Class<? extends MpegSubtableParserBase> getParserClass(int tableId) {

			// Only the 0x4E to 0x6F range differs from DVB. Every other id uses the DVB mapping.
			if (tableId >= 0x4E
					&& tableId <= 0x6F)
				return EchostarEitParser.class;

			return super.getParserClass(tableId);
		}
	}

	/**
	 * XSI specific subtable mapping
	 */
	private static class XsiParserMap extends DvbParserMap {
		public static final ParserMap instance = new XsiParserMap();

		protected XsiParserMap() {
			super();
		}

		@Override
		public Class<? extends MpegSubtableParserBase> getParserClass(int tableId) {
			switch(tableId) {

			// Replaces the DVB mapping for 0x4A.
			case 0x4A:
				return SkyBatParserImpl.class;

			case 0xB0:
			case 0xB1:
			case 0xA0:
			case 0xA1:
			case 0xA2:
			case 0xA3:
			case 0xA4:
			case 0xA5:
			case 0xA6:
			case 0xA7:
			case 0xA8:
			case 0xA9:
			case 0xAA:
			case 0xAB:
				return SkyEvtParserImpl.class;

			// Returns null directly, without consulting the DVB or base map.
			case 0xC1:
				// no parser for this table
				return null;

			case 0xC2:
				// no parser for this table
				return null;
			}

			return super.getParserClass(tableId);
		}
	}
}
