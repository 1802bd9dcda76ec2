/*
 * Lists the children of a node as an HTML table of networks, one row per child. A child is kept
 * only when its first subtable has table id 0x40 or 0x41 and has a current version. Rows for 0x40
 * are highlighted. The table frame and the loop over children come from NodeListSummary, which
 * calls includeRow, getRowClass, writeTableHeaderCells and writeRowCells. The row cells come from
 * the NitParser of the current version of the first subtable.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.NitParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringWriter;

public class NetworksSummary extends NodeListSummary
{
	public NetworksSummary (MpegSession api)
	{
		super(api);
	}

	protected boolean includeRow (SINode row)
	{
		boolean include = false;
		// An empty subtable list leaves include false, so getRowClass and writeRowCells can read
		// get(0) without a size check.
		if (row.getSubtables().size() > 0) {
			MPEGSubtable subtable =
				row.getSubtables().get(0);
			if (subtable.getTableId() == 0x40  ||
			    subtable.getTableId() == 0x41) {
				// A matching table id without a current version is still excluded, because
				// writeRowCells reads from the current version without a null check.
				include = (subtable.getCurrentVersion() != null);
			}
		}
		return include;
	}

	protected String getRowClass (SINode row)
	{
		// This is reached only for rows that passed includeRow, so get(0) is known to exist here.
		String rowClass = super.getRowClass(row);
		MPEGSubtable subtable =
			row.getSubtables().get(0);
		// A 0x41 row keeps the base class, which is null by default, so it gets no class
		// attribute.
		if (subtable.getTableId() == 0x40) {
			rowClass = "highlight";
		}
		return rowClass;
	}

	protected void writeTableHeaderCells (StringWriter html)
	{
		html.write("<td>");
		html.write(res.getString("NetworkId"));
		html.write("</td><td>");
		html.write(res.getString("NetworkName"));
		html.write("</td><td>");
		html.write(res.getString("TransportStream(s)"));
		html.write("</td>");
	}

	protected void writeRowCells (SINode row, StringWriter html)
		throws InterruptedException
	{
		MPEGSubtable table =
			row.getSubtables().get(0);
		MPEGSubtableVersion subtable = table.getCurrentVersion();
		// The cast assumes that a 0x40 or 0x41 version carries a NitParser; any other parser type
		// throws ClassCastException.
		NitParser parser = (NitParser)subtable.getParser();
		String name = res.getString("NetworkId") + " " +
		              getDecHexString(parser.getNetworkId());
		html.write("<td>");
		// The link text is the NetworkId resource followed by getDecHexString of the id.
		writeSubtableLink(table, name, html);
		html.write("</td><td class=\"content\">");
		HtmlUtils.writeCdataSection(parser.getNetworkName(), html);
		html.write("</td><td>");
		html.write(Integer.toString(parser.getTransportStreamCount()));
		html.write("</td>");
	}
}
