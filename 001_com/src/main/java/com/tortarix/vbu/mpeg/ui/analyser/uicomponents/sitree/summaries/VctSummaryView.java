/*
 * Builds an HTML summary of a virtual channel table from the parser of a monitored subtable
 * version. setNode registers the node's first subtable and its current version, and writeContent
 * later searches the monitored versions for a VctParser, then writes the transport stream ID and
 * one row per channel. Each row links the source ID, channel number and name to a source EPG
 * summary when one exists, links the program number to a table_id=2 subtable when the channel is
 * carried in the analysed stream, and links the ETM location to a table_id=0xCC subtable whose PID
 * comes from the MGT parser.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MgtParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.VctParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

/** 
 * Summary view for the VCT
 */
public class VctSummaryView extends HTMLSummaryView
{
	/**
	 * Constructor
	 * @param session
	 */
	public VctSummaryView(MpegSession session)
	{
		super(session);
	}
	
	/**
	 * Handle the change of the SINode for this summary.
	 * @param node  The SINode related to this summary
	 */
	protected void setNode(SINode node)
	{
		super.setNode(node);
		
		// Only the first subtable is considered; a node with no subtables, or whose first subtable
		// has no current version, registers nothing here, so writeContent finds no parser from
		// this node.
		if (node.getSubtables().size() > 0)
		{
			MPEGSubtable subtable = node.getSubtables().get(0);
			MPEGSubtableVersion version = subtable.getCurrentVersion();

			// Only monitor subtables with a current version
			if (version != null)
			{
				monitor(subtable);
				monitor(version);
			}
		}
	}
	
