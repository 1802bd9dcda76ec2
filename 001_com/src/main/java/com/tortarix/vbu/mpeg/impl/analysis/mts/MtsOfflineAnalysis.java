/*
 * Runs deferred MPEG transport-stream analysis of a local file by sending HTTP commands through
 * the CoreComm session, and mirrors the analyser's play state into an analysis mode. Callers set
 * parameters with setAnalysisParameters before startAnalysis. startAnalysis refuses to run once
 * the mode's "Started" flag is set; it writes a timestamp parameter, posts a TS or PCAP start
 * command and, on an "Ok" reply, attaches progress and play-control monitors. The nested mode
 * class turns each PlayControlStatus into the "Started", "Packets", "Changing" and "History" flags
 * that the other methods read. While "Changing" is clear, the value-factory getters hand out
 * cached offline factories and set the web server delay to 1. Once it is set, they drop those
 * factories, restore a delay of 10 and defer to the superclass.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mts;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisException;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisPreferences;
import com.tortarix.vbu.mpeg.api.analysis.IPFilterParams;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.TransportRateMeasurer;
import com.tortarix.vbu.mpeg.api.analysis.es.ElementaryStreamAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisModeImpl;
import com.tortarix.vbu.mpeg.impl.analysis.es.mts.MTSElementaryStreamAnalysis;
import com.tortarix.vbu.mpeg.impl.analysis.event.EventsFactory;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsIpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsMdiValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsOfflineMdiValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsOfflinePitValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.AvailablePcrTimingsReader;
import com.tortarix.vbu.mpeg.impl.analysis.transport.BitrateValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PcrValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.PtsValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.mts.MtsOfflineBitrateValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.mts.MtsOfflinePcrValuesFactory;
import com.tortarix.vbu.mpeg.impl.analysis.transport.mts.MtsOfflinePtsValuesFactory;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;
import com.tortarix.vbu.mpeg.impl.play.mts.MtsPlayControlMonitor;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * This implementation of Analysis will analyse files from ... a file on local disk
 */
public class MtsOfflineAnalysis extends MtsAnalysis implements OfflineAnalysis
{
	/**
	 * The path of the file being analysed.
	 */
	private File sourceFile = null;

	/**
	 * Offline value factories, each built lazily while the mode is not "Changing" and cleared
	 * again when it is; null means the superclass factory is served instead.
	 */
	private MtsOfflinePcrValuesFactory	offlinePcrValuesFactory	= null;
	private MtsOfflinePtsValuesFactory	offlinePtsValuesFactory	= null;
	private MtsOfflineBitrateValuesFactory offlineBitrateValuesFactory = null;
	private MtsOfflinePitValuesFactory offlinePitValuesFactory = null;
	private MtsOfflineMdiValuesFactory offlineMdiValuesFactory = null;

	/**
	 * useTimestamps is sent as the usetimestamps query value for non-PCAP starts, and
	 * useTTSTimestamps picks the value written to stream parameter 301; isTimestampingPresent
	 * answers false when both are false.
	 */
	private boolean	useTimestamps = false;
	private boolean	useTTSTimestamps = false;
	
	/**
	 * Last web server delay passed to CoreComm by getEventsFactory, kept so that CoreComm is only
	 * called again when the wanted delay of 1 or 10 differs from it.
	 */
	private int		delay = 10;
	private int		transportRate = 0;
	/**
	 * Starts as a default instance so that getAnalyseToPacketParams and startAnalysis have an
	 * object before setAnalysisParameters replaces it.
	 */
	private AnalyseToPacketParams analyseToPacket = new AnalyseToPacketParams();
	private boolean	optimizeForSlowHardware = false;
	
	/**
	 * Caches the answer from AvailablePcrTimingsReader so the server is asked at most once per
	 * instance.
	 */
	private boolean	timestampingRetrieved = false;
	private boolean	isTimestamped = false;
	
