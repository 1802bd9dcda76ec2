/*
 * Writes the subtables of the session's MPEG SI database to the stream, one line per subtable from
 * its toString, in the order findSubtables returns them. If the MPEGSI or the database is null, it
 * prints an error line and lists nothing.
 */
package com.tortarix.vbu.mpeg.debug;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.PrintStream;

class DumpSubtableDatabase extends DebugFunction {

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.debug.DebugFunction#run(MpegSession, PrintStream)
	 */
	@Override
	protected void run(MpegSession session, PrintStream out) {
		MPEGSI mpegSi = session.getMpegSi();
		if (mpegSi == null) {
			out.println("Error! MPEGSI is null");
			return;
		}
		SubtableDatabase db = mpegSi.getSubtableDatabase();
		if (db == null) {
			out.println("Error! SubtableDatabase is null");
			return;
		}
		// Each array element is written in order; an empty array writes nothing at all.
		MPEGSubtable[] allSubtables = db.findSubtables("");
		for (int i = 0; i < allSubtables.length; ++i) {
			WriteSubtable(allSubtables[i], out);
		}
	}

	private void WriteSubtable(MPEGSubtable subtable, PrintStream out) {
		out.println(subtable.toString());
	}

}
