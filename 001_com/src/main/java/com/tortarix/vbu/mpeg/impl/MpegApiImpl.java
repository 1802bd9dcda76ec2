/*
 * Builds the shared back end of the MPEG API over one CoreComm link. The constructor creates
 * stream monitors first, then configuration, system info, physical and analysis parts in
 * dependency order, using protected factory methods that subclasses override to supply other
 * implementations. Getters hand out these parts, while availability and the polling overview are
 * created lazily on first request. An analysis-mode listener turns core monitoring on and off
 * while the mode is changing. dispose tears the parts down once, leaving CoreComm for last, and
 * restartCore sends a reset to the core in the background.
 */
package com.tortarix.vbu.mpeg.impl;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.APIError;
import com.tortarix.vbu.mpeg.api.ComponentVersion;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.api.ErrorListener;
import com.tortarix.vbu.mpeg.api.FileTyper;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegConfiguration;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.MpegPreferences;
import com.tortarix.vbu.mpeg.api.PollingOverview;
import com.tortarix.vbu.mpeg.api.SavePcapAsTs;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisPreferences;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.ipbrowse.PCAPFileBrowse;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.play.Player;
import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.api.system.SystemInfo;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisImpl;
import com.tortarix.vbu.mpeg.impl.analysis.mtm.MtmAnalysis;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestApiAccess;
import com.tortarix.vbu.mpeg.impl.availability.ApiAvailabilityImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;
import com.tortarix.vbu.mpeg.impl.physical.mtm.MtmPhysical;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.system.SystemInfoImpl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.filechooser.FileSystemView;

/**
 * Implementation, delivery independent of {@link MPEGAPI} interface
 */
public abstract class MpegApiImpl implements MPEGAPI {
  private final SimpleListenerSupport<ErrorListener> errorListeners = new SimpleListenerSupport<ErrorListener>();

  /**
   * Created lazily by getAvailability and disposed only if it was created; stays null when never
   * requested.
   */
  private ApiAvailabilityImpl availability;
  private final FileTyper fileTyper;

  protected final CoreComm coreComm;
  protected final Physical physical;
  protected final AnalysisImpl analysis;

  protected final SystemInfoImpl systemInfo;

  protected final UserType userType;

  private final MpegConfigurationImpl configuration;

  private final AnalysisModeChangeListener analysisModeListener;

  /**
   * Cached result of getPollingOverview, rebuilt whenever the ChannelPolling availability reason
   * changes; dispose releases the wrapped API only when it is available.
   */
  private Available<PollingOverview> pollingOverview;
  /**
   * Volatile so that threads calling isDisposed see the flag written inside the synchronized
   * dispose.
   */
  private volatile boolean isDisposed = false;
  /**
   * Set only at the very end of the constructor; getAvailability asserts it, so availability is
   * never built from a half-constructed instance while assertions are on.
   */
  private boolean isConstructed = false;

  public MpegApiImpl(CoreComm coreComm, UserType userType, MpegPreferences prefs) throws IOException {
    // Demo builds type files by extension; other builds use FileTyperImpl, which is handed this
    // instance before the remaining fields are assigned.
    this.fileTyper = AppAvailability.isDemo()
        ? new ExtensionBasedTyper()
        : new FileTyperImpl(this);
    this.coreComm = coreComm;
    this.userType = userType;

    // Monitors come first because configuration, physical and analysis are all built over them.
    StreamMonitors monitors = constructStreamMonitors(this.coreComm);
    configuration = new MpegConfigurationImpl(this.coreComm, monitors.getConfigurationMonitor());
    systemInfo = new SystemInfoImpl(this.coreComm);

    // Physical must exist before analysis, which takes it as a constructor argument; both go
    // through overridable factory methods.
    physical = constructPhysical(this.coreComm, monitors);
    // A null prefs object passes null analysis preferences on to the factory.
    analysis = constructAnalysis(this.coreComm, physical, monitors, systemInfo.getLicensing(),
        prefs != null ? prefs.getAnalysisPreferences() : null);

    // Reacts only to the "Changing" property: a new value of Boolean.TRUE starts core monitoring,
    // and any other value, including false or null, stops it.
    this.analysisModeListener = new AnalysisModeChangeListener() {
      public void analysisModeChanged(AnalysisMode mode, String name, Object oldValue, Object newValue) {
        if (name.equals("Changing")) {
          if (newValue == Boolean.TRUE) {
            MpegApiImpl.this.coreComm.startMonitoring();
          } else {
            MpegApiImpl.this.coreComm.stopMonitoring();
          }
        }
      }
    };
    this.analysis.getAnalysisMode().addAnalysisModeListener(this.analysisModeListener);
    // Done after analysis exists because the test access needs its events factory and parameter
    // definitions source.
    physical.setApiAccess(new TestApiAccess(this.coreComm, physical, monitors, analysis.getEventsFactory(), analysis.parameterDefsSource));
    isConstructed = true;
  }

