/*
 * Renders the DCII-specific parts of an EPG event summary as HTML, appending everything to one
 * StringWriter. writeSummaryTableRows adds a few rows after the rows written by the base class.
 * writeExtendedText builds the event's detail sections by calling the helper methods in a fixed
 * order. All the data comes from a ProgramInfoMessageParser event: its flags, program record, NVOD
 * data, rating regions and the latest matching program name message. Labels are looked up through
 * UiString keys, and free text taken from the stream is written through
 * HtmlUtils.writeCdataSection.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ProgramInfoMessageParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ProgramInfoMessageParser.NVODData;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ProgramInfoMessageParser.PackageInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ProgramInfoMessageParser.ProgramRecord;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ProgramInfoMessageParser.RatingRegion;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ProgramNameMessageParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgView;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * A summary pane for a DCII event
 */
public class DciiEventSummary extends DefaultEventSummary
{
   /**
    * Construct the event summary
    *
    * @param mpegSession The analysis session
    * @param epg The EPG that generated the events
    */
   public DciiEventSummary(MpegSession mpegSession, EpgView epg)
   {
      // writePnmInfo later reads the inherited mpegSession field when it formats version
      // information.
      super(mpegSession, epg);
   }

   /** {@inheritDoc} */
   @Override
   protected String getEventIdFieldName()
   {
      return UiString.getString("EpochNumber");
   }

   /** {@inheritDoc} */
   @Override
   protected void writeSummaryTableRows(EpgEvent event, StringWriter writer)
      throws InterruptedException
   {
      // The base rows are written first, so the DCII rows always appear below them in the same
      // table.
      super.writeSummaryTableRows(event, writer);
      // Events of any other type get only the base rows.
      if (event instanceof ProgramInfoMessageParser)
      {
         ProgramInfoMessageParser pim = (ProgramInfoMessageParser)event;
         // All three extra rows depend on the epoch end being defined; when it is not, nothing is
         // added.
         if (pim.isEpochEndDefined())
         {
            writer.write("<tr><td>");
            writer.write(UiString.getString("DCII_SpecialEvent"));
            writer.write("</td><td><b>");
            writer.write(UiString.getString(pim.isSpecialEvent() ? "Yes" : "No"));
            writer.write("</b></td></tr>");
            writer.write("<tr><td>");
            writer.write(UiString.getString("DCII_ScheduleUpdate"));
            writer.write("</td><td><b>");
            writer.write(UiString.getString(pim.isScheduleUpdate() ? "Yes" : "No"));
            writer.write("</b></td></tr>");
            // The program record can be null even when the epoch end is defined, so the service
            // provider row is guarded on its own.
            if (pim.getProgramRecord() != null)
            {
               writer.write("<tr><td>");
               writer.write(UiString.getString("DCII_ServiceProviderId"));
               writer.write("</td><td><b>");
               // Identifiers in this class go through the inherited getDecHexString helper, so
               // they share one display format.
               writer.write(getDecHexString(pim.getProgramRecord().getServiceProviderId()));
               writer.write("</b></td></tr>");
            }
         }
      }
   }

   /** {@inheritDoc} */
   @Override
   protected void writeExtendedText(EpgEvent event, StringWriter writer)
      throws InterruptedException
   {
      // This override does not call super, so an event that is not a ProgramInfoMessageParser gets
      // no extended text at all.
      if (event instanceof ProgramInfoMessageParser)
      {
         ProgramInfoMessageParser pim = (ProgramInfoMessageParser)event;
         ProgramRecord programRecord = pim.getProgramRecord();
         // NVOD data is read once here, and at its call site it is used only if the included flag
         // is set and the value is non-null.
         NVODData nvodData = pim.getNVODData();

         // Sections follow a fixed order: ratings, timings, NVOD, cost strings, packages, then the
         // associated PNM. The ratings and PNM headings always appear, and the timings heading
         // appears whenever there is a program record. The other sections appear only when they
         // have data.
         writeRatingsTable(pim, writer);
         if (programRecord != null) writeTimingsTable(programRecord, writer);
         // Both checks are needed: the flag alone does not ensure the NVOD object exists, and a
         // non-null object is not shown unless the flag says it is included.
         if (pim.isNVODDataIncluded() && (nvodData != null)) writeNVODTable(nvodData, writer);
         if (programRecord != null) writeCostStringInfo(programRecord, writer);
         if (programRecord != null) writePackageInfo(programRecord, writer);
         writePnmInfo(pim.getLatestMatchingProgramNameMessage(), writer);
      }
   }

