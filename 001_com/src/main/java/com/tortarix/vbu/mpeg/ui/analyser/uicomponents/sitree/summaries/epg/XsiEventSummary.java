package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.StandardSpecificExtension;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.SkyEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.SkyServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyBasicEventDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.GenreTable;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.XsiExtensions;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgView;

import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Event summary implementation for Sky events.
 */
public class XsiEventSummary extends DefaultEventSummary
{

    /**
     * Create a {@link XsiEventSummary}.
     * 
     * @param mpegSession the session (not <code>null</code>)
     * @param epgView the EPG in which events will be viewed (not <code>null</code>)
     */
    public XsiEventSummary(MpegSession mpegSession, EpgView epgView)
    {
        super(mpegSession, epgView);
    }
    
    /**
     * If the service ID is a {@link SkyServiceId} then extend the information.
     */
    @Override
    protected String getExtendedServiceIdString(EpgEvent event, ServiceId serviceId)
    {
        if (serviceId instanceof SkyServiceId)
        {
            // This static overload is also used by XsiEitEventSummary.
            return getExtendedServiceIdString((SkyServiceId)serviceId);
        }
        else
        {
            return super.getExtendedServiceIdString(event, serviceId);
        }
    }
    
    /**
     * Get a string describing the service key.
     * 
     * @param serviceId the ID (not <code>null</code>)
     * @return the string
     */
    static String getExtendedServiceIdString(SkyServiceId serviceId)
    {
        int serviceKey = serviceId.getServiceKey();
        // The key is passed as strings, so MessageFormat applies no number grouping. For example,
        // 4097 appears as "4097" and hex "1001".
        return MessageFormat.format(UiString.getString("XsiEpgServiceKey"), Integer.toString(serviceKey), Integer.toHexString(serviceKey).toUpperCase()); //$NON-NLS-1$
    }

    /**
     * Display the content summary text, and jump link to SKEVT if applicable 
     * @param writer writer to use for content writing.
     */
    @Override
    protected void writeExtendedText(EpgEvent event, StringWriter writer) throws InterruptedException
    {
        // Events that are not SkyEpgEvent get no extended text at all, because the superclass
        // version is not called.
        if (event instanceof SkyEpgEvent)
        {
            SkyEpgEvent skyEvent = (SkyEpgEvent)event;
            
            writer.write("<h2>"); //$NON-NLS-1$
            writer.write(UiString.getString("XsiEpgSkevtAContentText")); //$NON-NLS-1$
            writer.write("</h2>"); //$NON-NLS-1$
                        
            // There are three outcomes. Flag set with the subtable present shows a source link and
            // the description. Flag set with the subtable missing shows a red warning. Flag clear
            // shows a comment note.
            if (skyEvent.getSKEVTA_flag())
            {
                MPEGSubtable skevtASubtable = skyEvent.getAssociatedSkevtA();
                if (skevtASubtable != null)
                {
                    // The link points at the subtable's current version.
                    writeSourceLink(skevtASubtable.getCurrentVersion(), writer);
                    
                    writer.write("<p class=\"content\">"); //$NON-NLS-1$
                    
                    // The description comes from the stream, so it is written as a CDATA section
                    // rather than as raw markup.
                    HtmlUtils.writeCdataSection(event.getDescription(), writer);

                    writer.write("</p>"); //$NON-NLS-1$
                }
                else
                {
                    writer.write("<p><b style=\"color: red;\">"); //$NON-NLS-1$
                    writer.write(UiString.getString("XsiEpgSkevtASignalledButNotPresent")); //$NON-NLS-1$
                    writer.write("</b></p>"); //$NON-NLS-1$
                }
            }
            else
            {
                writer.write("<p class=\"comment\">"); //$NON-NLS-1$
                writer.write(UiString.getString("XsiEpgSkevtANotSignalled")); //$NON-NLS-1$
                writer.write("</p>"); //$NON-NLS-1$
            }
        }
    }

    /**
     * If the event is a {@link SkyEpgEvent} then also add metadata to the table.
     * 
     * @param event the event (not <code>null</code>)
     * @param writer the writer (not <code>null</code>)
     * @throws InterruptedException 
     */
    @Override
    protected void writeSummaryTableRows(EpgEvent event, StringWriter writer) throws InterruptedException
    {
        // The base rows come first, so the XSI rows follow them in the same table.
        super.writeSummaryTableRows(event, writer);
        
        if (event instanceof SkyEpgEvent)
        {
            SkyBasicEventDescriptor ed = ((SkyEpgEvent)event).getBasicEventDescriptor();
            if (ed != null) 
            {
                writeXsiEventDescriptorRows(ed, writer, mpegSession);
            }
        }
    }

