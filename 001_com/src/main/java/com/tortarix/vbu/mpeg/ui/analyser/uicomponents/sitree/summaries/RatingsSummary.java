/*
 * Lists SI nodes that hold a rating region table, one row each with a region id link and the
 * region name. NodeListSummary is expected to call includeRow to filter nodes and writeRowCells to
 * fill their rows. Only the first subtable of a node is examined.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.RrtParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.StringWriter;

public class RatingsSummary extends NodeListSummary {

	//------------------------------------------------------------------------
	//	Constructor
	//------------------------------------------------------------------------
	public RatingsSummary(MpegSession lib) {
		super(lib);
	}

	//------------------------------------------------------------------------
	//	NodeListSummary overrides
	//------------------------------------------------------------------------
	protected boolean includeRow(SINode node) {
		// A node qualifies only when its first subtable has table id 0xCA and a current version;
		// nodes with no subtables are excluded.
		boolean	included = false;

		if (node.getSubtables().size() > 0) {
			MPEGSubtable	subtable = node.getSubtables().get(0);

			if (subtable.getTableId() == 0xCA &&
				subtable.getCurrentVersion() != null) {
				included = true;
			}
		}

		return included;
	}

	protected void writeTableHeaderCells(StringWriter out) {
		out.write("<td>");
		out.write(res.getString("RegionId"));
		out.write("</td><td>");
		out.write(res.getString("RegionName"));
		out.write("</td>");
	}

	protected void writeRowCells(SINode node, StringWriter out) throws InterruptedException {
		MPEGSubtable		subtable = node.getSubtables().get(0);
		MPEGSubtableVersion	version = subtable.getCurrentVersion();
		RrtParser			parser;

		// Assumes includeRow accepted this node: the version must be non-null and its parser an
		// RrtParser.
		parser = (RrtParser) version.getParser();

		out.write("<td>");
		// The node's name text serves as the label of the subtable link.
		writeSubtableLink(subtable, node.getName().getText(), out);
		out.write("</td><td class=\"content\">");
		writeMultiStringDisplayText(parser.getRegionName(), out);
		out.write("</td>");
	}
}
