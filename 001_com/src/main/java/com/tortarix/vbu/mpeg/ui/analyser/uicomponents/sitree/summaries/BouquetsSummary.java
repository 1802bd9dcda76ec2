/*
 * Lists bouquet nodes as rows of a node list summary. includeRow admits a node only when its first
 * subtable has table id 0x4A and a current version. writeRowCells then writes a link to that
 * subtable, labelled with the node name, followed by the bouquet name taken from its parser.
 * writeTableHeaderCells supplies the two matching headings.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.BatParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringWriter;

/**
 * Summary listing the bouquets
 */
public class BouquetsSummary extends NodeListSummary
{
	public BouquetsSummary(MpegSession api)
	{
		super(api);
	}

	@Override
	protected boolean includeRow(SINode node)
	{
		if (node.getSubtables().size()>0) {
			MPEGSubtable t = node.getSubtables().get(0);
			// Only the first subtable is examined; a node with no subtables is excluded.
			return (t.getTableId() == 0x4A && t.getCurrentVersion()!=null);
		}
		else {
			return false;
		}
	}

	@Override
	protected void writeTableHeaderCells(StringWriter content)
	{
		// Cells just refer to node entries
		content.write("<td>");
		content.write(res.getString("BouquetId"));
		content.write("</td><td>");
		content.write(res.getString("BouquetName"));
		content.write("</td>");
	}

	@Override
	protected void writeRowCells(SINode node, StringWriter content) throws InterruptedException
	{
		// First subtable
		MPEGSubtable t = node.getSubtables().get(0);
		// This line relies on includeRow having accepted the node: an empty subtable list or a
		// null current version would throw here. The parser is also cast to BatParser without a
		// check.
		BatParser p = (BatParser)t.getCurrentVersion().getParser();
		
		// Cells
		content.write("<td>");
		writeSubtableLink(t, node.getName().getText(), content);
		content.write("</td><td class=\"content\">");
		// The bouquet name goes through writeCdataSection rather than being written directly.
		HtmlUtils.writeCdataSection(p.getBouquetName(), content);
		content.write("</td>");		
	}
}
