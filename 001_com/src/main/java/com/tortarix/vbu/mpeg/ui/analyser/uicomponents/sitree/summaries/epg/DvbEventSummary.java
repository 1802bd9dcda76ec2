/*
 * Extends the HTML event summary with DVB data: after the base rows for time, channel and event id
 * it appends rows for event type, running status and free CA mode, and after the base description
 * it writes each extended event descriptor's text and item table. It also supplies the extra
 * service id line that the base class places after the channel name. Non-DVB events and service
 * ids fall through to the base output unchanged.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgView;

import java.io.StringWriter;
import java.text.MessageFormat;

/**
 * Specialises the summary by adding DVB-specific information to the HTML-summary. Uses the {@link DefaultEventSummary}
 * as a base.
 */
public class DvbEventSummary extends DefaultEventSummary {
    /**
     * Creates a new DVB EPG event summary view.
     * @param mpegSession The MPEG-session the view is created for.
     * @param epg The EPG that holds the event.
     */
    public DvbEventSummary(MpegSession mpegSession, EpgView epg) {
        super(mpegSession, epg);
    }
    
    /**
     * The base heading and description come first; the DVB section is appended below them only for
     * DVB events.
     */
    @Override
    protected void writeExtendedText(EpgEvent event, StringWriter writer)
        throws InterruptedException {
        /* Display the standard extended text description. */
        super.writeExtendedText(event, writer);
        
        /* If we have DVB-specific information, we write it out here. */
        if (event instanceof DvbEpgEvent) {
            DvbEpgEvent dvbEvent = (DvbEpgEvent) event;
            DvbEpgEvent.ExtendedEventDescriptor[] extendedEventDescriptors = dvbEvent.getExtendedEventDescriptors();
            // A null or empty descriptor array writes nothing, not even the heading.
            if (extendedEventDescriptors != null && extendedEventDescriptors.length > 0) {
                writer.write("<h2>");
                writer.write(UiString.getString("ExtendedEventDescriptors"));
                writer.write("</h2>");
                // Descriptors are written in array order; each may contribute a text paragraph, an
                // item table, both or neither.
                for (int i = 0; i < extendedEventDescriptors.length; i++) {
                    String text = extendedEventDescriptors[i].getText();
                    if (text != null) {
                        writer.write("<p class=\"content\">");
                        HtmlUtils.writeCdataSection(text, writer);
                        writer.write("</p>");
                    }
                    // Each item pairs a description cell with a bold text cell; the table is left
                    // out when the count is zero, so no empty table tags appear.
                    if (extendedEventDescriptors[i].getItemCount() > 0) {
                        writer.write("<table>");
                        for (int j = 0; j < extendedEventDescriptors[i].getItemCount(); j++) {
                            writer.write("<tr class=\"content\"><td>");
                            HtmlUtils.writeCdataSection(extendedEventDescriptors[i].getItemDescription(j), writer);
                            writer.write("</td><td><b>");
                            HtmlUtils.writeCdataSection(extendedEventDescriptors[i].getItemText(j), writer);
                            writer.write("</b></td></tr>");
                        }
                        writer.write("</table>");
                    }
                }
            }
        }
    }
    
    @Override
    protected void writeSummaryTableRows(EpgEvent event, StringWriter writer)
        throws InterruptedException {
        // Base rows are written first, so the DVB rows land at the end of the same table that
        // writeSummaryTable opens and closes.
        super.writeSummaryTableRows(event, writer);
        
        if (event instanceof DvbEpgEvent) {
            DvbEpgEvent dvbEvent = (DvbEpgEvent) event;

            /* Event type. */
            writer.write("<tr><td>");
            writer.write(UiString.getString("EventType"));
            writer.write("</td><td><b>");
            writer.write(getEventTypeString(dvbEvent));
            writer.write("</b></td></tr>");
            
            // The script parser can be null; the running status then falls back to its plain
            // integer value.
            ScriptParser scriptParser = mpegSession.getScriptParser();
            
            /* Running status. */
            writer.write("<tr><td>");
            writer.write(UiString.getString("RunningStatus"));
            writer.write("</td><td><b>");
            if (scriptParser != null) {
                try {
                    // The integer status is looked up in the "eRunStatus" enum; if the parser
                    // throws a ParseException, the raw number is written instead, so the cell
                    // still gets a value.
                    String scriptRunStatus = scriptParser.getStringForEnum("eRunStatus", 
                            dvbEvent.getRunningStatus());
                    writer.write(scriptRunStatus);
                } catch (ParseException e) {
                    writer.write(Integer.toString(dvbEvent.getRunningStatus()));
                }
            } else {
                writer.write(Integer.toString(dvbEvent.getRunningStatus()));
            }
            writer.write("</b></td></tr>");
            
            /* Free CA mode. */
            writer.write("<tr><td>");
            writer.write(UiString.getString("FreeCAMode"));
            writer.write("</td><td><b>");
            writer.write(Integer.toString(dvbEvent.getFreeCaMode()));
            writer.write("</b></td></tr>");
        }
    }
    
    /**
     * Retrieves the string representing the event's type.
     * @param dvbEvent The DVB EPG event.
     * @return The matching string; any type other than present or following is shown as schedule.
     */
    protected String getEventTypeString(DvbEpgEvent dvbEvent) {
        // Only 0 and 1 have their own strings; every other value, such as the 16 that the renderer
        // colours blue, reads as schedule.
        switch (dvbEvent.getEventType()) {
        case 0:
            return UiString.getString("EventTypePresent");
        case 1:
            return UiString.getString("EventTypeFollowing");
        default:
            return UiString.getString("EventTypeSchedule");
        }
    }
    
    @Override
    protected String getExtendedServiceIdString(EpgEvent event,
            ServiceId serviceId) {
        // Only DVB service ids produce the extra line, formatting original network id, transport
        // stream id and service id, each through getDecHexString.
        if (serviceId instanceof DvbServiceId) {
            DvbServiceId id = (DvbServiceId) serviceId;
            MessageFormat format = new MessageFormat(UiString.getString("ExtendedDvbServiceIdFormat"));
            // The leading break moves the ids below the service name, since the base writes this
            // string straight after the bold name and a space.
            return "<br></br>" + format.format(new Object[] { 
                    getDecHexString(id.getOriginalNetworkId()),
                    getDecHexString(id.getTransportStreamId()),
                    getDecHexString(id.getServiceId())
            });
        }
        // Other ids get the base result, null, which makes the base skip the extra text.
        return super.getExtendedServiceIdString(event, serviceId);
    }
}
