/*
 * Shows a running status table: one row per event status entry, with service id, service name,
 * event id, running status and an EPG link. setNode monitors the node's first subtable and that
 * subtable's current version. writeContent takes the first RstParser among the monitored versions.
 * Rows are grouped by original network and transport stream: whenever that pair differs from the
 * previous entry's, a group row starts with both ids and a fresh SDT lookup. The grouping
 * therefore relies on entries for the same pair being adjacent.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.RstParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SdtParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;

public class RstSummaryView extends HTMLSummaryView {

	//------------------------------------------------------------------------
	//	Constructor
	//------------------------------------------------------------------------
	public RstSummaryView(MpegSession lib) {
		super(lib);
	}

	//------------------------------------------------------------------------
	//	NodeSummaryView overrides
	//------------------------------------------------------------------------
	protected void setNode(SINode node) {
		super.setNode(node);

		if (node.getSubtables().size() > 0) {
			MPEGSubtable	subtable = node.getSubtables().get(0);

			MPEGSubtableVersion	version = subtable.getCurrentVersion();

			if (version != null) {
				monitor(subtable);
				monitor(version);
			}
		}
	}

	protected void writeContent(StringWriter out) throws InterruptedException {
		RstParser	rst = null;

		synchronized (monitorVersions) {
			Iterator	it = monitorVersions.iterator();

			// Stops at the first RstParser; without one, only the heading and a not-available
			// notice are written.
			while (it.hasNext() && rst == null) {
				MPEGSubtableVersion		version = (MPEGSubtableVersion) it.next();
				MPEGSubtableParser		parser = version.getParser();

				if (parser instanceof RstParser) {
					rst = (RstParser) parser;
				}
			}
		}

		writeHeadingText(node.getName().getText(), rst, out);

		if (rst == null) {
			writeDataNotAvailableString(out);
		}
		else {
			MPEGSI	mpegsi = api.getAnalysis().getMPEGSI();

			out.write("<p>");
			out.write(new MessageFormat(res.getString("Event(s)")).format(new Object[] { new Integer(rst.getEventStatusCount()) }));
			out.write("</p>");

			// With zero entries only the count paragraph is written, with no table.
			if (rst.getEventStatusCount() > 0) {
				out.write("<table><tr class=\"head\"><td>");
				out.write(res.getString("NetworkId"));
				out.write("</td><td>"); out.write(res.getString("TSID"));
				out.write("</td><td>"); out.write(res.getString("ServiceId"));
				out.write("</td><td>"); out.write(res.getString("ServiceName"));
				out.write("</td><td>"); out.write(res.getString("EventId"));
				out.write("</td><td>"); out.write(res.getString("RunningStatus"));
				out.write("</td><td>"); out.write(res.getString("EPG"));
				out.write("</td></tr>");

				// -1 stands for "no group yet"; the first entry opens a group as long as its ids
				// differ from -1.
				int			network = -1, ts = -1;
				SdtParser	sdt = null;

				// As in ProgramsSummaryView, standard 3 outside region 0 uses isdbtserviceepg and
				// every other case uses dvbserviceepg.
				String		cfg = "dvbserviceepg";

				if (api.getAnalysis().getStandard().getId() == 3 &&
					api.getAnalysis().getStandard().getRegion().getId() != 0) {
					cfg = "isdbtserviceepg";
				}

				for (int i = 0; i < rst.getEventStatusCount(); i++) {
					RstParser.EventStatus	es = rst.getEventStatus(i);

					// Entries with (network, ts) of (1,5), (1,5), (1,6) give a group row at the
					// first and third entry. The second gets a blank cell spanning the two id
					// columns and reuses the SDT found for (1,5).
					if (es.getOriginalNetworkId() != network ||
						es.getTransportStreamId() != ts) {
						//
						// reset network and ts, and look for suitable sdt
						//
						network = es.getOriginalNetworkId();
						ts = es.getTransportStreamId();
						sdt = null;

						out.write("<tr class=\"group\"><td>");
						out.write(getDecHexString(network));
						out.write("</td><td>");
						out.write(getDecHexString(ts));
						out.write("</td>");

						MPEGSubtable[]				tables;
						MPEGSubtableVersion			version;

						//
						// if ts is this ts, look for actual tables
						//
						if (ts == mpegsi.getTransportStreamId()) {
							// For the analysed stream, the SDT with table id 0x42 is searched
							// first; only the first match is used, and only if it has a current
							// version.
							tables = mpegsi.getSubtableDatabase().findSubtables(
								"table_id=0x42,original_network_id=" + network +
								",transport_stream_id=" + ts);

							if (tables.length > 0) {
								version = tables[0].getCurrentVersion();

								if (version != null) {
									sdt = (SdtParser) version.getParser();
								}
							}
						}

						//
						// if no sdt found, look for other tables
						//
						if (sdt == null) {
							// For any other stream, or when no 0x42 table was usable, the 0x46 SDT
							// for the same ids is tried in the same way.
							tables = mpegsi.getSubtableDatabase().findSubtables(
								"table_id=0x46,original_network_id=" + network +
								",transport_stream_id=" + ts);

							if (tables.length > 0) {
								version = tables[0].getCurrentVersion();

								if (version != null) {
									sdt = (SdtParser) version.getParser();
								}
							}
						}
					}
					else {
						out.write("<tr><td colspan=\"2\"> </td>");
					}

					out.write("<td>");
					out.write(getDecHexString(es.getServiceId()));
					out.write("</td><td class=\"content\">");

					// Without an SDT the name cell holds a single space; with an SDT that has no
					// entry for this service id, it shows NA.
					if (sdt != null) {
						SdtParser.ServiceEntry		entry = sdt.getServiceById(es.getServiceId());

						if (entry != null) {
							HtmlUtils.writeCdataSection(entry.getServiceName(), out);
						}
						else {
							out.write(res.getString("NA"));
						}
					}
					else {
						out.write(" ");
					}

					out.write("</td><td>");
					out.write(getDecHexString(es.getEventId()));
					out.write("</td><td>");
					out.write(es.getRunningStatusString());
					out.write("</td><td>");

					// The EPG query uses the entry's own ids, not the analysed stream's: service 3
					// on ts 5, network 1 gives
					// "service_id=3,transport_stream_id=5,original_network_id=1".
					String				search = "service_id=" + es.getServiceId() +
						",transport_stream_id=" + es.getTransportStreamId() +
						",original_network_id=" + es.getOriginalNetworkId();

					// The link is written only when a matching EPG node exists; otherwise the cell
					// holds a single space.
					if (mpegsi.findSINode(cfg, search) != null) {
						out.write("<a href=\"navigate://SITree/summary?");
						out.write(cfg);
						out.write("&amp;");
						out.write(search);
						out.write("\">");
						writeImageString("link.png", out);
						out.write("</a>");
					}
					else {
						out.write(" ");
					}
					out.write("</td></tr>");
				}

				out.write("</table>");
			}
		}
	}
}
