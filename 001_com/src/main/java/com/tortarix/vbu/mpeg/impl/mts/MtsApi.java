/*
 * Core-connected MPEG API. It opens a CoreComm to the host with Administrator rights and supplies
 * the Mts-specific stream monitors, analysis and physical objects through the superclass factory
 * hooks. The SCPI session, PCAP browser, recorder and save helper are created on first use and
 * cached. dispose clears these caches before the superclass disposes. The API also listens to its
 * own connection and raises an error when a live link drops.
 */
package com.tortarix.vbu.mpeg.impl.mts;

import com.tortarix.vbu.mpeg.api.ComponentVersion;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.api.MpegPreferences;
import com.tortarix.vbu.mpeg.api.SavePcapAsTs;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisPreferences;
import com.tortarix.vbu.mpeg.api.ipbrowse.PCAPFileBrowse;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.play.Player;
import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.ApiErrorImpl;
import com.tortarix.vbu.mpeg.impl.MpegApiImpl;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisImpl;
import com.tortarix.vbu.mpeg.impl.analysis.mts.MtsRealtimeAnalysis;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.ipbrowse.mts.MtsPcapBrowse;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;
import com.tortarix.vbu.mpeg.impl.monitor.mts.MtsStreamMonitors;
import com.tortarix.vbu.mpeg.impl.physical.mts.MtsPhysical;
import com.tortarix.vbu.mpeg.impl.record.mts.MtsRecorder;
import com.tortarix.vbu.mpeg.mtx.MTXSCPISession;
import com.tortarix.vbu.mpeg.mtx.MTXSCPITelnetSession;
import com.tortarix.vbu.mpeg.mtx.filebrowse.FileBrowse;
import com.tortarix.vbu.mpeg.mtx.play.MTXPlayer;

import java.io.IOException;

import javax.swing.filechooser.FileSystemView;

public class MtsApi extends MpegApiImpl implements ConnectionListener { 
	/**
	 * Registers nothing for this implementation.
	 */
	protected void registerUnimplementedCoreCommands() {
	}

    /**
     * @param host Host to connect to.
     * @param useTelnet Connection flag passed to the core communication.
     * @param rootPassword Core root password.
     * @param prefs Preferences.
     * @throws IOException If communication setup failed.
     */
	public MtsApi( 
			final Host host,
            final Boolean useTelnet,
            final String rootPassword,
            final MpegPreferences prefs
            )
            throws IOException {
		// useTelnet is unboxed here, so a null value throws before any connection is made.
		super( new CoreComm( host, useTelnet.booleanValue(), rootPassword ),  UserType.Administrator, prefs ); 
		// Subscribes so connectionChanged sees every link change that follows.
		getCoreComm().addConnectionListener( this );
	}
    
    /**
     * {@inheritDoc}
     * 
     * @see Manager#getComponentVersions()
     */
    @Override
    public ComponentVersion[] getComponentVersions() {
    	// Get core manager version
    	final ComponentVersion[] superVersions = super.getComponentVersions();
    	// The result is one slot longer than the superclass list, and the Core Manager entry is
    	// placed last. For example, 3 inherited entries give a 4-element array with the new entry
    	// at index 3.
    	final ComponentVersion[] versions = new ComponentVersion[ superVersions.length + 1 ];
    	System.arraycopy( superVersions, 0, versions, 0, superVersions.length );
    	
    	final ComponentVersion version = new ComponentVersion( "Core Manager", getCoreComm().getCoreManagerVersion() );
    	
    	versions[ superVersions.length ] = version;
    	
        return versions;
    }
    
    /**
     * Shared by getFileBrowse and getPlayer; it is built against the core's host name on first use
     * and set to null by dispose.
     */
    private MTXSCPISession mtxSession;
    
    /**
     * {@inheritDoc}
     * 
     * @see com.tortarix.vbu.mpeg.api.Manager#getFileBrowse()
     */
    @Override
    public FileSystemView getFileBrowse() {
    	// Unlike getPlayer, this creates the session without checking isDisposed.
    	if ( mtxSession == null ) {
    		mtxSession = new MTXSCPITelnetSession( this.getCoreComm().getConnectionSettings().getHostName() );
    	}
    		
    	final String sessionHostName = mtxSession.getHostName();
    	// A session to localhost browses the local file system directly rather than going through
    	// SCPI.
    	if ( sessionHostName != null && sessionHostName.equals("localhost") ) {
    		return FileSystemView.getFileSystemView();
    	}

        // Any failure while building the remote browser returns null instead of propagating.
        try {
			return new FileBrowse( mtxSession );
		} catch (Exception e) {
			return null;
		}
    }	

