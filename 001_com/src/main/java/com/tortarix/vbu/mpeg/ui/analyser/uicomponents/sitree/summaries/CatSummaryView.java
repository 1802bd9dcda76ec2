package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.CatParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;

/**
 * SummaryView for the CAT (conditional access table) EMM PID list
 */
public class CatSummaryView extends HTMLSummaryView
{
	public CatSummaryView(MpegSession api)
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
		// Get the CAT
		CatParser p = null;

		synchronized (monitorVersions) {
			// Get the first CAT parser among the monitored versions
			Iterator i = monitorVersions.iterator();
			while (i.hasNext() && p==null) {
				MPEGSubtableVersion v = (MPEGSubtableVersion)i.next();
				MPEGSubtableParser sp = v.getParser();
				if (sp instanceof CatParser) {
					p = (CatParser)sp;
				}
			}
		
			// Unlike the other views, the heading is written while the lock is still held, with p
			// possibly null.
			writeHeadingText(node.getName().getText(), p, content);
		}
		
		// The count paragraph is written even when the count is zero. The table is written only
		// when there is at least one EMM PID.
		if (p!=null) {
			// Write count of EMM streams
			MessageFormat m = new MessageFormat(res.getString("EMMPidCount"));
			content.write("<p>");
			content.write(m.format(new Object[] {new Integer(p.getCAPidCount())}));
			content.write("</p>");
		
			// Write list of EMM streams if there are any
			if (p.getCAPidCount() > 0) {
				// Columns
				content.write("<table><tr class=\"head\"><td>");
				content.write(res.getString("EMMPid"));
				content.write("</td><td>");
				content.write(res.getString("CASystem"));
				content.write("</td></tr>");

				// EMM Pids
				for (int k=0; k<p.getCAPidCount(); ++k) {
					content.write("<tr><td>");
					// Write the PID link
					writePidLink(p.getCAPid(k), content);
							
					// Write system Id
					content.write("</td><td>");
					// The CA system text uses the same index k as the PID, so both lists are read
					// in step.
					content.write(p.getCASystemString(k));
					
					content.write("</td></tr>");
				}

				// Close the table
				content.write("</table>");
			}
		}
		else {
			writeDataNotAvailableString(content);
		}
	}
}
