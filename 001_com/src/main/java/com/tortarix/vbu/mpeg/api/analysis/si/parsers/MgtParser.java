/*
 * Lists table types by index; each entry gives its type code and name, the PID carrying it, its
 * version number and a size.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

public interface MgtParser extends MPEGSubtableParser {

	public int getTableTypeCount();
	public TableType getTableType(int i);
	/**
	 * Takes an int like getTableType but returns an array of entries instead of one.
	 */
	public TableType[] getTableTypes(int i);
	
	public interface TableType {

		public int getTableType();
		public String getTableTypeString();
		public int getPid();
		public int getVersionNumber();
		public long getSize();
	}
}
