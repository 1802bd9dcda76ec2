/*
 * Renders one network node as an HTML page: its attributes, then a table of transport streams,
 * each with its type and an EPG link. setNode monitors the node's first subtable and that
 * subtable's current version. writeContent later searches monitorVersions for the first NitParser
 * and renders from it. When that parser's table id is 0x40, the row whose stream id equals the
 * analysed stream's id is highlighted. If no NitParser is found, only the heading and the
 * data-not-available text are written.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.NitParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;

public class NitSummaryView extends HTMLSummaryView
{
	public NitSummaryView (MpegSession api)
	{
		super(api);
	}

	protected void setNode (SINode node)
	{
		super.setNode(node);
		// Only the first subtable is used. When the list is empty, or the subtable has no current
		// version, nothing is monitored and writeContent finds no parser.
		if (node.getSubtables().size() > 0) {
			MPEGSubtable subtable =
				node.getSubtables().get(0);
			MPEGSubtableVersion current =
				subtable.getCurrentVersion();
			if (current != null) {
				monitor(subtable);
				monitor(current);
			}
		}
	}

	protected void writeContent (StringWriter html)
		throws InterruptedException
	{
		NitParser parser = null;
		// The scan runs while holding the monitorVersions lock, and the loop stops at the first
		// NitParser.
		synchronized (monitorVersions) {
			Iterator iter = monitorVersions.iterator();
			while (iter.hasNext() && parser == null) {
				MPEGSubtableVersion version =
					(MPEGSubtableVersion)iter.next();
				MPEGSubtableParser parser2 =
					version.getParser();
				if (parser2 instanceof NitParser) {
					parser = (NitParser)parser2;
				}
			}
		}

		MPEGSI sim = api.getAnalysis().getMPEGSI();

		// The heading is written before the null check, so writeHeadingText may receive a null
		// parser.
		writeHeadingText(node.getName().getText(), parser, html);
		if (parser != null) {
			// For tables other than 0x40, the value stays -1, so no row is highlighted, as long as
			// stream ids are never -1.
			int currentTS = -1;
			if (parser.getTableId() == 0x40) {
				currentTS = sim.getTransportStreamId();
			}
			html.write("<h2>");
			html.write(res.getString("Attributes"));
			html.write("</h2><p>");
			html.write(res.getString("NetworkId"));
			html.write(" = <b>");
			html.write(getDecHexString(parser.getNetworkId()));
			html.write("</b></p><p>");
			html.write(res.getString("NetworkName"));
			html.write(" = <b class=\"content\">");
			HtmlUtils.writeCdataSection(parser.getNetworkName(), html);
			html.write("</b></p><h2>");

			// The resource pattern receives the transport stream count as its only argument.
			MessageFormat fmt = new MessageFormat(res.getString("TransportStreamCount"));
			html.write(fmt.format(new Object[] { new Integer(parser.getTransportStreamCount()) }));

			html.write("</h2>");
			// With a count of zero, only the count heading is written and the table is omitted.
			if (parser.getTransportStreamCount() > 0) {
				html.write("<table>");
				html.write("<tr class=\"head\"><td>");
				html.write(res.getString("OriginalNetworkId"));
				html.write("</td><td>");
				html.write(res.getString("TransportStreamId"));
				html.write("</td><td>");
				html.write(res.getString("Type"));
				html.write("</td><td>");
				html.write(res.getString("EPG"));
				html.write("</td></tr>");
				for (int i = 0; i < parser.getTransportStreamCount(); i++) {
					NitParser.TransportStream ts = parser.getTransportStream(i);
					html.write("<tr");
					if (ts.getTransportStreamId() == currentTS) {
						html.write(" class=\"highlight\"");
					}
					html.write("><td>");
					html.write(getDecHexString(ts.getOriginalNetworkId()));
					html.write("</td><td>");
					html.write(getDecHexString(ts.getTransportStreamId()));
					html.write("</td><td>");
					// Any stream type other than these three falls through to the Unknown text.
					switch (ts.getTransportStreamType()) {
					case SATELLITE:
						html.write(res.getString("Satellite"));
						break;
					case CABLE:
						html.write(res.getString("Cable"));
						break;
					case TERRESTRIAL:
						html.write(res.getString("Terrestrial"));
						break;
					default:
						html.write(res.getString("Unknown"));
						break;
					}
					html.write("</td><td>");
					// The lookup key is built from both ids. For example, stream 4 on original
					// network 2 gives "transport_stream_id=4,original_network_id=2".
					SINode epgNode = sim.findSINode("tsepg",
							"transport_stream_id=" +
							ts.getTransportStreamId() +
							",original_network_id=" +
							ts.getOriginalNetworkId());
					if (epgNode != null) {
						// The same two values go into the link, with the separator escaped as
						// &amp; inside the attribute. When no EPG node exists, a single space is
						// written instead.
						html.write("<a href=\"navigate://SITree/summary?tsepg&amp;transport_stream_id=");
						html.write(Integer.toString(ts.getTransportStreamId()));
						html.write(",original_network_id=");
						html.write(Integer.toString(ts.getOriginalNetworkId()));
						html.write("\">");
						writeImageString("link.png", html);
						html.write("</a>");
					}
					else {
						html.write(" ");
					}
					html.write("</td></tr>");
				}
				html.write("</table>");
			}
		}
		else {
			writeDataNotAvailableString(html);
		}
	}
}
