/*
 * Shows a node's MGT table-type list. setNode monitors the node's first subtable and its current
 * version. writeContent takes the MgtParser from the monitored versions and writes a heading, the
 * type count and one row per type with a PID link, type string, version and size. Version and
 * section changes on the monitored objects refresh the view through the base listeners.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MgtParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;

public class MgtSummaryView extends HTMLSummaryView
{
	public MgtSummaryView(MpegSession mpegSession)
	{
		super(mpegSession);
	}

	@Override
	protected void setNode(SINode node)
	{
		// Called first, so the base clears the old node's monitor sets before the new objects are
		// added.
		super.setNode(node);
		// monitor the first subtable of this node and its current version
		if (node.getSubtables().size() > 0)
		{
			MPEGSubtable subtable = node.getSubtables().get(0);
			MPEGSubtableVersion currentVersion = subtable.getCurrentVersion();
			// With no current version nothing is monitored, and writeContent then reports that
			// data is not available.
			if (currentVersion != null)
			{
				monitor(subtable);
				monitor(currentVersion);
			}
		}
	}

	@Override
	protected void writeContent(StringWriter out) throws InterruptedException
	{
		MgtParser parser = null;
		// Iterating a synchronized set needs its lock held; the loop stops at the first version
		// whose parser is an MgtParser.
		synchronized (monitorVersions)
		{
			for (Iterator it = monitorVersions.iterator(); it.hasNext() && parser == null;)
			{
				MPEGSubtableVersion version = (MPEGSubtableVersion) it.next();
				MPEGSubtableParser subtableParser = version.getParser();
				if (subtableParser != null && subtableParser instanceof MgtParser)
					parser = (MgtParser) subtableParser;
			}
		}

		writeHeadingText(node.getName().getText(), parser, out);

		if (parser == null)
		{
			writeDataNotAvailableString(out);
		}
		else
		{
			MessageFormat fmt = new MessageFormat(res.getString("MGTTableCount"));
			out.write("<p>"); //$NON-NLS-1$
			out.write(fmt.format(new Object[] { new Integer(parser.getTableTypeCount()) }));
			out.write("</p>"); //$NON-NLS-1$
			// The header row and type rows are written only when at least one table type exists.
			if (parser.getTableTypeCount() > 0)
			{
				out.write("<table><tr class=\"head\"><td>"); //$NON-NLS-1$
				out.write(res.getString("PID"));
				out.write("</td><td>"); //$NON-NLS-1$
				out.write(res.getString("TableType"));
				out.write("</td><td>"); //$NON-NLS-1$
				out.write(res.getString("TableTypeVersion"));
				out.write("</td><td>"); //$NON-NLS-1$
				out.write(res.getString("TableSize"));
				out.write("</td></tr>"); //$NON-NLS-1$
				for (int typeIndex = 0; typeIndex < parser.getTableTypeCount(); typeIndex++)
				{
					MgtParser.TableType type = parser.getTableType(typeIndex);
					out.write("<tr><td>"); //$NON-NLS-1$
					writePidLink(type.getPid(), out);
					out.write("</td><td>"); //$NON-NLS-1$
					out.write(type.getTableTypeString());
					out.write("</td><td>"); //$NON-NLS-1$
					out.write(Integer.toString(type.getVersionNumber()));
					out.write("</td><td>"); //$NON-NLS-1$
					out.write(Long.toString(type.getSize()));
					out.write("</td></tr>"); //$NON-NLS-1$
				}
				out.write("</table>"); //$NON-NLS-1$
			}
		}
	}
}
