/*
 * Writes the session's SI node tree to the given stream as indented text. Each node gets one line
 * with its quoted name, summary view id and subtable count, and its children follow two spaces
 * deeper. A missing MPEGSI prints an error line, and an empty root prints "Empty.".
 */
package com.tortarix.vbu.mpeg.debug;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.PrintStream;

class DumpSiStructure extends DebugFunction {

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
		SINode siRoot = mpegSi.getRootNode();
		if (siRoot == null) {
			out.println("Empty.");
		}
		else {
			writeSINode(siRoot, out, 0);
		}
	}

	private void writeSINode(SINode siNode, PrintStream out, int indent) {
		writeIndent(out, indent);
		out.print("'");
		out.print(siNode.getName());
		out.print("' [summary: ");
		out.print(siNode.getSummaryViewId());
		out.print(", contains ");
		out.print(Integer.toString(siNode.getSubtables().size()));
		out.println(" subtables]");
		// The node's lock is held while its children are iterated. Each recursive call locks a
		// child in turn, so locks nest along the path from the root.
		synchronized(siNode) {
			for (SINode childNode : siNode.getChildren()) {
				writeSINode(childNode, out, indent + 1);
			}
		}
	}

	private void writeIndent(PrintStream out, int indent) {
		// Two spaces per level, so a grandchild of the root (indent 2) starts with four spaces.
		for (int i = 0; i < indent * 2; ++i) {
			out.print(' ');
		}
	}
}
