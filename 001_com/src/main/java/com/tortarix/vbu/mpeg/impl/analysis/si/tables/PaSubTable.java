/*
 * Decodes sections listing program numbers: transportID comes from the header, then each 4-byte
 * entry maps a nonzero program number to its PID in programNumbers (in arrival order) and
 * programMapPids, while number 0 sets network_PID instead.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Hashtable;
import java.util.Vector;

public class PaSubTable extends MpegSubTable {

	public PaSubTable(int tid) {
		super(tid);
		transportID = 0;
		programNumbers = new Vector();
		programMapPids = new Hashtable();
		network_PID = -1;
	}

	@Override
	public void parse() {
		int l, i, sec_len, pn, pid;
		l = data.length;
		// Data under 8 bytes returns before the clearing below, so the previous results stay.
		if (l < 8) // invalid size
			return;
		programNumbers.removeAllElements();
		programMapPids.clear();

		for (i = 0; i <= l - 12; i += 4) {
			sec_len = Numeric.intMsbFirst(data, i + 1, 2) & 0xfff;
			transportID = Numeric.intMsbFirst(data, i + 3, 2);
			i += 8;
			// Entries stop 4 bytes before the section end: a section length of 13 yields one
			// entry, at j=8.
			for (int j = 8; j < sec_len - 4; j += 4) {
				pn = Numeric.intMsbFirst(data, i, 2); // program_number
				pid = Numeric.intMsbFirst(data, i + 2, 2) & 0x1fff; // PMT_PID

				if (pn != 0) {
					Integer pn2 = pn;
					Integer pid2 = pid;
					// program_number and its PID
					programNumbers.addElement(pn2);
					programMapPids.put(pn2, pid2);
				} else
					// network PID
					network_PID = pid;
				i += 4;
			}
		}
	}

	public int transportID;
	public Vector programNumbers;
	public Hashtable programMapPids;
	public int network_PID;
}
