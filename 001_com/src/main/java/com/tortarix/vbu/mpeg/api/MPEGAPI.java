package com.tortarix.vbu.mpeg.api;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.ipbrowse.PCAPFileBrowse;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.play.Player;
import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.system.SystemInfo;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.Host;

import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.swing.filechooser.FileSystemView;

/**
 * Provide a connection between the ui and the MPEG host. As the connection
 * may be lost, this API may be broken down and a new one received on
 * reconnection. The UI should deal with this happening.
 */
public interface MPEGAPI extends Disposable
{
	public MpegHostType getHostType();
	public UserType getUserType();
	public Host getHost();	/* Get an object that identifies the host. */
	public Physical getPhysical();
	public SystemInfo getSystemInfo();
	public MpegConfiguration getConfiguration();
	public Analysis getAnalysis();
	/**
	 * Throws FileNotFoundException when the path cannot be opened; the caller owns and closes the
	 * returned stream.
	 */
	public InputStream readFile(String path) throws FileNotFoundException;

	/**
	 * Every view obtained here should be handed back to disposeFileBrowse once finished.
	 */
	public FileSystemView getFileBrowse();
	public void disposeFileBrowse(FileSystemView fileBrowse);
	
	public PCAPFileBrowse getPCAPFileBrowse();
	public Recorder getRecorder();
	/** @return Player component of API or null if not supported by this api.*/
	public Player getPlayer();

	/**
	 * @return Array of component names and their versions.
	 */
	public ComponentVersion[] getComponentVersions();

	// For Errors that should be reported to the user immediately via a dialog for example
	public void addErrorListener(ErrorListener listener);
	public void removeErrorListener(ErrorListener listener);
		
    /**
     * Wrapped values from this API can be absent, so check availability before use.
     */
    public Availability getAvailability();
    
    /**
     * Add a connection listener to be notified when the connected state changes.
     * @param connectionListenerParam - The connection listener to add.
     */
    public void addConnectionListener(ConnectionListener connectionListenerParam);
    /**
     * Remove a connection listener that is listening to the connected state.
     * @param connectionListenerParam - The connection listener to be removed.
     */
    public void removeConnectionListener(ConnectionListener connectionListenerParam);
    /**
     * @return True iff the other party is connected.
     */
    public boolean isConnected();
	
    public FileTyper getFileTyper();

    /**
     * Wrapped in Available, so check that an overview exists before using it.
     */
    public Available<PollingOverview> getPollingOverview();

    public SavePcapAsTs getSavePcapAsTs();

    /**
     * Only the second argument carries the standard; the first is named unused.
     */
    public boolean setStandard(int unused, int standard);

    /**
     * When true, a standard change invalidates this API, and holders must obtain a new instance.
     */
    public boolean standardChangeRequiresRecreateApi();

    public void restartCore();
}