   /**
    * Write the ratings table
    *
    * @param parser The parser
    * @param writer The writer
    */
   protected void writeRatingsTable(ProgramInfoMessageParser parser,
                                    StringWriter writer)
   {
      writer.write("<h2>");
      writer.write(UiString.getString("DCII_RatingData"));
      writer.write("</h2>");
      // The list is assumed to be non-null; an empty list produces a message paragraph and no
      // table.
      List<RatingRegion> ratingData = parser.getRatingData();
      if (ratingData.size()==0)
      {
         writer.write("<p>");
         writer.write(UiString.getString("DCII_NoRatingRegionsDefined"));
         writer.write("</p>");
      }
      else
      {
         // The first header row has a blank cell above the region column, then one cell spanning
         // the six dimension columns.
         writer.write("<table><tr class=\"head\"><td>&nbsp;</td><td colspan=\"6\">");
         writer.write(UiString.getString("DCII_Dimension"));
         writer.write("</td></tr><tr class=\"head\"><td>");
         writer.write(UiString.getString("DCII_Region"));
         writer.write("</td>");
         // The column labels are one-based, while the values are read with zero-based indexes
         // below, so column "1" shows getRatingDimension(0) and column "6" shows
         // getRatingDimension(5).
         for (int i=1 ; i<7 ; i++)
         {
            writer.write("<td>");
            writer.write(Integer.toString(i));
            writer.write("</td>");
         }
         writer.write("</tr>");

         for (RatingRegion ratingRegion : ratingData)
         {
            writer.write("<tr><td>");
            writer.write(getDecHexString(ratingRegion.getRegionId()));
            writer.write("</td>");
            for (int i=0 ; i<6 ; i++)
            {
               writer.write("<td>");
               // Each dimension is a byte and is printed as a signed decimal by Byte.toString.
               writer.write(Byte.toString(ratingRegion.getRatingDimension(i)));
               writer.write("</td>");
            }
            writer.write("</tr>");
         }
         writer.write("</table>");
      }
   }

   /**
    * Write the timings table
    *
    * @param programRecord The program record
    * @param writer The writer
    */
   protected void writeTimingsTable(ProgramRecord programRecord,
                                    StringWriter writer)
   {
      writer.write("<h2>");
      writer.write(UiString.getString("DCII_Timings"));
      writer.write("</h2><table><tr><td>");
      writer.write(UiString.getString("DCII_InterstitialDuration"));
      writer.write("</td><td><b>");
      // The durations are printed as whole numbers, and the "s" unit is added by the next write.
      writer.write(Integer.toString(programRecord.getInterstitialDuration()));
      writer.write("s</b></td></tr><tr><td>");
      writer.write(UiString.getString("DCII_FreePreviewDuration"));
      writer.write("</td><td><b>");
      writer.write(Integer.toString(programRecord.getFreeviewDuration()));
      writer.write("s</b></td></tr><tr><td>");
      writer.write(UiString.getString("DCII_IPPVWindowDuration"));
      writer.write("</td><td><b>");
      writer.write(Integer.toString(programRecord.getIPPVWindowDuration()));
      writer.write("s</b></td></tr><tr><td>");
      writer.write(UiString.getString("DCII_NameDisplayTime"));
      writer.write("</td><td><b>");
      // A new NumberFormat is made on each call with the default locale, so the decimal separator
      // follows that locale. The name display time always shows exactly one fraction digit and at
      // least one integer digit, so 3 shows as "3.0" and 0.5 as "0.5" rather than ".5".
      NumberFormat numberFormat = NumberFormat.getNumberInstance();
      numberFormat.setMaximumFractionDigits(1);
      numberFormat.setMinimumFractionDigits(1);
      numberFormat.setMinimumIntegerDigits(1);
      writer.write(numberFormat.format(programRecord.getNameDisplayTime()));
      writer.write("s</b></td></tr></table>");
   }

