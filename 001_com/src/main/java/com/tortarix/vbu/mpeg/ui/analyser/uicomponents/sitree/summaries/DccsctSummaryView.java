package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.DccsctParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.StringWriter;
import java.util.Iterator;

/**
 * SummaryView for DCCSCT (directed channel change selection code table)
 */
public class DccsctSummaryView extends HTMLSummaryView
{
	public DccsctSummaryView(MpegSession api)
	{
		super(api);
	}

	/**
	 * Only the first subtable and its current version are monitored.
	 */
	@Override
	protected void setNode(SINode node)
	{
		super.setNode(node);
		// Monitor the first subtable and its current version
		if (node.getSubtables().size()>0) {
			MPEGSubtable t = node.getSubtables().get(0);
			MPEGSubtableVersion v = t.getCurrentVersion();
			if (v != null) {
				monitor(t);
				monitor(v);
			}
		}		
	}

	@Override
	protected void writeContent(StringWriter content) throws InterruptedException
	{
		// Get the DCCSCT
		DccsctParser p = null;

		synchronized (monitorVersions) {
			// Get the first DCCSCT parser among the monitored versions
			Iterator i = monitorVersions.iterator();
			while (i.hasNext() && p==null) {
				MPEGSubtableVersion v = (MPEGSubtableVersion)i.next();
				MPEGSubtableParser sp = v.getParser();
				if (sp instanceof DccsctParser) {
					p = (DccsctParser)sp;
				}
			}
		}
		
		writeHeadingText(node.getName().getText(), p, content);
		
		if (p==null) {
			writeDataNotAvailableString(content);
		}
		else {
			// Sections of same Type
			DccsctParser.Update u;

			// -1 means no table is open yet, so it must not equal any real update type.
			int currentType = -1;

			for (int j=0; j<p.getUpdateCount(); ++j) {
				// A new heading and table start whenever the type differs from the previous
				// update. Updates are therefore grouped only when adjacent, and a type that recurs
				// later gets a second table.
				u = p.getUpdate(j);
				// Start a new table whenever the update type changes
				if (u.getType() != currentType) {
					// End the current table
					if (currentType != -1) {
						content.write("</table>");
					}
					currentType = u.getType();

					// Write a new heading and table headings
					content.write("<h2>");
					content.write(u.getTypeString());
					content.write("</h2><table><tr class=\"head\"><td>");
					content.write(res.getString("DccsctNewCode"));
					content.write("</td><td>");
					// Type 0x3 adds a parent-state column. The header here and the row cells below
					// must test the same condition, or the columns misalign.
					if (currentType == 0x3) {
						content.write(res.getString("DccsctParentState"));
						content.write("</td><td>");
					}
					content.write(res.getString("DccsctText"));
					content.write("</td></tr>");
				}

				// New Code
				content.write("<tr><td>");
				content.write(getDecHexString(u.getNewCode()));
				content.write("</td>");
				
				// Parent State
				if (currentType == 0x3) {
					content.write("<td>");
					content.write(getDecHexString(u.getParentCode()));
					content.write("</td>");
				}

				// Text
				content.write("<td class=\"content\">");
				writeMultiStringDisplayText(u.getText(), content);
				content.write("</td></tr>");
			}
			// End the current table
			if (currentType!=-1) {
				content.write("</table>");
			}
		}
	}
}
