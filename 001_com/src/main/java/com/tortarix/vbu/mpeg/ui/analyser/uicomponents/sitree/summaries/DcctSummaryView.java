/*
 * Renders an HTML summary of a DCC table node. `setNode` registers the node's first subtable and
 * its current version for monitoring. `writeContent` later looks for a `DcctParser` among the
 * monitored versions and writes the heading. For each request it writes a heading, the from and to
 * channels, start and end times corrected by the offset read from the STT, a term table and a
 * descriptor table. Table-level descriptors follow last. The descriptor table helpers must be
 * called as header, rows, then footer, because the header opens a table that only the footer
 * closes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.DcctParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SttParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Iterator;

public class DcctSummaryView extends HTMLSummaryView {
   public DcctSummaryView(MpegSession api) { super(api); }

   //
   // Monitoring
   //

   protected void setNode(SINode node) {
      super.setNode(node);

      // Only the first subtable is monitored, and only when it has a current version; otherwise
      // nothing is added beyond what the superclass registers.
      if (node.getSubtables().size() > 0) {
         MPEGSubtable st = node.getSubtables().get(0);
         MPEGSubtableVersion stv = st.getCurrentVersion();

         if (stv != null) {
            monitor(st);
            monitor(stv);
         }
      }
   }

   //
   // Text generation
   //

   protected void writeContent(StringWriter out) throws InterruptedException {
      DcctParser dcct = null;

      // The search holds the `monitorVersions` lock while iterating and stops at the first version
      // whose parser is a `DcctParser`; if none matches, `dcct` stays null.
      synchronized(monitorVersions) {
         Iterator it = monitorVersions.iterator();

         while(it.hasNext() && dcct == null) {
            MPEGSubtableVersion stv = (MPEGSubtableVersion)it.next();
            MPEGSubtableParser parser = stv.getParser();

            if (parser instanceof DcctParser) {
               dcct = (DcctParser)parser;
            }
         }
      }

      // The heading is written even when no parser was found, in which case null is passed along
      // with the name.
      writeHeadingText(node.getName().getText(), dcct, out);

      if (dcct == null) {
         writeDataNotAvailableString(out);
      }

      else {
         MPEGSI mpegsi = api.getAnalysis().getMPEGSI();
         // Stays 0 when no subtable matches the query, or it has no current version or parser, so
         // start and end times are then converted with no offset.
         int leapSeconds = 0;

         // Only the first subtable matching the query `table_id=0xCD` is used; its current parser
         // is cast to `SttParser` to read the GPS-to-UTC offset.
         MPEGSubtable[] stt = mpegsi.getSubtableDatabase().findSubtables("table_id=0xCD");
         if (stt.length > 0) {
            MPEGSubtableVersion version = stt[0].getCurrentVersion();
            if (version != null) {
               SttParser stp = (SttParser)version.getParser();
               if (stp != null) {
                  leapSeconds = stp.getGPS_UTC_offset();
               }
            }
         }

         // Medium date style with long time style, in the default locale.
         DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG);

         for(int i=0; i<dcct.getDccRequestCount(); i++) {
            DcctParser.DccRequest req = dcct.getDccRequest(i);

            // A true context flag selects the redirect heading, false the temporary retune
            // heading.
            out.write("<h2>"); out.write(res.getString(req.getContext() ? "DcctRedirectHeading" : "DcctTemporaryRetuneHeading")); out.write("</h2>"); 
            out.write("<p>"); out.write(res.getString("DcctFrom")); out.write(" <b>"); out.write(getChannelString(req.getFromMajor(), req.getFromMinor()));
            out.write("</b> "); out.write(res.getString("DcctTo")); out.write(" <b>"); out.write(getChannelString(req.getToMajor(), req.getToMinor()));
            out.write("</b></p><p>"); out.write(res.getString("DcctStart")); out.write(" <b>"); out.write(df.format(req.getStartUtcTime(leapSeconds)));
            out.write("</b> "); out.write(res.getString("DcctEnd")); out.write(" <b>"); out.write(df.format(req.getEndUtcTime(leapSeconds)));
            out.write("</b></p>");

            writeTermTable(req, out);

            // The descriptor table is written only when the request has descriptors, so no empty
            // table appears.
            if (req.getDccDescriptorCount() > 0) {
               writeDescriptorTableHeader(out);

               for(int j=0; j<req.getDccDescriptorCount(); j++) {
                  writeDescriptorRow(req.getDescriptor(j), out);
               }

               writeDescriptorTableFooter(out);
            }
         }

         // Descriptors on the table itself come after all requests, under their own heading.
         if (dcct.getDccDescriptorCount() > 0) {
            out.write("<h2>"); out.write(res.getString("DcctDescriptors")); out.write("</h2>");
            writeDescriptorTableHeader(out);

            for(int j=0; j<dcct.getDccDescriptorCount(); j++) {
               writeDescriptorRow(dcct.getDescriptor(j), out);
            }

            writeDescriptorTableFooter(out);
         }
      }
   }

   protected String getChannelString(int major, int minor) {
      // For example, major 7 and minor 1 give "7.1".
      return major+"."+minor;
   }

   protected void writeTermTable(DcctParser.DccRequest req, StringWriter out) {
      // A request with zero terms produces no output at all, not even an empty table.
      if (req.getDccTermCount() > 0) {
         out.write("<table><tr class=\"head\"><td>"); out.write(res.getString("DcctSelectionType")); out.write("</td><td>");
         out.write(res.getString("DcctSelectionId")); out.write("</td></tr>");

         for(int i=0; i<req.getDccTermCount(); i++) {
            DcctParser.DccTerm term = req.getDccTerm(i);

            out.write("<tr><td>"); out.write(term.getDccSelectionTypeName());
            out.write("</td><td>"); out.write(term.getDccSelectionIdString()); out.write("</td></tr>");
         }

         out.write("</table>");
      }
   }

   /**
    * Opens a table and writes its column headings without closing it; rows and
    * `writeDescriptorTableFooter` must follow.
    */
   protected void writeDescriptorTableHeader(StringWriter out) {
      out.write("<table><tr class=\"head\"><td>"); out.write(res.getString("DcctDescriptorTag"));
      out.write("</td><td>"); out.write(res.getString("DcctDescriptorRequest"));
      out.write("</td><td>"); out.write(res.getString("DcctDescriptorText")); out.write("</td></tr>");
   }

   protected void writeDescriptorRow(DcctParser.DccDescriptor descr, StringWriter out) {
      out.write("<tr><td>"); out.write(descr.getTagName()); out.write("</td><td>");
      out.write(descr.getRequestTypeString()); out.write("</td>");
      // The text cell gets class `content` and is filled by `writeMultiStringDisplayText` rather
      // than a plain write.
      out.write("<td class=\"content\">");  writeMultiStringDisplayText(descr.getText(), out); out.write("</td></tr>");
   }

   protected void writeDescriptorTableFooter(StringWriter out) {
      out.write("</table>");
   }
}
