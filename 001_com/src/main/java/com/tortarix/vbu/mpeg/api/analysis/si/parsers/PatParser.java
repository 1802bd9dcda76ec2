package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;

/**
 * Exposes a PAT as defined in ISO/IEC 13818-1: a transport stream ID, the NIT PID, and
 * program-to-PMT-PID pairs.
 */
public interface PatParser extends MPEGSubtableParser {

	/**
	 * Retrieve the transport stream ID as it appears in this PAT
	 * 
	 * @return The transport stream ID
	 */
	public int getTransportStreamId();

	/**
	 * Retrieve the pid of the Network Information Table (NIT) as it appears in
	 * this PAT.
	 * 
	 * @return The network packet ID (PID) of the Network Information Table (NIT)
	 */
	public int getNetworkPID();

	/**
	 * Retrieve the number of programs in the stream.
	 * 
	 * @return
	 *            The number of programs.
	 */
	public int getProgramCount();

	/**
	 * Retrieve the program with the given index
	 * 
	 * @param index
	 *            The required program index.
	 * @return The program entry.
	 */
	public ProgramEntry getProgram(int index);

	/**
	 * Represents a program in a Program Association Table (PAT) This information is used in
	 * conjunction with the Program Map Table (PMT) to assist
	 * in breaking the transport stream up into discrete elements.
	 * <p>
	 * For further information see ISO/IEC 13818-1.
	 */
	public static class ProgramEntry {
		/**
		 * The program number, as it appears in the PMT table
		 */
		public int programNumber;

		/**
		 * The packet ID to which the Program Map Table (PMT) can be found for this program.
		 */
		public int pmtPid;
		
		/**
		 * Stores the values as given, with no range check. The fields are public and mutable, so
		 * any holder can change them.
		 */
		public ProgramEntry(int programNumber, int pmtPid) {
			this.programNumber = programNumber;
			this.pmtPid = pmtPid;
		}
	}
}
