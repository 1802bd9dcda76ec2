/*
 * Template for summaries that show a node's children as one HTML table. writeContent writes the
 * title heading and the preamble, then a header row, then one row for each child accepted by
 * includeRow. Subclasses must supply the header and row cells, and may override includeRow,
 * getRowClass and writePreamble. The table is skipped only when there are no children. If every
 * child is excluded, a table with just the header row is still written.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.StringWriter;
import java.util.List;

public abstract class NodeListSummary extends HTMLSummaryView
{
	public NodeListSummary (MpegSession api)
	{
		super(api);
	}

	protected void writeContent (StringWriter html)
		throws InterruptedException
	{
		html.write("<h1>");
		html.write(getTitle());
		html.write("</h1>");
		writePreamble(html);

		List<SINode> list = node.getChildren();
		if (list.size() > 0) {
			html.write("<table><tr class=\"head\">");
			writeTableHeaderCells(html);
			html.write("</tr>");

			for (SINode row : list) {
				if (includeRow(row)) {
					writeRowString(row, html);
				}
			}
			html.write("</table>");
		}
	}

	protected void writeRowString (SINode row, StringWriter html)
		throws InterruptedException
	{
		// A null row class yields a bare tr tag with no class attribute.
		html.write("<tr");
		String rowClass = getRowClass(row);
		if (rowClass != null) {
			html.write(" class=\"");
			html.write(rowClass);
			html.write("\"");
		}
		html.write(">");

		writeRowCells(row, html);

		html.write("</tr>");
	}

	// May be overridden to write text before the table.
	// The default implementation does nothing.
	protected void writePreamble (StringWriter html)
	{
	}

	/**
	 * By default every child becomes a row.
	 */
	protected boolean includeRow (SINode row)
	{
		return true;
	}

	protected String getRowClass (SINode row)
	{
		return null;
	}

	protected abstract void writeTableHeaderCells (StringWriter html);

	protected abstract void writeRowCells (SINode row, StringWriter html)
		throws InterruptedException;
}
