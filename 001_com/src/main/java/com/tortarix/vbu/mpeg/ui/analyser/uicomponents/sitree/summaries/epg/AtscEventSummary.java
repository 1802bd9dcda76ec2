/*
 * Builds the HTML summary of an ATSC EPG event by extending the default event summary, writing
 * everything into a StringWriter. Each overridden hook checks whether the event or ID is an ATSC
 * type and otherwise defers to the superclass, so other events render unchanged. For ATSC events
 * the title and description come from multi-string text. The extended-text section either explains
 * that no ETM text is available or links to the ETT subtable the text came from. The summary table
 * gains rows for the EIT source PID, the ETM location and, when available, rating and caption
 * status.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.AtscEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.AtscServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MultiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgView;

import java.io.StringWriter;
import java.text.MessageFormat;

/** An event summary to display ATSC EPG events that
  * may or may not contain extended text information.
  */
public class AtscEventSummary extends DefaultEventSummary {
    /**
     * Used only to name the EIT source PID in the summary table; AtscSourceEpg passes null here
     * when the session has no SI.
     */
    private final DisplayMethod mgtPidNameDisplay;
    
    public AtscEventSummary(MpegSession mpegSession, EpgView epg, 
            DisplayMethod mgtPidNameDisplay) {
        super(mpegSession, epg);
        this.mgtPidNameDisplay = mgtPidNameDisplay;
    }

    @Override
    protected void writeEventTitle(EpgEvent event, StringWriter writer)
        throws InterruptedException {
        
        // Only ATSC events carry a multi-string name, so the heading markup is written around that
        // name here rather than by the superclass.
        if (event instanceof AtscEpgEvent) {
            writer.write("<h1 class=\"content\">");
            writeMultiStringDisplayText(
                ((AtscEpgEvent)event).getMultiStringName(), writer);
            writer.write("</h1>");
        } else {
            super.writeEventTitle(event, writer);
        }
    }
    
    @Override
    protected void writeExtendedText(EpgEvent event, StringWriter writer)
        throws InterruptedException {
        
        if (event instanceof AtscEpgEvent) {
            writer.write("<h2>");
            writer.write(UiString.getString("EpgExtendedText"));
            writer.write("</h2>");
            
            AtscEpgEvent atscEvent = (AtscEpgEvent)event;
            MultiString description = atscEvent.getMultiStringDescription();
            // A null description means no extended text is present, so a message is formatted
            // instead, with argument 0 the ETM ID, 1 the event ID and 2 the source ID, each passed
            // through getDecHexString.
            if (description == null) {
                writer.write("<p>");
                MessageFormat etmNotAvailFormat = new MessageFormat(
                    UiString.getString("EventEtmNotAvailable"));
                // Relies on an ATSC event carrying an AtscServiceId; any other ServiceId type
                // would make this cast throw ClassCastException.
                AtscServiceId serviceId = (AtscServiceId)atscEvent.getServiceId();
                Object[] params = new Object[]{
                    getDecHexString(atscEvent.getEtmId()),
                    getDecHexString(atscEvent.getEventId()),
                    getDecHexString(serviceId.getSourceId())};
                writer.write(etmNotAvailFormat.format(params));
                writer.write("</p>");
            } else {
                // The source header and link are written only when both the matching ETT version
                // and its subtable are known, but the description paragraph below is written
                // either way.
                MPEGSubtableVersion ettVersion = atscEvent.getMatchingEttSubtable();
                MPEGSubtable subtable = 
                    ettVersion != null ? ettVersion.getSubtable() : null;

                if (subtable != null) {
                    MessageFormat subtableDescFormat = 
                        new MessageFormat(UiString.getString("EpgSourceLinkFormat"));
                    writer.write("<p class=\"header\">");
                    // Format arguments are 0 the table ID, 1 the version info, 2 the event's
                    // source section and 3 the PID.
                    Object[] params = new Object[]{
                        getDecHexString(subtable.getTableId()),
                        getVersionInfoString(mpegSession, ettVersion.getVersionInfo()),
                        event.getSourceSection(),
                        getDecHexString(subtable.getPid())};
                    writer.write(subtableDescFormat.format(params));
                    // Links to the same section named in the header, with the link icon as the
                    // anchor content.
                    writeSectionLink(ettVersion, event.getSourceSection(), 
                        "<img src=\"" + 
                         HtmlUtils.getResourcePath("images/link.png") + "\"></img>", 
                        writer);
                    writer.write("</p>");
                }
         
                writer.write("<p class=\"content\">");
                writeMultiStringDisplayText(description, writer);
                writer.write("</p>");
            }
        } else {
            super.writeExtendedText(event, writer);
        }
    }
    