   /**
    * Write the NVOD data table
    *
    * @param nvodData The NVOD data
    * @param writer The writer
    */
   protected void writeNVODTable(NVODData nvodData,
                                 StringWriter writer)
   {
      writer.write("<h2>");
      writer.write(UiString.getString("DCII_NVODData"));
      writer.write("</h2><table><tr><td>");
      writer.write(UiString.getString("DCII_StaggerStartTime"));
      writer.write("</td><td><b>");
      // The stagger start time has an "s" unit, like the timings. The theater counts that follow
      // are plain numbers.
      writer.write(Integer.toString(nvodData.getStaggerStartTime()));
      writer.write("s</b></td></tr><tr><td>");
      writer.write(UiString.getString("DCII_TheaterCount"));
      writer.write("</td><td><b>");
      writer.write(Integer.toString(nvodData.getTheaterCount()));
      writer.write("</b></td></tr><tr><td>");
      writer.write(UiString.getString("DCII_LastShowing"));
      writer.write("</td><td><b>");
      writer.write(UiString.getString(nvodData.isLastShowing() ? "Yes" : "No"));
      writer.write("</b></td></tr><tr><td>");
      writer.write(UiString.getString("DCII_HighestTheater"));
      writer.write("</td><td><b>");
      writer.write(Integer.toString(nvodData.getHighestTheater()));
      writer.write("</b></td></tr></table>");
   }

   /**
    * Write cost string information
    *
    * @param programRecord The program record
    * @param writer The writer
    */
   protected void writeCostStringInfo(ProgramRecord programRecord,
                                      StringWriter writer)
   {
      // Each row pairs region i with cost string i. The whole section, including its heading, is
      // left out when the count is zero.
      if (programRecord.getCostStringCount()>0)
      {
         writer.write("<h2>");
         writer.write(UiString.getString("DCII_CostStrings"));
         writer.write("</h2><table><tr class=\"head\"><td>");
         writer.write(UiString.getString("DCII_Region"));
         writer.write("</td><td>");
         writer.write(UiString.getString("DCII_CostString"));
         writer.write("</td></tr>");
         for (int i=0 ; i<programRecord.getCostStringCount() ; i++)
         {
            writer.write("<tr><td>");
            writer.write(getDecHexString(programRecord.getCostStringRegion(i)));
            writer.write("</td><td class=\"content\">");
            // The cost strings come from the stream, so they go through writeCdataSection instead
            // of a raw write.
            HtmlUtils.writeCdataSection(programRecord.getCostString(i), writer);
            writer.write("</td></tr>");
         }
         writer.write("</table>");
      }
      // The override strings get their own section, which is shown or left out independently of
      // the ordinary cost strings.
      if (programRecord.getOverrideStringCount()>0)
      {
         writer.write("<h2>");
         writer.write(UiString.getString("DCII_OverrideCostStrings"));
         writer.write("</h2><table><tr class=\"head\"><td>");
         writer.write(UiString.getString("DCII_Region"));
         writer.write("</td><td>");
         writer.write(UiString.getString("DCII_OverrideCostString"));
         writer.write("</td></tr>");
         for (int i=0 ; i<programRecord.getOverrideStringCount() ; i++)
         {
            writer.write("<tr><td>");
            writer.write(getDecHexString(programRecord.getOverrideStringRegion(i)));
            writer.write("</td><td class=\"content\">");
            HtmlUtils.writeCdataSection(programRecord.getOverrideString(i), writer);
            writer.write("</td></tr>");
         }
         writer.write("</table>");
      }
   }