	/**
	 * 1 selects PCAP handling (the FileTypePCap flag, the StartPcapFileAnalysis command, the IP
	 * stream) and 0 selects TS handling, the only type that offers ES analysis; any other value
	 * adds no file-type flag and uses the TS start command.
	 */
	private int filetype;
	private IPFilterParams ipFilterParams = null;
	
	/**
	 * Built on demand by getActiveIPConnection; stays null for non-PCAP files.
	 */
	private IpAnalysisStream ipAnalysisStream;

	private final MTSElementaryStreamAnalysis esAnalysis = new MTSElementaryStreamAnalysis();

	/**
	 * Creates an offline analysis using the given communication session.
	 * 
	 * @throws java.io.IOException
	 */
	public MtsOfflineAnalysis(CoreComm pCommSession, Physical m_physicalDevice, StreamMonitors m_monitors, Licensing license, AnalysisPreferences analyzerPrefs) throws IOException
	{
		// The monitor methods below cast getAnalysisMode() to MTSOffAnalysisMode, which only
		// succeeds if the superclass returns the mode object created here.
		super(pCommSession, m_physicalDevice, m_monitors, license, analyzerPrefs,  new MTSOffAnalysisMode());
		// filetype is still 0 at this point, so constructIP yields null and the IP stream is
		// created later by getActiveIPConnection, once the parameters are set.
		ipAnalysisStream = constructIP();
	}