    /** Write the table rows for the cells contained
      * with the information table.
      */
    @Override
    protected void writeSummaryTableRows(EpgEvent event, StringWriter writer)
        throws InterruptedException {
        // The superclass rows are written first, so the ATSC rows always appear below them.
        super.writeSummaryTableRows(event, writer);
        
        if (event instanceof AtscEpgEvent) {
            AtscEpgEvent atscEvent = (AtscEpgEvent)event;

            writer.write("<tr><td>");
            writer.write(res.getString("EitSource"));
            writer.write("</td><td><b>");
            long sourcePid = event.getSource().getSubtable().getPid();
            // When no name is found for the PID, the cell shows only the PID text, without the
            // name and the dash separator.
            String eitName = AtscEitPidRenderer.getEitNameForPid(mgtPidNameDisplay, sourcePid);
            if (eitName != null) {
                writer.write(eitName);
                writer.write(" - ");
            }
            writer.write(UiString.getString("PID"));
            writer.write(" ");            
            writer.write(getDecHexString(sourcePid));
            writer.write("</b></td></tr>");
            
            writer.write("<tr><td>");
            writer.write(res.getString("ETMLocation"));
            writer.write("</td><td><b>");
            writer.write(atscEvent.getEtmLocationString());
            writer.write("</b></td></tr>");
    
            // The mandatory block appears only when ratings are available and the EIT has been
            // received; otherwise the table ends after the ETM location row.
            if(atscEvent.getRatingsAvailable() && atscEvent.getEITRecvd()) {
                writer.write("<tr><th colspan=\"2\">");
                writer.write(UiString.getString("ATSCMandatory"));
                writer.write("</th></tr>");
                
                writer.write("<tr><td>");
                writer.write(UiString.getString("RatingDesc"));
                writer.write("</td><td>");
                // An errored rating shows red even if a rating is signalled; otherwise the LED is
                // green when a rating is signalled and amber when it is not.
                writeImageString(atscEvent.getErroredRating() ? "redled.png" : 
                        (atscEvent.getRatingSignalled() ? "greenled.png"
                        : "amberled.png"), writer);
                writer.write(" <b>");                   
                writer.write(atscEvent.getRatingSignalled() ? atscEvent.getRating()
                        : "Not Signaled");    
            
                writer.write("</b></td></tr><tr><td>");
                writer.write(UiString.getString("CaptionDesc"));
                writer.write("</td><td>");
                // Both caption icons are always written, each using its missing variant when the
                // event lacks that caption type.
                writeImageString(atscEvent.getCC608() ? "caption608.png" : "caption608_missing.png", writer);
                writer.write(" ");
                writeImageString(atscEvent.getCC708() ? "caption708.png" : "caption708_missing.png", writer);            
                writer.write("</td></tr>");
            
            }    
        }
    }

    /** Get the formatted extended information string displayed
      * for a service ID.
      */
    @Override
    protected String getExtendedServiceIdString(EpgEvent event, ServiceId serviceId) {
        String text;
        // ATSC IDs add a line break followed by the formatted source ID; any other ID falls back
        // to the superclass text.
        if (serviceId instanceof AtscServiceId) {
            AtscServiceId atscId = (AtscServiceId)serviceId;
            MessageFormat formatter =
                new MessageFormat(UiString.getString("ExtendedAtscServiceIdFormat"));
            text = "<br></br>" +
                formatter.format(new Object[]{getDecHexString(atscId.getSourceId())});
        } else {
            text = super.getExtendedServiceIdString(event, serviceId);
        }
        
        return text;
    }
}
