/*
 * Shows a parental-rating icon for events that carry a basic event descriptor, and uses the
 * inherited icons for every other cell. The constructor looks up the XSI extensions once from the
 * session. getIcons then reads the icon and its text from the default ratings table and caches the
 * one-element array per rating value, so cells with the same rating share one array.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.StandardSpecificExtension;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.SkyEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyBasicEventDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.XsiExtensions;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.RendererIcon;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.RendererIconImpl;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Event Renderer that presents any parental rating found in the {@link XsiExtensions}
 */
public class XsiEventRenderer extends DefaultEpgEventRenderer
{

    /**
     * Null when the session has no MPEG SI or its extension is not XSI; no rating icons are then
     * produced.
     */
    private final XsiExtensions xsi;
    
    /**
     * Keyed by parental rating value; only ratings that produced an icon are stored.
     */
    private final Map<Integer, RendererIcon[]> ratingIcons = new HashMap<Integer, RendererIcon[]>();

    /**
     * The XSI Event Renderer.
     * 
     * @param session the session (not <code>null</code>)
     */
    public XsiEventRenderer(MpegSession session)
    {
        MPEGSI mpegSi = session.getMpegSi();
        StandardSpecificExtension sse = mpegSi != null ? mpegSi.getStandardSpecificExtension() : null;
        this.xsi = sse instanceof XsiExtensions ? (XsiExtensions)sse : null;
    }
    
    /**
     * Display the parental rating - if known.
     * @return list of {@link RendererIcon}
     */
    @Override
    protected RendererIcon[] getIcons(Object cellValue)
    {
        EpgEvent event = getEvent(cellValue);
        if (event instanceof SkyEpgEvent)
        {
            SkyBasicEventDescriptor basicEventDescriptor = ((SkyEpgEvent)event).getBasicEventDescriptor();
            if (basicEventDescriptor != null)
            {
                int parentalRating = basicEventDescriptor.getParentalRating();
                
                RendererIcon[] rendererIcon = ratingIcons.get(parentalRating);
                // A rating with no icon is not cached, so the ratings table is queried again on
                // each call for that rating.
                if (rendererIcon == null && xsi != null)
                {
                    Icon icon = xsi.getDefaultRatingsTable().getIconForRating(parentalRating);
                    if (icon != null)
                    {
                        rendererIcon = new RendererIcon[] { new RendererIconImpl(icon, xsi.getDefaultRatingsTable().getStringForRating(parentalRating)) };
                        ratingIcons.put(parentalRating, rendererIcon);
                    }
                }
                
                // This may be null, and that null is returned instead of the superclass icons once
                // the event has a basic descriptor.
                return rendererIcon;
            }
        }
        return super.getIcons(cellValue);
    }
    
}
