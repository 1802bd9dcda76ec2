package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SdtParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

/** 
 * Summary view for the SDT
 */
public class SdtSummaryView  extends HTMLSummaryView
{
	/**
	 * Constructor
	 * @param mpegSession
	 */
	public SdtSummaryView(MpegSession mpegSession)
	{
		super(mpegSession);
	}

	/**
	 * Write the content of the view
	 * @param writer The stream to write the table content to
	 * @throws InterruptedException if there is thread interruption while building the summary
	 */
	protected void writeContent(StringWriter writer) throws InterruptedException
	{
		SdtParser parser = null;
		
		//Synchronize over versions to protect from asynchronous modifications
		synchronized(monitorVersions)
		{
			// The search stops at the first monitored version whose parser is an SdtParser. The
			// lock is held only for the search, and the parser is read after it is released.
			for(Iterator it = monitorVersions.iterator(); it.hasNext() && parser == null; )
			{
				MPEGSubtableVersion version = (MPEGSubtableVersion)it.next();

				MPEGSubtableParser p = version.getParser();
				if (p instanceof SdtParser)
				{
					parser = (SdtParser)p;
				}
			}
		}
	
		MPEGSI mpegSI = api.getAnalysis().getMPEGSI();
			
		ScriptParser scriptParser = api.getAnalysis().getScriptParser();
			
		//Define some default values
		int nid = -1;
		// -1 is kept only when no parser is found. In that case the values are never written.
		int tsid = -1;
		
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
			writer.write("</h2>");
		
			//Write out original network ID
			nid = parser.getOriginalNetworkId();
			writer.write("<p>");
			writer.write(res.getString("OriginalNetworkId"));
			writer.write(" = <b>");
			writer.write(getDecHexString(nid));
			writer.write("</b></p>");
			
			//Write out transport stream ID
			tsid = parser.getTransportStreamId();
			writer.write("<p>");
			writer.write(res.getString("TransportStreamId"));
			writer.write(" = <b>");
			writer.write(getDecHexString(tsid));
			writer.write("</b></p>");
		
			//Write out the service info table
			Collection services = parser.getServices();			
			writer.write("<h2>"); 
			MessageFormat mf = new MessageFormat(res.getString("Service(s)"));
			writer.write(mf.format(new Object[]{new Integer(services.size())}));
			writer.write("</h2><table><tr class=\"head\"><td>");
			
			writer.write(res.getString("ServiceId"));
			writer.write("</td><td>");
			
			writer.write(res.getString("ServiceName"));
			writer.write("</td><td>");
			
			writer.write(res.getString("ServiceProvider"));
			writer.write("</td><td>");
			
			writer.write(res.getString("ServiceType"));
			writer.write("</td><td>");
			
			writer.write(res.getString("EPG"));
			writer.write("</td></tr>");
			
			// ISDB-T outside the default region uses its own EPG shortcut
			String epgShortcut = "dvbserviceepg";
			// The EPG node kind used for lookup and links depends on the analysis standard and
			// region.
			if (api.getAnalysis().getStandard().getId() == 3 
				&& api.getAnalysis().getStandard().getRegion().getId() != 0)
			{ 
				epgShortcut = "isdbtserviceepg";
			}
			
			for(SdtParser.ServiceEntry serviceEntry : (Collection<SdtParser.ServiceEntry>)services)
			{
				//Write out the service ID
				writer.write("<tr><td><a href=\"");
				// The service ID links to the table_id 2 subtable whose program_number equals the
				// service ID.
				writer.write("navigate://SITree/subtable?");
				writer.write("table_id=2,");
				writer.write("program_number="+serviceEntry.getServiceId());
				writer.write("\">");
				
				writer.write(getDecHexString(serviceEntry.getServiceId()));
				
				writer.write("</a></td><td class=\"content\">");
				
				//Write out the service name
				HtmlUtils.writeCdataSection(serviceEntry.getServiceName(), writer);			
				writer.write("</td><td class=\"content\">");
			
				//Write out the service provider name
				HtmlUtils.writeCdataSection(serviceEntry.getServiceProvider(), writer);			
				writer.write("</td><td>");
			
				String serviceType = serviceEntry.getServiceType();
				// If the enum lookup throws, the parser's own service type text is shown instead.
				try
				{
					serviceType = scriptParser.getStringForEnum("eServiceType", serviceEntry.getServiceTypeId());
				} catch (ParseException pe)
				{
				}
				
				//Write out the service type
				writer.write(serviceType);
				writer.write("</td><td>");
					
				//Write a hyperlink to maybe view the EPG
				SINode epgNode = mpegSI.findSINode(epgShortcut, "service_id=" + serviceEntry.getServiceId()
				  + ",transport_stream_id=" + tsid + ",original_network_id=" + nid);
			
				if (epgNode != null)
				{
					writer.write("<a href=\"navigate://SITree/summary?");
					writer.write(epgShortcut);
					// The ampersand is escaped because it sits inside an HTML attribute.
					writer.write("&amp;");					
					writer.write("service_id");
					writer.write("=");
					writer.write(Integer.toString(serviceEntry.getServiceId()));
					writer.write(",");
					writer.write("transport_stream_id");
					writer.write("=");
					writer.write(Integer.toString(tsid));
					writer.write(",");
					writer.write("original_network_id");
					writer.write("=");
					writer.write(Integer.toString(nid));
					writer.write("\">");		
					
					writeImageString("link.png", writer);
					writer.write("</a>");
				} 
				else
				{
					// A blank keeps the EPG cell non-empty when there is no EPG node.
					writer.write(" ");
				}
				writer.write("</td></tr>");					
			}
		
			writer.write("</table>");
		}
	}

	/**
	 * Handle the change of the SINode for this summary.
	 * @param node  The SINode related to this summary
	 */
	protected void setNode(SINode node)
	{
		super.setNode(node);
		
		// Only the first subtable is monitored, and only if it has a current version.
		if (node.getSubtables().size() > 0)
		{
			MPEGSubtable subtable = node.getSubtables().get(0);
			MPEGSubtableVersion version = subtable.getCurrentVersion();

			//Only monitor subtables with a current version
			if (version != null)
			{
				monitor(subtable);
				monitor(version);
			}
		}
	}
}