  public MpegHostType getHostType() {
    return coreComm.getHostType();
  }

  public Host getHost() {
    return coreComm.getHost();
  }
  
  public Physical getPhysical() {
    assert physical != null;
    return physical;
  }

  public SystemInfo getSystemInfo() {
    assert systemInfo != null;
    return systemInfo;
  }
  
  public MpegConfiguration getConfiguration() {
    assert configuration != null;
    return configuration;
  }

  /**
   * Override in subclass to construct specific subclass of StreamMonitor
   * @param coreComm implementation of core communications
   * @return StreamMonitor implementation
   */
  protected StreamMonitors constructStreamMonitors(CoreComm coreComm) {
    return new StreamMonitors(coreComm);
  }

  /**
   * override in subclass to construct specific subclass of Physical
   * @param coreComm implementation for interfacing to core
   * @param streamMonitors monitors for gathering stream configuration
   * @return Implementation of {@link Physical}
   */
  protected Physical constructPhysical(CoreComm coreComm, StreamMonitors streamMonitors) {
    return new MtmPhysical(coreComm, streamMonitors, userType);
  }

  /**
   * override in subclass to construct specific subclass of Analysis
   * @param coreComm implementation for interfacing to core
   * @param physical  physical interface for access to stream specifics
   * @param streamMonitors monitors for gathering stream configuration
   * @param licensing licensing info
   * @param prefs implementation-specific preferences
   * @return Implementation of {@link AnalysisImpl}
   */
  protected AnalysisImpl constructAnalysis(CoreComm coreComm, Physical physical,
                              StreamMonitors streamMonitors, Licensing licensing,
                              AnalysisPreferences prefs)
     throws IOException {
    return new MtmAnalysis(coreComm, physical, streamMonitors, licensing, prefs);
  }

  public AnalysisImpl getAnalysis() {
    // The assertion fires only when assertions are enabled; otherwise the disposed analysis is
    // still returned.
    assert !isDisposed;
    return analysis;
  }

  /**
   * This base returns null for file browsing, player, recorder, PCAP browse and save-as-TS;
   * subclasses may override these methods.
   */
  public FileSystemView getFileBrowse() {
    return null;
  }

  public Player getPlayer() {
    return null;
  }

  public Recorder getRecorder() {
    return null;
  }

  public boolean isDisposed() {
    return isDisposed;
  }

  /**
   * Synchronized and guarded by isDisposed, so a second call only logs and returns. Parts are
   * released in a fixed order with CoreComm last, after every part built on it. An exception at
   * any step skips the remaining steps, including CoreComm, and is logged; because the flag is
   * already set, a later call will not retry.
   */
  public synchronized void dispose() {
    if (isDisposed) {
      Logger.getLogger("global").severe("double-dispose of MpegApi!!!!!!!!!!!!!");
      return;
    }
    isDisposed = true;

    long start = System.currentTimeMillis();
    try {
      if(pollingOverview != null && pollingOverview.isAvailable())
        pollingOverview.getApi().dispose();
      if (analysis != null) {
        analysis.dispose();
      }
      if (configuration != null) {
        configuration.dispose();
      }
      if (physical != null) {
        physical.dispose();
      }
      if (systemInfo != null) {
        systemInfo.dispose();
      }
      if (availability != null) {
        availability.dispose();
      }
      errorListeners.dispose();

      // Times CoreComm disposal separately from the whole teardown for the log.
      long start2 = System.currentTimeMillis();
      coreComm.dispose();
      Logger.getLogger("global").info("time to dispose corecomm = " + (System.currentTimeMillis() - start2) + "ms");
      Logger.getLogger("global").info("time to dispose MpegApiImpl = " + (System.currentTimeMillis() - start) + "ms");
    } catch(Exception e) {
      Logger.getLogger("global").log(Level.SEVERE, "Exception thrown while disposing MpegApiImpl", e);
    }
  }

  public void disposeFileBrowse(FileSystemView fs) {
    // no op
  }

  public PCAPFileBrowse getPCAPFileBrowse() {
    return null;
  }
  
