/*
 * Parses a master guide table. The reassembled subtable is handed to MgSubTable, and each of its
 * table type entries is wrapped in an MTMTableType view. setSubtable must run before any getter,
 * since tableTypes stays null until then. Entries are kept in one array ordered by PID and then
 * table type; getTableType indexes this array and getTableTypes filters it. getStringForTableType
 * turns a numeric table type into a readable label, which each entry's getTableTypeString uses.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MgtParser;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MgSubTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class MgtParserImpl extends MpegSubtableParserBase implements MgtParser {
	private MgtParser.TableType[] tableTypes;

	public MgtParserImpl() {
	}

	@Override
	public void setSubtable(MPEGSubtableVersion mpegsubtable)
			throws InterruptedException, ParseException {
		super.setSubtable(mpegsubtable);

		// The table id of this subtable version selects the MgSubTable, and parseWithMpegSubtable
		// needs the creator factory to be set already.
		MgSubTable st = new MgSubTable(mpegsubtable.getSubtable().getTableId());
		parseWithMpegSubtable(st, mpegsubtable);

		// sort entries ascending by PID and table type
		SortedMap m = new TreeMap();
		for (Iterator i = st.extendedTableTypeInfo.iterator(); i.hasNext();) {
			MTMTableType t = new MTMTableType((MgSubTable.TableTypeInfo) i
					.next());
			// PID 0x1FFB with table type 0x100 gives key 0x1FFB0100. Two entries with the same PID
			// and table type share a key, so only the later one is kept.
			m.put((t.getPid() << 16) | t.getTableType(), t);
		}
		tableTypes = new MgtParser.TableType[m.size()];
		// TreeMap.values() iterates in ascending key order, so the array comes out sorted.
		m.values().toArray(tableTypes);
	}

	@Override
	public int getTableTypeCount() {
		return tableTypes.length;
	}

	@Override
	public TableType getTableType(int idx) {
		return tableTypes[idx];
	}

	@Override
	public MgtParser.TableType[] getTableTypes(int tableType) {
		// Matches keep the PID order of tableTypes, and no match gives an empty array.
		List l = new ArrayList(tableTypes.length);
		for (int i = 0; i < tableTypes.length; ++i) {
			if (tableTypes[i].getTableType() == tableType) {
				l.add(tableTypes[i]);
			}
		}

		MgtParser.TableType[] ret = new MgtParser.TableType[l.size()];
		l.toArray(ret);
		return ret;
	}

	public static String getStringForTableType(int tableType) {
		switch (tableType) {
		case 0:
			return "TVCT";

		case 1:
			return "TVCT (next)";

		case 2:
			return "CVCT";

		case 3:
			return "CVCT (next)";

		case 4:
			return "Channel ETT";

		case 5:
			return "DCCSCT";

		case 6:
			return "DCGST";

		case 16:
			return "VCT (VCM subtype)";

		case 17:
			return "VCT (DCM subtype)";

		case 18:
			return "VCT (ICM subtype)";

		case 32:
			return "Network Information Table (CDS subtype)";

		case 33:
			return "Network Information Table (MMS subtype)";

		case 48:
			return "Network Text Table (SNS subtype)";

		case 4480:
			return "Long Term Service Table";

		// Each range label carries the offset from its base: 0x105 gives "EIT-5", 0x1203 gives
		// "ETT-DET-3" and 0x1403 gives "DCCT with dcc_id 3 (0x3)". Values outside every range,
		// such as 0x7 or 0x280, give "reserved".
		default:
			if (tableType >= 0x100 && tableType <= 0x17f) {
				return "EIT-" + (tableType - 0x100);
			} else if (tableType >= 0x200 && tableType <= 0x27f) {
				return "ETT-" + (tableType - 0x200);
			} else if (tableType > 0x300 && tableType <= 0x3ff) {
				return "RRT (rgn " + (tableType - 0x300) + ")";
			} else if (tableType >= 0x400 && tableType <= 0xfff) {
				return "user private";
			} else if (tableType >= 0x1000 && tableType <= 0x10ff) {
				return "Aggregate EIT-" + (tableType - 0x1000);
			} else if (tableType >= 0x1100 && tableType <= 0x1180) {
				return "Data Event Table-" + (tableType - 0x1100);
			} else if (tableType >= 0x1200 && tableType <= 0x127f) {
				return "ETT-DET-" + (tableType - 0x1200);
			} else if (tableType >= 0x1400 && tableType <= 0x14ff) {
				return "DCCT with dcc_id " + (tableType - 0x1400) + " (0x"
						+ Long.toHexString(tableType - 0x1400).toUpperCase()
						+ ")";
			} else {
				return "reserved";
			}
		}
	}

	/**
	 * Read-only view over one MgSubTable entry; each getter returns the matching parsed field, and
	 * getSize returns number_bytes.
	 */
	private static class MTMTableType implements MgtParser.TableType {
		private MgSubTable.TableTypeInfo info;

		public MTMTableType(MgSubTable.TableTypeInfo info) {
			this.info = info;
		}

		@Override
		public int getTableType() {
			return info.table_type;
		}

		@Override
		public String getTableTypeString() {
			return getStringForTableType(info.table_type);
		}

		@Override
		public int getPid() {
			return info.table_type_PID;
		}

		@Override
		public int getVersionNumber() {
			return info.version_number;
		}

		@Override
		public long getSize() {
			return info.number_bytes;
		}
	}
}
