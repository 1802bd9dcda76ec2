/*
 * Serves as the base for section tables: it holds the table ID, the raw section bytes, and the
 * standard and region used for decoding, plus shared table-ID constants and per-standard arrays
 * that pair IDs with localized names. A caller constructs a table, may call setStandard, then
 * calls update, which stores the bytes and runs parse; subclasses override parse to fill their own
 * fields. Subclasses decode descriptor runs with parseDescriptorLoop or
 * parseSingleInstanceDescriptorLoop, using the stored standard and region and, for
 * StringConverterDependent tables, their converter.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MpegSubTable {
	/**
	 * Shared bundle for localized table names and log text. The static block below must stay above
	 * the description arrays, because static initializers run in textual order and those arrays
	 * call getString while the class loads.
	 */
	static ResourceBundle res;
	static {
		res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.impl.analysis.si.tables.Res");
	}

	public static final int MPEGTABLE_ID_PAT = 0;
	public static final int MPEGTABLE_ID_CAT = 1;
	public static final int MPEGTABLE_ID_PMT = 2;
	public static final int MPEGTABLE_ID_TSDT = 3;
	public static final int MPEGTABLE_ID_DSMCC_MPE = 0x3a;
	public static final int MPEGTABLE_ID_DSMCC_UN = 0x3b;
	public static final int MPEGTABLE_ID_DSMCC_DDB = 0x3c;
	public static final int MPEGTABLE_ID_DSMCC_DESC = 0x3d;
	public static final int MPEGTABLE_ID_DSMCC_PRIVATE = 0x3e;

	public static final int MPEGTABLE_ID_ACTUAL_NIT = 0x40;
	public static final int MPEGTABLE_ID_OTHER_NIT = 0x41;
	public static final int MPEGTABLE_ID_ACTUAL_SDT = 0x42;
	public static final int MPEGTABLE_ID_OTHER_SDT = 0x46;
	public static final int MPEGTABLE_ID_BAT = 0x4a;
	public static final int MPEGTABLE_ID_UNT = 0x4b;
	public static final int MPEGTABLE_ID_INT = 0x4c;
	public static final int MPEGTABLE_ID_ACTUAL_EITPF = 0x4e;
	public static final int MPEGTABLE_ID_OTHER_EITPF = 0x4f;
	/**
	 * First ID of the 0x50..0x5f schedule range; the DVB and ISDB-S description arrays key this
	 * range by its last ID instead.
	 */
	public static final int MPEGTABLE_ID_FIRST_ACTUAL_EITS = 0x50; // 0x50..0x5f
	public static final int MPEGTABLE_ID_LAST_ACTUAL_EITS = 0x5f;
	public static final int MPEGTABLE_ID_FIRST_OTHER_EITS = 0x60; // 0x60..0x6f
	public static final int MPEGTABLE_ID_LAST_OTHER_EITS = 0x6f;
	public static final int MPEGTABLE_ID_TDT = 0x70;
	public static final int MPEGTABLE_ID_RST = 0x71;
	public static final int MPEGTABLE_ID_ST = 0x72;
	public static final int MPEGTABLE_ID_TOT = 0x73;
	public static final int MPEGTABLE_ID_AIT = 0x74;
	public static final int MPEGTABLE_ID_DIT = 0x7e;
	public static final int MPEGTABLE_ID_SIT = 0x7f;
	public static final int MPEGTABLE_ID_SKEVT_M_0 = 0xa0;
	public static final int MPEGTABLE_ID_SKEVT_M_1 = 0xa1;
	public static final int MPEGTABLE_ID_SKEVT_M_2 = 0xa2;
	public static final int MPEGTABLE_ID_SKEVT_M_3 = 0xa3;
	public static final int MPEGTABLE_ID_SKEVT_M_NVOD_0 = 0xa4;
	public static final int MPEGTABLE_ID_SKEVT_M_NVOD_1 = 0xa5;
	public static final int MPEGTABLE_ID_SKEVT_M_NVOD_2 = 0xa6;
	public static final int MPEGTABLE_ID_SKEVT_M_NVOD_3 = 0xa7;
	public static final int MPEGTABLE_ID_SKEVT_A_0 = 0xa8;
	public static final int MPEGTABLE_ID_SKEVT_A_1 = 0xa9;
	public static final int MPEGTABLE_ID_SKEVT_A_2 = 0xaa;
	public static final int MPEGTABLE_ID_SKEVT_A_3 = 0xab;
	public static final int MPEGTABLE_ID_SKEVT_M_NVOD_REF = 0xb0;
	public static final int MPEGTABLE_ID_SKEVT_A_NVOD_REF = 0xb1;
	/**
	 * Several constants from here down share values (0xc1 is SKEST, DLT and PNM, and 0xc8 is CDT
	 * and TERRESTRIAL_VCT), so a raw ID can't be mapped back to one constant; the per-standard
	 * arrays below keep each meaning apart.
	 */
	public static final int MPEGTABLE_ID_SKEST = 0xc1;
	public static final int MPEGTABLE_ID_SKFBT = 0xc2;
	public static final int MPEGTABLE_ID_SKPRT = 0xc3;

	public static final int MPEGTABLE_ID_DCT = 0xc0;
	public static final int MPEGTABLE_ID_DLT = 0xc1;
	public static final int MPEGTABLE_ID_PCAT = 0xc2;
	public static final int MPEGTABLE_ID_SDTT = 0xc3;
	public static final int MPEGTABLE_ID_BIT = 0xc4;
	public static final int MPEGTABLE_ID_NBIT = 0xc5;
	public static final int MPEGTABLE_ID_NBIT_LINK_INFO = 0xc6;
	public static final int MPEGTABLE_ID_LDT = 0xc7;

	public static final int MPEGTABLE_ID_CDT = 0xc8;

	public static final int MPEGTABLE_ID_LIT = 0xd0;
	public static final int MPEGTABLE_ID_ERT = 0xd1;

	public static final int MPEGTABLE_ID_ITT = 0xd2;

	/**
	 * These mark the last IDs of two halves of each schedule range: 0x50..0x57 ends at BASIC and
	 * 0x58..0x5f at EXT, and likewise 0x60..0x67 and 0x68..0x6f.
	 */
	public static final int MPEGTABLE_ID_LAST_ACTUAL_EITS_BASIC = 0x57;
	public static final int MPEGTABLE_ID_LAST_ACTUAL_EITS_EXT = 0x5f;
	public static final int MPEGTABLE_ID_LAST_OTHER_EITS_BASIC = 0x67;
	public static final int MPEGTABLE_ID_LAST_OTHER_EITS_EXT = 0x6f;

	public static final int MPEGTABLE_ID_PIM = 0xc0;
	public static final int MPEGTABLE_ID_PNM = 0xc1;
	public static final int MPEGTABLE_ID_NIM = 0xc2;
	public static final int MPEGTABLE_ID_NTM = 0xc3;
	public static final int MPEGTABLE_ID_VCM = 0xc4;
	public static final int MPEGTABLE_ID_STM = 0xc5;

	public static final int MPEGTABLE_ID_MGT = 0xc7;
	public static final int MPEGTABLE_ID_TERRESTRIAL_VCT = 0xc8;
	public static final int MPEGTABLE_ID_CABLE_VCT = 0xc9;
	public static final int MPEGTABLE_ID_RRT = 0xca;
	public static final int MPEGTABLE_ID_ATSCEIT = 0xcb;
	public static final int MPEGTABLE_ID_ETT = 0xcc;
	public static final int MPEGTABLE_ID_STT = 0xcd;
	public static final int MPEGTABLE_ID_PIT = 0xd0;
	public static final int MPEGTABLE_ID_DCCT = 0xd3;
	public static final int MPEGTABLE_ID_DCCSCT = 0xd4;
	public static final int MPEGTABLE_ID_EAS = 0xd8;

	public static final int MPEGTABLE_ID_DPI = 0xfc;

	public static final int MPEGTABLE_ID_MAX = 0xff;
	/**
	 * TOTAL is MAX plus one, the count of values an 8-bit ID can take; INVALID at 0xffff lies
	 * outside 0..0xff, so it never equals a real ID.
	 */
	public static final int MPEGTABLE_ID_TOTAL = 256;
	public static final int MPEGTABLE_ID_INVALID = 0xffff;

	/**
	 * Each array pairs IDs with bundle text looked up once at class load; a missing key makes
	 * getString throw MissingResourceException, which fails loading of the whole class.
	 */
	public static final TableDescription[] mpegTableDescriptions = { new TableDescription(MPEGTABLE_ID_PAT, res.getString("PAT")),
			new TableDescription(MPEGTABLE_ID_CAT, res.getString("CAT")), new TableDescription(MPEGTABLE_ID_PMT, res.getString("PMT")),
			new TableDescription(MPEGTABLE_ID_TSDT, res.getString("TSDT")), };

	/**
	 * The schedule entries here use LAST_ACTUAL_EITS and LAST_OTHER_EITS (0x5f and 0x6f), one
	 * entry for each whole range.
	 */
	public static final TableDescription[] dvbTableDescriptions = {
			// common
			new TableDescription(MPEGTABLE_ID_ACTUAL_NIT, res.getString("Actual_NIT")),
			new TableDescription(MPEGTABLE_ID_OTHER_NIT, res.getString("Other_NIT")),
			new TableDescription(MPEGTABLE_ID_ACTUAL_SDT, res.getString("Actual_SDT")),
			new TableDescription(MPEGTABLE_ID_OTHER_SDT, res.getString("Other_SDT")),
			new TableDescription(MPEGTABLE_ID_BAT, res.getString("BAT")),

			new TableDescription(MPEGTABLE_ID_ACTUAL_EITPF, res.getString("Actual_EIT_P_F")),
			new TableDescription(MPEGTABLE_ID_OTHER_EITPF, res.getString("Other_EIT_P_F")),
			new TableDescription(MPEGTABLE_ID_LAST_ACTUAL_EITS, res.getString("Actual_EIT_Schedule")),
			new TableDescription(MPEGTABLE_ID_LAST_OTHER_EITS, res.getString("Other_EIT_Schedule")),
			new TableDescription(MPEGTABLE_ID_TDT, res.getString("TDT")),

			// SI
			new TableDescription(MPEGTABLE_ID_RST, res.getString("RST")), new TableDescription(MPEGTABLE_ID_TOT, res.getString("TOT")),

			// data broadcast
			new TableDescription(MPEGTABLE_ID_AIT, res.getString("AIT")), new TableDescription(MPEGTABLE_ID_DIT, res.getString("DIT")),

			new TableDescription(MPEGTABLE_ID_SIT, res.getString("SIT")), };

	public static final TableDescription[] isdbSTableDescriptions = {
			// common to DVB
			new TableDescription(MPEGTABLE_ID_ACTUAL_NIT, res.getString("Actual_NIT")), new TableDescription(MPEGTABLE_ID_ACTUAL_SDT, res.getString("Actual_SDT")),
			new TableDescription(MPEGTABLE_ID_OTHER_SDT, res.getString("Other_SDT")), new TableDescription(MPEGTABLE_ID_ACTUAL_EITPF, res.getString("Actual_EIT_P_F")),
			new TableDescription(MPEGTABLE_ID_OTHER_EITPF, res.getString("Other_EIT_P_F")), new TableDescription(MPEGTABLE_ID_LAST_ACTUAL_EITS, res.getString("Actual_EIT_Schedule")),
			new TableDescription(MPEGTABLE_ID_LAST_OTHER_EITS, res.getString("Other_EIT_Schedule")), new TableDescription(MPEGTABLE_ID_TOT, res.getString("TOT")),

			// data broadcast

			new TableDescription(MPEGTABLE_ID_AIT, res.getString("AIT")), new TableDescription(MPEGTABLE_ID_DIT, res.getString("DIT")),

			new TableDescription(MPEGTABLE_ID_SIT, res.getString("SIT")),

			// private ISDB-S
			new TableDescription(MPEGTABLE_ID_PCAT, res.getString("PCAT")), new TableDescription(MPEGTABLE_ID_SDTT, res.getString("SDTT")),
			new TableDescription(MPEGTABLE_ID_BIT, res.getString("BIT")), new TableDescription(MPEGTABLE_ID_NBIT, res.getString("NBIT")),
			new TableDescription(MPEGTABLE_ID_NBIT_LINK_INFO, res.getString("NBIT_LINK_INFO")), new TableDescription(MPEGTABLE_ID_LDT, res.getString("LDT")), };

	/**
	 * Unlike the DVB and ISDB-S arrays, this one uses the split BASIC/EXT schedule IDs and plain
	 * NIT, SDT and EIT names for the actual-stream IDs, and adds two DSMCC entries.
	 */
	public static final TableDescription[] isdbTTableDescriptions = {
			// common to DVB
			new TableDescription(MPEGTABLE_ID_ACTUAL_NIT, res.getString("NIT")), new TableDescription(MPEGTABLE_ID_ACTUAL_SDT, res.getString("SDT")),
			new TableDescription(MPEGTABLE_ID_ACTUAL_EITPF, res.getString("EIT_P_F")),
			new TableDescription(MPEGTABLE_ID_LAST_ACTUAL_EITS_BASIC, res.getString("EIT_Schedule_Basic")),
			new TableDescription(MPEGTABLE_ID_LAST_ACTUAL_EITS_EXT, res.getString("EIT_Schedule_Extended")), new TableDescription(MPEGTABLE_ID_TOT, res.getString("TOT")),

			// data broadcast

			new TableDescription(MPEGTABLE_ID_AIT, res.getString("AIT")), new TableDescription(MPEGTABLE_ID_DIT, res.getString("DIT")),

			new TableDescription(MPEGTABLE_ID_SIT, res.getString("SIT")),

			// private ISDB-T
			new TableDescription(MPEGTABLE_ID_SDTT, res.getString("SDTT")), new TableDescription(MPEGTABLE_ID_BIT, res.getString("BIT")),
			new TableDescription(MPEGTABLE_ID_NBIT, res.getString("NBIT")), new TableDescription(MPEGTABLE_ID_NBIT_LINK_INFO, res.getString("NBIT_LINK_INFO")),
			new TableDescription(MPEGTABLE_ID_LDT, res.getString("LDT")), new TableDescription(MPEGTABLE_ID_CDT, res.getString("CDT")),

			new TableDescription(MPEGTABLE_ID_DSMCC_UN, res.getString("DSMCC_U-N")), new TableDescription(MPEGTABLE_ID_DSMCC_DDB, res.getString("DSMCC_DDB"))

	};

	public static final TableDescription[] atscTableDescriptions = {
			// private
			// ATSC
			new TableDescription(MPEGTABLE_ID_MGT, res.getString("MGT")), new TableDescription(MPEGTABLE_ID_TERRESTRIAL_VCT, res.getString("TVCT")),
			new TableDescription(MPEGTABLE_ID_CABLE_VCT, res.getString("CVCT")), new TableDescription(MPEGTABLE_ID_RRT, res.getString("RRT")),
			new TableDescription(MPEGTABLE_ID_ATSCEIT, res.getString("EIT")), new TableDescription(MPEGTABLE_ID_ETT, res.getString("ETT")),
			new TableDescription(MPEGTABLE_ID_STT, res.getString("STT")), new TableDescription(MPEGTABLE_ID_PIT, res.getString("PIT")),
			new TableDescription(MPEGTABLE_ID_DCCT, res.getString("DCCT")), new TableDescription(MPEGTABLE_ID_DCCSCT, res.getString("DCCSCT")), };

	/**
	 * Data stays null until update is called, so calling parse first makes subclasses that read
	 * data throw NullPointerException; mpegStandard starts at 1 and dvbRegion at 0 until
	 * setStandard changes them.
	 */
	public MpegSubTable(int tableID) {
		this.tableID = tableID;
		data = null;

		dvbRegion = 0;
		mpegStandard = 1;
	}

	/**
	 * Only affects descriptors decoded after the call, so it must come before update for the new
	 * standard and region to reach parseDescriptorLoop.
	 */
	public void setStandard(int mpegStandard, int dvbRegion) {
		this.dvbRegion = dvbRegion;
		this.mpegStandard = mpegStandard;
	}

	/**
	 * Keeps a reference to the caller's array and reparses. A NullPointerException or
	 * ArrayIndexOutOfBoundsException from parse is logged at WARNING with the table ID and
	 * swallowed, leaving whatever fields parse set before the failure; any other runtime exception
	 * reaches the caller.
	 */
	public void update(byte[] data) {
		this.data = data;
		try {
			parse();
		} catch (NullPointerException npe) {
			Logger.getLogger("global").log(Level.WARNING, res.getString("MpegSubTable_parse_") + tableID, npe);
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			Logger.getLogger("global").log(Level.WARNING, res.getString("MpegSubTable_parse_") + tableID, aioobe);
		}
	}

	/**
	 * parse section elements. when implementing child class, override this method.
	 */
	public void parse() {
	}

	/**
	 * Collapses the descriptor list into a TreeMap keyed by tag, so iteration runs in ascending
	 * tag order and a repeated tag keeps only the last descriptor: tags 0x4a, 0x40, 0x4a give two
	 * entries, 0x40 then the second 0x4a.
	 */
	public Map<Integer, MpegDescriptor> parseSingleInstanceDescriptorLoop(byte[] b, int offset, int length) {
		List<MpegDescriptor> descriptors = parseDescriptorLoop(b, offset, length);

		Map<Integer, MpegDescriptor> retVal = new TreeMap();
		for (MpegDescriptor desc : descriptors)
			retVal.put(desc.getTag(), desc);

		return retVal;
	}

	/**
	 * Passes a StringConverter only when the runtime object implements StringConverterDependent,
	 * otherwise null, together with the stored standard and region, to the static MpegDescriptor
	 * parser.
	 */
	public List<MpegDescriptor> parseDescriptorLoop(byte[] b, int offset, int length) {
		StringConverter sc = null;
		if (this instanceof StringConverterDependent) {
			sc = ((StringConverterDependent) this).getStringConverter();
		}

		return MpegDescriptor.parseDescriptorLoop(b, offset, length, mpegStandard, dvbRegion, sc);
	}

	/**
	 * Public and mutable; subclasses read data inside parse, and each update call replaces it.
	 */
	public int tableID;
	public byte[] data;

	/**
	 * Standard and region handed to every descriptor decode; they come from setStandard or the
	 * constructor defaults.
	 */
	public int dvbRegion;
	public int mpegStandard;
}
