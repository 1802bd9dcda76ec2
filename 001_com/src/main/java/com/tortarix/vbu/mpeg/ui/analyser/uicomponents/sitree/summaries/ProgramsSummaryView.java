/*
 * Renders an HTML table of the programs in a transport stream, one row per PMT, with service or
 * channel names and EPG links chosen by the analysis standard. setNode walks the selected SI node
 * and every node below it, collects the current versions of PAT, PMT and VCT subtables, and
 * registers them with monitor. writeContent later reads the parsers of the versions held in
 * monitorVersions and sorts the PMTs by program number. If no name table was among them, it
 * searches the subtable database for an SDT or VCT and monitors that as well. The standard id
 * decides which extra columns are written, both in the header and in each row.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.PmtParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SdtParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.VctParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class ProgramsSummaryView extends HTMLSummaryView {

	//-------------------------------------------------------------------------
	//	Constructor
	//-------------------------------------------------------------------------
	public ProgramsSummaryView(MpegSession lib) {
		super(lib);
	}

	//-------------------------------------------------------------------------
	//	HTMLSummaryView overrides
	//-------------------------------------------------------------------------
	protected void setNode(SINode node) {
		super.setNode(node);

		//
		// add PMT's and all possible stream definition tables 
		// to the monitor list
		//
		HashSet	subtables = new HashSet();

		buildSubtableList(node, subtables);

		Iterator it = subtables.iterator();

		while (it.hasNext()) {
			MPEGSubtableVersion	version = (MPEGSubtableVersion) it.next();

			MPEGSubtable	subtable = version.getSubtable();

			//
			// only monitor tables for which we do currently have tables and if they
			// are tables of interest (filters non stream definition tables)
			//
			switch (subtable.getTableId()) {
			// A PAT is monitored only on PID 0; a table with id 0x00 on any other PID is not
			// monitored.
			case 0x00://PAT
				if (subtable.getPid() == 0) {
					monitor(subtable);
					monitor(version);
				}
				break;

			// PMT and both VCT table ids are handled alike: the subtable and its current version
			// are both monitored.
			case 0x02://PMT
			case 0xC8://TVCT
			case 0xC9://CVCT
				monitor(subtable);
				monitor(version);				
				break;
			}
		}
	}

	/**
	 * Depth-first recursion: this node's subtables are checked before its children, so the whole
	 * subtree is covered. Other table ids are skipped, and so are subtables with no current
	 * version.
	 */
	protected void buildSubtableList(SINode node, Set subtables) {
		Iterator	it;

		it = node.getSubtables().iterator();

		while (it.hasNext()) {
			MPEGSubtable	subtable = (MPEGSubtable) it.next();

			switch (subtable.getTableId()) {
			case 0x00: //PAT
			case 0x02: //PMT
			case 0xC8: //TVCT
			case 0xC9: //CVCT
				MPEGSubtableVersion	version = subtable.getCurrentVersion();

				if (version != null) {
					subtables.add(version);
				}
			}
		}

		it = node.getChildren().iterator();

		while (it.hasNext()) {
			SINode	child = (SINode) it.next();

			buildSubtableList(child, subtables);
		}
	}

	protected void writeContent(StringWriter out) throws InterruptedException {
		MPEGSI			si = api.getAnalysis().getMPEGSI();
		Standard		std = api.getAnalysis().getStandard();

		SdtParser				sdt = null;
		VctParser				vct = null;
		PmtParser				pmt = null;
		// Keyed by program number as an Integer, so rows come out in ascending program number; if
		// two PMT versions carry the same program number, the one iterated last replaces the
		// earlier one.
		TreeMap					pmts = new TreeMap();
		
		// Held while iterating monitorVersions so that other code synchronizing on the same set
		// cannot change it mid-walk.
		synchronized (monitorVersions) {
			Iterator	it = monitorVersions.iterator();

			while (it.hasNext()) {
				MPEGSubtableVersion	version = (MPEGSubtableVersion) it.next();
				MPEGSubtableParser	parser = version.getParser();

				if (parser instanceof PmtParser) {
					pmt = (PmtParser) parser;

					pmts.put(new Integer(pmt.getProgramNumber()), version);
				}
				else if (parser instanceof SdtParser) {
					// Only the first SDT or VCT parser met is used; the set's iteration order
					// decides which one that is.
					if (sdt == null) {
						sdt = (SdtParser) parser;
					}
				}
				else if (parser instanceof VctParser) {
					if (vct == null) {
						vct = (VctParser) parser;
					}
				}
			}
		}

		// Standard ids 1, 3 and 4 take names from an SDT, id 2 from a VCT, and id 5 uses no name
		// table; the same grouping is repeated for the header and for each row.
		switch (std.getId()) {
		case 2: //ATSC
			//
			// look for any current
			//
			if (vct == null) {
				// With transport stream id 10, for example, the query becomes
				// "table_id=0xC8,transport_stream_id=10"; table id 0xC9 is tried only when no 0xC8
				// table matches.
				String	search = ",transport_stream_id=" + si.getTransportStreamId();

				MPEGSubtable[] found = si.getSubtableDatabase().findSubtables("table_id=0xC8" + search);

				if (found.length == 0) {
					found = si.getSubtableDatabase().findSubtables("table_id=0xC9" + search);
				}

				if (found.length > 0) {
					// Only the first match is used, and only if it has a current version; that
					// subtable and version are then monitored as well.
					MPEGSubtableVersion	version = found[0].getCurrentVersion();

					if (version != null) {
						monitor(found[0]);
						monitor(version);

						vct = (VctParser) version.getParser();
					}
				}
			}
			break;

		case 1:
		case 3: //ISDB
		case 4:
			if (sdt == null) {
				StringBuffer	search = new StringBuffer();

				// Outside region 5, any table with id 0x42 qualifies. In region 5 the query uses
				// this stream's transport_stream_id and original_network_id instead, which can
				// match any table id, so the loop below keeps only 0x42 and 0x46.
				if (std.getRegion().getId() != 5) {
					search.append("table_id=0x42"); //actual transport stream sdt only!!
				}
				else {
					search.append("transport_stream_id=");
					search.append(Integer.toString(si.getTransportStreamId()));
					search.append(",original_network_id=");
					search.append(Integer.toString(si.getOriginalNetworkId()));
				}

				MPEGSubtable[] found = si.getSubtableDatabase().findSubtables(search.toString());

				// Stops at the first matching table that has a current version.
				for (int i = 0; i < found.length && sdt == null; i++) {
					if (found[i].getTableId() == 0x42 ||
						found[i].getTableId() == 0x46) {
						MPEGSubtableVersion	version = found[i].getCurrentVersion();

						if (version != null) {
							monitor(found[i]);
							monitor(version);

							sdt = (SdtParser) version.getParser();
						}
					}
				}
			}
		// Cases 1, 3 and 4 fall through to here, which only breaks.
		default:
			break;
		}

		writeHeadingText(res.getString("Programs"), out);

		MessageFormat fmt = new MessageFormat(res.getString("TSProgramsCount"));

		out.write("<p>");
		// The count is the number of distinct program numbers, not the number of monitored PMT
		// versions.
		out.write(fmt.format(new Object[] { new Integer(pmts.size())}));
		out.write("</p><table><tr class=\"head\"><td>");
		out.write(res.getString("Program"));
		out.write("</td><td>");
		out.write(res.getString("PmtPid"));
		out.write("</td>");

		switch (std.getId()) {
		case 1:
		case 3: //ISDB
		case 4:
			out.write("<td>");
			if (sdt != null) {
				// The header cell links to the SDT used for names, identified by table id,
				// transport_stream_id and original_network_id; without an SDT the heading is plain
				// text.
				out.write("<a href=\"navigate://SITree/subtable?table_id=");
				out.write(Integer.toString(sdt.getTableId()));
				out.write(",transport_stream_id=");
				out.write(Integer.toString(sdt.getTransportStreamId()));
				out.write(",original_network_id=");
				out.write(Integer.toString(sdt.getOriginalNetworkId()));
				out.write("\">");
			}
			out.write(res.getString("ServiceName"));
			if (sdt != null) {
				out.write("</a>");
			}
			out.write("</td><td>");
			out.write(res.getString("EPG"));
			out.write("</td>");
			break;

		case 2: //ATSC
			out.write("<td>");
			if (vct != null) {
				out.write("<a href=\"navigate://SITree/subtable?table_id=");
				out.write(Integer.toString(vct.getTableId()));
				out.write("\">");
			}
			out.write(res.getString("SourceName"));
			if (vct != null) {
				out.write("</a>");
			}
			out.write("</td><td>");
			out.write(res.getString("EPG"));
			out.write("</td>");
			break;

		case 5: //DCII
			out.write("<td>");
			out.write(res.getString("EPG"));
			out.write("</td>");
			break;
		}

		out.write("</tr>");

		Iterator	it = pmts.values().iterator();

		while (it.hasNext()) {
			MPEGSubtableVersion	version = (MPEGSubtableVersion) it.next();

			pmt = (PmtParser) version.getParser();

			// Each row links to its PMT by program number and shows that number through
			// getDecHexString.
			out.write("<tr><td><a href=\"navigate://SITree/subtable?table_id=0x2,program_number=");
			out.write(Integer.toString(pmt.getProgramNumber()));
			out.write("\">");
			out.write(getDecHexString(pmt.getProgramNumber()));
			out.write("</a></td><td>");
			writePidLink(version.getSubtable().getPid(), out);
			out.write("</td>");

			switch (std.getId()) {
			case 1:
			case 3: //ISDB
			case 4:
				{
					SdtParser.ServiceEntry entry = null;

					out.write("<td class=\"content\">");

					if (sdt != null) {
						// The PMT's program number is looked up as the SDT service id; a missing
						// service prints the NA string.
						entry = sdt.getServiceById(pmt.getProgramNumber());
					}

					if (entry != null) {
						HtmlUtils.writeCdataSection(entry.getServiceName(), out);
					}
					else {
						out.write(res.getString("NA"));
					}

					out.write("</td><td>");

					String				config = "dvbserviceepg";
					StringBuffer		search = new StringBuffer();

					// Standard 3 outside region 0 uses the isdbtserviceepg node configuration
					// instead of dvbserviceepg.
					if (api.getAnalysis().getStandard().getId() == 3 &&
						api.getAnalysis().getStandard().getRegion().getId() != 0) {
						config = "isdbtserviceepg";
					}

					search.append("service_id=");
					search.append(Integer.toString(pmt.getProgramNumber()));
					search.append(",transport_stream_id=");
					search.append(Integer.toString(si.getTransportStreamId()));
					search.append(",original_network_id=");
					search.append(Integer.toString(si.getOriginalNetworkId()));

					// The EPG link is written only if findSINode finds a node for this config and
					// query; the ampersand between config and query is escaped as &amp; because it
					// sits inside an HTML attribute.
					if (si.findSINode(config, search.toString()) != null) {
						out.write("<a href=\"navigate://SITree/summary?");
						out.write(config);
						out.write("&amp;");
						out.write(search.toString());
						out.write("\">");
						writeImageString("link.png", out);
						out.write("</a></td>");
					}
					else {
						out.write(" </td>");
					}
				}
				break;

			case 2: //ATSC
				VctParser.Channel		channel = null;
			
				if (vct != null) {
					Iterator	channels = vct.getChannels().iterator();

					// Linear search for the first channel whose transport stream id matches this
					// stream's and whose MPEG program number matches the PMT's; a channel that
					// does not match is reset to null so the loop goes on.
					while (channels.hasNext() && channel == null) {
						channel = (VctParser.Channel) channels.next();

						if (channel.getTransportStreamId() != si.getTransportStreamId() ||
							channel.getMpegProgramNumber() != pmt.getProgramNumber()) {
							channel = null;
						}
					}
				}

				if (channel == null) {
					// With no matching channel, the name and EPG cells collapse into one empty
					// cell spanning both columns.
					out.write("<td colspan=\"2\"> </td>");
				}
				else {
					out.write("<td class=\"content\">");
					HtmlUtils.writeCdataSection(channel.getShortName(), out);
					out.write("</td><td>");

					if (si.findSINode("sourceepg", "source_id=" + channel.getSourceId()) != null) {
						out.write("<a href=\"navigate://SITree/summary?sourceepg&amp;source_id=");
						out.write(Integer.toString(channel.getSourceId()));
						out.write("\">");
						writeImageString("link.png", out);
						out.write("</a></td>");
					}
					else {
						out.write(" </td>");
					}
				}
				break;

			case 5: //DCII
				{
					String		search = "program_number=" + pmt.getProgramNumber();
					MPEGProgram	program = null;
					EpgEvent	ne = null;

					out.write("<td class=\"content\">");
					// The DCII cell holds the name of the program's now event, if any, followed in
					// the same cell by the EPG link.
					program = si.getProgramList().getProgram(pmt.getProgramNumber());

					if (program != null) {
						ne = program.getNowEvent();
					}

					if (ne != null) {
						HtmlUtils.writeCdataSection(ne.getName(), out);
					}

					//a link
					if (si.findSINode("dciiprogramepg", search) != null) {
						out.write("<a href=\"navigate://SITree/summary?dciiprogramepg&amp;");
						out.write(search);
						out.write("\">");
						writeImageString("link.png", out);
						out.write("</a>");
					}

					out.write("</td>");
				}
				break;
			}

			out.write("</tr>");
		}

		out.write("</table>");
	}

	public String getTitle() { return res.getString("Programs"); }
}
