/*
 * Lists nodes that hold application information tables as rows of a node list summary. includeRow
 * admits a node only when its first subtable has table id 0x74 and a current version.
 * writeRowCells then writes one set of cells for each subtable of that node: a PID link, the
 * application type and the application count. writeTableHeaderCells supplies the matching three
 * column headings.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.AitParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.StringWriter;
import java.util.Iterator;

/**
 * Summary listing the AIT subtables
 */
public class AitsSummary extends NodeListSummary
{
	public AitsSummary(MpegSession api)
	{
		super(api);
	}

	@Override
	protected boolean includeRow(SINode node)
	{
		if (node.getSubtables().size()>0) {
			MPEGSubtable t = node.getSubtables().get(0);
			// Only the first subtable is checked here; writeRowCells still writes every later
			// subtable, even one without a current version.
			return (t.getTableId() == 0x74 && t.getCurrentVersion()!=null);
		}
		else {
			return false;
		}
	}

	@Override
	protected void writeRowCells(SINode node, StringWriter content)
		throws InterruptedException
	{
		for (Iterator i = node.getSubtables().iterator(); i.hasNext(); ) {
			MPEGSubtable t = (MPEGSubtable)i.next();
			MPEGSubtableVersion v = t.getCurrentVersion();
			// A subtable with no current version leaves p null, which gives empty type and count
			// cells.
			AitParser p = (v == null) ? null : (AitParser)v.getParser();
			
			// Pid link Cell
			content.write("<td><a href=\"navigate://SITree/subtable?table_id=0x74,pid=");
			// The navigation query carries the PID in decimal, while the visible link text comes
			// from getDecHexString.
			content.write(Integer.toString(t.getPid()));
			content.write("\">");
			content.write(getDecHexString(t.getPid()));
			content.write("</a></td><td>");
			
			// Type Name
			content.write(p == null ? "" : p.getApplicationTypeString());
			
			// App Count
			content.write("</td><td>");
			content.write(p == null ? "" : Integer.toString(p.getApplicationCount()));
			// Each later subtable's row is opened by closing the previous one, so the outer
			// opening and closing row tags are left to the calling code.
			content.write("</td>");
			
			// Start a new row for the next subtable
			if (i.hasNext()) content.write("</tr><tr>");
		}
	}

	@Override
	protected void writeTableHeaderCells(StringWriter content)
	{
		content.write("<td>");
		content.write(res.getString("AITPid"));
		content.write("</td><td>");
		content.write(res.getString("ApplicationType"));
		content.write("</td><td>");
		content.write(res.getString("ApplicationCount"));
		content.write("</td>");
	}
}
