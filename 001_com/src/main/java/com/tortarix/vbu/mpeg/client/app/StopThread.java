/*
 * Closes the current stream on a background thread, and is also the progress model for the closing
 * dialog. It destroys the API, replaces it with an empty offline API for the same host, and then
 * completes.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AbstractProgressModel;

import java.io.IOException;
import java.util.logging.Level;

/** thread created when we need to close the current stream
 *
 */
class StopThread extends AbstractProgressModel implements Runnable
{
    private final MpegSessionImpl mpegSession;
    
    public StopThread(MpegSessionImpl mpegSession) {
        super(UiString.getString("Closing"), "");
        this.mpegSession = mpegSession;
        
        Analysis analysis = mpegSession.getAnalysis();
        if (analysis != null)
        {
            // The note shows the source name only when an analysis exists; otherwise it stays
            // empty.
            setNoteText(analysis.getStreamSourceName());
        }
        new Thread(this, "StopThread").start();
    }
    
    @Override
    public void run() {
        // The host is read before destroyApi because the replacement API is built for it.
        Host host = mpegSession.getApi().getHost();
        assert host != null;
        mpegSession.destroyApi();
        
        try
        {
            // replace the closed stream with an empty offline API
            mpegSession.createApi(new EmptyOfflineAnalysisParameters(host));
            mpegSession.displayNewApi();
        }
        catch (IOException ex)
        {
            // An IOException is logged as severe and any other Exception is dropped; setComplete
            // runs after either one.
            mpegSession.getLogger().log(Level.SEVERE, "Error while creating empty offline API", ex);
        }
        catch (Exception ex)
        {
            // ignored
        }
        
        setComplete();
    }
    
}
