package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.impl.util.DateRange;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.HTMLSummaryView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

/**
 * Shows the information about an event in an HTML-view.
 */
public class DefaultEventSummary extends HTMLSummaryView 
    implements EventSummaryPane, PropertyChangeListener {
    /** The date format we use for our event times. */
    protected DateFormat timeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    /** The EPG we belong to. */
    protected EpgView epg;
    /** The event this view belongs to. */
    protected EpgEvent event = null;
    
    /**
     * Creates a new EPG event summary view. This is an HTML-based view that shows the information about an 
     * MPEG EPG event in an HTML-table and HTML-format text fields.
     * @param mpegSession The MPEG-session in which the event is showed.
     * @param epg The EPG that holds the event.
     */
    public DefaultEventSummary(MpegSession mpegSession, EpgView epg) {
        super(mpegSession);
        // The zone is taken from the EPG once here. Later changes arrive only through
        // propertyChange while updating.
        this.timeFormat.setTimeZone(epg.getTimeZone());
        this.epg = epg;
    }

    @Override
    public void startUpdating() {
        super.startUpdating();
        // The listener exists only between startUpdating and stopUpdating, so zone changes made
        // while stopped are not applied.
        epg.addPropertyChangeListener("EpgView.TimeZone", this);
    }
    
    @Override
    public void stopUpdating() {
        // This is the reverse order of startUpdating: the listener is detached before the
        // superclass stops.
        epg.removePropertyChangeListener("EpgView.TimeZone", this);
        super.stopUpdating();
    }
    
    @Override
    public void setEvent(EpgEvent event) {
        // A null event shows the "no event selected" text.
        this.event = event;
        refresh();
    }
    
    @Override
    protected void writeContent(StringWriter writer) throws InterruptedException {
        if (event != null) {
            // The order of these calls sets the document order: source link, title, summary table,
            // extended text.
            writeSourceLink(event, writer);
            writeEventTitle(event, writer);
            writeSummaryTable(event, writer);
            writeExtendedText(event, writer);
        } else {
            writer.write(UiString.getString("EpgNoEventSelected"));
        }
    }
    
    @Override
    public String getTitle() {
        return "Event";
    }
    
    /**
     * Writes a link to the section in which the given event was found.
     * @param event The event to which the link should point.
     * @param writer The document writer to which to write the link.
     */
    protected void writeSourceLink(EpgEvent event, StringWriter writer) {
        // An event without a source version writes no link.
        writeSourceLink(event.getSource(), writer);
    }
    
    /**
     * Writes a link to the section in which the current event was found.
     * @param version The subtable version holding the event.
     * @param writer The document writer to which to write the link.
     */
    protected void writeSourceLink(MPEGSubtableVersion version, StringWriter writer) {
        // Nothing is written when either the version or its subtable is missing.
        MPEGSubtable subtable = version != null ? version.getSubtable() : null;
        if (subtable == null) {
            return;
        }
        
        MessageFormat format = new MessageFormat(UiString.getString("EpgSourceLinkFormat"));
        
        writer.write("<p class=\"header\">"); 
        // Arguments are table id, version info, source section and PID, in that order. The section
        // number is read from the event field, not from version.
        writer.write(format.format(new Object[] { getDecHexString(subtable.getTableId()),
                getVersionInfoString(mpegSession, version.getVersionInfo()),
                event.getSourceSection(), getDecHexString(subtable.getPid()) }));

        /* Write content section link. */
        writeSectionLink(version, event.getSourceSection(),"<img src=\"" 
                                            + HtmlUtils.getResourcePath("images/link.png")
                                            + "\"></img>", writer);
        writer.write("</p>");
    }
    
    /**
     * Writes the title of the event as heading text.
     * @param event The event to write.
     * @param writer The writer to write to.
     */
    protected void writeEventTitle(EpgEvent event, StringWriter writer) 
        throws InterruptedException {
        writeHeadingText(event.getName(), writer);
    }

    /**
     * Writes a summary table describing various aspects of the event.
     * @param event The event to write the summary table for.
     * @param writer The writer to write to.
     */
    protected void writeSummaryTable(EpgEvent event, StringWriter writer) throws InterruptedException {
        writer.write("<table>");
        writeSummaryTableRows(event, writer);
        writer.write("</table>");
    }

    /**
     * Writes the event's rows in the summary table written by 
     * {@link DefaultEventSummary#writeSummaryTable(EpgEvent, StringWriter)}. To specialise
     * the information guarded by this table, write into the document as follows:
     * <pre>
     *   StringWriter writer = ...;
     *   // Write the super's content.
     *   super.writeSummaryTableRows(event, writer);
     *   // Our own extra fields.
     *   writer.write("<tr>");
     *     ...
     *   writer.write("</tr>");
     * </pre>
     * @param event The event to write the rows for.
     * @param writer The writer to write to.
     */
    protected void writeSummaryTableRows(EpgEvent event, StringWriter writer) throws InterruptedException {
        ServiceId serviceId = event.getServiceId();
        writeSummaryTableRows(event.getStartTime(), event.getEndTime(), 
                serviceId, getExtendedServiceIdString(event, serviceId), event.getEventId(), writer); 
    }

    /**
     * Writes the event's rows in the summary table written by 
     * {@link DefaultEventSummary#writeSummaryTable(EpgEvent, StringWriter)}. This overload uses
     * the raw event information to construct the HTML. This can be used to produce the information
     * for related event types, such as short event information.
     * @param eventStartTime The start of the event's time range.
     * @param eventEndTime The end of the event's time range.
     * @param serviceId The event's service id.
     * @param extendedServiceIdString The extended information on the service, if any - see 
     *  {@link DefaultEventSummary#getExtendedServiceIdString(EpgEvent, ServiceId)}.
     * @param eventId The ID of the event.
     * @param writer The writer to write to.
     * @see DefaultEventSummary#writeSummaryTableRows(EpgEvent, StringWriter)
     */
    protected void writeSummaryTableRows(Date eventStartTime, Date eventEndTime, ServiceId serviceId, 
            String extendedServiceIdString, long eventId, StringWriter writer)
        throws InterruptedException {
        /* Event time. */
        writer.write("<tr><td>");
        writer.write(UiString.getString("EpgEventTime"));
        writer.write("</td><td><b>");
        // The range is used only for its length in seconds.
        DateRange range = new DateRange(eventStartTime, eventEndTime);
        
        /* Write the event time using the format resource. */
        MessageFormat timeFormat = new MessageFormat(UiString.getString("EpgEventTimeFormat"));
        // The duration is split into parts. E.g. 5430 s gives 1 h, 30 min and 30 s. Hours do not
        // wrap, so 90000 s gives 25 h.
        long hours = range.seconds() / 3600;
        long minutes = (range.seconds() / 60) % 60;
        long seconds = range.seconds() % 60;
        // The local MessageFormat hides the field, so this.timeFormat is the DateFormat set to the
        // view's zone. Arguments 0 and 1 are the times, and 2 to 4 are hours, minutes and seconds.
        writer.write(timeFormat.format(new Object[] { this.timeFormat.format(eventStartTime), 
                this.timeFormat.format(eventEndTime), hours, minutes, seconds }));
        
        writer.write("</b></td></tr>");
        
        /* Service name. */
        writer.write("<tr><td>");
        writer.write(UiString.getString("EpgChannel"));
        writer.write("</td><td><b class=\"content\">");
        // The logical channel number is shown in brackets only when present.
        String lcn = serviceId.getLogicalChannelNumber();
        if (lcn != null) {
            writer.write("[");
            HtmlUtils.writeCdataSection(lcn, writer);
            writer.write("] ");
        }
        HtmlUtils.writeCdataSection(serviceId.getServiceName(), writer);
        
        writer.write("</b>");
        if (extendedServiceIdString != null && extendedServiceIdString.length() > 0) {
            writer.write(" ");
            // This string is written without escaping, so implementations return ready HTML, such
            // as the line break from DvbEventSummary.
            writer.write(extendedServiceIdString);
        }
        writer.write("</td></tr>");

        /* Event id. */
        writer.write("<tr><td>");
        writer.write(getEventIdFieldName());
        writer.write("</td><td><b>");
        writer.write(getDecHexString(eventId));
        writer.write("</b></td></tr>");
    }
    
    /**
     * Retrieves the name of the field holding the event id.
     * @return The event id field name.
     */
    protected String getEventIdFieldName() {
        return UiString.getString("EpgEventId");
    }

    /**
     * This is a special function to retrieve extended information on the service, if possible. The string should not include 
     * any newlines or similar.
     * @param event The event to investigate.
     * @param serviceId The event's service id.
     * @return The string, or <code>null</code> if no extended information is available.
     */
    protected String getExtendedServiceIdString(EpgEvent event, ServiceId serviceId) {
        // By default no extended information is given. Subclasses override this.
        return null;
    }
    
    /**
     * Displays the event extended text.
     * @param event The event to show.
     * @param writer The writer to write the used HTML to.
     */
    protected void writeExtendedText(EpgEvent event, StringWriter writer) 
        throws InterruptedException {
        writer.write("<h2>");
        writer.write(UiString.getString("EpgExtendedText"));
        writer.write("</h2><p class=\"content\">");
        // The description is escaped as character data.
        HtmlUtils.writeCdataSection(event.getDescription(), writer);
        writer.write("</p>");
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The superclass runs first, so its own handling of other properties is kept.
        super.propertyChange(evt);
        if (evt.getPropertyName().equals("EpgView.TimeZone")) {
            // Only the EPG registers this property name here, so the source is cast to EpgView.
            this.timeFormat.setTimeZone(((EpgView) evt.getSource()).getTimeZone());
            refresh();
        }
    }
}
