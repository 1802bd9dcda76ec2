/*
 * Renders one HTML section for each PmtParser among the monitored versions, ordered by program
 * number. Each section shows the PIDs, an optional EPG link, a table of elements with their flags,
 * and the program-level ECM PIDs. setNode walks the node and all its descendants, and monitors
 * every subtable matching "table_id=2" that has a current version. writeContent gathers the
 * parsers into a TreeMap keyed by program number. If no PmtParser is monitored, nothing is
 * written, not even a heading.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.PmtParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.PrivateDataSpecifier;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.SkyTableTypeDescriptor;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PmtSummaryView extends HTMLSummaryView
{
	public PmtSummaryView (MpegSession api)
	{
		super(api);
	}

	protected void writeContent (StringWriter html)
		throws InterruptedException
	{
		// The TreeMap yields ascending program numbers, and a later parser with the same program
		// number replaces the earlier one.
		Map<Integer, PmtParser> map =
			new TreeMap<Integer, PmtParser>();
		synchronized (monitorVersions) {
			Iterator iter = monitorVersions.iterator();
			while (iter.hasNext()) {
				MPEGSubtableVersion version =
					(MPEGSubtableVersion)iter.next();
				MPEGSubtableParser parser2 =
					version.getParser();
				if (parser2 instanceof PmtParser) {
					PmtParser parser = (PmtParser)parser2;
					map.put(new Integer(parser.getProgramNumber()), parser);
				}
			}
		}

		MPEGSI sim = api.getAnalysis().getMPEGSI();

		Collection<PmtParser> values = map.values();
		Iterator<PmtParser> iter = values.iterator();
		while (iter.hasNext()) {
			PmtParser parser = iter.next();
			// The heading is repeated once for each program section.
			writeHeadingText(node.getName().getText(), parser, html);

			html.write("<h2>");
			html.write(res.getString("Attributes"));
			html.write("</h2><p>");
			html.write(res.getString("PmtPid"));
			html.write(" = <b>");
			writePidLink(parser.getPid(), html);
			html.write("</b></p><p>");
			html.write(res.getString("PcrPid"));
			html.write(" = <b>");
			writePidLink(parser.getPcrPid(), html);
			html.write("</b></p>");

			String epgTableName = "dvbserviceepg";
			// The service EPG table name switches to "isdbtserviceepg" only when the standard id
			// is 3 and the region id is nonzero.
			if (api.getAnalysis().getStandard().getId() == 3 &&
			    api.getAnalysis().getStandard().getRegion().getId() != 0) {
				epgTableName = "isdbtserviceepg";
			}
			// For example, program 7 in transport stream 1 gives the key
			// "service_id=7,transport_stream_id=1". The link below reuses the same two values.
			SINode epgnode = sim.findSINode(epgTableName, "service_id=" +
			                                parser.getProgramNumber() +
			                                ",transport_stream_id=" +
			                                sim.getTransportStreamId());
			if (epgnode != null) {
				html.write("<p><a href=\"navigate://SITree/summary?");
				html.write(epgTableName);
				html.write("&amp;service_id=");
				html.write(Integer.toString(parser.getProgramNumber()));
				html.write(",transport_stream_id=");
				html.write(Integer.toString(sim.getTransportStreamId()));
				html.write("\">");
				html.write(res.getString("ProgramEPGLink"));
				writeImageString("link.png", html);
				html.write("</a></p>");
			}

			html.write("<h2>");
			MessageFormat fmt = new MessageFormat(res.getString("ProgramElementCount"));
			html.write(fmt.format(new Object[] { new Integer(parser.getElementCount()) }));
			html.write("</h2>");
			html.write("<table><tr class=\"head\"><td>");
			html.write(res.getString("ElementPID"));
			html.write("</td><td>");
			html.write(res.getString("StreamType"));
			html.write("</td><td>");
			html.write(res.getString("Flags"));
			html.write("</td></tr>");
			for (int i=0; i<parser.getElementCount(); i++) {
				PmtParser.ElementEntry entry = parser.getElement(i);
				html.write("<tr><td>");
				writePidLink(entry.getPid(), html);
				html.write("</td><td>");
				html.write(entry.getStreamTypeName());
				html.write("</td><td>");
				// Flags from descriptors and properties are collected here and then written joined
				// by ", ".
				List list = new LinkedList();
				for (Descriptor desc : entry.getComponentInfo()) {
					// A private data specifier adds a flag built from its registered name, looked
					// up through the analysis script parser.
					if (desc instanceof PrivateDataSpecifier) {
						PrivateDataSpecifier spec = (PrivateDataSpecifier)desc;
						String name = spec.getRegisteredPrivateName(api.getAnalysis().getScriptParser());
						list.add(MessageFormat.format(res.getString("PrivateDataSpecifier"), name));
					}
					else if (desc instanceof SkyTableTypeDescriptor) {
						SkyTableTypeDescriptor skyDesc = (SkyTableTypeDescriptor)desc;
						String resName = null;
						// Only tags 144 and 176 map to a resource pattern; any other tag adds no
						// flag.
						switch (skyDesc.getTag()) {
						case 144:
							resName = "SkyOpenTVStreamType";
							break;
						case 176:
							resName = "SkyEpgStreamType";
							break;
						default:
							break;
						}
						if (resName != null) {
							// The table type names are joined with ", ". For example, "A" and "B"
							// become "A, B", which then fills the chosen pattern.
							StringBuilder names = new StringBuilder();
							for (String n : skyDesc.getTableTypeNames(api.getAnalysis().getScriptParser())) {
								if (names.length() > 0) {
									names.append(", ");
								}
								names.append(n);
							}
							list.add(MessageFormat.format(res.getString(resName), names.toString()));
						}
					}
				}
				// The element that carries the program's PCR PID is marked with the PcrPid flag.
				if (entry.getPid() == parser.getPcrPid()) {
					list.add(res.getString("PcrPid"));
				}
				if (entry.isTeletext()) {
					list.add(res.getString("Teletext"));
				}
				if (entry.isClosedcaption()) {
					list.add(res.getString("Closedcaption"));
				}
				if (entry.isSubtitling()) {
					list.add(res.getString("Subtitling"));
				}
				if (entry.isDVBAC3()) {
					list.add(res.getString("AC3_Audio"));
				}
				int[] pids = entry.getCAPids();
				for (int j=0; j<pids.length; j++) {
					// Only CA PIDs below 0x1FFF are listed; 0x1FFF and above are skipped.
					if (pids[j] < 0x1FFF) {
						list.add(res.getString("ECMPid") + " " +
								getDecHexString(pids[j]));
					}
				}
				if (entry.isAIT()) {
					// This flag is raw link markup, unlike the other entries, and it is written to
					// the output as is.
					list.add("<a href=\"navigate://SITree/subtable?table_id=0x74,pid=" +
							entry.getPid() + "\">" + res.getString("AITPid") + "</a>");
				}
				// A separator is written only when another flag follows, so a single flag gets no
				// trailing comma.
				Iterator flags = list.iterator();
				while (flags.hasNext()) {
					html.write(flags.next().toString());
					if (flags.hasNext()) {
						html.write(", ");
					}
				}
				html.write("</td></tr>");
			}
			html.write("</table><p></p>");
			// Program-level CA PIDs are all listed without the 0x1FFF filter. The heading is
			// singular when there is exactly one.
			int[] pids = parser.getCAPids();
			if (pids.length > 0) {
				html.write("<h3>");
				html.write((pids.length == 1) ? res.getString("ECMPid") :
				                                res.getString("ECMPids"));
				html.write("</h3><p>");
				for (int i = 0; i < pids.length; i++) {
					if (i > 0) {
						html.write(", ");
					}
					html.write(getDecHexString(pids[i]));
				}
				html.write("</p>");
			}
		}
	}

	protected void setNode (SINode node)
	{
		super.setNode(node);
		addPMTs(node);
	}

	/**
	 * Recurses depth first. Each node's lock is held while its children are visited, so ancestor
	 * locks stay held during the descent.
	 */
	protected void addPMTs (SINode node)
	{
		synchronized (node) {
			List<SINode> children = node.getChildren();
			Iterator iter = children.iterator();
			while (iter.hasNext()) {
				addPMTs((SINode)iter.next());
			}
		}
		// Each node's own subtables matching "table_id=2" are monitored once the node's lock is
		// released. Entries without a current version are skipped.
		MPEGSubtable[] subtables = node.findSubtables("table_id=2");
		for (int i = 0; i < subtables.length; i++) {
			MPEGSubtableVersion current =
				subtables[i].getCurrentVersion();
			if (current != null) {
				monitor(subtables[i]);
				monitor(current);
			}
		}
	}
}
