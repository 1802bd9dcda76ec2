package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.SkyServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyEventLinkDescriptor;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.SkyServiceIdImpl;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgView;

import java.io.StringWriter;
import java.util.Date;

/**
 * Event summary implementation for Sky XSI events.
 */
public class XsiEitEventSummary extends DvbEventSummary
{

    /**
     * Create an {@link XsiEitEventSummary}.
     * 
     * @param mpegSession the session (not <code>null</code>)
     * @param epgView the EPG in which events will be viewed (not <code>null</code>)
     */
    public XsiEitEventSummary(MpegSession mpegSession, EpgView epgView)
    {
        super(mpegSession, epgView);
    }
    
    /**
     * Writes the extended text to show the event link
     */
    @Override
    protected void writeExtendedText(EpgEvent event, StringWriter writer) throws InterruptedException
    {
        // The base extended text comes first. Then one linked-event section is written for each
        // link descriptor, in descriptor order.
        super.writeExtendedText(event, writer);
        
        if (event instanceof DvbEpgEvent)
        {
            for (Descriptor d : ((DvbEpgEvent)event).getAllEventDescriptors())
            {
                if (d instanceof SkyEventLinkDescriptor)
                {
                    writeEventLink(this, (SkyEventLinkDescriptor)d, writer, mpegSession);
                }
            }
        }
    }

    /**
     * Write table rows to describe a linked event.
     * 
     * @param eventSummary the summary writer
     * @param descriptor the descriptor (not <code>null</code>)
     * @param writer the writer (not <code>null</code>)
     * @param session the session (not <code>null</code>)
     * @throws InterruptedException
     */
    void writeEventLink(DefaultEventSummary eventSummary, SkyEventLinkDescriptor descriptor, StringWriter writer, MpegSession session) throws InterruptedException
    {
        writer.write("<h2>");
        writer.write(UiString.getString("XsiLinkedEvent")); //$NON-NLS-1$

        // The heading gets a jump link only when the linked SKEVT subtable is found. Otherwise it
        // is just the label.
        MPEGSubtable skevtSubtable = descriptor.getLinkedSkevtSubtable(session.getMpegSi());
        if (skevtSubtable != null) 
        {
            writeSubtableLink(skevtSubtable,
                    "<span class=\"note\"> [SKEVT</span><img src=\"" + HtmlUtils.getResourcePath("images/link.png") + "\"></img>]", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    writer);
        }            
        writer.write("</h2>");

        writer.write("<h1 class=\"content\">");
        // The event name is written through writeCdataSection rather than directly into the
        // markup.
        HtmlUtils.writeCdataSection(descriptor.getShortEventName(), writer);
        writer.write("</h1>");

        writer.write("<table>");

        // The service is built from the descriptor's service key, not from the event being
        // summarised.
        SkyServiceId serviceId = SkyServiceIdImpl.newSkyServiceId(session.getMpegSi(), descriptor.getServiceKey());

        String extServiceIdString = XsiEventSummary.getExtendedServiceIdString(serviceId);
        
        Date epgBegin = descriptor.getStartTime();
        // The duration is in seconds. For example, a start of 20:00 and 5400 seconds give an end
        // of 21:30.
        Date epgEnd = new Date(epgBegin.getTime() + descriptor.getDurationSeconds() * 1000);

        writeSummaryTableRows(epgBegin, epgEnd, serviceId, extServiceIdString, descriptor.getEventId(), writer);

        // The genre, rating, sound and flag rows for the linked event go inside the same table,
        // before it is closed.
        XsiEventSummary.writeXsiEventDescriptorRows(descriptor, writer, session);
        
        writer.write("</table>");

    }

}
