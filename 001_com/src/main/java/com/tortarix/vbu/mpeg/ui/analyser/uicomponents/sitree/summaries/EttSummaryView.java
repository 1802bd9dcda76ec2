package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.EttParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.VctParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * <p>An ETT summary view.</p>
 */
public class EttSummaryView
extends HTMLSummaryView
{
	
	/**
	 * <p>Constructor.</p>
	 * 
	 * @param session
	 * 		The MPEG session.
	 */
	public EttSummaryView(final MpegSession session) {
		super(session);
	}

	
	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.HTMLSummaryView#setNode(
	 * 		com.tortarix.vbu.mpeg.api.analysis.si.SINode)
	 */
	protected void setNode(SINode node) {
		// Only subtables with a current version are monitored, together with that version.
		super.setNode(node);
	
		// Monitor every subtable in the node which has a current version, and that version.
		MPEGSubtableVersion ver;
		for (MPEGSubtable subtable : node.getSubtables()) {
			ver = subtable.getCurrentVersion();
			if (ver != null) {
				this.monitor(subtable);
				this.monitor(ver);
			}
		}

	}
	

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.HTMLSummaryView#writeContent(java.io.StringWriter)
	 */
	protected void writeContent(StringWriter writer) 
	throws InterruptedException
	{
		// Loop through all current versions and get the parser objects.  Sort by ETM ID.
		SortedMap<Long, EttParser> parsers = new TreeMap<Long, EttParser>();
		// The set is iterated under its own lock. An InterruptedException from getParser leaves
		// the method and releases the lock.
		synchronized (this.monitorVersions) {
			
			MPEGSubtableParser parser;
			for (MPEGSubtableVersion version : (Set<MPEGSubtableVersion>) this.monitorVersions) {
				parser = version.getParser();
				if (parser instanceof EttParser)
					parsers.put(Long.valueOf(((EttParser)parser).getEtmId()), (EttParser)parser);
			}
			
		}
		this.writeHeadingText(this.node.getName().getText(), writer);
		
		// Say so if no ETTs.
		if (parsers.isEmpty())
			this.writeDataNotAvailableString(writer);
		else {
			// Try to set up the VCT from which we can get the short name.
			MPEGSI si = this.api.getAnalysis().getMPEGSI();
			VctParser vctParser = null;
			String idString = "table_id=0xC8,transport_stream_id=" + si.getTransportStreamId();
			MPEGSubtable[] vctSubtables = si.getSubtableDatabase().findSubtables(idString);
			// Table id 0xC8 is tried first, and 0xC9 only when nothing matches it. Only the first
			// match's current version is read; with none, channel names stay empty.
			if (vctSubtables.length == 0) {
				// Try for a cable VCT.
				idString = "table_id=0xC9,transport_stream_id=" + si.getTransportStreamId();
				vctSubtables = si.getSubtableDatabase().findSubtables(idString);
			}

			MPEGSubtableVersion version;
			if (vctSubtables.length > 0) {
				version = vctSubtables[0].getCurrentVersion();
				vctParser = version != null ? (VctParser)version.getParser() : null; 
			}
			
			// Loop through the parsers and add them to the string buffer.
			String msg, chanName, format;
			VctParser.Channel channel;
			MessageFormat messageFormat;
			for (EttParser parser : parsers.values()) {
				// chanName stays empty when there is no VCT or no channel for the source id, but
				// the format still receives four arguments.
				chanName = "";
				if (vctParser != null) {
					channel = vctParser.getChannel(parser.getSourceId());
					if (channel != null)
						chanName = channel.getShortName() + " (" + channel.getChannelNumberString() + ")";
				}
				
				// ETM types 0 and 2 have their own formats. Any other type uses the default.
				switch (parser.getEtmType()) {
					case 0: format = res.getString("ChannelEtmId"); break;
					case 2: format = res.getString("EventEtmId"); break;
					default: format = res.getString("DefaultEtmId"); break;
				}
				messageFormat = new MessageFormat(format);
				writer.write("<h2 class=\"content\">");
				
				// Arguments: {0} ETM id, {1} source id, {2} event id, {3} channel name.
				msg = messageFormat.format
				(new Object [] {
						this.getDecHexString(parser.getEtmId()),  
						this.getDecHexString(parser.getSourceId()),
						this.getDecHexString(parser.getEventId()),
						chanName
				});
				HtmlUtils.writeCdataSection(msg, writer);
				writer.write("</h2><p class=\"content\">");
				this.writeMultiStringDisplayText(parser.getStrings(), writer);
				writer.write("</p>");
			}
		}
	}

}
