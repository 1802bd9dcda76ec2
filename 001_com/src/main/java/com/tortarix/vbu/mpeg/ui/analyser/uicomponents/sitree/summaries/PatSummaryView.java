/*
 * Renders the PatParser data of a node as HTML: the transport stream id, the network PID, and a
 * table of programs with their PMT PID links. setNode looks through the node's subtables for the
 * first one on PID 0, then monitors it and its current version. writeContent takes the first
 * PatParser found in monitorVersions. If there is none, only the heading and the
 * data-not-available text are written.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.PatParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

public class PatSummaryView extends HTMLSummaryView
{
	public PatSummaryView (MpegSession api)
	{
		super(api);
	}

	protected void writeContent (StringWriter html)
		throws InterruptedException
	{
		PatParser parser = null;
		// The scan holds the monitorVersions lock and stops at the first PatParser found.
		synchronized (monitorVersions) {
			Iterator iter = monitorVersions.iterator();
			while (iter.hasNext() && parser == null) {
				MPEGSubtableVersion version =
					(MPEGSubtableVersion)iter.next();
				MPEGSubtableParser parser2 =
					version.getParser();
				if (parser2 instanceof PatParser) {
					parser = (PatParser)parser2;
				}
			}
		}

		writeHeadingText(node.getName().getText(), parser, html);
		if (parser == null) {
			writeDataNotAvailableString(html);
		}
		else {
			html.write("<h2>");
			html.write(res.getString("Attributes"));
			html.write("</h2><p>");
			html.write(res.getString("TransportStreamId"));
			html.write(" = <b>");
			html.write(getDecHexString(parser.getTransportStreamId()));
			html.write("</b></p><p>");
			html.write(res.getString("NetworkPID"));
			html.write(" = <b>");
			// A negative network PID is shown as the NotDefined text. For example, -1 shows
			// NotDefined, while 16 shows getDecHexString(16).
			if (parser.getNetworkPID() >= 0) {
				html.write(getDecHexString(parser.getNetworkPID()));
			}
			else {
				html.write(res.getString("NotDefined"));
			}
			html.write("</b></p><h2>");
			MessageFormat fmt = new MessageFormat(res.getString("Program(s)"));
			html.write(fmt.format(new Object[] { new Integer(parser.getProgramCount()) }));
			// Unlike the network view, the table and its header row are written even when the
			// program count is zero.
			html.write("</h2><table>");
			html.write("<tr class=\"head\"><td>");
			html.write(res.getString("ProgramNumber"));
			html.write("</td><td>");
			html.write(res.getString("PmtPid"));
			html.write("</td></tr>");
			for (int i = 0; i < parser.getProgramCount(); i++) {
				PatParser.ProgramEntry entry = parser.getProgram(i);
				// Each program number links to the subtable with table_id=2 for that program. For
				// example, program 5 gives "table_id=2,program_number=5" with link text
				// getDecHexString(5).
				html.write("<tr><td><a href=\"navigate://SITree/subtable?table_id=2,program_number=");
				html.write(Integer.toString(entry.programNumber));
				html.write("\">");
				html.write(getDecHexString(entry.programNumber));
				html.write("</a></td><td>");
				writePidLink(entry.pmtPid, html);
				html.write("</td></tr>");
			}
			html.write("</table>");
		}
	}

	protected void setNode (SINode node)
	{
		super.setNode(node);
		if (node.getSubtables().size() > 0) {
			List list = node.getSubtables();
			MPEGSubtableVersion current = null;
			MPEGSubtable subtable = null;
			Iterator iter = list.iterator();
			// The search matches on PID 0 rather than taking index 0, and it stops at the first
			// match.
			while (iter.hasNext() && subtable == null) {
				MPEGSubtable subtable2 =
					(MPEGSubtable)iter.next();
				if (subtable2.getPid() == 0) {
					subtable = subtable2;
				}
			}
			if (subtable != null) {
				current = subtable.getCurrentVersion();
			}
			// current stays null when no subtable is on PID 0, or when that subtable has no
			// current version; in either case nothing is monitored.
			if (current != null) {
				monitor(subtable);
				monitor(current);
			}
		}
	}
}
