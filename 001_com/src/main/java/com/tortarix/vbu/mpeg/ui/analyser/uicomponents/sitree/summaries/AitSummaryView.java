/*
 * Renders an HTML summary of the application information tables held by one SI tree node. setNode
 * registers every subtable that has a current version, together with that version, through
 * monitor. writeContent later reads the monitored versions under a lock on monitorVersions and
 * keeps those whose parser is an AitParser. It then writes one heading per application type, each
 * followed by a table of that type's applications. When no AIT parser is found, only the node
 * heading and the not-available text are written.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.AitParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * SummaryView for AIT (application information table)
 */
public class AitSummaryView extends HTMLSummaryView
{
	public AitSummaryView(MpegSession api)
	{
		super(api);
	}

	@Override
	protected void setNode(SINode node)
	{
		super.setNode(node);
		// Subtables without a current version are skipped, so a node whose subtables have not been
		// parsed yet ends up with the not-available output.
		for (MPEGSubtable t : node.getSubtables()) {
			MPEGSubtableVersion v = t.getCurrentVersion();
			if (v != null) {
				monitor(t);
				monitor(v);
			}
		}		
	}

	@Override
	protected void writeContent(final StringWriter content) throws InterruptedException
	{
		// Inline Comparator ordering by application type
		final SortedSet<AitParser> s = new TreeSet<AitParser>( new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				AitParser p1 = (AitParser)o1;
				AitParser p2 = (AitParser)o2;
				// Parsers with equal application types compare as equal, so the TreeSet keeps only
				// one parser per type. Types come out in ascending order; for example, types 2 and
				// 1 are written as the type 1 section first.
				return p1.getApplicationType() - p2.getApplicationType();
			}
		});
		
		// Sort the parsers
		synchronized (monitorVersions) {
			// The parsers are copied into the local sorted set while the monitorVersions lock is
			// held, so the rest of the method works on that set without holding the lock.
			for (MPEGSubtableVersion v : (Set<MPEGSubtableVersion>) monitorVersions) {
				MPEGSubtableParser p = v.getParser();
				if (p instanceof AitParser) {
					s.add((AitParser)p);
				}
			}
		}
		
		writeHeadingText(node.getName().getText(), content);
		
		if (s.size()==0) {
			writeDataNotAvailableString(content);
		}
		else {			
			for (AitParser p : s) {
				// Heading with application count and application type
				content.write("<h2>");
				// The AppTypeCountFormat pattern receives the application count as argument 0 and
				// the type string as argument 1.
				MessageFormat m = new MessageFormat(res.getString("AppTypeCountFormat"));
				content.write(m.format(new Object[] {new Integer(p.getApplicationCount()), p.getApplicationTypeString()}));
				content.write("</h2>");
				
				// A parser with zero applications still gets its heading, but no table is written
				// for it.
				if (p.getApplicationCount()>0) {
					// Start a table
					content.write(
						"<table><tr class=\"head\"><td>"+
						res.getString("OrganisationId")+
						"</td><td>"+
						res.getString("ApplicationId")+
						"</td><td>"+
						res.getString("ControlCode")+
						"</td><td>"+
						res.getString("ApplicationName")+
						"</td></tr>"
					);
			
					// Run thru and display all the entries
					for (int i=0; i<p.getApplicationCount(); ++i) {
						AitParser.Application a = p.getApplication(i);
						
						content.write("<tr><td>");
						
						content.write(getDecHexString(a.getOrganisationId()));
						content.write("</td><td>");
						content.write(getDecHexString(a.getApplicationId()));
						content.write("</td><td style=\"background-color: ");
						
						// Background colour depends on the control code
						switch (a.getControlCode()) {
							// The style attribute was left open by the previous write, so each
							// branch finishes it and closes the cell tag. Codes 1, 2 and 5, and 3
							// and 4 each get their own tint, and any other code falls to the grey
							// default.
							case 1:
								content.write("#D2FCD5;\">");
								break;
							case 2:
							case 5:
								content.write("#FBFCD2;\">");
								break;
							case 3:
							case 4:
								content.write("#FBD1D1;\">");								
								break;
							default:
								content.write("#E6E6E6;\">");								
						}

						content.write(a.getControlCodeString());
						content.write("</td><td class=\"content\">");
						
						// Local name
						HtmlUtils.writeCdataSection(a.getLocalApplicationName(), content);
						
						content.write("</td></tr>");
					}
					
					// End a table
					content.write("</table>");
				}
			}			
		}
	}
}
