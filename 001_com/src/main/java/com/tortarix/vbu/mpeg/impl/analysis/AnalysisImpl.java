/*
 * Abstract base for one analysis session against a remote analysis engine reached through
 * CoreComm. The constructor builds every sub-API in a fixed order: cache and text dictionary,
 * real-time value factories fed by the stream monitors, tests, then the stream interpretation, the
 * transport stream, the MPEG SI, thumbnails, remote variables, templates and the bitrate graph.
 * Each later piece takes earlier ones as arguments. The parameter definitions, test parameter map,
 * stream parameters and script parser are replaced on every standard change. Other components
 * reach them through small anonymous source objects that read the fields at call time, so they
 * always see the current instance. dispose tears the pieces down again, and subclasses supply
 * video decoding and may replace the transport stream and test-group update.
 */
package com.tortarix.vbu.mpeg.impl.analysis;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStorePrefixer;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.StateChangeListener;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisException;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisPreferences;
import com.tortarix.vbu.mpeg.api.analysis.ParameterDefsSource;
import com.tortarix.vbu.mpeg.api.analysis.StreamNameListener;
import com.tortarix.vbu.mpeg.api.analysis.dictionary.TextDictionary;
import com.tortarix.vbu.mpeg.api.analysis.es.Thumbnails;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.mpe.MPESessionManager;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParserSource;
import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptSettings;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.template.TemplateApi;
import com.tortarix.vbu.mpeg.api.analysis.test.AllTests;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamInfoGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PidSource;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.graphs.MultiGraph;
import com.tortarix.vbu.mpeg.api.graphs.StackGraph;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.analysis.dictionary.TextDictionaryImpl;
import com.tortarix.vbu.mpeg.impl.analysis.es.ThumbnailsImpl;
import com.tortarix.vbu.mpeg.impl.analysis.event.EventsFactory;
import com.tortarix.vbu.mpeg.impl.analysis.event.RtEventsFactory;
import com.tortarix.vbu.mpeg.impl.analysis.si.MpegSiImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.ScriptParserImpl;
import com.tortarix.vbu.mpeg.impl.analysis.standard.StandardImpl;
import com.tortarix.vbu.mpeg.impl.analysis.standard.StreamInterpretationImpl;
import com.tortarix.vbu.mpeg.impl.analysis.template.TemplateApiImpl;
import com.tortarix.vbu.mpeg.impl.analysis.test.AllTestsImpl;
import com.tortarix.vbu.mpeg.impl.analysis.test.EventElement;
import com.tortarix.vbu.mpeg.impl.analysis.test.ParameterDefinitions;
import com.tortarix.vbu.mpeg.impl.analysis.test.StreamEventMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.test.StreamEvents;
import com.tortarix.vbu.mpeg.impl.analysis.test.StreamParametersImpl;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestApiAccess;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestParameterMap;
import com.tortarix.vbu.mpeg.impl.analysis.transport.BitrateValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PcrMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PcrValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PtsValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.RtBitrateValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.RtPcrValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.RtPtsValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.TransportStreamImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.graphs.ProgramBitrateHistoriesMultiGraph;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;
import com.tortarix.vbu.mpeg.impl.remotevar.BoolSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.StringSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.StringSnmpSetter;
import com.tortarix.vbu.mpeg.local.Cache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Registers itself as a standard-change listener on the stream interpretation, and as a monitor
 * listener on the PCR monitor and the stream-name remote variable. Its valueChanged only reacts to
 * the stream-name event id, so PCR monitor events reaching it are ignored.
 */