	/**
	 * {@inheritDoc}
	 */
	public Analysis.Type getAnalysisType()
	{
		return Analysis.Type.Deferred;				
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void setAnalysisParameters(File sourceFile, int filetype, int transportRate, boolean useTimestamps, boolean useTTSTimestamps, AnalyseToPacketParams analyseToPacket, boolean optimizeForSlowHardware, IPFilterParams ipFilterParams)
	{
		// Parameters are locked once play control has reported a started state; the flag is
		// written by MTSOffAnalysisMode.UpdatePlayControlStatus.
		if(getAnalysisMode().checkFlag("Started"))
			throw new IllegalStateException("Already started");
		this.sourceFile = sourceFile;
		this.filetype = filetype;
		esAnalysis.setFile(sourceFile);
		// Only types 1 and 0 add a file-type flag to the mode.
		if(filetype == 1)
			getAnalysisMode().addValue("FileTypePCap", Boolean.TRUE);
		else if(filetype == 0)
			getAnalysisMode().addValue("FileTypeTS", Boolean.TRUE);
			
		this.transportRate = transportRate;
		this.useTimestamps = useTimestamps;
		this.useTTSTimestamps = useTTSTimestamps;
		this.analyseToPacket = analyseToPacket;
		this.optimizeForSlowHardware = optimizeForSlowHardware;
		this.ipFilterParams = ipFilterParams;
	}

	/**
	 * {@inheritDoc}
	 */
	public EventsFactory getEventsFactory()
	{
		// While the analysis is not changing (not started, or stopped), the server is polled with
		// delay 1; during play or pause it uses 10. Example: delay starts at 10, so the first call
		// before starting switches to 1, and later calls in the same state skip CoreComm entirely.
		if(!getAnalysisMode().checkFlag("Changing"))
		{
			if(delay != 1)
			{
				getCoreComm().setWebServerDelay(1);
				delay = 1;
			}
		}
		else
		{
			if(delay != 10)
			{
				getCoreComm().setWebServerDelay(10);
				delay = 10;
			}
		}

		return super.getEventsFactory();
	}

	/**
	 * {@inheritDoc}
	 */
	public PcrValuesFactory getPcrValuesFactory()
	{
		// Outside the "Changing" state, one offline factory is built and reused. Entering the
		// state discards it and restores delay 10 before the live superclass factory is returned.
		if(!getAnalysisMode().checkFlag("Changing"))
		{
			if(offlinePcrValuesFactory == null)
			{
				getCoreComm().setWebServerDelay(1);
				offlinePcrValuesFactory = new MtsOfflinePcrValuesFactory(getCoreComm());
			}
			return offlinePcrValuesFactory;
		}

		if(offlinePcrValuesFactory != null)
		{
			offlinePcrValuesFactory = null;
			getCoreComm().setWebServerDelay(10);
		}

		return super.getPcrValuesFactory();
	}

	/**
	 * {@inheritDoc}
	 */
	public PtsValuesFactory getPtsValuesFactory()
	{
		if(!getAnalysisMode().checkFlag("Changing"))
		{
			if(offlinePtsValuesFactory == null)
			{
				getCoreComm().setWebServerDelay(1);
				offlinePtsValuesFactory = new MtsOfflinePtsValuesFactory(getCoreComm());
			}
			return offlinePtsValuesFactory;
		}

		if(offlinePtsValuesFactory != null)
		{
			// The PTS factory is disposed before it is dropped, as dispose() also does; the other
			// cached factories are only dereferenced.
			offlinePtsValuesFactory.dispose();
			offlinePtsValuesFactory = null;
			getCoreComm().setWebServerDelay(10);
		}

		return super.getPtsValuesFactory();
	}

	/**
	 * {@inheritDoc}
	 */
	public BitrateValuesFactory getBitrateValuesFactory()
	{
		// Same caching and delay switching as the PCR factory.
		if(!getAnalysisMode().checkFlag("Changing"))
		{
			if(offlineBitrateValuesFactory == null)
			{
				getCoreComm().setWebServerDelay(1);
				offlineBitrateValuesFactory = new MtsOfflineBitrateValuesFactory(getCoreComm());
			}
			return offlineBitrateValuesFactory;
		}

		if(offlineBitrateValuesFactory != null)
		{
			offlineBitrateValuesFactory = null;
			getCoreComm().setWebServerDelay(10);
		}

		return super.getBitrateValuesFactory();
	}	

	/**
	 * {@inheritDoc}
	 */
	public MtsPitValuesFactory getPitValuesFactory()
	{
		// Same pattern for the PIT factory.
		if (!getAnalysisMode().checkFlag("Changing"))
		{
			if (offlinePitValuesFactory == null)
			{
				getCoreComm().setWebServerDelay(1);
				offlinePitValuesFactory = new MtsOfflinePitValuesFactory(getCoreComm());
			}
			return offlinePitValuesFactory;
		}

		if (offlinePitValuesFactory != null)
		{
			offlinePitValuesFactory = null;
			getCoreComm().setWebServerDelay(10);
		}

		return super.getPitValuesFactory();
	}

	/**
	 * {@inheritDoc}
	 */
	public MtsMdiValuesFactory getMdiValuesFactory()
	{
		// Same pattern for the MDI factory.
		if (!getAnalysisMode().checkFlag("Changing"))
		{
			if (offlineMdiValuesFactory == null)
			{
				getCoreComm().setWebServerDelay(1);
				offlineMdiValuesFactory = new MtsOfflineMdiValuesFactory(getCoreComm());
			}
			return offlineMdiValuesFactory;
		}

		if (offlineMdiValuesFactory != null)
		{
			offlineMdiValuesFactory = null;
			getCoreComm().setWebServerDelay(10);
		}

		return super.getMdiValuesFactory();
	}

	/**
	 * {@inheritDoc}
	 */

	public synchronized String getStreamSourceName()
	{

		if (sourceFile != null)
		{
			return sourceFile.getAbsolutePath();
		}
		// Placeholder returned before parameters are set and after dispose clears the file.
		return "No File";
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized Available<ElementaryStreamAnalysis> getESAnalysis() {
		// ES analysis is offered only for TS files (filetype 0) with the analyser installed; every
		// other case reports UNSUPPORTED.
		if(filetype == 0 && esAnalysis.esAnalyserInstalled())
		{
			return new Available<ElementaryStreamAnalysis>(esAnalysis);
		}
		return Available.UNSUPPORTED;
	}

	/**
	 * {@inheritDoc}
	 */
	public AnalyseToPacketParams getAnalyseToPacketParams()
	{
		return analyseToPacket;
	}

	/**
	 * {@inheritDoc}
	 */
	public void dispose()
	{
		// Releases the PTS factory and IP stream, then detaches both monitors through the mode,
		// and clears the file before the superclass tears down the rest.
		if(offlinePtsValuesFactory != null)
			offlinePtsValuesFactory.dispose();
		offlinePtsValuesFactory = null;
		
		if(ipAnalysisStream != null)
			ipAnalysisStream.dispose();
		ipAnalysisStream = null;
		
		destroyProgressMonitor();
		destroyPlayControlMonitor();
		
		sourceFile = null;
                
		super.dispose();
	}

	/**
	 * {@inheritDoc}
	 */
	public TransportRateMeasurer measureTransportRate(File srcFile, int fileType, boolean useTimestamps) 
		throws IOException
	{
		// Builds a new measurer from the given file and flags, independent of the parameters
		// stored on this analysis.
		return new MtsTransportRateMeasurer(getCoreComm(), srcFile, fileType, useTimestamps);
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void pauseAnalysis()
	{
		// Sent only while "Changing" is set, so the call does nothing before start or after stop.
		// An interrupt is re-asserted on the thread rather than thrown, and I/O failures are only
		// logged.
		if(getAnalysisMode().checkFlag("Changing"))
		{
			try
			{
				getCoreComm().callHttpQuery(HttpCommand.PauseFileAnalysis);
			} catch (InterruptedException ex)
			{
				Thread.currentThread().interrupt();
			} catch (IOException ioe)
			{
				Logger.getLogger("global").log(Level.SEVERE, "Failed to pause analysis", ioe);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void resumeAnalysis()
	{
		// Same guard and error handling as pauseAnalysis.
		if(getAnalysisMode().checkFlag("Changing"))
		{
			try
			{
				getCoreComm().callHttpQuery(HttpCommand.ResumeFileAnalysis);
			} catch (InterruptedException ex)
			{
				Thread.currentThread().interrupt();
			} catch (IOException ioe)
			{
				Logger.getLogger("global").log(Level.SEVERE, "Failed to resume analysis", ioe);
			}
		}
	}
	
	/**
	 * Builds the PCAP IP filter query values, or an empty list when no filter is set; addresses go
	 * through toString, ports as decimal, and RTP as true or false.
	 */
	public Collection<HttpAccessor.QueryParameter> getURIFilterParams()
	{
		List<HttpAccessor.QueryParameter> params = new LinkedList<HttpAccessor.QueryParameter>();
		
		if(ipFilterParams != null)
		{
			params.add(new HttpAccessor.QueryParameter("ip4src", ipFilterParams.getIPSource().toString()));
			params.add(new HttpAccessor.QueryParameter("ip4dest", ipFilterParams.getIPDest().toString()));
			params.add(new HttpAccessor.QueryParameter("udpsrc", Integer.toString(ipFilterParams.getUDPSource())));
			params.add(new HttpAccessor.QueryParameter("udpdest", Integer.toString(ipFilterParams.getUDPDest())));
			params.add(new HttpAccessor.QueryParameter("rtp", Boolean.toString(ipFilterParams.getUseRTP())));
		}

		return params;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void startAnalysis() throws AnalysisException
	{
		// Guards against a second start while play control still reports a started state.
		if(getAnalysisMode().checkFlag("Started"))
			throw new AnalysisException("Offline analysis already started");

		// Failing to enable thumbnails is only logged, but an interrupt aborts the start as an
		// AnalysisException.
		if(enableThumbnails)
		{
			try
			{
				getCoreComm().callHttpQuery(HttpCommand.EnableThumbnails);
			} catch (InterruptedException ex)
			{
				throw new AnalysisException(ex);
			} catch (IOException ioe)
			{
				Logger.getLogger("global").log(Level.WARNING, "Failed to set thumbnails enabled flag", ioe);
			}
		}

		String ttsFlag = "0";
		if(useTTSTimestamps)
			ttsFlag = "1";

		// Writes the TTS flag to stream parameter 301, then blocks, polling every 30 ms, until its
		// value is no longer Validated.INVALID; the listener registered around the wait has an
		// empty body.
		StreamParameters sp = getStreamParameters();

		StreamParametersChangedListener spcl_ = new StreamParametersChangedListener()
		{
			public void parametersChanged(StreamParameters stream_params_)
			{
			}
		};

		sp.addParametersChangedListener(spcl_);

		final Parameter homing_parameter = sp.getStreamParameter(301);

		homing_parameter.setValue(ttsFlag);

		// Wait until the parameter value has been validated
		for(;;)
		{
			if(homing_parameter.getValue() != Validated.INVALID)
			{
				break;
			}
			else
			{
				try
				{
					Thread.sleep(30);
				} catch (InterruptedException e)
				{
				}
			}
		}
		sp.removeParametersChangedListener(spcl_);

		List<HttpAccessor.QueryParameter> startAnalysisParamsList = new LinkedList<HttpAccessor.QueryParameter>();

		// sourceFile must already be set by setAnalysisParameters, since its path is read here.
		startAnalysisParamsList.add(new HttpAccessor.QueryParameter("path", sourceFile.getAbsolutePath()));
		// A PCAP file with a filter sends only the filter values; any other case, PCAP without a
		// filter included, sends bitrate, usetimestamps and slow. Example: transportRate 38000000
		// is sent as bitrate=3.8E7 by Double.toString.
		if(filetype == 1 && ipFilterParams != null)
			startAnalysisParamsList.addAll(getURIFilterParams());
		else {
			startAnalysisParamsList.add(new HttpAccessor.QueryParameter("bitrate", Double.toString(transportRate)));
			startAnalysisParamsList.add(new HttpAccessor.QueryParameter("usetimestamps", Boolean.toString(useTimestamps)));
			startAnalysisParamsList.add(new HttpAccessor.QueryParameter("slow", Boolean.toString(optimizeForSlowHardware)));
		}

		// A PCAP packet index is sent as analysetoetherpacketindex and any other packet type as
		// analysetopacketindex.
		if(analyseToPacket.stopAtPacket())
		{
			if(analyseToPacket.getPacketType() == AnalyseToPacketParams.PacketType.PCAP)
			{
				startAnalysisParamsList.add(new HttpAccessor.QueryParameter("analysetoetherpacketindex", Long.toString(analyseToPacket.getPacketIndex())));
			}
			else
			{
				startAnalysisParamsList.add(new HttpAccessor.QueryParameter("analysetopacketindex", Long.toString(analyseToPacket.getPacketIndex())));
			}
		}

		try
		{
			Logger.getLogger("global").log(Level.INFO, "Connecting to: " + (filetype==1? HttpCommand.StartPcapFileAnalysis: HttpCommand.StartFileAnalysis));
			Element response = getCoreComm().callHttpQueryXML(filetype==1?HttpCommand.StartPcapFileAnalysis:HttpCommand.StartFileAnalysis, startAnalysisParamsList).getDocumentElement();

			// The reply's root element name, compared ignoring case, decides the outcome; a name
			// matching none of these skips the monitor setup and still reaches
			// super.startAnalysis.
			if(response.getNodeName().equalsIgnoreCase("Ok"))
			{
				setupProgressMonitor();
				setupPlayControlMonitor();
			}
			else if(response.getNodeName().equalsIgnoreCase("Fail"))
			{
				throw new AnalysisException("Start analysis failed");
			}
			else if(response.getNodeName().equalsIgnoreCase("DongleFail"))
			{
				// This exception and the file errors below are caught by the handler that follows
				// and rewrapped in a new AnalysisException, so callers see the specific error only
				// as its cause.
				throw new SecurityException(response.getAttribute("reason"));
			}
			else if(response.getNodeName().equalsIgnoreCase(NonExistentFileError.NAME))
			{
				throw new NonExistentFileError();
			}
			else if(response.getNodeName().equalsIgnoreCase(NonReadableFileError.NAME))
			{
				throw new NonReadableFileError();
			}
		} catch (Exception ex)
		{
			// The cause is logged separately so that wrapped transport errors show their origin.
			Logger.getLogger("global").log(Level.WARNING, "error while trying to start analysis", ex);
			if (ex.getCause() != null)
			{
				Logger.getLogger("global").log(Level.WARNING, "Caused by: ", ex.getCause());
			}
			throw new AnalysisException(ex);
		}

		// Reached only when no error reply was received.
		super.startAnalysis();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void stopAnalysis()
	{
		if(getAnalysisMode().checkFlag("Changing"))
		{
			try
			{
				getCoreComm().callHttpQuery(HttpCommand.StopFileAnalysis);
			} catch (InterruptedException ex)
			{
				Thread.currentThread().interrupt();
			} catch (IOException ioe)
			{
				Logger.getLogger("global").log(Level.SEVERE, "Failed to stop analysis", ioe);
			}
		}
	}

	/**
	 * File errors carry fixed messages; each NAME matches the reply element name that
	 * startAnalysis maps to it.
	 */
	public static class FileError extends AnalysisException
	{
		public FileError(final String msg) {super(msg);}
	}

	public static class NonExistentFileError extends FileError
	{
		static final String NAME = "NonExistentFile";
		public NonExistentFileError() {super("File not found");}
	}

	public static class NonReadableFileError extends FileError
	{
		static final String NAME = "NonReadableFile";
		public NonReadableFileError() {super("File not readable");}
	}

	/**
	 * Analysis mode that owns the progress and play-control mediators and turns play-control
	 * states into the flags the outer class checks.
	 */
	private static class MTSOffAnalysisMode extends AnalysisModeImpl
	{
		private MtsProgressMediator progress = null;
		private MtsPlayControlMediator play = null;
		
		public MTSOffAnalysisMode()
		{
			progress = new MtsProgressMediator(this);
			play = new MtsPlayControlMediator(this);
			
			addValue("Name", "MTS Offline");
			addValue("File", Boolean.TRUE);
		}
		
		public void setProgressMonitor(MtsAnalysisProgressMonitor progressMonitor)
		{
			progress.setProgressMonitor(progressMonitor);
			progress.listenToProgressMonitor(true);
		}
		
		public void setPlayControlMonitor(MtsPlayControlMonitor playMonitor)
		{
			play.setPlayControlMonitor(playMonitor);
			play.listenToPlayControlMonitor(true);
		}
		
		@Override
		public void UpdatePlayControlStatus(PlayControlStatus status)
		{
			// PLAY, PAUSE and ARRIVED_AT_PACKET set all four flags true, and NOT_STARTED clears
			// them all. STOP keeps Started, Packets and History but clears Changing, so pause,
			// resume and stop become no-ops and the getters return offline factories again. Any
			// other state only updates PlayControl.
			final PlayControlStatus.State state = status.getState();
			
			addValue("PlayControl", status);
			if(state == PlayControlStatus.State.PLAY)
			{
				addValue("Started", Boolean.TRUE);
				addValue("Packets", Boolean.TRUE);
				addValue("Changing", Boolean.TRUE);
				addValue("History", Boolean.TRUE);
			}
			else if(state == PlayControlStatus.State.NOT_STARTED)
			{
				addValue("Started", Boolean.FALSE);
				addValue("Packets", Boolean.FALSE);
				addValue("Changing", Boolean.FALSE);
				addValue("History", Boolean.FALSE);
			}
			else if(state == PlayControlStatus.State.PAUSE || state == PlayControlStatus.State.ARRIVED_AT_PACKET)					
			{
				addValue("Started", Boolean.TRUE);
				addValue("Packets", Boolean.TRUE);
				addValue("Changing", Boolean.TRUE);
				addValue("History", Boolean.TRUE);
			}
			else if(state == PlayControlStatus.State.STOP)
			{
				addValue("Started", Boolean.TRUE);
				addValue("Packets", Boolean.TRUE);
				addValue("Changing", Boolean.FALSE);
				addValue("History", Boolean.TRUE);
			}
		}
		
		public void addValue(String name, Object value)
		{
			super.addValue(name, value);
			// Once progress reaches 100, the mode stops listening to the progress monitor.
			// Example: an Integer 100 or a Double 100.5 (intValue 100) triggers this, but 99.9
			// does not.
			if(name.equals("Progress") && value instanceof Number && ((Number)value).intValue() == 100)
				progress.listenToProgressMonitor(false);
		}
	}

	/**
	 * Passing null makes the mediator drop its current progress monitor.
	 */
	protected void destroyProgressMonitor()
	{
		((MTSOffAnalysisMode)getAnalysisMode()).setProgressMonitor(null);
		
	}

	protected void setupProgressMonitor()
	{
		((MTSOffAnalysisMode)getAnalysisMode()).setProgressMonitor(new MtsAnalysisProgressMonitor(getCoreComm()));
	}

	
	
	protected void destroyPlayControlMonitor()
	{
		((MTSOffAnalysisMode)getAnalysisMode()).setPlayControlMonitor(null);		
	}

	/**
	 * Called only after an "Ok" reply, so play-state updates start once the server has accepted
	 * the start.
	 */
	protected void setupPlayControlMonitor()
	{
		((MTSOffAnalysisMode)getAnalysisMode()).setPlayControlMonitor(new MtsPlayControlMonitor(getCoreComm()));
	}
	
	/**
	 * Creates a new IP analysis stream when a PCAP file is being analysed.
	 * 
	 * @return the IP analysis stream, or null if none is needed
	 */
	protected IpAnalysisStream constructIP()
	{
		// No IP stream is built once shutdown has begun.
		if(isShuttingDown())
			return null;

		// Only PCAP files get an IP stream, with RTP enabled only when a filter is set and asks
		// for it.
		if(filetype == 1)
			return new MtsIpAnalysisStream( this, 1, IpAnalysisStream.IpInterface.PCAP_FILE, ipFilterParams != null && ipFilterParams.getUseRTP());

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized IpAnalysisStream getActiveIPConnection()
	{
		// Construct IP if we need to
		if(ipAnalysisStream != null)
			return ipAnalysisStream;


		// Retries the build on every call while the result is null, so a stream appears once
		// filetype becomes 1.
		ipAnalysisStream = constructIP();

		return ipAnalysisStream;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isTimestampingPresent()
	{
		// Example: with both flags false the server is never asked; with either flag set the first
		// call reads the server answer and later calls reuse it.
		if(!useTimestamps && !useTTSTimestamps)
			return false;
		
		if(!timestampingRetrieved)
		{
			isTimestamped = (new AvailablePcrTimingsReader()).readTimestampingPresent(getCoreComm());
			timestampingRetrieved = true;
		}
	
		return isTimestamped; 
	}

	/**
	 * {@inheritDoc}
	 */
	protected void startListeningForTimestamping(StreamMonitors monitors )
	{
		// FIXME: should probably be listening for 'has timestamps' event and then only pull them out if they exist - but use explicitly set params for
		// now
	}
	
	protected void stopListeningForTimestamping(StreamMonitors monitors)
	{
		// FIXME: should probably be listening for 'has timestamps' event and then only pull them out if they exist - but use explicitly set params for
		// now
	}

	public IPFilterParams getIPFilterParams()
	{
		return ipFilterParams;
	}

}
