/*
 * Holds one application session: the preferences, the main frame, the current MPEGAPI connection
 * and the starting and stopping of analyses. The constructor loads the preferences and queues
 * startUI on the event dispatch thread, which builds the frame and runs doStartup to choose a
 * host, show the EULA and then open a file, show a dialog or start real-time analysis. Each start
 * follows the same path: stop updates, release or clear the frame, run a progress model in a
 * dialog or glass pane, then record the parameters in the history and refresh the actions;
 * startFailed handles any failure. The api and host fields are guarded by the session's monitor,
 * isUpdating is only touched on the event thread, and the cached UI availability is dropped
 * whenever the API or the user changes. dispose saves the preferences and releases registered
 * resources, then finishes on a background thread that disposes the API and may end the JVM.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.APIChangeListener;
import com.tortarix.vbu.mpeg.api.CardUpgradeTrackerApi;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.api.FileTyper;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.MpegPreferences;
import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.IPFilterParams;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.dictionary.TextDictionary;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.ipbrowse.PCAPFileBrowse;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.EulaHandler;
import com.tortarix.vbu.mpeg.client.ui.GlassPaneHandler;
import com.tortarix.vbu.mpeg.client.ui.MainFrameImpl;
import com.tortarix.vbu.mpeg.client.ui.UiAvailabilityImpl;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.ActionList;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRendererFactory;
import com.tortarix.vbu.mpeg.client.ui.html.flying_saucer.FsHtmlRendererFactory;
import com.tortarix.vbu.mpeg.client.ui.interfacetree.SelectInterfaceTask;
import com.tortarix.vbu.mpeg.client.ui.settings.SettingsDialog;
import com.tortarix.vbu.mpeg.impl.analysis.mtm.MtmAnalysis;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionSettings;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.LocalConnectionFailedException;
import com.tortarix.vbu.mpeg.impl.corecomm.RemoteConnectionFailedException;
import com.tortarix.vbu.mpeg.impl.mtm.CardUpgradeTracker;
import com.tortarix.vbu.mpeg.impl.physical.CipInterface;
import com.tortarix.vbu.mpeg.local.Cache;
import com.tortarix.vbu.mpeg.local.FileUtilities;
import com.tortarix.vbu.mpeg.ui.action.ClientActionList;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AbstractProgressModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgressModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.UserCancelledException;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GlobalPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.ConnectDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.ConnectToMtmDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.PcapBrowseDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.StreamInterpretationController;
import com.tortarix.vbu.mpeg.ui.dialog.RecordingDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.ui.task.DemoOpenFileTask;
import com.tortarix.vbu.mpeg.ui.task.NoDongleTask;
import com.tortarix.vbu.mpeg.ui.task.OpenFileTask;
import com.tortarix.vbu.mpeg.ui.task.OpenTask;
import com.tortarix.vbu.mpeg.ui.task.Task;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MpegSessionImpl implements MpegSession {
	/**
	 * Read once when the class loads; Boolean.getBoolean is true only when the system property
	 * equals "true", ignoring case. When it is true, the constructor starts memory logging.
	 */
	private static final boolean logMemoryUsage = Boolean.getBoolean("com.tortarix.vbu.mpeg.client.app.logmemory");
	private MpegApp app;
	private UserType userType;
	/**
	 * Collects every Disposable passed to registerDisposable; dispose releases them all through
	 * disposeAll.
	 */
	private DisposeHandler disposeHandler = new DisposeHandler();
	
	private final GlobalPreferences globalPrefs;
	private MPEGAPI api;
	/**
	 * A synchronized list, so add and remove need no extra locking, but setApi must hold the
	 * list's own lock while it iterates.
	 */
	private final List<APIChangeListener> apiChangeListeners = Collections.synchronizedList(new ArrayList<APIChangeListener>());
	private MainFrameImpl frame;
	private GlassPaneHandler glassPaneHandler;
	private final ApiFactory apiFactory;
	private final AnalysisHistory history;
	private final NavigationManager navigationManager;
	private final ApiErrorHandler errorHandler;
	private Host host;
	private EulaHandler eulaHandler = new EulaHandler();
	private final Logger logger = Logger.getLogger("global");
	private final String appVersionString;
	/**
	 * True from displayNewApiET until stopUpdatingNow, so a second display call does nothing until
	 * updates are stopped; both methods assert they run on the event thread.
	 */
	private boolean isUpdating;
	/**
	 * Set once, under the monitor, by dispose; several getters and frame helpers return early or
	 * null once it is set.
	 */
	private boolean isDisposing = false;
	/**
	 * Volatile so close sees a value set on another thread; it is never cleared, so close runs its
	 * teardown at most once per session.
	 */
	private volatile boolean isClosing = false;
	private final Cache appLocalCache;
	private UiAvailabilityImpl uiAvailability;
	private DebugHook debug = DebugHook.nullHook;
	/**
	 * An x of Integer.MAX_VALUE means no position has been saved yet, and showInterfaceDialogET
	 * then leaves the dialog where it opens by default.
	 */
	private Point interfaceDlgLocation = new Point(Integer.MAX_VALUE, 0);
	/**
	 * Static, so the open-file dialog's position and size carry over between sessions in the same
	 * JVM; an x of -1 means the dialog is packed to its natural size instead.
	 */
	private static Point openFileStartPosition = new Point(-1, -1);
	private static Dimension openFileStartSize = new Dimension(-1, -1);
	/**
	 * formatReason and reportConnectionError append this HTML before a failure reason and close it
	 * with HtmlReasonLabelTerminator.
	 */
	private static final String HtmlReasonLabel = "<BR><BR><font color=#C0C0C0><B>Reason: <BR>";
	private static final String HtmlReasonLabelTerminator = "</B>";
	

	/**
	 * app may be null, as the one-argument constructor passes; dispose then skips endSession.
	 * Images come first, then the preferences, because the theme manager and the history are read
	 * from the preferences before the UI is built.
	 */
	public MpegSessionImpl(MpegApp app, Cache appLocalCache) {
		this.app = app;
		this.appLocalCache = appLocalCache;
		
		// Create the images early to ensure they are available for later.
		registerDisposable(Images.construct());

		apiFactory = new ApiFactory(this);
		UnhandledExceptionLogger.registerMe();
		errorHandler = new ApiErrorHandler(this);
		
		// In a debug build a "[DEBUG]" suffix is added to the localised version text.
		appVersionString = UiString.getString("AppVersionString") + (AppAvailability.isDebug() ? "[DEBUG]" : "");
		globalPrefs = GlobalPreferences.loadPreferences(AppAvailability.getAppName());
		registerDisposable(globalPrefs);
		// Stores the theme manager under the "ThemePreferences" key before the history entry is
		// read back.
		globalPrefs.setPreferences ("ThemePreferences", getThemeManager());
		// The cast requires the "AnalysisHistory" entry to be an AnalysisHistory; any other type
		// throws a ClassCastException from the constructor.
		history = (AnalysisHistory) globalPrefs.getPreferences("AnalysisHistory");
		navigationManager = new NavigationManager();
		registerDisposable(navigationManager);

		if(logMemoryUsage) {
			LogMemoryThread.startLogging(Logger.getLogger("global"));
		}
		if(AppAvailability.isDebug()) {
			try {
				// Loaded by name with a constructor that takes the session. Any failure is only
				// logged, and debug stays the null hook, so getDebugHook never returns null.
				debug = (DebugHook) Class.forName("com.tortarix.vbu.mpeg.debug.DebugHookImpl").getConstructor(MpegSession.class).newInstance(this);
			} catch (Exception e) {
				logger.severe("construction of DebugHook failed: "+e);
			} 
		}

		// Queued rather than called directly, so the frame is still null when the constructor
		// returns and until startUI runs on the event thread.
		EventQueue.invokeLater(new Runnable () {
			@Override
			public void run() {
				startUI(globalPrefs.getGeneralPreferences());
			}});
		
		// Cleared again when the session is disposed.
		System.setProperty("com.tortarix.vbu.mpeg.mts.app.running", Boolean.TRUE.toString());
	}

	
	public MpegSessionImpl(Cache cache) {
		this (null, cache);
	}

	/**
	 * The assertion reports a repeated call when assertions are on; the early return makes it a
	 * no-op when they are off. The order is glass pane, frame, listener removal and preference
	 * save, registered disposables, then the API on a new thread.
	 */
	public synchronized void dispose() {
		assert !isDisposing;
		
		if(isDisposing) return;
		isDisposing = true;
		
		if(glassPaneHandler != null) {
			glassPaneHandler.dispose();
		}
		
		try {
			// Every exception is logged so teardown goes on; this includes the case where dispose
			// runs before startUI has created the frame.
			frame.dispose ();
		} catch (Exception e) {
			logger.log(Level.WARNING, "Exception while disposing frame", e);
		}
		
		try {
			if (api != null) {
				api.removeErrorListener(errorHandler);
				api.removeConnectionListener(errorHandler);
			}
			if(globalPrefs != null) {
				globalPrefs.saveToPropertiesFile();
			}
		} catch(Exception e) {
			logger.log(Level.SEVERE, "Exception while saving preferences", e);
		}
		disposeHandler.disposeAll();

		// api is set to null before the thread starts, so getApi and its callers see no API while
		// the old one is still being disposed in the background.
		final MPEGAPI oldAPI = api;
		api = null;
		
		// Finish the teardown off the event dispatch thread.
		new Thread() {
			// Runs the slow part of teardown: dispose the old API, drop cached availability, end
			// the app session, clear the running property, then exit the JVM unless that is
			// disabled.
			public void run() {
				if(oldAPI != null) {
					oldAPI.dispose();
				}
				clearUiAvailability();
				// Inside the anonymous Thread, this refers to the thread, not to the session.
				logger.log(Level.INFO, "MpegSession (" + this + ") disposed.");
				if(app != null) {
					app.endSession();
				}
				app = null;
				
				UIConstants.getInstance().removeAllPropertyChangeListeners();
				System.setProperty("com.tortarix.vbu.mpeg.mts.app.running", Boolean.toString(false));
				debug.dispose();
				
				// Skipped when the system property disable_system_exit is true, so a test harness
				// can keep its JVM running.
				if (doSystemExit()) {
					System.out.println("calling System exit");
					System.exit (0);
				} else {
					System.out.println("NOT calling System exit (test system)");
				}
			}
		}.start();
		

		// Cleared on the calling thread after the teardown thread starts; that thread only uses
		// the captured oldAPI and the app field.
		frame = null;
		eulaHandler = null;
		glassPaneHandler = null;
		apiChangeListeners.clear ();
	}
	
	@Override
	public synchronized boolean isDisposed() {
		// True as soon as dispose has started, not only after teardown has finished.
		return isDisposing;
	}
	
	@Override
	public void registerDisposable(Disposable disposable) {
		disposeHandler.register(disposable);
	}
	
	@Override
	public void unregisterDisposable(Disposable disposable) {
		disposeHandler.unregister(disposable);
	}

	@Override
	public String getAppVersionString() {
		return appVersionString;
	}
	

	@Override
	public UserType getUser() {
		return userType;
	}

	/*
	 * Up to the caller to update the menu when this is called.
     */
	@Override
	public void setUser(UserType user) {
		// Cached UI availability is built from the user type, so it is cleared here and rebuilt on
		// the next query.
		this.userType = user;
		clearUiAvailability();
	}
	
	@Override
	public GlobalPreferences getGlobalPreferences() {
		return globalPrefs;
	}
	
	@Override
	public GeneralPreferences getGeneralPreferences() {
		return globalPrefs.getGeneralPreferences();
	}
	
	@Override
	public ThemeManager getThemeManager() {
		return globalPrefs.getThemeManager();
	}
	
	@Override
	public Theme getTheme() {
		return getThemeManager().getCurrentTheme();
	}
	
	/**
	 * Clean up the API and nuke as much as possible to allow it to be GC'd 
	 */
	public void destroyApi() {
	    // The API is detached under the monitor and then torn down outside it, so other
	    // synchronized getters are not blocked during disposal. Its preferences are saved first
	    // and its listeners removed before dispose. Any exception is logged, and api stays null
	    // either way.
	    MPEGAPI oldAPI;

	    synchronized (this) {
            oldAPI = api;
            api = null;
        }
        
        clearUiAvailability();

        if (oldAPI != null) {
            try {
                globalPrefs.savePreferencesFor (oldAPI);
                
                oldAPI.removeErrorListener (errorHandler);
                oldAPI.removeConnectionListener (errorHandler);

				// Dispose after any changes made to settings above
                oldAPI.dispose();
            } catch(Exception e) {
                logger.log(Level.WARNING, "Exception while disposing API", e);
            }
        }
	}
	
	/**
	 * Requires that no API is set (destroyApi or dispose runs first). A null api is allowed: no
	 * error listeners are added, but change listeners are still told about the new value. A
	 * listener that throws is logged and the rest are still notified.
	 */
	void setApi(Host host, MPEGAPI api) {
		synchronized (this) {
			assert this.api == null;

			if (api != null) {
				api.addErrorListener(errorHandler);
				api.addConnectionListener(errorHandler);
			}
			
			// We need to be able to call displayNewApi semi-asyncronously 
            // and it needs both bits of info. 
			this.host = host;
			// Save now, in case the display new Api call occurs early.
			this.api = api;
			
			clearUiAvailability();
		}
		
		// The change listeners are notified here before anything is displayed.
		synchronized(apiChangeListeners) {
			for(APIChangeListener l : apiChangeListeners) {
				try {
					l.notifyApiChanged(api);
				} catch(Exception e) {
					logger.log(Level.SEVERE, "Exception while notifying API change", e);
				}
			}
		}
	}
	
	@Override
	public synchronized MPEGAPI getApi() {
		return api;
	}

	public synchronized void setHost(Host host) {
		this.host = host;
	}
	
	@Override
	public synchronized Host getHost() {
		// While an API exists, the stored host must be the same object the API reports.
		assert api == null || host == api.getHost();
		return host;
	}
	
	@Override
	public MpegHostType getHostType() {
		// Before any host is chosen, falls back to the standard local type. Each getHost call
		// takes the monitor separately.
		return getHost() != null ? getHost().hostType : MpegHostType.getStandardMtsLocalType();
	}
	
	/**
	 * The flag is cleared before frame.stopUpdating, so an exception from the frame still leaves
	 * the session ready for the next displayNewApi.
	 */
	private void stopUpdatingNow() {
		assert EventQueue.isDispatchThread();
		
		if(!isUpdating) return;
		isUpdating = false;
		
		try {
			frame.stopUpdating();
		} catch (Exception e) {
			logger.log(Level.SEVERE, "UNEXPECTED Exception while stopping updates", e);
		}
	}

	/**
	 * From other threads it waits for the event thread to stop updates. The queued work does
	 * nothing once the session is disposed, and interruption and exceptions from the wait are
	 * ignored.
	 */
	private void stopUpdating() {
		if(EventQueue.isDispatchThread()) {
			stopUpdatingNow();
		} else {
			try {
				EventQueue.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						if(isDisposed()) return;
							
						stopUpdatingNow();
					}});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Does nothing during disposal or while a display is already active; stopUpdatingNow is the
	 * only thing that re-arms it. Frame failures are logged, and isUpdating stays true after them.
	 */
	private void displayNewApiET() {
		assert EventQueue.isDispatchThread();
		
		if(isDisposing || isUpdating) return;
		
		isUpdating = true;
		
		try {
			frame.displayNewApi(getApi());
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while calling displayNewApi on frame", e);
		}
	}

	
	@Override
	public void displayNewApi() {
		// Off the event thread this requires a host. While that host type needs a EULA that has
		// not been accepted, the caller polls every 100 ms and blocks until acceptance.
		if(EventQueue.isDispatchThread()) {
			displayNewApiET();
		} else {
			// Block until EULA is accepted
			while(getHost().hostType.needsEULA() && !eulaHandler.hasAcceptedEULA()) {
				try {
					// Interruption is ignored, so the loop only ends when the EULA is accepted.
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
			
			try {
				EventQueue.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						if(isDisposed()) return;
							
						displayNewApiET();
					}
				});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	@Override
	public synchronized Physical getPhysical() {
		// Returns null when no API is connected.
		return api != null ? api.getPhysical() : null;
	}
	
	@Override
	public void addAPIChangeListener(APIChangeListener listener) {
		apiChangeListeners.add(listener);
	}
	
	@Override
	public void removeAPIChangeListener(APIChangeListener listener) {
		apiChangeListeners.remove(listener);
	}

	@Override
	public MainFrame getMainFrame() {
		return frame;
	}
	
	/**
	 * Skipped once disposal has begun, because dispose itself disposes the frame.
	 */
	private void releaseFrameET() {
		try {
			if(!isDisposing) {
				frame.release();
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while releasing frame", e);
		}
	}
	
	@Override
	public void releaseFrame() {
		if(EventQueue.isDispatchThread()) {
			releaseFrameET();
		} else {
			try {
				EventQueue.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						releaseFrameET();
					}});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	@Override
	public synchronized Analysis getAnalysis() {
		if(isDisposing) return null;
		return api != null ? api.getAnalysis() : null;
	}
	
	@Override
	public MPEGSI getMpegSi() {
		Analysis analysis = getAnalysis (); 
		return analysis != null ? analysis.getMPEGSI () : null;
	}
	
	@Override
	public ScriptParser getScriptParser() {
		Analysis analysis = getAnalysis (); 
		return analysis != null ? analysis.getScriptParser () : null;
	}

	@Override
	public Standard getStandard() {
		Analysis analysis = getAnalysis (); 
		return analysis != null ? analysis.getStandard () : null;
	}
	
	@Override
	public StreamInterpretation getStreamInterpretation() {
		Analysis analysis = getAnalysis (); 
		return analysis != null ? analysis.getStreamInterpretation () : null;
	}
	
	@Override
	public NavigationManager getNavigationManager() {
		return navigationManager;
	}
	
	@Override
	public TextDictionary getTextDictionary() {
		Analysis analysis = getAnalysis(); 
		return analysis != null ? analysis.getTextDictionary() : null;
	}
	
	@Override
	public TransportStream getTransportStream() {
		Analysis analysis = getAnalysis(); 
		return analysis != null ? analysis.getTransportStream() : null;
	}

	/**
	 * After doStartup, if the frame is not showing, whether because of a cancel, an exception or a
	 * branch that never calls sizeAndShow, the session is disposed. For example, a host that is
	 * neither an analyser nor an MTM viewer, with no file to open, reaches none of doStartup's
	 * show calls and so shuts down here.
	 */
	private void startUI(GeneralPreferences generalPrefs) {
		assert EventQueue.isDispatchThread();
		
		// Do the factory first as some fields in MainFrameImpl might
		// take their values immediately.
		HtmlRendererFactory.setInstance(new FsHtmlRendererFactory(appLocalCache, getThemeManager()));
		
		this.frame = new MainFrameImpl(this); 
		
		try {
			doStartup (generalPrefs);
		} catch (UserCancelledException e) {
			// Hiding the frame makes the finally block treat a cancel as a request to shut down.
			frame.setVisible(false);
		} catch (Exception unexpected) {
			Logger.getLogger("global").log(Level.SEVERE, "Initialisation error", unexpected);
		} finally {
			if(!frame.isShowing()) {
				releaseFrame();
				dispose();
				// Exits at once on this path instead of waiting for the thread started by dispose.
				if (doSystemExit()) {
					System.exit(0);
				}
			}
		}
	}
	
	/**
	 * Callers treat a null result as a cancel.
	 */
	private ConnectionParams getConnectParamsFromDialog () {
		if(AppAvailability.allowDualConnection ()) return ConnectDialog.getParamsFromDialog(this);
		return ConnectToMtmDialog.getParamsFromDialog(this);		
	}

	/**
	 * The host is chosen first. A forced connection outside the MTM viewer logs in as
	 * administrator; in the viewer, a forced connection is used only when a user mode is also
	 * given, and otherwise the connect dialog is shown. Historical file parameters from the dialog
	 * replace the saved connection file. If the dialog's host is invalid, no host is set.
	 */
	private void doStartup(GeneralPreferences generalPrefs) throws UserCancelledException, Exception {
		FileAnalysisParameters deferredParams = generalPrefs.getConnectionFile ();
		
		if (AppAvailability.getForcedConnection().isValid() && ! AppAvailability.isMtmViewer()) {
			setHost (AppAvailability.getForcedConnection ().getValue ());
			setUser(UserType.Administrator);
		} else if (AppAvailability.getForcedConnection().isValid() && AppAvailability.isUserSpecified() && AppAvailability.isMtmViewer()) {
			setHost (AppAvailability.getForcedConnection ().getValue ());
			setUser(AppAvailability.isUserMode() ? UserType.User : UserType.Administrator);
		} else {
			ConnectionParams connectionParams = getConnectParamsFromDialog ();
			
			if (connectionParams == null) throw new UserCancelledException ();
			
			Validated connectionTest = connectionParams.createHost();
			if(connectionTest.isValid()) {
				setHost((Host)connectionTest.getValue());
				if (connectionParams.historicalParameters != null && connectionParams.historicalParameters instanceof FileAnalysisParameters) {
					deferredParams = (FileAnalysisParameters)connectionParams.historicalParameters;
				}
			}
		}
		
		if (AppAvailability.getForcedFile().isValid() ) {
			// A forced file overrides any host chosen above with localhost on port 15700 of the
			// default local type, creates an empty offline API on it, and uses the forced file's
			// parameters as the file to open; those may be null if building them failed.
			final Validated creationResult = MpegHostType.getTypeForHost (ConnectionSettings.createDefaultLocalConnection());
			if (creationResult.isValid()) {
				setHost(new Host("localhost", 15700, (MpegHostType)creationResult.getValue()));
				this.createApi (new EmptyOfflineAnalysisParameters(getHost()));							
				deferredParams = handleForcedFile(getApi ());
			} else {
				Logger.getLogger("global").log(Level.WARNING, "Failed to connect to local core manager");
			}
		}
		
		// Only host types that need a EULA show it, and only in a glass pane, which
		// getGlassPaneHandler creates for monitor hosts alone. If the EULA cannot be read, an
		// error dialog is shown and the JVM exits.
		if(getHost().hostType.needsEULA() && !eulaHandler.hasAcceptedEULA()) {
			assert EventQueue.isDispatchThread();
			
			try {
				GlassPaneHandler glassPaneHandler = getGlassPaneHandler();
		    	if (glassPaneHandler != null) {
		    		glassPaneHandler.showEULAGlassPane(eulaHandler);
		    	}
			} catch (EulaHandler.EULAReadException e) {
				JOptionPane.showMessageDialog(
		    			frame,
		    			MessageFormat.format(UiString.getString("EULAFileReadError"),e.EULAfile),
		    			UiString.getString("EULAErrorTitle"),
		    			JOptionPane.ERROR_MESSAGE);
				logger.log(Level.SEVERE, "Exception getting EULA", e);
				System.exit (0);
			}
		}
		
		// A non-null deferredParams means we want to open a file
		if (deferredParams != null) {
			try {
				// The frame is shown before the file is started, so progress dialogs have a
				// visible parent.
				handleBypassOpenFileDialog(deferredParams);
			} catch(Exception e) {
				logger.log(Level.SEVERE, "Error opening last used file: " + deferredParams.getFileName(), e);
				// Re-thrown to startUI, which logs it as an initialisation error.
				throw e;
			}
		} else if (AppAvailability.isObligateMtsViewer() || getHost().hostType.getFunction() == MpegHostType.Function.Analyser) {
			// For analysers and obligate viewers, an empty offline API is shown first so the frame
			// has content behind the dialog.
			if (getApi() == null)
				createApi (new EmptyOfflineAnalysisParameters(getHost()));
			
			//set the api for standard Mtm/Mts usage
			displayNewApi();
			//showOpenDialog for the standard usage of Mts
			sizeAndShow(frame,generalPrefs);		
			assert EventQueue.isDispatchThread();
			// The remembered type decides the dialog: 0, written by showOpenDialogET, opens the
			// file dialog; 1, written by showInterfaceDialogET, opens the interface dialog; any
			// other value opens neither.
			if (getGeneralPreferences().getLastOpenedAnalysisType() == 0)
				showOpenDialog(getApi().getHost());
			else if (getGeneralPreferences().getLastOpenedAnalysisType() == 1)
				showInterfaceDialog(("OpenRealTimeTitle"), false);
		} else if (AppAvailability.isMtmViewer()) {
			// For the MTM viewer a failed real-time start is only logged, and the frame is shown
			// anyway, so startup does not shut the session down.
			try {
				ConnectionAnalysisParameters connectionParams = ConnectionAnalysisParameters.createDefaultConnectionParams (getHost ());
				startRealtime(connectionParams, false);
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Unable to start analysis",e);
			}
			
			sizeAndShow(frame,generalPrefs);	
		}
		
	}
	
	/**
	 * Restart and CloseFile are enabled only while parameters are current; stop passes null to
	 * disable both. Actions missing from the list are skipped, and nothing is done during disposal
	 * or before the frame has an action list.
	 */
	private void updateActions(AnalysisParameters params) {
		if(isDisposing) return;
		
		ActionList actions = getMainFrame().getActionList();
		
		if(actions == null) return;
		
		Action restartAction = actions.getAction("Restart");
		if(restartAction != null) {
			restartAction.setEnabled(params != null);
		}
		Action closeFileAction = actions.getAction("CloseFile");
		if (closeFileAction != null) {
			closeFileAction.setEnabled(params != null);
		}

		if(actions instanceof ClientActionList) {
			((ClientActionList) actions).updateStreamInterpretationAction(this);
		}
	}
	
	private AnalysisParameters getCurrentParameters() {
		return history.getCurrentParameters();
	}

	@Override
	public AnalysisHistory getHistory() {
		return history;
	}
	
	/**
	 * Should be used for responses to user input i.e. pressing 'Close', closing the
	 * application and other places where we want to disallow double-call.
	 */
	@Override
	public void close() {
		// Order matters: updates stop and the frame is released on the event thread before dispose
		// tears the frame down.
		if(isClosing) return;
		isClosing = true;
		
		getMainFrame().setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
		stopUpdating();
		releaseFrame();
		dispose();
	}
	
	/**
	 * Builds the file parameters for a file forced on the command line.
	 * A name of the form "%n" selects the n-th entry of the file history.
	 */
	private FileAnalysisParameters handleForcedFile(MPEGAPI api) {
		try {
			FileAnalysisParameters params = null;
			if(AppAvailability.getForcedFile().isValid()) {
				String fileName = AppAvailability.getForcedFile().getValue();
				if(fileName.charAt(0) == '%') {
					try {
						int fileNumber = Integer.parseInt(fileName.substring(1));
						params = getHistory().getFileHistoryItem(fileNumber - 1);
					} catch(NumberFormatException ex) {
					}
					
					if(params == null) {
						fileName = "";
					}
				}
				
				if(params == null) {
					params = createFileParams(api, new File(fileName), -1, -1, null);
				}
			}
			return params;
		} catch(Exception e) {
			logger.log(Level.SEVERE, "Command line connection error", e);
		}
		return null;
	}

	
	/**
	 * forceRecreate is false, so the API created earlier can be reused.
	 */
	private void handleBypassOpenFileDialog(FileAnalysisParameters deferredParams) throws Exception {
		sizeAndShow(frame,getGeneralPreferences());
		startDeferred(deferredParams, false);
	}

	/**
	 * Like releaseFrameET, this is skipped once disposal has begun, and failures are only logged.
	 */
	private void clearFrameET() {
		try {
			if(!isDisposing) {
				frame.clearFrame();
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while calling frame.clearFrame()", e);
		}
	}
	
	private void clearFrame() {
		if(EventQueue.isDispatchThread()) {
			clearFrameET();
		} else {
			try {
				EventQueue.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						clearFrameET();
					}});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Generate a log file of this error
	 */
    public static File generateExceptionLog(Exception exception)
    {
        // Appends to MPEGError.log in the log root, creating the root if needed. Each entry is a
        // line with a short date and time, the stack trace and a blank line.
        File logRoot = FileUtilities.getAndMakeLogRoot();
        File file = new File(logRoot, "MPEGError.log");

        FileWriter fw = null;
        
        try {
            fw = new FileWriter (file, true);
        } catch (IOException e) {
            Logger.getLogger ("global").severe ("failed to create new log file");
        }
        
        try {
            PrintWriter writer = new PrintWriter(fw);

            writer.print("Fatal Exception occurred at ");
            Date date = Calendar.getInstance().getTime();
            String dateString = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
            writer.println(dateString);


            exception.printStackTrace(writer);
            writer.println();
        } finally {
            // use try/finally & only need to close fw as it is the root
            if (fw!=null) { 
                try { 
                    fw.close(); 
                } 
                catch (IOException e2) {
                    // ignore if close fails
                }
            }
        }
        return file;
    }
    
	@Override
	public void restart(boolean reconnect) {
		assert EventQueue.isDispatchThread ();
		
		// Read before teardown, because stopping and clearing do not change the history. When
		// reconnect is true, destroyApi forces createApi to build a fresh API instead of reusing
		// one.
		AnalysisParameters current = getCurrentParameters ();
		
		stopUpdating ();
		clearFrame ();
		
		if(reconnect) {
			destroyApi();
		}
		
		// With nothing to restart, analyser-type hosts get the dialog last used, just as at
		// startup; all other hosts are left with a cleared frame.
		if (current == null) {
			if (AppAvailability.isObligateMtsViewer() || getHost().hostType.getFunction() == MpegHostType.Function.Analyser) {
				if (getGeneralPreferences().getLastOpenedAnalysisType() == 0)
					showOpenDialog(getHost());
				else if (getGeneralPreferences().getLastOpenedAnalysisType() == 1)
					showInterfaceDialog(("OpenRealTimeTitle"), false);
			}
			return;
		}
		
		try {
			createApi(current);
			if(current.isDeferred()) {
				startDeferred((FileAnalysisParameters)current, false);
			} else {
				startRealtime (current, false);
			}
			
			frame.restoreSizeFromPreferences(getGeneralPreferences ());
		} catch (IOException e) {
			// Failures are only logged, not shown to the user, and the frame stays cleared.
			logger.log(Level.SEVERE, "Error creating API in restart analysis",e);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error restarting analysis", e);
		}
	}
	
	/**
	 * Asks for new connection parameters and, if the user doesn't cancel, restarts
	 * the analysis against the chosen host on a separate thread.
	 */
	@Override
	public void restartConnection() {
		assert EventQueue.isDispatchThread();
		
		ConnectionParams connectionParams = getConnectParamsFromDialog ();
		// A cancel returns before anything is stopped.
		if (connectionParams == null) return;
		
		stopUpdating ();
		clearFrame ();
		
		Validated validHost = connectionParams.createHost();
		// By this point updates are stopped and the frame is cleared, so an invalid host leaves an
		// empty frame.
		if (!validHost.isValid()) {
			Logger.getLogger("global").warning("Unexpected invalid host!");
			return;
		}
		
		final Host host = (Host)validHost.getValue();
		
		// OpenFile is disabled, and the action is handed to the restart thread together with the
		// host and any historical parameters.
		Action act = frame.getActionList().getAction("OpenFile");
		act.setEnabled (false);
		(new AnalysisRestartThread (this, host, connectionParams.historicalParameters, act)).start();
	}
	
	@Override
	public void showOpenDialog(final Host host) {
		Runnable runnable  = new Runnable() {
			@Override
			public void run() {
				showOpenDialogET(host);
			}};
		if(EventQueue.isDispatchThread()) {
			runnable.run();
		} else {
			EventQueue.invokeLater(runnable);
		}
	}
	
	/**
	 * Creates an empty offline API first if none exists. A host with deferred analysis gets the
	 * demo or the normal open-file task when file analysis is licensed, and a NoDongleTask
	 * otherwise. For other hosts the task stays null.
	 */
	private void showOpenDialogET (Host host) {
		assert EventQueue.isDispatchThread();
		Logger.getLogger ("global").info ("showOpenDialog host:" + host.name);
		
		MainFrame frame = getMainFrame ();
		Task task = null;
		File defaultFile = getDefaultFilename ();
		frame.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
		
		try {
			if (getApi() == null)
				createApi (new EmptyOfflineAnalysisParameters(host));
			MPEGAPI api = getApi ();
			Availability availability = api.getAvailability();
			StreamInterpretation interpretation = api.getAnalysis ().getStreamInterpretation();
			
			if (this.getHostType ().hasDeferredTimeAnalysis()) {
				if (availability.allowFeature(ApiFeature.FileAnalysis)) {
					if (AppAvailability.isDemo()) {
						task = new DemoOpenFileTask (this, interpretation);
					} else {
						task = new OpenFileTask (this, defaultFile, interpretation);
					}
				} else {
					task = new NoDongleTask (OpenFileTask.getOpenFileName(), OpenFileTask.getOpenFileUnselectedIcon());
				}							
			}
		} catch (Exception e) {
			// if we have an exception, then something is wrong so
			// gracefully exit now.
			getLogger().log(Level.WARNING, "exception from showOpenDialog", e);
			// The inner finally still restores the cursor, but the outer finally that records the
			// last analysis type is not reached on this path.
			return; // finally clause cleans up
		} finally {
			frame.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));			
		}

		boolean done = false;
		try {
			do {
				boolean ok = false;
				
				SingleTaskDialog dlg = new SingleTaskDialog (frame, task);
				dlg.setTitle (UiString.getString ("OpenFileAnalysisTitle"));
				dlg.setName ("OpenDialog");
				// The first open in the JVM packs the dialog; later opens reuse the size and
				// position saved after the previous one closed.
				if(openFileStartPosition.x == -1) {
					dlg.pack();
				} else {
					dlg.setSize(openFileStartSize);
					dlg.setLocation(openFileStartPosition);
				}
				dlg.setVisible (true);
				// Button 0 is treated as OK; any other choice redisplays the current API and
				// leaves the loop.
				if (dlg.getSelectedButton() == 0) ok = true;
				openFileStartPosition = dlg.getLocation();
				openFileStartSize = dlg.getSize();
				dlg.dispose();
				
				if (!ok) {
					if (!isDisposed() &&  getApi() != null) {
						displayNewApi();
					}
					return;
				}
				
				Logger.getLogger ("global").info ("handle ok on open dialog");
			    // Requires the task to be an OpenTask, and the call further down requires an
			    // OpenFileTask.
			    StreamInterpretationController stdAndRegn = ((OpenTask)task).getStreamInterpretation();
	            if (stdAndRegn != null && stdAndRegn.haveScriptsChanged()) {
	                try {
	                    stdAndRegn.applyScriptSettings(this.getAnalysis ().getStreamInterpretation());
	                } catch (IOException e1) {
	                	getLogger().log(Level.SEVERE, "Error setting scripts", e1);
	                	reportErrorMessage (frame, MessageFormat.format (UiString.getString ("ScriptSettingException"), e1.toString()));
	                }
	            }
				
				try {
					// Only a true result ends the loop. Any exception caught below leaves done
					// false, so the dialog opens again for another try.
					done = handleOpenFileTask(this, stdAndRegn, (OpenFileTask)task);
				} catch (UserCancelledException e) {
				} catch (NullPointerException e) {
					getLogger ().log (Level.SEVERE, "Error connecting to core", e);
					reportErrorMessage (frame, UiString.getString ("GenericConnectionError") + formatReason ("Null Pointer Exception (see log for stack trace)"));
					e.printStackTrace(System.err);
				} catch (Exception e) {
					getLogger ().log (Level.SEVERE, "Error connecting to core", e);
					reportErrorMessage (frame, UiString.getString ("GenericConnectionError") + formatReason (e.getMessage()));
					e.printStackTrace(System.err);
				}
			} while (!done);
		} finally {
			// Runs on every exit from the loop, so the task is disposed and type 0 is recorded
			// whether the user confirmed or cancelled.
			if (task != null) {
				task.dispose();
				task = null;
			}
			Logger.getLogger ("global").info ("cleaned up after handling open dialog");
			
			GeneralPreferences pref = getGeneralPreferences();
			if (pref != null) {
				pref.setLastOpenedAnalysisType(0);
			}
		}
	}

	/**
	 * Without a controller, standard and region are both -1 and scriptsChanged defaults to true,
	 * which forces startDeferred to recreate. Errors are reported and true is returned so the
	 * dialog closes. False is returned only for a cancel, and startFailed throws a cancel after a
	 * licence refusal, so that case reopens the dialog. Exceptions from createFileParams reach the
	 * caller's loop.
	 */
	private boolean handleOpenFileTask(MpegSessionImpl session, StreamInterpretationController stdAndRegn, OpenFileTask task) throws IOException, UserCancelledException {
		final MainFrame parentFrame = getMainFrame ();

		int stdId = stdAndRegn != null ? stdAndRegn.getSelectedStandardId() : -1;
		int regionId = stdAndRegn != null ? stdAndRegn.getSelectedRegionId() : -1;
		boolean scriptsChanged = stdAndRegn != null ? stdAndRegn.haveScriptsChanged() : true;
		
		FileAnalysisParameters params = createFileParams(session.getApi(), new File(task.getSelectedFileName()), stdId, regionId, task);
		try {
			session.startDeferred(params, scriptsChanged);
		} catch(FileNotFoundException e) {
			session.getLogger().log(Level.SEVERE, "Error connecting to host",e);
			reportErrorMessage (parentFrame, MessageFormat.format (UiString.getString ("FileNotFoundError"), task.getSelectedFileName()));
		} catch(IOException e) {
			session.getLogger().log(Level.SEVERE, "Error connecting to host",e);
			reportErrorMessage (parentFrame, UiString.getString ("GenericConnectionError") + formatReason (e.getMessage()));
		} catch(UserCancelledException e) {
			return false; // Don't close if user cancelled
		} catch(Exception e) {
			session.getLogger().log(Level.SEVERE, "Error connecting to host",e);
			// A licence refusal wrapped as the cause gets its own message; all other failures
			// share the generic connection error.
			if(e.getCause() instanceof SecurityException) {
				reportSecurityException(parentFrame, e.getMessage(), (SecurityException)e.getCause(), task.getSelectedFileName());
			} else {
				reportErrorMessage (parentFrame, UiString.getString ("GenericConnectionError") + formatReason (e.getMessage()));
			}
		}
		return true;
	}
	
	@Override
	public void showInterfaceDialog(final String title, final boolean hideInterfaceSelection) {
		Runnable runnable  = new Runnable() {
			@Override
			public void run() {
				showInterfaceDialogET(title, hideInterfaceSelection);
			}};
		if(EventQueue.isDispatchThread()) {
			runnable.run();
		} else {
			EventQueue.invokeLater(runnable);
		}
	}
	
	/**
	 * The interpretation, the current interface id and the choice of task are captured together
	 * under the monitor so they all come from the same API. Without an API this throws
	 * IllegalStateException.
	 */
	private void showInterfaceDialogET (final String title, final boolean hideInterfaceSelection) {
		assert EventQueue.isDispatchThread();
		Task task = null;
		int selectedId = -1;
		Validated physInterface;
		StreamInterpretation interpretation;
		
		synchronized (this) {
			if (api == null) throw new IllegalStateException ("API is required before showing interface dialog");
			interpretation = api.getAnalysis ().getStreamInterpretation ();
			physInterface = api.getPhysical ().getCurrentInterface ();
			if (physInterface.isValid()) {
				selectedId = ((PhysicalInterface)physInterface.getValue()).getId();
			}
			
			if (api.getAvailability().allowFeature(ApiFeature.RealTime)) {
				task = new SelectInterfaceTask (this, api.getPhysical (), interpretation, false, hideInterfaceSelection);
			} else {
				task = new NoDongleTask (SelectInterfaceTask.getSelectInterfaceName (), OpenFileTask.getOpenFileUnselectedIcon ());
			}
		}
		
		frame.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
		
		SingleTaskDialog dlg = new SingleTaskDialog (frame, task);
		dlg.setTitle (UiString.getString (title));
		dlg.setName("OpenDialog");
		
		// Restores the position saved when the dialog last closed, once there is one.
		if (interfaceDlgLocation.x != Integer.MAX_VALUE) {
			dlg.setLocation (interfaceDlgLocation);
		}		
		frame.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));	
		dlg.setVisible (true);

		interfaceDlgLocation = dlg.getLocation ();
		
		// MTM analyses are not handled by this dialog
		if (!(api.getAnalysis () instanceof MtmAnalysis)) {
			if (dlg.getSelectedButton() == 0) {
				StreamInterpretationController stdAndRegn = null;

				stdAndRegn = ((OpenTask)task).getStreamInterpretation();

				//we need to pick up deferred-specific aspects before destroying the api.
				boolean reOpenRequired = (api.getAnalysis().getAnalysisType() == Analysis.Type.Deferred);

				if (stdAndRegn != null && stdAndRegn.haveScriptsChanged()) {
					reOpenRequired = true;
					try {
						stdAndRegn.applyScriptSettings(getAnalysis().getStreamInterpretation());
					} catch (IOException e1) {
						getLogger().log(Level.SEVERE, "Error setting scripts", e1);
						reportErrorMessage (frame, MessageFormat.format (UiString.getString ("ScriptSettingException"), e1.toString()));
					}
				}
				reOpenRequired |= (selectedId != ((SelectInterfaceTask)task).getSelectedInterfaceId());
				reOpenRequired |= (physInterface.isValid() && !(physInterface.getValue() instanceof CipInterface));

				Logger.getLogger ("global").info ("handle ok on open interface dialog");

				try {
					Validated timestampOption = ((SelectInterfaceTask)task).getUseTTSTimestamps ();
					boolean useTts = timestampOption.isValid() && (Boolean)timestampOption.getValue();

					AnalysisParameters current = getHistory().getCurrentParameters();
					// With no current parameters the old TTS value is taken as false.
					reOpenRequired |= ((current != null ? current.useTTSTimestamps() : false) != useTts);

					// Without a controller the current standard and region of the analysis are
					// kept, and only the interface and the TTS choice come from the dialog.
					if (null == stdAndRegn) {
						// The dialog is being used in a limited mode
						StreamInterpretation interp = this.getAnalysis ().getStreamInterpretation ();

						ConnectionAnalysisParameters connectionParams = new ConnectionAnalysisParameters (host, 
								interp.getCurrentStandard ().getId (), 
								interp.getCurrentStandard ().getRegion ().getId (), 
								((SelectInterfaceTask)task).getSelectedInterfaceId (),
								useTts);
						if (reOpenRequired) {
			 				// A CipInterface whose id is not 0x4000 gets a full API teardown
			 				// before the start; every other interface reuses the API through
			 				// startRealtime.
			 				if (physInterface.getValue() instanceof CipInterface && ((PhysicalInterface)physInterface.getValue()).getId() != 0x4000) {
								startRealtimeNewApi (connectionParams, true);
							} else {
								startRealtime (connectionParams, true);
							}
						}
					} else {
						ConnectionAnalysisParameters connectionParams = new ConnectionAnalysisParameters (host, stdAndRegn.getSelectedStandardId (), stdAndRegn.getSelectedRegionId (), 
								((SelectInterfaceTask)task).getSelectedInterfaceId (),
								useTts);

						// Changed scripts always rebuild the API, whatever the other reasons to
						// restart say.
						if (stdAndRegn.haveScriptsChanged()) {
							startRealtimeNewApi (connectionParams, true);
						} else if (reOpenRequired) {
			 				if (physInterface.getValue() instanceof CipInterface && ((PhysicalInterface)physInterface.getValue()).getId() != 0x4000) {
								startRealtimeNewApi (connectionParams, true);
							} else {
								startRealtime (connectionParams, true);
							}
						}
					}

				}
				catch (UserCancelledException e)
				{}
				catch (NullPointerException e)
				{
					getLogger().log (Level.SEVERE, "Error connecting to core", e);
					reportErrorMessage (frame, UiString.getString ("GenericConnectionError") + formatReason ("Null Pointer Exception (see log for stack trace)"));
					e.printStackTrace(System.err);
				}
				catch (Exception e)
				{
					getLogger().log (Level.SEVERE, "Error connecting to core", e);
					reportErrorMessage (frame, UiString.getString ("GenericConnectionError") + formatReason (e.getMessage()));
					e.printStackTrace(System.err);
				}

			} else {
				// Cancelling redisplays the API that stopped updating while the dialog was up.
				if (!isDisposed() && getApi() != null) {
					displayNewApi();
				}
			}	
		}
		
		// Type 1 is recorded on every path that reaches here, including a cancel or an MTM
		// analysis.
		GeneralPreferences pref = getGeneralPreferences();
		if (pref != null) {
			pref.setLastOpenedAnalysisType(1);
		}

		dlg.dispose ();
		task.dispose ();
	}
	
	/**
	 * Returns 1 for a PCAP file and 0 for any other result that is not an error. kNotFound becomes
	 * FileNotFoundException; kCannotOpen and kError become a plain IOException.
	 */
	public int determineFileType(MPEGAPI api, String fileName) throws IOException {
        FileTyper.eFileTypeResult result = api.getFileTyper ().getFileType (fileName);
        
        switch (result) {
        case kNotFound:
          throw new FileNotFoundException (fileName);
        case kCannotOpen:
        case kError:
          throw new IOException ("Unable to read file '" + fileName + "'");
        default:
          return result == FileTyper.eFileTypeResult.kIsPcapFile ? 1 : 0;
        }
	}
	
	/**
	 * Without a task, the file is analysed with a derived bitrate, a 100-packet prescan, the
	 * timestamp settings from the general preferences and default packet parameters.
	 */
	public FileAnalysisParameters createFileParams(MPEGAPI api, File file, int stdId, int regionId, OpenFileTask task) throws IOException, UserCancelledException {
		int typeCode = determineFileType(api, file.getAbsolutePath());
		
		int bitrate = 0;
		boolean deriveBitrate = false;
		AnalyseToPacketParams analyseParams;
		boolean pcap;
		IPFilterParams filterParams = null;
		
		if (task != null) {
			analyseParams = task.getAnalyseToPacketParams ();
		} else {
			analyseParams = new AnalyseToPacketParams ();
		}
		
		int prescanCount = 0;
		boolean useTimestamps;
		boolean useTTSTimestamps;
		
		if (0 == typeCode) {
			deriveBitrate = task != null ? !task.isManualBitrateSelected() : true;
			// A manual bitrate is rounded to the nearest whole value, for example 38.7 gives
			// (int)(38.7 + 0.5) = 39; a derived bitrate is passed as 0.
			bitrate = !deriveBitrate && task != null ? (int)(task.getManualBitrate() + 0.5): 0;
			prescanCount = task != null ? task.getPrescanCount() : 100;
			useTimestamps = task != null ? task.useTimestamps() : this.getGeneralPreferences().getUseTimestamps();
			useTTSTimestamps = task != null ? task.useTTSTimestamps() : this.getGeneralPreferences().getUseTTSTimestamps();
			pcap = false;
		} else {
			useTimestamps = task != null ? task.useTimestamps() : this.getGeneralPreferences().getUseTimestamps();
			useTTSTimestamps = task != null ? task.useTTSTimestamps() : this.getGeneralPreferences().getUseTTSTimestamps();
			pcap = true;
			
			PCAPFileBrowse browse = api.getPCAPFileBrowse ();
			browse.setFile (file);
			filterParams = PcapBrowseDialog.getBrowseInfo (this, frame, browse);
		}
		
		return new FileAnalysisParameters (api.getHost(), file.getAbsolutePath(), typeCode, deriveBitrate, prescanCount, useTimestamps, useTTSTimestamps, bitrate, stdId, regionId, analyseParams, pcap, filterParams); 
	}
	
	@Override
	public void showSaveDialog() {
		SaveFileHelper.showSaveDialog(this);
	}
	
	@Override
	public void showStandardDialog() {
		if(frame != null) {
			frame.showStandardDialog(this);
		}
	}
	
	/**
	 * Shows a modal progress dialog on the event thread, waiting with invokeAndWait from any other
	 * thread. Once it closes, any exception the model recorded is thrown to the caller, so callers
	 * see failures from the progress thread.
	 */
	private void showProgressingThreadInDialog (final String title, final ProgressModel thread) throws Exception {
		Runnable runner = new Runnable() {
			
			@Override
			public void run() {
				ModalProgressDialog dlg = new ModalProgressDialog(getMainFrame (), thread, title);
				dlg.setVisible (true);
				dlg.dispose ();
			}
		};
		
		if (EventQueue.isDispatchThread()) {
			runner.run();
		} else {
			EventQueue.invokeAndWait(runner);
		}
		
		if (thread.getThrownException () != null) {
			throw thread.getThrownException ();
		}
	}
	
	/**
	 * A progress model that completes as soon as the API reports a connection, which restartCore
	 * uses to clear its glass pane after the core restarts. It needs an API at construction and
	 * adds a listener to it.
	 */
	private class GlassPaneNotifier extends AbstractProgressModel {
		private final ConnectionListener cl = new ConnectionListener() {
			
			@Override
			public void connectionChanged(boolean connected) {
				if(connected) {
					setComplete();
				}
			}};
			
		GlassPaneNotifier(String text) {
			super (text, "");
			getApi().addConnectionListener(cl);
		}
	}
	
	/**
	 * Unlike the dialog form, this does not wait for the model; it shows the pane and then sleeps
	 * one second on the calling thread, even when that is the event thread.
	 */
	private void showProgressingThreadInGlassPane(final ProgressModel thread, final boolean useAppearanceDelay) {
		if(EventQueue.isDispatchThread()) {
			GlassPaneHandler glassPaneHandler = getGlassPaneHandler();
			if(glassPaneHandler != null) {
				glassPaneHandler.showProgressGlassPane(true, thread, useAppearanceDelay);
			}
		} else {
			try {
				EventQueue.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						GlassPaneHandler glassPaneHandler = getGlassPaneHandler();
						if(glassPaneHandler != null) {
							glassPaneHandler.showProgressGlassPane(true, thread, useAppearanceDelay);
						}
					}
				});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
				logger.log(Level.WARNING, "Unexpected exception", e);
			}
		}
		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
	}
	
	@Override
	public void stop () {
		// Does nothing unless an analysis is current. The actions are disabled before StopThread
		// runs in a "Closing" dialog, and failures are only logged.
		final AnalysisParameters current = getCurrentParameters ();
		
		if (current != null) {
			stopUpdating ();
			releaseFrame();
			
			updateActions(null);

			try {
				showProgressingThreadInDialog (UiString.getString ("Closing"), new StopThread(this));
			} catch (Exception e) {
				Logger.getLogger ("global").log (Level.WARNING, "unexpected exception in stop", e);
			}
		}
	}
	
	@Override
	public void startDeferred (FileAnalysisParameters params, boolean forceRecreate) throws UserCancelledException, Exception {
		stopUpdating ();
		releaseFrame();

		try {
			showProgressingThreadInDialog (UiString.getString ("CloseApiDialogTitle"), new CreateApiThread (this, params));			
			MPEGAPI oldApi = getApi ();
			// Requires the analysis to be an OfflineAnalysis whenever an API is present.
			OfflineAnalysis analysis = oldApi != null ? (OfflineAnalysis)oldApi.getAnalysis () : null;
			File file = new File (params.getFileName());

			int bitrate = params.getBitrate();
			if (analysis != null && params.detectBitrate()) {
				bitrate = StartOpenFileThread.detectBitrate(this, file, params, analysis);
			}
			
			showProgressingThreadInDialog (UiString.getString ("FileAnalysis"), new StartOpenFileThread (this, file, params, bitrate, forceRecreate));

			history.addItem(params);
			updateActions(params);
		} catch (Exception e) {
			startFailed(e);
		}
	}
	
	/**
	 * Clears the frame rather than releasing it. doCompleteTearDown destroys the API first, which
	 * startRealtimeNewApi uses.
	 */
	private void startRealtime(AnalysisParameters params, boolean forceRecreate, boolean doCompleteTearDown) throws Exception {
		stopUpdating ();
		clearFrame();
		
		if(doCompleteTearDown) {
			destroyApi();
		}

		try {
			StartRealtimeThread startThread = new StartRealtimeThread (this, params, forceRecreate);
			
			// Monitors show the progress in the glass pane rather than in a dialog
			if(params.getHost().hostType.getFunction() == MpegHostType.Function.Monitor) {
				// On monitor hosts the pane is shown before the thread starts, and the appearance
				// delay is used only when no standard change is needed. History and actions are
				// updated without waiting for the thread to finish.
				showProgressingThreadInGlassPane(startThread , !requiresStandardChange(params.getStandardId (), params.getRegionId()));
				startThread.start ();
				
				history.addItem (params);
				updateActions(params);
			} else {
				// Other hosts start the thread and then block in the modal dialog, which throws
				// any failure before the parameters reach the history.
				startThread.start();
				showProgressingThreadInDialog (UiString.getString ("RealtimeAnalysis"), startThread);
				history.addItem (params);
				updateActions(params);
			}
		} catch (Exception e) {
			startFailed(e);
		}
	}

	/**
	 * After a failed start: a licence refusal is reported, and the frame released or cleared before
	 * the start shows the empty analysis again, as at start-up, not an API that was given the file
	 * or input. The failure is thrown on, a licence refusal as a cancel.
	 */
	private void startFailed(Exception e) throws Exception {
		if (e instanceof SecurityException)
			reportSecurityError((SecurityException)e);
		destroyApi();
		// destroyApi leaves the host set, so the empty API is built on the same host.
		createApi (new EmptyOfflineAnalysisParameters(getHost()));
		displayNewApi();
		if (e instanceof SecurityException)
			throw new UserCancelledException ();
		throw e;
	}
	
	@Override
	public void startRealtime(AnalysisParameters params, boolean forceRecreate) throws Exception {
		startRealtime(params, forceRecreate, false);
	}

	@Override
	public void startRealtimeNewApi(AnalysisParameters params, boolean forceRecreate) throws Exception {
		startRealtime(params, forceRecreate, true);
	}
	
	
	/**
	 * Shows the localised check-dongle text under the open-dialog error title.
	 */
	void showCheckDongleMessage () {
	    JOptionPane.showMessageDialog
	      (
	        getMainFrame()
	      , UiString.getString("CheckDongle")
	      , UiString.getString("OpenDialogErrorTitle")
	      , JOptionPane.ERROR_MESSAGE
	      );
	  }
  
  /**
   * A non-empty message selects a specific text, for example a message X looks up the key
   * "DongleFailure_X". A null or empty message falls back to the check-dongle text.
   */
  private void reportSecurityError(SecurityException sx)
  {
    String mx = sx.getMessage ();
    String msg;
    if (mx != null && mx.length() > 0) {
      msg = UiString.getString("DongleFailure_"+mx);
    } else {
      msg = UiString.getString ("CheckDongle");
    }
    
    JOptionPane.showMessageDialog
      (
        getMainFrame()
      , msg
      , UiString.getString("SecurityError")
      , JOptionPane.ERROR_MESSAGE
      );
  }
  
  @Override
  public void reportConnectionError (Exception x) {
	  logger.log (Level.SEVERE, "Error connecting to host", x);
	  Throwable cause = x.getCause ();
	  if (cause != null) {
		  logger.log (Level.SEVERE, " Caused by: ", cause);
	  }
	  
	  String msg = x.getMessage ();
    
	  String title = UiString.getString ("GenericConnectionError");
	  // With a null message the generic title stays. Later checks override earlier ones: a
	  // LocalConnectionFailedException whose message contains "CoreManager" first gets the
	  // MpegCore title and then the CoreManager title.
	  if (msg != null) {
        if (x instanceof LocalConnectionFailedException) {
        	title = UiString.getString ("MpegCoreConnectionError");
        }
        if (x instanceof RemoteConnectionFailedException) {
        	title = UiString.getString ("RemoteCoreConnectionError");
        }
        else if (msg.contains ("MpegCore"))
      	  title = UiString.getString ("MpegCoreConnectionError");
        else if (msg.contains ("CoreManager"))
    	  title = UiString.getString ("CoreManagerConnectionError");
	  }
	  
	  // A NullPointerException gets fixed text pointing to the log; any other exception shows its
	  // own string, followed by the cause's string when there is one.
	  String extraMsg = HtmlReasonLabel;
	  if (x instanceof NullPointerException) {
		  extraMsg = extraMsg + "Null Pointer Exception (see log for stack trace)" + HtmlReasonLabelTerminator;
	  } else {
		  extraMsg = extraMsg + x.toString () + HtmlReasonLabelTerminator;
		  if (cause != null) {
			  extraMsg = extraMsg + "<BR></BR>"+cause.toString ();
		  }
	  }
    
	  JOptionPane.showMessageDialog (frame, title + extraMsg, UiString.getString ("CoreConnectionErrorTitle"), JOptionPane.ERROR_MESSAGE);
  }
  
  /**
   * Showing the frame before restoring its size is needed for the restored size to be right;
   * failures are logged and startup goes on.
   */
  private void sizeAndShow(MainFrameImpl frame, GeneralPreferences prefs)
  {
    assert EventQueue.isDispatchThread ();

    try {
    	// Force creation so size is correct
        frame.setVisible (true);
        frame.restoreSizeFromPreferences(prefs);
    } catch (Exception e) {
    	logger.log (Level.WARNING, "Error while sizing frame", e);
    }
  }
  
  /**
   * Both ids negative means no change is needed, as does a missing interpretation. With no cached
   * standard a change is always needed. For example, with cached standard 3 and region 1, (3, 1)
   * gives false and (3, 2) gives true; (-1, 2) is still compared, because only both ids negative
   * skips the check.
   */
  boolean requiresStandardChange(int stdId, int regionId) {
	  StreamInterpretation interpretation = getStreamInterpretation();

	  if((stdId < 0 && regionId < 0) || interpretation == null) return false;

	  Validated cachedStandard = interpretation.getCachedStandard();
	  if(cachedStandard.isValid()) {
		  Standard standard = (Standard)cachedStandard.getValue();
		  return standard.getId() != stdId || standard.getRegion().getId() != regionId;
	  } else {
		  return true;
	  }
  }
  
  /**
   * The current parameters are changed in place before the restart, so the new standard and region
   * also reach the history entry that holds them. A deferred analysis recreates the API only if
   * the API asks for it; a real-time one always forces recreation. Failures are only logged.
   */
  @Override
  public void setStandard(int stdId, int regionId) {
	  assert EventQueue.isDispatchThread();
	  assert getApi() != null;

	  if(!requiresStandardChange(stdId, regionId)) return;

	  AnalysisParameters current = getCurrentParameters();
	  assert current != null;

	  current.updateInterpretation(stdId, regionId);
	  
	  try{
		  if(current.isDeferred()) {
			  startDeferred ((FileAnalysisParameters)current, getApi().standardChangeRequiresRecreateApi());
		  } else {
			  startRealtime (current, true);
		  }
	  } catch (Exception e) {
		  logger.log(Level.SEVERE, "Error setting standard", e);
	  }
  }
  
  /**
   * The newest file history entry is used only while an analysis is current; otherwise, or if no
   * entry exists, the default location from the preferences is used.
   */
  @Override
  public File getDefaultFilename() {
	  File initFile = null;
	  
	  if (getCurrentParameters () != null) { 
		  FileAnalysisParameters params = getHistory().getFileHistoryItem(0);
		  
		  if(params != null) {
			  initFile = new File(params.getFileName());
		  }
	  }
	  
	  if (initFile == null) {
		  initFile = new File (globalPrefs.getDefaultLocation ());
	  }
	  
	  return initFile;
  }
  
  @Override
  public void closeFile() {
	  assert EventQueue.isDispatchThread ();
	  stop();
  }
  
  /**
   * Queued on the event thread and skipped during disposal. It moves to the next node with RED
   * status, but only when the current navigation command is tree-based and has a tree.
   */
  @Override
  public void gotoNextNode() {
	  EventQueue.invokeLater(new Runnable() {
		  @Override
		  public void run() {
			  if (isDisposing) return;
			  
			  NavigationCommand command = navigationManager.getCurrentNavigationCommand();
			  if (command instanceof TreeNavigationCommand) {
				  NavigationTree tree = ((TreeNavigationCommand) command).getNavigationTree();
				  if (tree != null) {
					  tree.gotoNextNode(TestStatus.RED);
				  }
			  }
		  }
	  });
  }
  
  /**
   * For example, the reason "timeout" becomes HtmlReasonLabel + "timeout" + "</B>".
   */
  private static String formatReason (String reason) {
	  return HtmlReasonLabel + reason + HtmlReasonLabelTerminator;
  }
  
  private void reportErrorMessage (JFrame parentFrame, String message) {
  	JOptionPane.showMessageDialog
	      (
	        parentFrame
	      , message
	      , UiString.getString ("OpenDialogErrorTitle")
	      , JOptionPane.ERROR_MESSAGE
	      );
  }

  /**
   * A cause message of "FileTooLong" gives the limited-file-size text for the file. Otherwise the
   * nested cause's message is used when there is one, and the outer message when there is not. The
   * reason is always appended after it.
   */
  private void reportSecurityException(JFrame parentFrame, String reason, SecurityException cause, String fileName) {
	  String msg;
	  if(cause.getMessage().equals("FileTooLong")) {
      	  msg = MessageFormat.format (UiString.getString ("LimitedFileSizeError"), fileName); 
        } else {
      	  String causeMessage = cause.getMessage ();
      	  if (cause.getCause () != null) {
      		  causeMessage = cause.getCause().getMessage();
      	  }
      	  msg = MessageFormat.format (UiString.getString ("DongleConnectionError"), causeMessage);
        }
  	
  	reportErrorMessage (parentFrame, msg + formatReason (reason));
  }


    @Override
    public void openConfigurationDialog() {
		// Passes null as the page, which SettingsDialog receives unchanged.
		openConfigurationDialog(null);
	}
    
	@Override
	public void openConfigurationDialog(String page) {
		// The wait cursor covers only the construction of the dialog; it is reset before the
		// dialog is shown.
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		SettingsDialog settingsDlg = new SettingsDialog(frame, this, page);
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		settingsDlg.setVisible(true);
	}
	
	@Override
	public void openRecordingDialog() {
		// Each call toggles the recording dialog's visibility, creating it on first use.
		RecordingDialog recDlg = frame.getOrConstructRecordingDialog();
		recDlg.setVisible(!recDlg.isVisible());		
	}
	
	@Override
	public void showPlayDialog(boolean visible) {
		frame.getOrConstructPlayDialog().setVisible(visible);
	}
  
	@Override
	public Logger getLogger() {
		return logger;
	}
	
	/**
	 * Deferred parameters go to the offline factory and all others to the real-time factory, each
	 * with the current MPEG preferences; the factory decides whether an existing API is reused.
	 */
	public void createApi(AnalysisParameters params) throws IOException {
		MpegPreferences prefs = globalPrefs.getMpegPreferences ();
		if(params.isDeferred()) {
			apiFactory.getOrCreateOfflineAPI(params, prefs);
		} else {
			apiFactory.getOrCreateRealtimeAPI(params, prefs);
		}
	}
	
	@Override
	public RecordingDialog getRecordingDialog() {
		return frame.getOrConstructRecordingDialog();
	}
	
	@Override
	public synchronized GlassPaneHandler getGlassPaneHandler() {
		// Built on first use, only for monitor hosts once the frame exists; for all other hosts
		// this returns null, which every caller checks. A host must already be set.
		if(glassPaneHandler == null && frame != null && getHost().hostType.getFunction() == MpegHostType.Function.Monitor) {
			// We only construct it the first time we need it, and once we have constructed it
			// its contents never change, so its an idempotent getter...ish.
			glassPaneHandler = new GlassPaneHandler(this, frame);
		}
		return glassPaneHandler;
	}
	
    @Override
	public boolean restartCore(final String message) {
    	// Returns false without an API. Otherwise the pane and the core restart are queued on the
    	// event thread, and getApi is called again when that work runs.
    	if(getApi() == null) return false;
    	
    	EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
		    	GlassPaneHandler glassPaneHandler = getGlassPaneHandler();
		    	if(glassPaneHandler != null) {
		    		glassPaneHandler.notifyPlannedReboot();
		    		glassPaneHandler.showProgressGlassPane(true, new GlassPaneNotifier(message), false);
		    	}
		    	getApi().restartCore();
			}
		});
    	
    	return true;
	}
    
    /**
     * The cache is read and written under the monitor, but the instance is built outside it. If
     * two threads miss the cache at the same time, each builds one and the later assignment is
     * kept.
     */
    private Availability getUiAvailability() {
    	synchronized(this) {
    		if(uiAvailability != null) return uiAvailability;
    	}
    	
    	MPEGAPI api = getApi();
    	
    	UiAvailabilityImpl avail = new UiAvailabilityImpl(getHostType(), getUser(), api != null ? api.getConfiguration() : null);
    	
    	synchronized(this) {
    		uiAvailability = avail;
    	}
    	
    	return avail;
    }
    
	/**
	 * Called whenever the API, host or user changes, so the next availability query rebuilds from
	 * current values.
	 */
	private synchronized void clearUiAvailability() {
    	uiAvailability = null;
    }

	@Override
	public boolean allowFeature(AvailableFeature feature) {
		return isFeatureAvailable(feature).isAvailable();
	}
	
	/**
	 * UI features are answered from the cached UI availability and API features from the current
	 * API. With no API, or a feature of neither kind, the answer is UNKNOWN.
	 */
	@Override
	public Available.Reason isFeatureAvailable(AvailableFeature feature) {
		assert feature instanceof UiFeature || feature instanceof ApiFeature;
		
		if(feature instanceof UiFeature) {
			return getUiAvailability().isFeatureAvailable(feature);
		}
		if(feature instanceof ApiFeature) {
			MPEGAPI api = getApi(); // Store a reference in case it changes
			Availability availability = api != null ? api.getAvailability() : null;
			return availability != null ? availability.isFeatureAvailable(feature) : Available.Reason.UNKNOWN;
		}
		
		return Available.Reason.UNKNOWN;
	}

	/**
	 * An ApiFeature requires an API to be present. A feature of neither kind registers nothing and
	 * returns false.
	 */
	@Override
	public boolean addAvailabilityChangeListener(AvailableFeature feature, Availability.AvailabilityListener listener) {
		assert feature instanceof UiFeature || feature instanceof ApiFeature;
		if(feature instanceof UiFeature) {
			return getUiAvailability().addAvailabilityChangeListener(feature, listener);
		}
		if(feature instanceof ApiFeature) {
			return getApi().getAvailability().addAvailabilityChangeListener(feature, listener);
		}
		return false;
	}

	/**
	 * The UI availability is tried first and the API only if nothing was removed there. A disposed
	 * session removes nothing and returns false.
	 */
	@Override
	public boolean removeAvailabilityChangeListener(Availability.AvailabilityListener listener) {
		boolean removed = false;

		if(!isDisposed()) {
			synchronized(this) {
				if(uiAvailability != null) {
					removed = uiAvailability.removeAvailabilityChangeListener(listener);
				}
			}
			
			MPEGAPI api = getApi();
			if(api != null && !removed) {
				removed = api.getAvailability().removeAvailabilityChangeListener(listener);
			}
		}
		
		return removed;
	}
	
	@Override
    public void forceMTMRestart(String cause) {
		CoreComm.forceMTMRestart(cause);
	}
	
	@Override
	public DebugHook getDebugHook() {
		return debug;
	}
	
	private Collection<Test> getAllAnalysisTests() {
		Analysis analysis = getAnalysis(); 
		if(analysis != null) {
			return analysis.getAllTests();
		} else {
			return Collections.emptySet();
		}
	}
	
	/**
	 * Empty when there is no current interface or when the interface has no input card test group.
	 */
	private Collection<Test> getAllInterfaceTests() {
		Validated physInterface = getPhysical().getCurrentInterface();
		if(physInterface.isValid()) {
			TestGroup grp = ((PhysicalInterface)physInterface.getValue()).getInputCardTestGroup();
			if(grp != null) {
				return grp.getTests();
			} else {
				return Collections.emptySet();
			}
		}
		return Collections.emptySet();
	}

	/**
	 * Returns a new list with the analysis tests first, then the current interface's tests.
	 */
	@Override
	public Collection<Test> getAllTests() {
		ArrayList<Test> tests = new ArrayList<>();
		tests.addAll(getAllAnalysisTests());
		tests.addAll(getAllInterfaceTests());
		return tests;
	}

	@Override
	public CardUpgradeTrackerApi createMTMCardUpgradeTracker(Host host, CardUpgradeTrackerApi.Listener listener) {
		return new CardUpgradeTracker(host, listener);
	}

	/**
	 * True unless the system property disable_system_exit is set to "true"; dispose and startUI
	 * both check this before exiting.
	 */
	public boolean doSystemExit() {
		return !Boolean.getBoolean("com.tortarix.vbu.mpeg.mts.app.disable_system_exit");
	}
}
