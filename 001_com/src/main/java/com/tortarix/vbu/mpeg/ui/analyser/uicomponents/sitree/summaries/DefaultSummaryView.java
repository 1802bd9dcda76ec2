package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

public class DefaultSummaryView extends HTMLSummaryView {

  public DefaultSummaryView(MpegSession api) { super(api); }

  protected void setNode(SINode node) {
    super.setNode(node);

    Iterator it;

    it = node.getSubtables().iterator();

    while(it.hasNext()) {
      MPEGSubtable st = (MPEGSubtable)it.next();
      MPEGSubtableVersion stv = st.getCurrentVersion();

      // Subtables without a current version are skipped entirely, so neither they nor a version
      // are monitored.
      if (stv != null) {
        monitor(st);
        monitor(stv);
      }
    }
  }

  //
  // Text generation
  //

  protected void writeContent(StringWriter out) {
    List children = node.getChildren();
    Iterator it;

    if (!children.isEmpty()) {
      writeHeadingText(node.getName().getText(), out);
      out.write("<ul>");
      it = children.iterator();
      while(it.hasNext()) {
        SINode child = (SINode)it.next();
        // Each link carries the child's `hashCode` as its target; the child's name is written
        // through `HtmlUtils.writeCdataSection`.
        out.write("<li class=\"nodename\"><a href=\"navigate://SITree/nodehash?");
        out.write(Integer.toString(child.hashCode()));
        out.write("\">");
        HtmlUtils.writeCdataSection(child.getName().getText(), out);
        out.write("</a></li>");
      }
      out.write("</ul>");
    }

    List subtables = node.getSubtables();
    if (!subtables.isEmpty()) {
      MPEGSubtable st = (MPEGSubtable)subtables.get(0);
      MPEGSubtableVersion stv = st != null ? st.getCurrentVersion() : null;

      // If children were listed, the heading is already out and a rule separates the parts.
      // Otherwise the heading is written here, with the version only for a single subtable; with
      // three subtables it gets null.
      if (!children.isEmpty()) {
        out.write("<hr>");
      }
      else {
        writeHeadingText(node.getName().getText(), subtables.size() == 1 ? stv : null, out);
      }

      // One subtable shows its identifiers directly. Several get a count line built with
      // `MessageFormat`, then a "Subtable" heading and an identifier table for each.
      if (subtables.size() == 1) {
        writeSubtableIdentifierText(st, out);
      }
      else {
        MessageFormat fmt = new MessageFormat(res.getString("SubtableCount"));
        out.write("<p>");
        out.write(fmt.format(new Object[] { new Integer(subtables.size()) }));
        out.write("</p>");

        it = subtables.iterator();

        while(it.hasNext()) {
          out.write("<h2>");
          out.write(res.getString("Subtable"));
          out.write("</h2>");
          st = (MPEGSubtable)it.next();
          writeSubtableIdentifierText(st, out);
        }
      }
    }
  }

  protected void writeSubtableIdentifierText(MPEGSubtable st, StringWriter out) {
    out.write("<table><tr class=\"head\"><td>"); out.write(res.getString("IdFieldName"));
    out.write("</td><td>"); out.write(res.getString("IdFieldValue")); out.write("</td></tr>");

    Iterator it = st.getIdentifiers().iterator();

    while(it.hasNext()) {
      SubtableIdentifier id = (SubtableIdentifier)it.next();

      out.write("<tr><td>");
      out.write(id.getFieldName());
      out.write("</td><td><b>");

      Object value = id.getValue();

      // Numeric values are widened to long and shown through `getDecHexString`; any other value is
      // written with `toString`.
      if (value instanceof Number) {
        out.write(getDecHexString(((Number)value).longValue()));
      }
      else {
        out.write(value.toString());
      }

      out.write("</b></td></tr>");
    }
    out.write("</table>");
  }

}