    /**
     * Write table rows relating to the XSI event descriptor.
     * 
     * @param xsiEd the descriptor (not <code>null</code>)
     * @param writer the writer (not <code>null</code>)
     * @param session the session (not <code>null</code>)
     */
    static void writeXsiEventDescriptorRows(SkyBasicEventDescriptor xsiEd, StringWriter writer, MpegSession session)
    {
        // xsi may be null. The genre, subgenre and rating then fall back to the "Unknown" string.
        XsiExtensions xsi = getXsi(session);
        ScriptParser sp = session.getScriptParser();
        GenreTable genreTable = xsi != null ? xsi.getDefaultGenreTable() : null;
        
        // Generate strings from the genre and subgenre
        String genre = genreTable != null ? genreTable.getGenreName(xsiEd.getGenre()) : UiString.getString("Unknown"); //$NON-NLS-1$
        String subGenre = genreTable != null ? genreTable.getSubGenreName(xsiEd.getGenre(), xsiEd.getSubGenre()) : UiString.getString("Unknown"); //$NON-NLS-1$

        writer.write("<tr><td>"); //$NON-NLS-1$
        writer.write(UiString.getString("XsiEpgGenreStrokeSubGenre")); //$NON-NLS-1$
        writer.write("</td><td>"); //$NON-NLS-1$
        // The numeric codes are shown beside the names. The names are HTML-escaped before
        // insertion.
        writer.write(MessageFormat.format(UiString.getString("XsiEpgGenreSubGenreFormat"), //$NON-NLS-1$
                xsiEd.getGenre(),
                HtmlUtils.escape(genre),
                xsiEd.getSubGenre(),
                HtmlUtils.escape(subGenre)));
        writer.write("</td></tr>"); //$NON-NLS-1$
        
        writer.write("<tr><td>"); //$NON-NLS-1$
        writer.write(UiString.getString("XsiEpgParentalRating")); //$NON-NLS-1$
        writer.write("</td><td><b>"); //$NON-NLS-1$
        // Without XSI extensions this shows the "Unknown" string instead of a rating name.
        writer.write(xsi != null ? xsi.getDefaultRatingsTable().getStringForRating(xsiEd.getParentalRating()) : UiString.getString("Unknown")); //$NON-NLS-1$
        writer.write("</b></td></tr>"); //$NON-NLS-1$
        
        writer.write("<tr><td>"); //$NON-NLS-1$
        writer.write(UiString.getString("XsiEpgSoundType")); //$NON-NLS-1$
        writer.write("</td><td><b>"); //$NON-NLS-1$
        try
        {
            // The sound type is looked up by its ordinal in the script parser's "eSoundType" enum,
            // so reordering the enum's constants changes the text shown. If the lookup throws
            // ParseException, the bare ordinal is written instead.
            writer.write(sp.getStringForEnum("eSoundType", xsiEd.getSoundType().ordinal()));
        }
        catch (ParseException e)
        {
            writer.write(Integer.toString(xsiEd.getSoundType().ordinal()));
        }
        writer.write("</b></td></tr>"); //$NON-NLS-1$
        
        writer.write("<tr><td>"); //$NON-NLS-1$
        writer.write(UiString.getString("XsiEpgFlags")); //$NON-NLS-1$
        writer.write("</td><td><b>"); //$NON-NLS-1$
        
        // At most eight flags can be added. The capacity is only an initial size.
        List<String> flags = new ArrayList<String>(9);
        
        // The order of these checks is the display order.
        if (xsiEd.getLanguageSubtitledFlag()) 
            flags.add(UiString.getString("XsiEpgSubtitled")); //$NON-NLS-1$
        if (xsiEd.getHardOfHearingFlag()) 
            flags.add(UiString.getString("XsiEpgHardOfHearing")); //$NON-NLS-1$
        if (xsiEd.getWidescreenFlag()) 
            flags.add(UiString.getString("XsiEpgWidescreen")); //$NON-NLS-1$
        if (xsiEd.getLetterboxFlag())
            flags.add(UiString.getString("XsiEpgLetterbox")); //$NON-NLS-1$
        if (xsiEd.getCopyProtectionFlag()) 
            flags.add(UiString.getString("XsiEpgCopyProtection")); //$NON-NLS-1$
        if (xsiEd.getCriticsChoiceFlag()) 
            flags.add(UiString.getString("XsiEpgCriticsChoice")); //$NON-NLS-1$
        if (xsiEd.getPPVFlag()) 
            flags.add(UiString.getString("XsiEpgPPV")); //$NON-NLS-1$
        if (xsiEd.getLinkFlag()) 
            flags.add(UiString.getString("XsiEpgLink")); //$NON-NLS-1$

        // Flags are comma separated; for example, two set flags give "A, B". With no flags set,
        // the cell stays empty.
        for (int i = 0; i < flags.size(); i++)
        {
            if (i > 0)
            {
                writer.write(", "); //$NON-NLS-1$
            }
            
            writer.write(flags.get(i));
        }
        
        writer.write("</b></td></tr>"); //$NON-NLS-1$
    }

    /**
     * Get the XSI decoding extensions.
     * @param mpegSession the session (not <code>null</code>)
     * @return the extensions or <code>null</code>
     */
    private static XsiExtensions getXsi(MpegSession mpegSession)
    {
        // This requires the session to have SI. Only the extension type is checked.
        StandardSpecificExtension sse = mpegSession.getMpegSi().getStandardSpecificExtension();
        return sse instanceof XsiExtensions ? (XsiExtensions)sse : null;
    }

}