	/**
	 * Write the content of the view
	 * @param writer The stream to write the table content to
	 * @throws InterruptedException if there is thread intrupption while building the summary
	 */
	public void writeContent(StringWriter writer) throws InterruptedException
	{
		VctParser parser = null;
		
		//Synchronize over versions to protect from asynchronous modifications
		synchronized(monitorVersions)
		{
			// The loop ends at the first version whose parser is a VctParser; versions with other
			// parser types are skipped, and if none match, parser stays null and only the
			// data-not-available text follows the heading.
			for(Iterator it = monitorVersions.iterator(); it.hasNext() && parser == null; )
			{
				MPEGSubtableVersion version = (MPEGSubtableVersion)it.next();

				MPEGSubtableParser p = version.getParser();
				if (p instanceof VctParser)
				{
					parser = (VctParser)p;
				}
			}
		}
	
		MPEGSI mpegSI = api.getAnalysis().getMPEGSI();
		
		//Write out the header
		writeHeadingText(node.getName().getText(), parser, writer);
		
		if (parser == null)
		{
			writeDataNotAvailableString(writer);
		}
		else
		{	
			writer.write("<h2>");
			writer.write(res.getString("Attributes"));
			writer.write("</h2><p>");
			writer.write(res.getString("TransportStreamId"));
			writer.write(" = <b>");
			writer.write(getDecHexString(parser.getTransportStreamId()));
			writer.write("</b></p><h2>");
			
			//Get the channels
			Collection channels = parser.getChannels();
					
			MessageFormat mf = new MessageFormat(res.getString("VctChannelCount"));
			writer.write(mf.format(new Object[]{new Integer(channels.size())}));
					 
			writer.write("</h2>");
			
			// With zero channels only the heading showing a count of 0 is written, without an
			// empty table.
			if (channels.size() > 0)
			{
				writer.write("<table><tr class=\"head\"><td>");
						
				writer.write(res.getString("SourceId"));
				writer.write("</td><td>");
						
				writer.write(res.getString("ChannelNumber"));
				writer.write("</td><td>");					
						
				writer.write(res.getString("ChannelName"));
				writer.write("</td><td>");
				
				writer.write(res.getString("ServiceType"));
				writer.write("</td><td>");
				
				writer.write(res.getString("ChannelTsId"));
				writer.write("</td><td>");
						
				writer.write(res.getString("ChannelMpegProgram"));
				writer.write("</td><td>");
						
				writer.write(res.getString("ETMLocation"));
				writer.write("</td></tr>");
				
				//Get the referenced MGT
				MPEGSubtable[] subtables = mpegSI.getSubtableDatabase().findSubtables("table_id=0xC7");
				// Only the first subtable matching table_id=0xC7 is used; with no match or no
				// current version mgtParser is null, which later drops the ETM location link but
				// still writes its text.
				MPEGSubtableVersion version = subtables.length > 0 ? subtables[0].getCurrentVersion() : null;
				MgtParser mgtParser = version != null ? (MgtParser)version.getParser() : null;
						
				//For each channel ...
				for(Object element : channels)
				{
					VctParser.Channel channel = (VctParser.Channel)element;
						
					writer.write("<tr><td>");

					//Maybe add EPG support
					String epgAnchor = null;
					// The anchor is built once per channel and wraps the first three cells, so
					// source ID, channel number and short name all open the same EPG summary;
					// without a matching sourceepg node they are written as plain text.
					SINode epgNode = mpegSI.findSINode("sourceepg", "source_id="+channel.getSourceId());
					if (epgNode != null)
					{
						epgAnchor = "<a href=\"navigate://SITree/summary?sourceepg&amp;" 
							+ "source_id" + "=" 
							+ Integer.toString(channel.getSourceId()) + "\">";
					} 
							
					// Write the source ID
					if(epgAnchor != null)
						writer.write(epgAnchor);
					writer.write(getDecHexString(channel.getSourceId()));
					if(epgAnchor != null)
						writer.write("</a>");
							
					writer.write("</td><td>");
							
					// Write the channel number
					if(epgAnchor != null)
						writer.write(epgAnchor);
					writer.write(channel.getChannelNumberString());
					if(epgAnchor != null)
						writer.write("</a>");

					writer.write("</td><td class=\"content\">");
							
					// Write the short name		
					if(epgAnchor != null)
						writer.write(epgAnchor);
					HtmlUtils.writeCdataSection(channel.getShortName(), writer);			
					if(epgAnchor != null)
						writer.write("</a>");
				
					writer.write("</td><td>");
								
					// Write the service type
					writer.write(channel.getServiceTypeString());
							
					writer.write("</td><td>");
				
					// Write the TSID
					writer.write(getDecHexString(channel.getTransportStreamId()));
										
					writer.write("</td><td>");
								
					//Write the Channel x Program cross-reference
					if (channel.getTransportStreamId() == mpegSI.getTransportStreamId())
					{
						writer.write("<a href=\"navigate://SITree/subtable?table_id=2,");
						writer.write("program_number");
						writer.write("=");
						writer.write(Integer.toString(channel.getMpegProgramNumber()));
						writer.write("\">");		
						
						writer.write(getDecHexString(channel.getMpegProgramNumber()));
						writer.write("</a>");
					} 
					else
					{	
						writer.write(getDecHexString(channel.getMpegProgramNumber()));								
					}
								
					writer.write("</td><td>");	
				
					// Write the ETM Location
					int etmLocation = -1; 
					// Location 1 takes the TSID of the VCT itself, 2 takes the channel's own TSID,
					// and any other value leaves -1. For example, location 2 with channel TSID
					// 0x0010 in a stream whose TSID is 0x0010 passes the check below and gets a
					// link.
					switch(channel.getETMLocation())
					{
						case 1:
						{
							etmLocation = parser.getTransportStreamId();
							break;
						}
								
						case 2:
						{
							etmLocation = channel.getTransportStreamId();
							break;
						}
					}
							
					if (etmLocation == mpegSI.getTransportStreamId())
					{						
						// Only the first table type returned for 4 is used for its PID; the same
						// null and length test guards the closing tag so the anchor is always
						// balanced.
						MgtParser.TableType[] tableTypes = mgtParser != null ? mgtParser.getTableTypes(4) : null;
											
						if (tableTypes != null && tableTypes.length > 0)
						{
							writer.write("<a href=\"");
							writer.write("navigate://SITree/subtable?");
							writer.write("table_id=0xCC,pid=");				
							writer.write(tableTypes[0].getPid()+"\">");
						}
							
						writer.write(channel.getETMLocationString());

						if (tableTypes!=null && tableTypes.length > 0)
							writer.write("</a>");

					} 
					else
					{
						writer.write(channel.getETMLocationString());								
					}
							
					writer.write("</td></tr>");
				}
						
				writer.write("</table>");
			}
		}
	}
}