    private MtsPcapBrowse pcapBrowse = null;

    @Override
    public PCAPFileBrowse getPCAPFileBrowse() {
    	// After dispose no new browser is created, so this returns null.
    	if ( !isDisposed() && this.pcapBrowse == null ) {
    		this.pcapBrowse = new MtsPcapBrowse( getCoreComm() );
    	}
		return this.pcapBrowse;
	}

    /**
     * {@inheritDoc}
     * 
     * @see Manager#getPlayer()
     */
	@Override
	public Player getPlayer() {
    	// A disposed API with no session passes null to the player; every call returns a new
    	// MTXPlayer over the same session.
    	if ( mtxSession == null ) {
    		if ( !isDisposed() ) {
    			mtxSession = new MTXSCPITelnetSession( getCoreComm().getConnectionSettings().getHostName() );
    		}
    	}
        return new MTXPlayer( mtxSession );
    }

    private MtsRecorder mtsRecorder = null;
	
	@Override
	public Recorder getRecorder() {
        // Built once with the current availability and reused; after dispose it stays null.
        if ( mtsRecorder == null ) {
    		if ( !isDisposed() ) {
                mtsRecorder = new MtsRecorder(getCoreComm(),getAvailability());
    		}
        }
		return mtsRecorder;
	}
	
    @Override
    public void dispose() {
        // With assertions disabled, a repeated dispose is caught by the check below and returns
        // early.
        assert !isDisposed();
        
        if ( isDisposed() ) {
        	return;
        }
		MtsPcapBrowse pcapBrowse = null;
        // The cached references are swapped out under the lock, while the PCAP browser is disposed
        // outside it. The superclass dispose runs last.
        synchronized( this ) {
    		if ( this.pcapBrowse != null ) {
    			pcapBrowse = this.pcapBrowse;
    			this.pcapBrowse = null;
    		} 
    		mtxSession = null;
    		mtsRecorder = null;
        }
		if ( pcapBrowse != null ) {
			pcapBrowse.dispose();
		}
		super.dispose();
    }
	
	@Override
	public void disposeFileBrowse(final FileSystemView fileBrowse) {
		// Only remote FileBrowse instances hold a session to disconnect; the local file system
		// view is ignored.
		if ( fileBrowse instanceof FileBrowse ) {
			( (FileBrowse) fileBrowse ).disconnect();
		}
	}
	
	/**
	 * The field initializer runs after the superclass constructor and before this constructor
	 * registers the listener, so it starts from the link state at creation.
	 */
	private boolean connected = getCoreComm().isConnected();
	
	@Override
	public void connectionChanged(final boolean connected) {
		// Only a change from connected to disconnected raises the error; repeated false reports or
		// a reconnect do not.
		if (this.connected && !connected) { 
			this.notifyErrorListeners( 
					new ApiErrorImpl( 2,
							"Core connection lost unexpectedly.", true ) );
		}
		this.connected = connected;
	}

    @Override
    protected StreamMonitors constructStreamMonitors( final CoreComm coreComm ) { 
    	return new MtsStreamMonitors( coreComm ); 
    }
    
    @Override
    protected AnalysisImpl constructAnalysis( 
    		final CoreComm coreComm, final Physical physical, final StreamMonitors monitors, 
    		final Licensing licensing, final AnalysisPreferences analysisPrefs )
    throws IOException { 
    	return new MtsRealtimeAnalysis( coreComm, physical, monitors, licensing, analysisPrefs ); 
    }
    
    @Override
    protected Physical constructPhysical( final CoreComm coreComm, final StreamMonitors streamMonitors ) { 
    	// Passes the userType held by the superclass, which this constructor sets to
    	// Administrator.
    	return new MtsPhysical( coreComm, streamMonitors, userType ); 
    }
    
    private SavePcapAsTs savePcapAsTs;
    
    @Override
    public SavePcapAsTs getSavePcapAsTs() {
    	// Created on first request and then reused; it reads the source and filters from this
    	// API's analysis.
    	if ( savePcapAsTs == null ) {
    		savePcapAsTs = new MtsSavePcapAsTs( this );
    	}
    	return savePcapAsTs;
    }
}
