/*
 * Offline variant of MtsApi. It always connects with the flag set to true, browses only the local
 * file system, offers no player, and analyses through MtsOfflineAnalysis; everything else is
 * inherited unchanged.
 */
package com.tortarix.vbu.mpeg.impl.mts;

import com.tortarix.vbu.mpeg.api.MpegPreferences;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisPreferences;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.play.Player;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisImpl;
import com.tortarix.vbu.mpeg.impl.analysis.mts.MtsOfflineAnalysis;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;

import java.io.IOException;

import javax.swing.filechooser.FileSystemView;

public class MtsOfflineApi extends MtsApi { 
    /**
     * @param host Host to connect to.
     * @param rootPassword Core root password.
     * @param prefs Preferences.
     * @throws IOException If communication setup failed.
     */
	public MtsOfflineApi(
			final Host host, 
            final String rootPassword,
            final MpegPreferences prefs
            )
			throws IOException {
		// The connection flag is fixed to true, so callers cannot choose it.
		super( host, true, rootPassword, prefs ); 
	}
    
    /**
     * {@inheritDoc}
     * 
     * @see com.tortarix.vbu.mpeg.api.Manager#getFileBrowse()
     */
    @Override
    public FileSystemView getFileBrowse() {
    	// The local file system is returned regardless of the host name, so no SCPI session is
    	// opened.
    	return FileSystemView.getFileSystemView();
    }	

    /**
     * {@inheritDoc}
     * 
     * @see Manager#getPlayer()
     */
	@Override
	public Player getPlayer() {
		// There is no player in offline mode, and callers must handle null.
		return null;
	}
	
	@Override
    protected AnalysisImpl constructAnalysis( 
    		final CoreComm coreComm, final Physical physical, final StreamMonitors monitors, 
    		final Licensing licensing, final AnalysisPreferences analysisPrefs )
			throws IOException { 
    	// Replaces the real-time analysis that MtsApi would build with the offline one.
    	return new MtsOfflineAnalysis( coreComm, physical, monitors, licensing, analysisPrefs ); 
    }
}
