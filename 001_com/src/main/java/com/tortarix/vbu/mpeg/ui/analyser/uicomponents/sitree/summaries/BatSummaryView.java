/*
 * Renders an HTML summary of one bouquet association table: its bouquet id and name, then each
 * service it lists, grouped by transport stream. setNode monitors only the node's first subtable
 * and that subtable's current version. writeContent picks the first BatParser among the monitored
 * versions while holding the monitorVersions lock. For each transport stream it looks up a service
 * description table in the session's subtable database to name the services, and it looks up an
 * EPG node to decide whether to write a navigation link. Without a BAT parser, only the heading
 * and the not-available text are written.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.BatParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SdtParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;

/**
 * SummaryView for BAT (Bouquet Association Table)
 */
public class BatSummaryView extends HTMLSummaryView
{
	public BatSummaryView(MpegSession api)
	{
		super(api);
	}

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
		// Get the BAT
		BatParser p = null;

		synchronized (monitorVersions) {
			// Get the first BAT parser among the monitored versions
			Iterator i = monitorVersions.iterator();
			// The loop stops at the first match, and any further BAT parsers are ignored.
			while (i.hasNext() && p==null) {
				MPEGSubtableVersion v = (MPEGSubtableVersion)i.next();
				MPEGSubtableParser sp = v.getParser();
				if (sp instanceof BatParser) {
					p = (BatParser)sp;
				}
			}
		}
		
		// Get the SI database
		MPEGSI si = api.getAnalysis().getMPEGSI();
		
		// Write the content
		writeHeadingText(node.getName().getText(), p, content);
		
		// The heading has already been written at this point and received p even when it is null.
		if (p==null) {
			writeDataNotAvailableString(content);
		}
		else {
			// BAT
			content.write("<h2>");
			content.write(res.getString("Attributes"));
			content.write("</h2><p>");
			content.write(res.getString("BouquetId"));
			content.write(" = <b>");
			content.write(getDecHexString(p.getBouquetId()));
			
			// BAT name Desc
			content.write("</b></p><p>");
			content.write(res.getString("BouquetName"));
			content.write(" = <b class=\"content\">");
			HtmlUtils.writeCdataSection(p.getBouquetName(), content);
			content.write("</b></p>");
			
			// Total Service Count
			int services = 0;
			// The total is summed across all transport streams before any row is written, so the
			// heading can show it and the table can be skipped when it is zero; for example,
			// streams with 3 and 0 services give 3.
			for (int j=0; j<p.getTransportStreamCount(); ++j) {
				services += p.getTransportStream(j).getServiceCount();
			}
			
			// Heading for Services List
			content.write("<h2>");			
			content.write(new MessageFormat(res.getString("Service(s)")).format(new Object[] {new Integer(services)}));
			content.write("</h2>");

			// List if we have services
			if (services > 0) {
				// Columns
				content.write("<table><tr class=\"head\"><td>");
				content.write(res.getString("NetworkId"));
				content.write("</td><td>");
				content.write(res.getString("TransportStreamId"));
				content.write("</td><td>");
				content.write(res.getString("ServiceId"));
				content.write("</td><td>");
				content.write(res.getString("ServiceName"));
				content.write("</td><td>");
				content.write(res.getString("EPG"));
				content.write("</td></tr>");
						
				// EPG node type depends on the standard and region
				String nodeType = "dvbserviceepg";
				// The type switches to isdbtserviceepg only when the standard id is 3 and the
				// region id is non-zero; every other combination keeps dvbserviceepg. The same
				// string drives both the node lookup and the link.
				if (api.getAnalysis().getStandard().getId() == 3 &&
					api.getAnalysis().getStandard().getRegion().getId() != 0) {
					nodeType = "isdbtserviceepg";
				}
				
				for (int j=0; j<p.getTransportStreamCount(); ++j) {
					// Get the ts
					BatParser.TransportStream ts = p.getTransportStream(j);
					
					// One or more services ?
					if (ts.getServiceCount()>0) {
						// Do we have a SDT for the TS ?
						MPEGSubtableVersion v = null;
						SdtParser sp = null;
						// The lookup tries table id 0x42 first and falls back to 0x46 only when
						// nothing matches. Both queries are keyed on transport stream id and
						// original network id, and only the first match is used.
						MPEGSubtable[] st	= si.getSubtableDatabase().findSubtables("table_id=0x42,transport_stream_id=" + ts.getTransportStreamId() + ",original_network_id=" + ts.getOriginalNetworkId());
						if (st.length==0) {
							st = si.getSubtableDatabase().findSubtables("table_id=0x46,transport_stream_id=" + ts.getTransportStreamId() + ",original_network_id=" + ts.getOriginalNetworkId());
						}
						if (st.length>0) {
							// If the matching subtable has no current version, sp stays null and
							// every service in this stream shows the NA text.
							v = st[0].getCurrentVersion();
							if (v!=null) {
								sp = (SdtParser)v.getParser();
							}
						}
						// Streams listing no services are skipped above, so they produce no rows
						// at all.
						for (int k=0; k<ts.getServiceCount(); ++k) {
							// Network and TS cells only on the first service
							if (k==0) {
								// Only the first service row of each stream carries the group
								// class and the network and stream ids; later rows get blank cells
								// instead.
								content.write("<tr class=\"group\"><td>");
								content.write(getDecHexString(ts.getOriginalNetworkId()));
								content.write("</td><td>");
								content.write(getDecHexString(ts.getTransportStreamId()));
								content.write("</td>");
							}
							else {
								content.write("<tr><td> </td><td> </td>");
							}
							
							// Service ID
							content.write("<td>");
							content.write(getDecHexString(ts.getService(k)));
							
							// Service Name
							content.write("</td><td class=\"content\">");
							SdtParser.ServiceEntry se = null;
							if (sp != null) {
								// A service id absent from the SDT yields null, and the cell then
								// falls back to the NA text.
								se = sp.getServiceById(ts.getService(k));
							}
							if (se!=null) {
								HtmlUtils.writeCdataSection(se.getServiceName(), content);
							}
							else {
								content.write(res.getString("NA"));
							}
							
							// EPG Link
							content.write("</td><td>");
							// For example, service 100 in stream 5 of original network 2 gives
							// "service_id=100,transport_stream_id=5,original_network_id=2". This
							// same string is the findSINode query and the link's parameters.
							String query = "service_id=" + ts.getService(k) + ",transport_stream_id=" + ts.getTransportStreamId() + ",original_network_id=" + ts.getOriginalNetworkId();
							SINode epgNode = si.findSINode(nodeType, query);
							if (epgNode!=null) {
								content.write("<a href=\"navigate://SITree/summary?");
								content.write(nodeType);
								// The ampersand is escaped because it sits inside an HTML
								// attribute value.
								content.write("&amp;");
								content.write(query);
								content.write("\">");
								
								writeImageString("link.png", content);
								content.write("</a>");
							}
							else {
								content.write(" ");
							}
							content.write("</td></tr>");
						}
					}
				}
				// End the table
				content.write("</table>");
			}
		}
	}
}