  public InputStream readFile(String completeFileName)
    throws FileNotFoundException
  {
    return coreComm.getFile(completeFileName);
  }
  
  /**
   * Reports four entries in fixed order: the analysis engine version, then the hardware, FPGA and
   * API versions read by key from the analysis version table; a missing key gives a null version
   * string.
   */
  public ComponentVersion[] getComponentVersions() {
    ComponentVersion analysis_engine = new ComponentVersion("Analysis Engine", analysis.getAnalysisEngineVersion());
    Hashtable hashtable = analysis.getDektecVersions();

    ComponentVersion hardware = new ComponentVersion("ASI Interface Hardware Version", (String) hashtable.get("HardwareVersion"));
    ComponentVersion fpga_version = new ComponentVersion("ASI Interface Fpga Version", (String) hashtable.get("FpgaVersion"));
    ComponentVersion api_version = new ComponentVersion("ASI Interface Api Version", (String) hashtable.get("ApiVersion"));
    return new ComponentVersion[]{analysis_engine, hardware, fpga_version, api_version};
  }

  public void addErrorListener(ErrorListener listener) {
    errorListeners.addListener(listener);
  }

  public void removeErrorListener(ErrorListener listener) {
    errorListeners.removeListener(listener);
  }

  /**
   * Calls each registered listener in turn on the calling thread with the same event.
   */
  protected void notifyErrorListeners(APIError evt) {
    Object[] listenerList = errorListeners.getListeners();
    for(int i=0; i < listenerList.length; ++i) {
      ((ErrorListener)listenerList[i]).errorOccurred(evt);
    }
  }

  /**
   * Creates availability on the first call; later calls return the same instance.
   */
  public ApiAvailabilityImpl getAvailability() {
    assert isConstructed;
    if (availability == null) {
      availability = new ApiAvailabilityImpl(this, this.getHostType(), userType, systemInfo);
    }
    return availability;
  }

  public UserType getUserType() {
    return userType;
  }

  public String getStreamIdString() {
    return coreComm.getStreamIdString();
  }

  public CoreComm getCoreComm() {
    return coreComm;
  }

  public void addConnectionListener(ConnectionListener l) {
	  if(coreComm != null)
		  coreComm.addConnectionListener(l);
  }
  
  public void removeConnectionListener(ConnectionListener l) {
	  if(coreComm != null)
		  coreComm.removeConnectionListener(l);
  }
  
  public boolean isConnected() {
		return coreComm.isConnected();
	}

  public FileTyper getFileTyper() {
    return fileTyper;
  }

  /**
   * Rebuilds the cached wrapper when none exists or when the current ChannelPolling reason differs
   * from the cached one. For example, if polling was AVAILABLE and becomes unavailable, the next
   * call replaces the wrapper with one holding only the new reason; when it becomes AVAILABLE
   * again, a fresh PollingOverviewImpl is created.
   */
  public Available<PollingOverview> getPollingOverview() {
    if(pollingOverview == null || pollingOverview.reason() != getAvailability().isFeatureAvailable(ApiFeature.ChannelPolling)) {
      Available.Reason reason = getAvailability().isFeatureAvailable(ApiFeature.ChannelPolling);
      if(reason == Available.Reason.AVAILABLE)
        pollingOverview = new Available<PollingOverview>(new PollingOverviewImpl(coreComm));
      else
        pollingOverview = new Available<PollingOverview>(reason);
    }
    return pollingOverview;
  }

  public SavePcapAsTs getSavePcapAsTs() {
    return null;
  }

  public boolean setStandard(int standard, int options) {
    return analysis.setStandard(standard, options);
  }

  /**
   * Reports whether a standard change made through setStandard requires the analysis to be
   * recreated.
   */
  public boolean standardChangeRequiresRecreateApi() {
    return analysis.standardChangeRequiresRecreateAnalysis();
  }
  
  /**
   * Sends a reset command to the core on a background thread,
   * after all pending remote variable sets have completed.
   */
  public void restartCore()  {
    // Returns immediately without waiting for the reset; interruption and I/O failures inside the
    // thread are swallowed, so callers get no report of a failed reset.
    new Thread() {
      public void run() {
        RemoteVar.awaitSetOnAll();
        try {
          coreComm.callHttpCommand(HttpCommand.Reset,
                        new HttpAccessor.QueryParameter("magic", "DE5B12A"));
          
        } catch (InterruptedException e) {
          // ignored
        } catch (IOException e) {
		    // ignored
		}
      }
    }.start();
  }
}
