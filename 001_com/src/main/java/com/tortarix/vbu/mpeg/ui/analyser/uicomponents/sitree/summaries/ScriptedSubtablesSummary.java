package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Summary view for scripted subtables
 */
public class ScriptedSubtablesSummary  extends HTMLSummaryView
{
	/** 
	 * Number sections by which  each subtable is displayed before the number is restricted.
	 */
	private static final int SECTION_DISPLAY_THRESHOLD= 4;
	
	/**
	 * Constructor
	 * @param mpegSession
	 */
	public ScriptedSubtablesSummary(MpegSession mpegSession)
	{
		super(mpegSession);
	}
	
	/**
	 * Set the <code>SINode</code> that this <code>ISummary</code>
	 * is providing a summary for.
	 * @param node <code>SINode</code> that the Summary provides
	 * a summary for.
	 */
	protected void setNode(SINode node)
	{
		super.setNode(node);
		
		// Every subtable of the node that has a current version is monitored, together with that
		// version. Subtables without one are skipped and never watched.
		for(MPEGSubtable subtable : node.getSubtables())
		{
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
	 * Write the view content.
	 * @param w Writer to write the content to.
	 * @throws InterruptedException if there is a thread interruption while writing the summary content
	 */
	protected void writeContent(StringWriter w) throws InterruptedException
	{
		// Both identifiers are dereferenced straight away, so the node must carry "table_id" and
		// "pid" group identifiers with numeric values.
		SubtableIdentifier tableId = node.getGroupIdentifier("table_id");
		SubtableIdentifier pid = node.getGroupIdentifier("pid");
		
		writeHeadingText(new MessageFormat(res.getString("ScriptedTableHeaderFormat")).
				format(new Object[]{getDecHexString(tableId.getNumericValue().longValue()),
						getDecHexString(pid.getNumericValue().longValue())}), w);
		
		// Get the script parser
		Analysis analysis= (api != null) ? api.getAnalysis() : null;
		ScriptParser parser= (analysis != null) ? analysis.getScriptParser() : null;
			
		if (parser == null)
		{
			// Write a message that no parsing facility is available
			w.write("<p style=\"foreground: red;\">");
			w.write(res.getString("NoParser"));
			w.write("</p>");			
		}
		else
		{
			Collection subtables= node.getSubtables();
			if (subtables.size() > 0)
			{		
				w.write("<table><tr class=\"head\"><td>");
			
				w.write(res.getString("ScriptedSectionId"));
				w.write("</td><td>");
				
				w.write(res.getString("ScriptedSectionShortcut"));
				w.write("</td></tr>");	

				boolean firstSubtable= true;
				
				for(Object element : subtables)
				{
					MPEGSubtable subtable= (MPEGSubtable) element;
					
					//Iterate over all versions
					List versions= subtable.getSubtableVersions();
					// A null version list counts as no versions. The subtable still clears
					// firstSubtable below, so it emits no rows.
					Iterator iterator= (versions != null) ? versions.iterator() : null;
					boolean firstVersion= true;
					
					while((iterator != null) && iterator.hasNext())
					{
						MPEGSubtableVersion version= (MPEGSubtableVersion) iterator.next();
					
						MPEGSection[] sections= version.getSections();
						if ((sections != null) && (sections.length > 0))
						{
							// Restrict the number of sections written
							int displayLimit= sections.length;
						
							// Past the threshold, one row is given up to the "more" line so each
							// version shows at most SECTION_DISPLAY_THRESHOLD rows. With 4
							// sections all 4 show; with 9 sections, 3 show and the line reports 6
							// more.
							if (displayLimit > SECTION_DISPLAY_THRESHOLD)
								displayLimit= SECTION_DISPLAY_THRESHOLD - 1;

							for (int i= 0; i < displayLimit; i++)
							{
								// For readability: seperate the subtable contents with a line
								if (!firstSubtable && firstVersion && (i == 0))
								{
									w.write("<tr class=\"group\"><td>");
								} 
								else
								{
									w.write("<tr><td>");
								}
								
								// Parse the section
								String debugId = null;
								try
								{
									debugId= parser.parseSection(sections[i], subtable.getPid(), false, null).getSectionIdString();
								} catch (ParseException pe)
								{
									// A parse failure is shown in the ID cell instead of ending
									// the table, so the other sections are still listed.
									debugId= new MessageFormat("ScriptedSectionIdError").format(new Object[]{pe.getMessage()});
								}
								
								w.write(debugId);
								w.write("</td><td>");
								
								StringWriter desc= new StringWriter();
								writeImageString("link.png", desc);
								
								//Write the section descriptor
								writeSectionLink(version, sections[i].isGenericSectionSyntax() ? sections[i].section_number() : 0, desc.toString(), w);
				
								w.write("</td></tr>");
							}
						
							if (sections.length > displayLimit)
							{
								w.write("<tr><td colspan=\"2\">");							

								w.write(new MessageFormat(res.getString("MoreSections")).format(new Object[]{new Integer(sections.length - displayLimit)}));
													
								w.write("</td></tr>");
							}
						}
					
						// A version with no sections still clears firstVersion. If it is the first
						// version, none of the subtable's rows get the "group" class.
						firstVersion= false;
					
						// The blank row goes only between versions, never after the last one.
						if (iterator.hasNext())
						{
							//Seperate the table versions by a blank line
							w.write("<tr><td colspan=\"2\"> </td></tr>");
						}
					}
				
					firstSubtable= false;
				}
			
				w.write("</table>");	
			}
		}
	}
}
