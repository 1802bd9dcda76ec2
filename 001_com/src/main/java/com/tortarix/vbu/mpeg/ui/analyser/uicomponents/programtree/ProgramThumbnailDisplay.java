package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.DetailFormat;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSourceFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetails;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.ThumbnailAndDetailsPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.ThumbnailDisplay;

/**
 * Extension to ThumbnailDisplay that has different pid details panel display.
 */
public class ProgramThumbnailDisplay extends ThumbnailDisplay
{

    /**
     * Constructs a new ProgramThumbnailDisplay.
     *
     * @param session  The MpegSession.
     */
    public ProgramThumbnailDisplay(final MpegSession session)
    {
        super(session);
    }
        
    /**
     * Creates a default ThumbnailDisplay, which can be used in the navigation infrastructure.
     *
     * @return The new instance. 
     */
    public ProgramThumbnailDisplay newInstance() {
        // The new instance shares this display's session.
        return new ProgramThumbnailDisplay(session);
    }

    // Start overrides for ThumbnailDisplay.
    /**
     * Constructs the PidFilter to use.
     *
     * @return The PidFilter.
     */
    @Override
    protected PidDataSourceFilter constructFilter() {
        // The program filter decides which entries this display shows.
        return new ProgramPidFilter();
    }
    
    /**
     * Constructs the ThumbnailAndDetailsPanel to use.
     *
     * @param session The MpegSession.
     * @param thumbnails An Available object with the thumbnails API.
     * @param source The source of all the information for the panel.
     * @param format The detail format to use.
     * @return The ThumbnailAndDetailsPanel.
     */
    protected ThumbnailAndDetailsPanel constructThumbnailPanel(final MpegSession session,
            final Available<VideoDecode> thumbnails, final PidDetails source, final DetailFormat format)
    {
        // This creates the base panel, not ProgramThumbAndDetails, so the program title, status
        // and menu overrides do not apply. Details can only use ProgramPidDetailsPanel.
        return new ThumbnailAndDetailsPanel(session, thumbnails, source, format, 
                new Class[] {ProgramPidDetailsPanel.class},
                false, /* don't use endian swap for thumbnails */
                false, /* don't show teletext specific info */
                showCaptionAndRatingsInfo
        );
    }
}
