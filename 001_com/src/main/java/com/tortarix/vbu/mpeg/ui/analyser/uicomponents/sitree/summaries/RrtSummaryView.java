/*
 * Shows one rating region table: its region id and name, then for each rating dimension its name,
 * whether it is graduated, and a table of full and abbreviated value strings. setNode monitors the
 * node's first subtable and that subtable's current version. writeContent takes the first
 * RrtParser among the monitored versions, and prints a not-available notice when there is none.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.RrtParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;

public class RrtSummaryView extends HTMLSummaryView {

	//------------------------------------------------------------------------
	//	Constructor
	//------------------------------------------------------------------------
	public RrtSummaryView(MpegSession lib) {
		super(lib);
	}

	//------------------------------------------------------------------------
	//	NodeSummaryView overrides
	//------------------------------------------------------------------------
	protected void setNode(SINode node) {
		super.setNode(node);

		// A node with no subtables, or whose first subtable has no current version, leaves nothing
		// monitored here, so writeContent may find no parser.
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
		RrtParser	rrt = null;

		synchronized (monitorVersions) {
			Iterator	it = monitorVersions.iterator();

			// The loop ends at the first RrtParser; other parsers in the set are passed over.
			while (it.hasNext() && rrt == null) {
				MPEGSubtableVersion		version = (MPEGSubtableVersion) it.next();
				MPEGSubtableParser		parser = version.getParser();

				if (parser instanceof RrtParser) {
					rrt = (RrtParser) parser;
				}
			}
		}

		// The parser is passed along with the node name and may still be null at this point.
		writeHeadingText(node.getName().getText(), rrt, out);

		if (rrt == null) {
			writeDataNotAvailableString(out);
		}
		else {
			out.write("<h2>");
			out.write(res.getString("Attributes"));
			out.write("</h2><p>");
			out.write(res.getString("RegionId"));
			out.write(" = <b>");
			// The region id is shown through getDecHexString; the region name is a multi-string
			// written through writeMultiStringDisplayText.
			out.write(getDecHexString(rrt.getRegion()));
			out.write("</b></p><p>");
			out.write(res.getString("RegionName"));
			out.write(" = <b class=\"content\">");
			writeMultiStringDisplayText(rrt.getRegionName(), out);
			out.write("</b></p>");

			MessageFormat	fmt;

			fmt = new MessageFormat(res.getString("DimensionCount"));

			out.write("<h2>");
			// The heading shows getDimensionCount even when some dimensions below come back null
			// and are skipped.
			out.write(fmt.format(new Object[] { new Integer(rrt.getDimensionCount()) }));
			out.write("</h2>");

			if (rrt.getDimensionCount() > 0) {
				for (int i = 0; i < rrt.getDimensionCount(); i++) {
					RrtParser.Dimension	dimension = rrt.getDimension(i);

					// A null dimension produces no output at all.
					if (dimension != null) {
						out.write("<h3 class=\"content\">");
						writeMultiStringDisplayText(dimension.getDimensionName(), out);
						out.write("</h3><p>");
						out.write(dimension.isGraduatedScale() ? res.getString("DimensionIsGraduated") : res.getString("DimensionNotGraduated"));
						out.write("</p>");
						out.write("<table><tr class=\"head\"><td>");
						out.write(res.getString("RatingValue_Full"));
						out.write("</td><td>");
						out.write(res.getString("RatingValue_Abbrev"));
						out.write("</td></tr>");

						// A dimension with zero values still gets its table header, plus one row
						// spanning both columns with the no-values notice.
						if (dimension.getValueCount() > 0) {
							for (int j = 0; j < dimension.getValueCount(); j++) {
								RrtParser.Value value = dimension.getValue(j);

								out.write("<tr><td class=\"content\">");
								writeMultiStringDisplayText(value.getValueString(), out);
								out.write("</td><td class=\"content\">");
								writeMultiStringDisplayText(value.getAbbrevValueString(), out);
								out.write("</td></tr>");
							}
						}
						else {
							out.write("<tr><td colspan=\"2\"><i>");
							out.write(res.getString("RatingNoValuesDefined"));
							out.write("</i></td></tr>");
						}

						out.write("</table>");
					}
				}
			}
		}
	}
}