   /**
    * Write package information
    *
    * @param programRecord The program record
    * @param writer The writer
    */
   protected void writePackageInfo(ProgramRecord programRecord,
                                   StringWriter writer)
   {
      if (programRecord.getPackageCount()>0)
      {
         writer.write("<h2>");
         // The heading key is a MessageFormat pattern that takes the package count as its single
         // argument.
         writer.write(MessageFormat.format(UiString.getString("DCII_PackageInformation"),
                                           programRecord.getPackageCount()));
         writer.write("</h2>");
         // Each package gets its own table with a header row and a value row, followed by its cost
         // strings if it has any.
         for (int i=0 ; i<programRecord.getPackageCount() ; i++)
         {
            PackageInfo packageInfo = programRecord.getPackageInfo(i);
            writer.write("<table><tr class=\"head\"><td>");
            writer.write(UiString.getString("DCII_PackageNumber"));
            writer.write("</td><td>");
            writer.write(UiString.getString("DCII_PackageID"));
            writer.write("</td><td>");
            writer.write(UiString.getString("DCII_PackageProviderID"));
            writer.write("</td><td>");
            writer.write(UiString.getString("DCII_PackageAvailable"));
            writer.write("</td><td>");
            writer.write(UiString.getString("DCII_PackageSpecialEvent"));
            writer.write("</td></tr><tr><td>");
            // The package number shown is the zero-based loop index, so the first package is
            // listed as 0.
            writer.write(Integer.toString(i));
            writer.write("</td><td>");
            writer.write(getDecHexString(packageInfo.getPackageId()));
            writer.write("</td><td>");
            writer.write(getDecHexString(packageInfo.getPackageProviderId()));
            writer.write("</td><td>");
            writer.write(UiString.getString(packageInfo.isAvailable() ? "Yes" : "No"));
            writer.write("</td><td>");
            writer.write(UiString.getString(packageInfo.isSpecialEvent() ? "Yes" : "No"));
            writer.write("</td></tr>");
            // The package cost-string rows are placed inside the same table as the package row,
            // under their own header row.
            if (packageInfo.getPackageCostStringCount() > 0)
            {
               writer.write("<tr class=\"head\"><td>");
               writer.write(UiString.getString("DCII_Region"));
               writer.write("</td><td colspan=\"3\">");
               writer.write(UiString.getString("DCII_CostString"));
               writer.write("</td></tr>");
               for (int j=0 ; j<packageInfo.getPackageCostStringCount() ; j++)
               {
                  writer.write("<tr><td>");
                  // The currency region is printed as a plain decimal with Integer.toString,
                  // unlike the other region ids here, which use getDecHexString.
                  writer.write(Integer.toString(packageInfo.getPackageCurrencyRegion(j)));
                  writer.write("</td><td class=\"content\" colspan=\"3\">");
                  HtmlUtils.writeCdataSection(packageInfo.getPackageCostString(j), writer);
                  writer.write("</td></tr>");
               }
            }
            writer.write("</table>");
         }
      }
   }