public abstract class AnalysisImpl implements Analysis,
                                              StandardChangeListener,
                                              Disposable,
                                              MonitorListener
{
  /*
   * Parent objects.
   */

  private final CoreComm coreComm;

  /**
   * Kept only for getPhysical and handed to the TestApiAccess used by the tests.
   */
  private final Physical physical;

  /*
   * Analysis settings.
   */

  private final Cache coreCache;

  /**
   * Not final: standardChanged replaces it only when the standard id or region id differs from the
   * current parser's. It is null when the standard or script settings are absent, or when a
   * rebuild was interrupted.
   */
  private ScriptParserImpl scriptParser;
  /** The script settings the parser was built from. */
  private ScriptSettings parserScripts;

  /**
   * Given to the monitor manager at construction, and disposed at the end of dispose when it
   * implements Disposable.
   */
  private final AnalysisMode currentMode;

  protected final AnalysisPreferences analysisPrefs;

  /**
   * Taken after the stream interpretation is built; getElapsedTime measures from it.
   */
  private final Date startTime;

  /*
   * APIs
   */
  private final MPEGSI mtmSi;

  /**
   * Owned by this object and disposed in dispose; its root, stream, device and info groups back
   * the test getters below.
   */
  private final AllTests allTests;

  /**
   * Starts as an empty instance so parameterDefsSource never returns null before the first
   * standardChanged call replaces it with one built for the standard.
   */
  private ParameterDefinitions parameterDefinitions;

  /**
   * Same lifecycle as parameterDefinitions: an empty placeholder first, rebuilt from the new
   * definitions on each standard change.
   */
  private TestParameterMap testParameterMap;

  /** Implements {@link ParameterDefsSource} for use in {@link TestApiAccess} */
  public final ParameterDefsSource parameterDefsSource = new ParameterDefsSource()
  {
    // Returns whatever instance the field holds at call time, so TestApiAccess sees each rebuild
    // without being told.
    public ParameterDefinitions getParameterDefs()
    {
      return parameterDefinitions;
    }

    // Read at call time like getParameterDefs, so a replaced map is picked up on the next call.
    public TestParameterMap getTestParameterMap()
    {
      return testParameterMap;
    }
  };

  /**
   * Real-time events factory bound to CoreComm; refreshEvents and dispose act on it.
   */
  private final EventsFactory eventsFactory;

  /**
   * Real-time PCR values drawn from the PCR monitor of the stream monitors.
   */
  private final PcrValuesFactory pcrValuesFactory;

  private final PtsValuesFactory ptsValuesFactory;

  /**
   * Real-time bitrate values drawn from the PID bitrates monitor.
   */
  private final BitrateValuesFactory bitrateValuesFactory;

  /**
   * Goes through the public getters rather than the fields, so a subclass overriding a getter
   * changes what the transport stream and SI receive.
   */
  private final ValuesFactories valuesFactories = new ValuesFactories()
  {
    public BitrateValuesFactory getBitrateValuesFactory()
    {
      return AnalysisImpl.this.getBitrateValuesFactory();
    }

    public EventsFactory getEventsFactory()
    {
      return AnalysisImpl.this.getEventsFactory();
    }

    public PcrValuesFactory getPcrValuesFactory()
    {
      return AnalysisImpl.this.getPcrValuesFactory();
    }

    public PtsValuesFactory getPtsValuesFactory()
    {
      return AnalysisImpl.this.getPtsValuesFactory();
    }
  };

  /**
   * Owned here: dispose disposes it after the tests and SI that use it.
   */
  private final StreamMonitors streamMonitors;

  /**
   * Rebuilt in standardChanged from the new parameter definitions; set to null if that rebuild is
   * interrupted.
   */
  private StreamParameters streamParameters;

  private final StreamInterpretation streamInterpretation;

  private final TextDictionary mtmTextDictionary;

  private final TransportStream mtmTransportStream;

  /**
   * Either wraps a ThumbnailsImpl over the thumbnail monitor's API, or carries the monitor's
   * reason for being unavailable.
   */
  private final Available<Thumbnails> thumbnails;

  /**
   * Write-only variables, each with a null getter and a boolean SNMP setter; setting true triggers
   * the matching reset command.
   */
  private final RemoteVar<Boolean> remoteResetDevice, remoteResetStream;

  /**
   * Empty unless the host supports templates and both template licence keys are granted.
   */
  private final Available<TemplateApi> templates;

  /**
   * Read through its cached value and updated on the stream-name event; notifies this object,
   * which fans out to streamNameListeners.
   */
  private final RemoteVar<String> streamNameRV;

  /**
   * Per-program bitrate history graph built over the MPEG SI; disposed first in dispose.
   */
  private final MultiGraph<StackGraph> bitrateHistories;

  /** Listeners to {@link #streamNameRV} value changes */
  private final SimpleListenerSupport<StreamNameListener> streamNameListeners =
    new SimpleListenerSupport<StreamNameListener>();

  /** True once dispose has started */
  private boolean isShuttingDown = false;

  /** Common source for {@link PID} objects */
  private final PidSource pidSource = new PidSource()
  {
    // Looks the PID up in the transport stream field, so it only works once the constructor has
    // assigned that field.
    public PID getPID(int pid)
    {
      return mtmTransportStream.getPID(pid);
    }

    public int getPIDStatus(int pid)
    {
      // Status of a known PID; when the transport stream has no object for the number, the fixed
      // value 1 is returned instead.
      PID thisPid = getPID(pid);
      if (thisPid != null)
      {
        return thisPid.getStatus();
      }
      return 1;
    }
  };

  /**
   * Listens to template enabled state changes and passes them on to {@link #templateEnableListeners}.
   */
  private TemplateStateMonitorListener templateStateMonitorListener;

  /** Listeners for events (values sourced from {@link #templateStateMonitorListener}) */
  private final SimpleListenerSupport<StateChangeListener<Boolean>> templateEnableListeners =
    new SimpleListenerSupport<StateChangeListener<Boolean>>();

  /**
   * Concrete constructor.
   */
  public AnalysisImpl(final CoreComm coreComm,
                      final Physical physical,
                      final StreamMonitors streamMonitors,
                      final Licensing licensing,
                      final AnalysisPreferences analysisPrefs,
                      final AnalysisMode currentMode,
                      final ScriptSettings scriptSettings)
    throws IOException
  {
    // Fields are assigned before any other step, because later steps and overridable methods read
    // them through getters.
    this.physical = physical;
    this.coreComm = coreComm;
    this.streamMonitors = streamMonitors;
    this.currentMode = currentMode;
    this.analysisPrefs = analysisPrefs;
    // The monitor manager learns the mode before any monitor or factory is created below.
    this.coreComm.getMonitorManager().setAnalysisMode(this.currentMode);

    // Needs coreComm already assigned, since getAnalysisEngineVersion queries the engine over
    // HTTP; a model named "X200" gives the cache name "X200API", and a failed query keys the cache
    // with "unknown".
    this.coreCache = new Cache(coreComm.getHostType().getModelName() + "API", getAnalysisEngineVersion());
    this.mtmTextDictionary = new TextDictionaryImpl(getCoreComm(), Locale.getDefault(), this.coreCache);

    // The factories below read from the monitors held in streamMonitors, so that field must be
    // assigned first.
    this.eventsFactory = new RtEventsFactory(coreComm);

    this.pcrValuesFactory = new RtPcrValuesFactory(this.streamMonitors.getPCRMonitor());

    this.ptsValuesFactory = new RtPtsValuesFactory(this.streamMonitors.getPTSMonitor());

    this.bitrateValuesFactory = new RtBitrateValuesFactory(this.streamMonitors.getPidBitratesMonitor());

    // Placeholders only; standardChanged a few lines down replaces both with standard-specific
    // instances.
    this.parameterDefinitions = new ParameterDefinitions();
    this.testParameterMap = new TestParameterMap();
    // Receives parameterDefsSource rather than the current definitions, so later rebuilds reach
    // the tests.
    final TestApiAccess testApiAccess =
      new TestApiAccess(coreComm, physical, this.streamMonitors, this.eventsFactory, this.parameterDefsSource);
    this.allTests = new AllTestsImpl(coreComm.getHostType(), testApiAccess);

    // Registers for standard changes, then calls standardChanged directly so parameters, stream
    // parameters and the script parser exist before the transport stream and SI are built. That
    // call reads coreCache, streamMonitors and allTests, so it must stay after them.
    this.streamInterpretation = new StreamInterpretationImpl(coreComm, this.mtmTextDictionary, scriptSettings);
    this.streamInterpretation.addStandardChangeListener(this);
    standardChanged(this.streamInterpretation.getCurrentStandard());

    this.startTime = new Date();

    // Overridable and called from the constructor: an override runs before the subclass's own
    // field initialisers, so it may only use its arguments.
    this.mtmTransportStream =
      constructTransportStream(getCoreComm().getHostType(), this.valuesFactories, currentMode, this.allTests,
                               getCoreComm(), this.streamMonitors);

    // The ScriptParserSource reads the scriptParser field on each call, so SI always gets the
    // parser from the latest standard change, or null.
    this.mtmSi =
      new MpegSiImpl(coreComm, getCoreComm().getHostType(), this.valuesFactories, this.streamInterpretation,
                     this.allTests, this.pidSource, this.streamMonitors, new ScriptParserSource()
                     {
                       public ScriptParser getScriptParser()
                       {
                         return scriptParser;
                       }
                     }, licensing, new PropertyStorePrefixer("si", this.analysisPrefs.getPropertyStore()));
    // Subtable monitoring starts at once; dispose stops it before disposing the SI.
    this.mtmSi.startMonitoringSubtables();

    // Thumbnails implementation
    if (this.streamMonitors.getThumbnailMonitor().isAvailable())
    {
      // The thumbnail API is wrapped only when the monitor reports itself available.
      this.thumbnails =
        new Available<Thumbnails>(new ThumbnailsImpl(
                                                     this.streamMonitors
                                                       .getThumbnailMonitor().getApi()));
    }
    else
    {
      // Keeps the monitor's reason so callers of getThumbnails can see why thumbnails are missing.
      this.thumbnails = new Available<Thumbnails>(this.streamMonitors.getThumbnailMonitor().reason());
    }

    // Registers this as a PCR monitor listener and asks the monitor to acquire timestamping;
    // stopListeningForTimestamping in dispose undoes both.
    startListeningForTimestamping(this.streamMonitors);

    // Relative time NEVER with a null getter and event id 0: the value is never read back, only
    // sent by resetToFactoryDefault.
    remoteResetDevice =
      new RemoteVar<Boolean>(coreComm, "ResetToFactoryDefault", CoreComm.RelativeTime.NEVER, null, new BoolSnmpSetter(
                                                                                                              coreComm,
                                                                                                              SnmpCommand.InterfaceResetToFactoryDefault),
                             0);
    // Same shape as remoteResetDevice, sending the reset-stream SNMP command from resetStream.
    remoteResetStream =
      new RemoteVar<Boolean>(coreComm, "ResetStream", CoreComm.RelativeTime.NEVER, null, new BoolSnmpSetter(coreComm,
                                                                                                   SnmpCommand.ResetStream),
                             0);

    // All three checks must pass; the host capability is tested first, before either licence key.
    if (getCoreComm().getHostType().hasTemplates() &&
        licensing.isAvailable(Licensing.Keys.TEMPLATE_TREE_VIEW) &&
        licensing.isAvailable(Licensing.Keys.TEMPLATES))
    {
      // We have a template service
      templates = new Available<TemplateApi>(new TemplateApiImpl(coreComm));
    }
    else
    {
      // An Available with no API and no reason, so isAvailable is false and dispose skips it.
      templates = new Available<TemplateApi>();
    }

    // 2027 is the event id of the stream name monitor
    this.streamNameRV =
      new RemoteVar<String>(coreComm, "StreamName", CoreComm.RelativeTime.SLOW, new StringSnmpGetter(coreComm,
                                                                                            SnmpCommand.StreamName),
                            new StringSnmpSetter(coreComm, SnmpCommand.StreamName), MpegEvent.STREAM_NAME_CHANGED);
    // This object's valueChanged then receives the stream-name events and forwards the cached name
    // to streamNameListeners.
    streamNameRV.addListener(this);

    // Uses getMPEGSI, so it must come after mtmSi is assigned.
    this.bitrateHistories = new ProgramBitrateHistoriesMultiGraph(getMPEGSI(), coreComm);

  }

  /**
   * Becomes true partway through dispose, after the graph, templates and reset variables are
   * released.
   */
  public boolean isShuttingDown()
  {
    return isShuttingDown;
  }

  /**
   * Access to the Physical interface by sub-classes
   */
  protected Physical getPhysical()
  {
    return this.physical;
  }

  public Host getHost()
  {
    return this.coreComm.getHost();
  }

  /**
   * Access to the CoreComm interface by sub-classes
   */
  protected CoreComm getCoreComm()
  {
    return this.coreComm;
  }

  /** Cached engine version for subsequent access */
  private String engineVersionCache = null;

  /** Lock obj, to ensure synched access to engineVersionCache */
  private static final Object versionReadLock = new Object();

  /** Hold on to the Dektec versions */
  private Hashtable dekTecVersions = new Hashtable();

  /**
   * Returns the live table, filled by the first successful getAnalysisEngineVersion; it stays
   * empty if the DT2144 element is missing or the query failed.
   */
  public Hashtable getDektecVersions()
  {
    return this.dekTecVersions;
  }

  /**
   * Queries the {@link HttpCommand#Info} webpage and returns the text of the "swver" element; the versions found in
   * the "DT2144" element are stored in {@link #getDektecVersions()}.
   */
  public String getAnalysisEngineVersion()
  {
    // Double-checked: the unsynchronised test skips the lock once a version is cached, and the
    // test inside the lock stops two threads from both issuing the HTTP query.
    if (this.engineVersionCache == null)
    {
      synchronized (AnalysisImpl.versionReadLock)
      {
        // re-test in sync block
        if (this.engineVersionCache == null)
        {
          // Collects every direct text child of the first swver element, so a body of "4.2.1"
          // yields "4.2.1" and an element with no text yields "".
          final StringBuilder versionBuffer = new StringBuilder();
          try
          {
            Document doc = this.coreComm.callHttpQueryXML(HttpCommand.Info);
            Node swvernode = doc.getElementsByTagName("swver").item(0);
            // Only the first DT2144 element is read; each child element's text is stored under
            // that child's tag name.
            Node dektecNode = doc.getElementsByTagName("DT2144").item(0);
            if (swvernode != null)
            {
              NodeList swvernodes = swvernode.getChildNodes();
              if (swvernodes != null)
              {
                for (int jj = 0; jj < swvernodes.getLength(); jj++)
                {
                  Node n = swvernodes.item(jj);
                  if (n.getNodeType() == Node.TEXT_NODE)
                  {
                    versionBuffer.append(n.getNodeValue());
                  }

                }
              }
            }
            if (dektecNode != null)
            {
              NodeList dektecnodes = dektecNode.getChildNodes();
              if (dektecnodes != null)
              {
                for (int jj = 0; jj < dektecnodes.getLength(); jj++)
                {
                  Node n = dektecnodes.item(jj);
                  if (n.getNodeType() == Node.ELEMENT_NODE)
                  {
                    Element element = (Element) n;
                    String nodeName = element.getNodeName();
                    NodeList dektecversnodes = element.getChildNodes();
                    if (dektecversnodes != null)
                    {
                      for (int kk = 0; kk < dektecversnodes.getLength(); kk++)
                      {
                        Node n2 = dektecversnodes.item(kk);
                        if (n2.getNodeType() == Node.TEXT_NODE)
                        {
                          // A child with several text nodes keeps only the last one, since each
                          // put replaces the value for the same name; for example
                          // <DT2144><fw>7</fw></DT2144> stores "fw" mapped to "7".
                          this.dekTecVersions.put(nodeName, n2.getNodeValue());
                        }
                      }
                    }
                  }

                }

              }
            }
            // Set only when the whole query and parse succeed; after an exception the cache stays
            // null, so the next call queries again.
            this.engineVersionCache = versionBuffer.toString();
          }
          catch (Exception e)
          {
            // The cause is logged separately because the query may wrap the real failure.
            Logger.getLogger("global").log(Level.WARNING, "Error processing " + HttpCommand.Info, e);
            if (e.getCause() != null)
            {
              Logger.getLogger("global").log(Level.WARNING, "Caused by: ", e.getCause());
            }
          }
        }
      }
    }

    // "unknown" is returned, but not cached, while no version has been read.
    return (this.engineVersionCache != null) ? this.engineVersionCache : "unknown";
  }

  /*
   * from com.tortarix.vbu.mpeg.api.analysis.Analysis
   */

  public AnalysisMode getAnalysisMode()
  {
    return this.currentMode;
  }

  public long getElapsedTime()
  {
    // Whole seconds since construction by integer division: 90,500 ms gives 90.
    return (new Date().getTime() - this.startTime.getTime()) / 1000;
  }

  public EventsFactory getEventsFactory()
  {
    return this.eventsFactory;
  }

  public void refreshEvents()
  {
    this.eventsFactory.refreshEvents();
  }

  public MPEGSI getMPEGSI()
  {
    return this.mtmSi;
  }

  /**
   * Wraps the same graph in a new always-available holder on each call.
   */
  public Available<MultiGraph<StackGraph>> getProgramBitrateHistoriesGraph()
  {
    return new Available<MultiGraph<StackGraph>>(bitrateHistories);
  }

  public PcrValuesFactory getPcrValuesFactory()
  {
    return this.pcrValuesFactory;
  }

  public PtsValuesFactory getPtsValuesFactory()
  {
    return this.ptsValuesFactory;
  }

  public BitrateValuesFactory getBitrateValuesFactory()
  {
    return this.bitrateValuesFactory;
  }

  public ScriptParser getScriptParser()
  {
    // may be null
    return this.scriptParser;
  }

  public StreamInterpretation getStreamInterpretation()
  {
    return this.streamInterpretation;
  }

  public Standard getStandard()
  {
    // Uses the interpretation's cached standard without querying the engine.
    final Validated<Standard> validatedStandard = this.streamInterpretation.getCachedStandard();
    if (validatedStandard.isValid())
    {
      return validatedStandard.getValue();
    }
    else
    {
      // return an invalid standard
      return new StandardImpl(-1, -1, null);
    }
  }

  public Validated<Standard> getCachedStandard()
  {
    return this.streamInterpretation.getCachedStandard();
  }

  public Date getStartTime()
  {
    return this.startTime;
  }

  public StreamMonitors getStreamMonitors()
  {
    return this.streamMonitors;
  }

  public StreamParameters getStreamParameters()
  {
    return this.streamParameters;
  }

  public String getStreamSourceName()
  {
    // The cached name may be invalid; an invalid or empty value makes the host name stand alone.
    final String streamName = getStreamName().getValue();
    String streamSourceName;
    if (streamName == null || streamName.length() == 0)
    {
      streamSourceName = this.coreComm.getConnectionSettings().getHostName();
    }
    else
    {
      // Stream "Feed A" on host "probe1" gives "Feed A (probe1)".
      streamSourceName = streamName + " (" + this.coreComm.getConnectionSettings().getHostName() + ")";
    }

    return streamSourceName;
  }

  public TestGroup getTestGroup()
  {
    return this.allTests.getRootTestGroup();
  }

  public StreamTestGroup getStreamTestGroup()
  {
    return this.allTests.getStreamTestGroup();
  }

  public StreamInfoGroup getStreamInfoGroup()
  {
    return this.allTests.getStreamInfoGroup();
  }

  public Available<DeviceTestGroup> getDeviceTestGroup()
  {
    return this.allTests.getDeviceTestGroup();
  }

  public Collection<Test> getAllTests()
  {
    // Ordered as stream tests, then device tests when that group is available, then stream info
    // tests; duplicates are kept.
    final List<Test> result = new ArrayList<Test>();
    result.addAll(getStreamTestGroup().getTests());
    final Available<DeviceTestGroup> dtg = getDeviceTestGroup();
    if (dtg.isAvailable())
    {
      result.addAll(dtg.getApi().getTests());
    }
    result.addAll(getStreamInfoGroup().getTests());

    return result;
  }

  public TextDictionary getTextDictionary()
  {
    return this.mtmTextDictionary;
  }

  /**
   * Returns whether the current stream is timestamped
   * 
   * @return Boolean whether the stream is timestamped
   */
  public synchronized boolean isTimestampingPresent()
  {
    // Returns false when there is no monitor collection or no PCR monitor, without asking the
    // engine.
    PcrMonitor pcrMonitor = null;
    if (this.streamMonitors != null)
      pcrMonitor = this.streamMonitors.getPCRMonitor();
    if (pcrMonitor != null) { return pcrMonitor.isTimestamped(); }

    return false;
  }

  protected void startListeningForTimestamping(final StreamMonitors streamMonitors)
  {
    final PcrMonitor pcrMonitor = streamMonitors.getPCRMonitor();
    // The listener is added before acquisition is switched on, so the first timestamping update is
    // not missed.
    pcrMonitor.addListener(this);
    pcrMonitor.setAcquireTimestamping();
  }

  protected void stopListeningForTimestamping(final StreamMonitors streamMonitors)
  {
    final PcrMonitor pcrMonitor = streamMonitors.getPCRMonitor();
    // The reverse of startListeningForTimestamping: acquisition is stopped first, then the
    // listener removed.
    pcrMonitor.unsetAcquireTimestamping();
    pcrMonitor.removeListener(this);
  }

  public TransportStream getTransportStream()
  {
    return mtmTransportStream;
  }

  public void dispose()
  {
    // Order matters: the flag is raised before stopAnalysis, and the PCR listener is removed
    // before streamMonitors is disposed, since stopListeningForTimestamping uses its PCR monitor.
    bitrateHistories.dispose();

    if (this.templates.isAvailable())
    {
      this.templates.getApi().dispose();
    }
    this.remoteResetDevice.dispose();
    this.remoteResetStream.dispose();
    this.isShuttingDown = true;
    stopAnalysis();
    stopListeningForTimestamping(this.streamMonitors);
    if (this.thumbnails.isAvailable())
    {
      final Thumbnails thumbnails = this.thumbnails.getApi();
      if (thumbnails instanceof Disposable)
      {
        ((Disposable) thumbnails).dispose();
      }
    }
    // May be null if no standard or script settings were ever available, or a rebuild was
    // interrupted.
    if (this.scriptParser != null)
    {
      this.scriptParser.dispose();
    }

    if (this.mtmSi != null)
    {
      this.mtmSi.stopMonitoringSubtables();
      this.mtmSi.dispose();
    }

    if (this.mtmTransportStream instanceof Disposable)
    {
      ((Disposable) this.mtmTransportStream).dispose();
    }
    if (this.streamInterpretation != null)
    {
      // Unregistered before the interpretation is disposed, so a late standard change can't
      // rebuild parameters on a disposed object.
      this.streamInterpretation.removeStandardChangeListener(this);
    }
    if (this.streamInterpretation instanceof Disposable)
    {
      ((Disposable) this.streamInterpretation).dispose();
    }
    // Tests, monitors and the events factory go last, after the SI and transport stream that draw
    // on them.
    this.allTests.dispose();
    this.streamMonitors.dispose();
    this.eventsFactory.dispose();
    if (this.currentMode instanceof Disposable)
    {
      ((Disposable) this.currentMode).dispose();
    }
    streamNameRV.dispose();
  }

  /*
   * from com.tortarix.vbu.mpeg.api.analysis.Analysis
   */

  public void pauseAnalysis()
  {
    // nothing to do
  }

  public void resetToFactoryDefault()
  {
    // A write-only SNMP set; no value is read back to confirm the reset.
    this.remoteResetDevice.set(true);
    Logger.getLogger("global").log(Level.INFO, "Engine being set to factory defaults");
  }

  public void resetStream()
  {
    // Sends the reset-stream command through its remote variable, then logs the call.
    this.remoteResetStream.set(true);
    Logger.getLogger("global").info("reset stream called");
  }

  public void resumeAnalysis()
  {
    // nothing to do
  }

  /*
   * com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener
   */

  public void standardChanged(final Standard standard)
  {
    try
    {
      // Definitions first, because the parameter map and stream parameters are both built from the
      // new definitions.
      this.parameterDefinitions = new ParameterDefinitions(this.coreComm, standard, this.coreCache);
      this.testParameterMap = new TestParameterMap(this.coreComm, this.parameterDefinitions, this.coreCache);
      this.streamParameters = new StreamParametersImpl(this.parameterDefinitions, this.streamMonitors);

      // Run after the rebuild so tests pick up the new definitions through parameterDefsSource.
      updateTestGroups();

      // only rebuild the script parser when the standard or region id changes
      if (this.scriptParser == null ||
          this.scriptParser.getStandardId() != standard.getId() ||
          this.scriptParser.getRegionId() != standard.getRegion().getId())
      {

        // The live settings build the parser, while a mutable copy is kept in parserScripts so
        // setStandard can later tell whether scripts changed.
        final ScriptSettings scriptSettings = getStreamInterpretation().getScriptSettings();
        this.parserScripts = getStreamInterpretation().getScriptSettingsMutableCopy();

        if (standard != null && scriptSettings != null)
        {
          // this figures out if scripts are locally cached or not
          if (getCoreComm().getHostType().isLocalScripts())
          {
            // Local-script hosts read scripts from the configured directory on disk.
            this.scriptParser = new ScriptParserImpl(standard, scriptSettings.getScriptsDirectory(), null);
          }
          else
          {
            final MpegHostType hostType = getCoreComm().getHostType();
            final String scriptsLocation = "/wmsm/scripts/";
            // Other hosts fetch scripts through CoreComm from the fixed engine path.
            this.scriptParser = new ScriptParserImpl(this.coreComm, standard, scriptsLocation, null);
          }
        }
        else
        {
          // Clearing it means SI gets null from its ScriptParserSource until a later standard
          // change builds one.
          this.scriptParser = null;
        }
      }
    }
    catch (final InterruptedException ex)
    {
      // Restores the interrupt flag for callers; definitions or the map assigned before the
      // interruption stay in place.
      Thread.currentThread().interrupt();
      this.streamParameters = null;
      this.scriptParser = null;
    }
  }

  public boolean enableThumbnails(final boolean enable)
  {
    // Returns true only when the monitor is available and the flag was passed on; false means
    // nothing was changed.
    if (this.streamMonitors.getThumbnailMonitor().isAvailable())
    {
      this.streamMonitors.getThumbnailMonitor().getApi().setEnabled(enable);
      return true;
    }
    else
    {
      return false;
    }
  }

  public void setThumbnailScaler(final float scaler)
  {
    // Silently ignored when no thumbnail monitor is available.
    if (this.streamMonitors.getThumbnailMonitor().isAvailable())
    {
      this.streamMonitors.getThumbnailMonitor().getApi().setThumbnailScaler(scaler);
    }
  }

  public void startAnalysis() throws AnalysisException
  {
    // Fails fast on a dead connection; otherwise it only refreshes the test groups.
    if (!this.coreComm.isAlive())
    {
      throw new AnalysisException("Connection dead");
    }
    updateTestGroups();
  }

  public void stopAnalysis()
  {
    // nothing to do
  }

  /**
   * Creates the transport stream API implementation; sub-classes may override.
   */
  protected TransportStream constructTransportStream(final MpegHostType hostType,
                                                     final ValuesFactories valuesFactories,
                                                     final AnalysisMode currentMode,
                                                     final AllTests allTests,
                                                     final CoreComm coreComm,
                                                     final StreamMonitors streamMonitors)
  {
    // Default transport stream built from exactly the arguments given, with no use of subclass
    // state.
    return new TransportStreamImpl(hostType, valuesFactories, currentMode, allTests, coreComm, streamMonitors);
  }

  /**
   * Update all test groups.
   */
  protected void updateTestGroups()
  {
    // Called at construction via standardChanged, on each standard change and from startAnalysis.
    this.allTests.updateTestGroups();
  }

  public Available<Thumbnails> getThumbnails()
  {
    return this.thumbnails;
  }

  public Available<TemplateApi> getTemplateApi()
  {
    return this.templates;
  }

  /** Delegates to {@link #getVideoDecode(boolean)} with true */
  public final Available<VideoDecode> getVideoDecode()
  {
    // Fixes storeIFrames at true for callers of the no-argument form.
    return getVideoDecode(true);
  }

  public abstract Available<VideoDecode> getVideoDecode(boolean storeIFrames);

  public boolean hasMPE()
  {
    // Defaults mean no MPE or IP analysis; subclasses that support them override all three.
    return false;
  }

  public MPESessionManager getMPEHandler()
  {
    return null;
  }

  public IpAnalysisStream getActiveIPConnection()
  {
    return null;
  }

  /*
   * com.tortarix.vbu.mpeg.impl.monitor.MonitorListener implementation
   */

  public void valueChanged(final MpegEvent event)
  {
    // Read before the event id is checked; all listeners get the same value, and nothing is sent
    // while the cached name is invalid.
    final Validated<String> streamNameValidated = streamNameRV.getCached(true);
    // 2027 is the stream name event id registered for streamNameRV
    if (streamNameValidated.isValid() && event.getEventId() == MpegEvent.STREAM_NAME_CHANGED)
    {
      for (StreamNameListener listener : this.streamNameListeners.getListenerCollection())
      {
        listener.streamNameChanged(streamNameValidated.getValue());
      }
    }
  }

  public void addStreamNameListener(final StreamNameListener listener)
  {

    // Listeners are only told of changes that arrive after they register.
    this.streamNameListeners.addListener(listener);

  }

  public void removeStreamNameListener(final StreamNameListener listener)
  {

    this.streamNameListeners.removeListener(listener);

  }

  public Validated<String> getStreamName()
  {
    // Returns the cached value, which may be invalid, rather than querying the engine.
    return streamNameRV.getCached(true);
  }

  public void setStreamName(final String name)
  {
    // Sends the new name to the engine; listeners hear of it when the stream-name event comes
    // back.
    streamNameRV.set(name);
  }

  /**
   * Passes the standard and region to the stream interpretation.
   * <p>
   * <em>IMPORTANT</em>: This implementation assumes acts on non-negative values and asserts this is true before
   * calling the underlying API
   */
  public boolean setStandard(final int standardId, final int regionId)
  {
    // Checked only when assertions are enabled. It returns true if the interpretation reports a
    // change, or if the same standard now has script settings different from those the parser was
    // built from.
    assert standardId >= 0 && regionId >= 0;
    // changed scripts need a new parser, as a changed standard does
    return this.streamInterpretation.setStandard(standardId, regionId)
        || (this.parserScripts != null && !this.parserScripts.equals(this.streamInterpretation.getScriptSettings()));
  }

  /**
   * Default to false
   */
  public boolean standardChangeRequiresRecreateAnalysis()
  {
    // Subclasses return true when a standard change needs a whole new analysis object.
    return false;
  }

  /**
   * Returns the parameters to add in a URI Filter monitor query; none by default.
   * <p>
   * Sub-classes may override.
   */
  public Collection<HttpAccessor.QueryParameter> getURIFilterParams()
  {
    // An immutable empty list, so callers must not add to it.
    return Collections.emptyList();
  }

  /**
   * {@inheritDoc}
   * <p>
   * <em>Implementation Note</em>: reads the enabled flag of the template stream event (id 28671).
   */
  public boolean isTemplateEnabled()
  {
    if (getCoreComm().getHostType().hasTemplates())
    {
      // Reads the cached event table; a missing event or an enabled flag other than 1 both mean
      // disabled.
      final EventElement tplStreamEvent =
        this.streamMonitors.getStreamEventMonitor().getEvents().get(StreamEvents.EVID_TEMPLATE_MASTER_ERR);
      return tplStreamEvent != null && tplStreamEvent.enabled == 1;
    }
    else
    {
      return false;
    }
  }

  /**
   * Set whether the template feature should be enabled.
   */
  public void enableTemplate(final boolean enabled)
  {
    // Does nothing on hosts without templates; the flag is 1 for enable and 0 for disable.
    if (getCoreComm().getHostType().hasTemplates())
    {
      this.streamMonitors.getStreamEventMonitor().enableEvent(28671, enabled ? 1 : 0);
    }
  }

  /**
   * {@inheritDoc}
   * <p>
   * <em>Implementation Note</em>: when the first listener is added, the stream event monitor is registered so that
   * changes to the template enable status can be detected
   */
  public void addTemplateEnabledStateListener(final StateChangeListener<Boolean> listener)
  {
    if (getCoreComm().getHostType().hasTemplates())
    {
      // The check runs before this listener is added, so only the first listener creates the
      // monitor listener and starts acquiring the event.
      if (!this.templateEnableListeners.hasListeners())
      {
        this.templateStateMonitorListener = new TemplateStateMonitorListener();

        final StreamEventMonitor streamEventMonitor = this.streamMonitors.getStreamEventMonitor();
        streamEventMonitor.addListener(this.templateStateMonitorListener);
        streamEventMonitor.setAcquireEvents(new int[]
        { 28671 });
      }
      this.templateEnableListeners.addListener(listener);
    }
  }

  /**
   * {@inheritDoc}
   * <p>
   * <em>Implementation Note</em>: when the last listener is removed, the underlying monitor is unregistered
   */
  public void removeTemplateEnabledStateListener(final StateChangeListener<Boolean> listener)
  {
    if (getCoreComm().getHostType().hasTemplates())
    {
      // Removes first, then unregisters the monitor listener and stops acquisition once no
      // listeners remain.
      this.templateEnableListeners.removeListener(listener);
      if (!this.templateEnableListeners.hasListeners())
      {
        final StreamEventMonitor streamEventMonitor = this.streamMonitors.getStreamEventMonitor();
        streamEventMonitor.unsetAcquireEvents(new int[]
        { 28671 });
        streamEventMonitor.removeListener(this.templateStateMonitorListener);
        this.templateStateMonitorListener = null;
      }
    }
  }

  /**
   * Looks for changes in the template enabled state on stream event updates and if detected, notifies
   * {@link #templateEnableListeners}.
   */
  private class TemplateStateMonitorListener implements MonitorListener
  {
    /** Initialize to null indicates we have not performed the initialization read of the monitor value */
    private Boolean lastEnabledState = null;

    public void valueChanged(final MpegEvent event)
    {
      // 2015 is the stream event update
      if (event.getEventId() == MpegEvent.STREAM_EVENTS_CHANGED)
      {
        // Checks every stream-event update; notifies on null to true, or true to false, but not
        // true to true, then records the state.
        final boolean templateEnabled = isTemplateEnabled();
        // detect and propagate changes
        if (this.lastEnabledState == null || templateEnabled != this.lastEnabledState)
        {
          for (final StateChangeListener<Boolean> listener : templateEnableListeners.getListenerCollection())
          {
            listener.stateChanged(templateEnabled);
          }
        }
        this.lastEnabledState = templateEnabled;
      }
    }
  }

  /** Resets a fixed set of stream events */
  public void resetTests()
  {
    // Resets nine fixed stream events one by one through the stream event monitor, then logs the
    // call.
    this.streamMonitors.getStreamEventMonitor().resetEvent(8192);
    this.streamMonitors.getStreamEventMonitor().resetEvent(14358);
    this.streamMonitors.getStreamEventMonitor().resetEvent(49182);
    this.streamMonitors.getStreamEventMonitor().resetEvent(4096);
    this.streamMonitors.getStreamEventMonitor().resetEvent(49180);
    this.streamMonitors.getStreamEventMonitor().resetEvent(36864);
    this.streamMonitors.getStreamEventMonitor().resetEvent(37120);
    this.streamMonitors.getStreamEventMonitor().resetEvent(37125);
    this.streamMonitors.getStreamEventMonitor().resetEvent(49199);

    Logger.getLogger("global").info("reset all tests called");
  }
}
