package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

/**
 * MPEG-2 section table identification class
 */
public class MpegSubTableInfo {
	/**
	 * create MpegSubTableInfo
	 *
	 * @param serial serial number
	 * @param table  Mpegsubtable information
	 */
	public MpegSubTableInfo(long serial, MpegSubTable table) {
		// pid starts at 0 and is left for the caller to set.
		serialNo = serial;
		pid = 0;
		mpegSubTable = table;
	}

	/**
	 * Serial number obtained on the table.
	 */
	public long serialNo;

	/**
	 * PID in which table is located
	 */
	public int pid;

	/**
	 * Table
	 */
	public MpegSubTable mpegSubTable;
}