   /**
    * Write PNM information
    *
    * @param epgSubtableVersion The PNM subtable for this program
    * @param writer The writer
    */
   protected void writePnmInfo(MPEGSubtableVersion epgSubtableVersion,
                               StringWriter writer)
   {
      writer.write("<h2>");
      writer.write(UiString.getString("DCII_AssociatedPNM"));
      writer.write("</h2>");
      // With no matching PNM, the heading is followed only by a not-available message.
      if (epgSubtableVersion == null)
      {
         writer.write("<p>");
         writer.write(UiString.getString("DCII_AssociatedPNMNotAvailable"));
         writer.write("</p>");
      }
      else
      {
         MPEGSubtable epgSubtable = epgSubtableVersion.getSubtable();
         // The source header and link are written only when the version has a subtable. The parser
         // details below are still attempted when it does not.
         if (epgSubtable != null)
         {
            // The format arguments are the table id, the version info string, a section number
            // fixed at 0, and the PID. The 0 matches the section 0 that writeSectionLink is given
            // on the next line.
            MessageFormat format = new MessageFormat(UiString.getString("EpgSourceLinkFormat"));
            writer.write("<p class=\"header\">");
            writer.write(format.format(new Object[]{getDecHexString(epgSubtable.getTableId()),
                                                    getVersionInfoString(mpegSession, epgSubtableVersion.getVersionInfo()),
                                                    0,
                                                    getDecHexString(epgSubtable.getPid())}));
            // The link shows an image from the resource path instead of text, and it points at
            // section 0 of this subtable version.
            writeSectionLink(epgSubtableVersion, 0, "<img src=\"" + HtmlUtils.getResourcePath("images/link.png") + "\"></img>", writer);
            writer.write("</p>");
         }
         try
         {
            // getParser can throw InterruptedException. It is caught below, so the heading and
            // link already written stay in the output, and only the PNM details are dropped.
            MPEGSubtableParser epgSubtableParser = epgSubtableVersion.getParser();
            // Any other kind of parser writes nothing after the header.
            if (epgSubtableParser instanceof ProgramNameMessageParser)
            {
               ProgramNameMessageParser pnmParser = (ProgramNameMessageParser)epgSubtableParser;

               writer.write("<table><tr><td>");
               writer.write(UiString.getString("ISO_639_language_code"));
               writer.write("</td><td><b>");
               String languageCode = pnmParser.getLanguageCode();
               // A missing language code is shown as the localised "NA" string, not as an empty
               // cell.
               if (languageCode != null)
               {
                  HtmlUtils.writeCdataSection(languageCode, writer);
               }
               else
               {
                  writer.write(UiString.getString("NA"));
               }
               writer.write("</b></td></tr><tr><td>");
               writer.write(UiString.getString("DCII_Sequence"));
               writer.write("</td><td><b>");
               // The sequence is printed as a plain decimal.
               writer.write(Integer.toString(pnmParser.getSequence()));
               writer.write("</b></td></tr><tr><td>");
               writer.write(UiString.getString("DCII_DisplayRatings"));
               writer.write("</td><td><b>");
               writer.write(UiString.getString(pnmParser.displayRatings() ? "Yes" : "No"));
               writer.write("</b></td></tr></table>");

               writer.write("<table><tr class=\"head\"><td>");
               writer.write(UiString.getString("DCII_ProgramName"));
               writer.write("</td><td colspan=\"2\">");
               writer.write(UiString.getString("DCII_DisplayWhenNotAuth"));
               writer.write("</td></tr><tr><td class=\"content\">");
               // A null program name is shown as "NA". Unlike the alternate name, an empty program
               // name is still written as empty text.
               String programName = pnmParser.getProgramName();
               if (programName != null)
               {
                  HtmlUtils.writeCdataSection(programName, writer);
               }
               else
               {
                  writer.write(UiString.getString("NA"));
               }
               writer.write("</td><td colspan=\"2\">");
               // The second column of this table spans two cells, so it lines up with the
               // three-column alternate-name rows below.
               writer.write(UiString.getString(pnmParser.displayNameWhenNotAuth() ? "Yes" : "No"));
               writer.write("</td></tr>");
               String alternateProgramName = pnmParser.getAlternateProgramName();
               // The alternate-name header and row are added only when the alternate name is
               // non-null and non-empty. Otherwise the table has just the program name rows.
               if ((alternateProgramName != null) && (alternateProgramName.length()>0))
               {
                  writer.write("<tr class=\"head\"><td>");
                  writer.write(UiString.getString("DCII_AlternateProgramName"));
                  writer.write("</td><td>");
                  writer.write(UiString.getString("DCII_UseWhenNotAuth"));
                  writer.write("</td><td>");
                  writer.write(UiString.getString("DCII_UseInPurchaseHistory"));
                  writer.write("</td></tr><tr><td class=\"content\">");
                  HtmlUtils.writeCdataSection(alternateProgramName, writer);
                  writer.write("</td><td>");
                  writer.write(UiString.getString(pnmParser.useAltNameIfNotAuth() ? "Yes" : "No"));
                  writer.write("</td><td>");
                  writer.write(UiString.getString(pnmParser.useAltNameInPurchaseHistory() ? "Yes" : "No"));
                  writer.write("</td></tr>");
               }
               writer.write("</table>");

               // The package-name table is added only when there is at least one name. Rows are
               // numbered from zero, the same way as the package numbers in writePackageInfo.
               if (pnmParser.getPackageNameCount()>0)
               {
                  writer.write("<table><tr class=\"head\"><td>");
                  writer.write(UiString.getString("DCII_PackageNumber"));
                  writer.write("</td><td>");
                  writer.write(UiString.getString("DCII_PackageName"));
                  writer.write("</td></tr>");

                  for (int i=0 ; i<pnmParser.getPackageNameCount() ; i++)
                  {
                     writer.write("<tr><td>");
                     writer.write(Integer.toString(i));
                     writer.write("</td><td class=\"content\">");
                     // Package names are stream text and are written through writeCdataSection,
                     // like the other names in this method.
                     HtmlUtils.writeCdataSection(pnmParser.getPackageName(i), writer);
                     writer.write("</td></tr>");
                  }
                  writer.write("</table>");
               }
            }
         }
         catch (InterruptedException ie)
         {
            // Interrupted: the PNM details are left out
         }
      }
   }
}
