/*
 * Keeps the service information state for one transport stream. It owns a subtable database fed by
 * a set of SubtableMonitors grouped by table priority, and it listens to that database. Each event
 * updates a filter tree of SINodes and recomputes the transport stream id, network PID, network id
 * and network name from the PAT and NIT parsers, then notifies registered listeners. A standard
 * change clears the subtables and EPGs, swaps the stream-time strategy and the standard-specific
 * extension, creates or drops the ATSC ratings remote variable, and restarts monitoring if it was
 * running. The filter tree is parsed from grouping.xml on a background thread, and callers that
 * need it block in getFilterRoot(true) until setFilterRoot publishes it and calls notifyAll.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.PropertyStorePrefixer;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.NetworkNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParserSource;
import com.tortarix.vbu.mpeg.api.analysis.si.StandardSpecificExtension;
import com.tortarix.vbu.mpeg.api.analysis.si.StreamTimeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabaseListener;
import com.tortarix.vbu.mpeg.api.analysis.si.TransportStreamIdChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.Epg;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.CatParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MgtParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.NitParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.PatParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.test.AllTests;
import com.tortarix.vbu.mpeg.api.analysis.transport.PidSource;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.impl.analysis.ValuesFactories;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.AtscEpg;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.DciiEpg;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.DvbEpg;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.IsdbTEpg;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.XsiEitEpg;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.XsiEpg;
import com.tortarix.vbu.mpeg.impl.analysis.si.filters.FilterFactory;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.AtscSourceDisplayMethod;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.DisplayMethodFactory;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.DvbServiceDisplayMethod;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.DvbServiceProviderMethod;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.MgtPidTypeNameDisplayMethod;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.NameComponentFactory;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.ScriptEnumDisplayMethod;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.XsiLcnDisplayMethod;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.XsiServiceNameDisplayMethod;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.SubtableParserFactory;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.TableSerialNumberMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.si.xsi.XsiImpl;
import com.tortarix.vbu.mpeg.impl.analysis.test.ProgramMonitor;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.atscratings.JaxbATSCRatings;
import com.tortarix.vbu.mpeg.impl.generated.atscratings.JaxbEvent;
import com.tortarix.vbu.mpeg.impl.monitor.DocumentParser;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Registered as the listener for subtable database events, standard changes and the ratings remote
 * variable. The instance's own monitor guards the synchronized methods and is also what
 * getFilterRoot waits on while the tree loads.
 */
public class MpegSiImpl implements MPEGSI, MonitorListener, SubtableDatabaseListener, StandardChangeListener {
	
	/** Loader and root of the {@link FilterNode} tree defining how SI is organized for a specific standard */
	private FilterTreeLoader filterLoader = null;
	/**
	 * Null until the background loader publishes a tree, and set to null again by dispose. It is
	 * only read or replaced under this instance's lock, and each replacement disposes the previous
	 * root.
	 */
	private FilterNode filterRoot = null;
	
	private final CoreComm coreComm;
	private final MpegHostType hostType;
	private final DisplayMethodFactory displayMethodFactory;

	private final StreamInterpretation streamInterpretation;
	private final Licensing licensing;
	private final ProgramListImpl programList;
	
	/**
	 * One ListenerSupport holds the network name, transport stream id and stream time listeners.
	 * It is handed to every stream time strategy, so a strategy fires straight to the listeners
	 * registered here.
	 */
	private ListenerSupport listeners = new ListenerSupport();

	private final TableSerialNumberMonitor serialNumberMonitor;
	private final ProgramMonitor programMonitor;
	private final SubtableDatabaseImpl subtables;
	/**
	 * Holds one monitor per entry of TABLE_PRIORITIES, in that order, followed by a final
	 * catch-all monitor. Element 0, the high priority set, is also passed to the subtable
	 * database.
	 */
	private final SubtableMonitor[] subtableMonitors;
	private final SubtableParserFactory subtableParserFactory;
	/**
	 * True while the subtable database is registered as a listener on the monitors.
	 * standardChanged reads it so it can restore monitoring after a reset.
	 */
	private boolean isMonitoring = false;
	
	/**
	 * Maps an EPG index to its lazily created Epg. Access is guarded by synchronizing on the map
	 * itself, not on this instance.
	 */
	private Map epgs; /* <Integer, EPG> */
	
	/**
	 * Non-null only while the host supports ATSC ratings, the licence is available and the
	 * standard id is 2. getRatingsAvailable is just a null test on it.
	 */
	private RemoteVar<JaxbATSCRatings> atscRatings_RV;

	/**
	 * The NIT-derived values and the PAT-derived values below start empty or -1, and they are
	 * reset to these values when no parser supplies them.
	 */
	private String networkName = ""; 		/* Network Name is taken from the NIT's network name */
	private int networkId = -1;
	private int originalNetworkId = -1;
	private int transportStreamId = -1;
	/**
	 * Set from the PAT by notifyTransportStreamIdChangedListeners. getPidType reports this PID
	 * with code -6.
	 */
	private int networkPID = -1;


	private boolean patObsolete = false;
	private boolean nitObsolete = false;

	private StreamTimeStrategy streamTimeStrategy = null;
	private StandardSpecificExtension extension = null;
	
	private final PropertyStore prefs;
	
	/**
	 * Set as the first step of dispose. Event handlers and queries check it so they do nothing
	 * during and after teardown.
	 */
	private boolean isDisposing = false;

	/**
	 * The construction order matters. The monitors must exist before the database that takes
	 * monitor 0. The database must exist before the display methods that read it. The display
	 * methods must be registered before the filter tree loader starts. epgs must be created before
	 * standardChanged, because disposeEpgs synchronizes on it.
	 */
	public MpegSiImpl(CoreComm coreComm, MpegHostType hostType, ValuesFactories factories, StreamInterpretation streamInterpretation, AllTests tests, PidSource source, StreamMonitors monitors, ScriptParserSource scriptParserSource, Licensing licensing, PropertyStore prefs) {
		this.coreComm = coreComm;
		this.prefs = prefs;
		this.streamInterpretation = streamInterpretation;
		this.hostType = hostType;
		this.licensing = licensing;

		Standard standard = streamInterpretation.getCurrentStandard();
		
		this.serialNumberMonitor = monitors.getSerialNumberMonitor();
		this.programMonitor = monitors.getProgramMonitor();
		// The serial number monitor is passed to every subtable monitor, so standardChanged can
		// reset it once for all of them.
		this.subtableMonitors = constructSubtableMonitors(coreComm, serialNumberMonitor);
		
		this.subtableParserFactory = new SubtableParserFactory(streamInterpretation, scriptParserSource, this);

		this.subtables = new SubtableDatabaseImpl(subtableParserFactory, subtableMonitors[0], monitors.getRepetitionIntervalMonitor(), monitors.getAvailableSIGraphMonitor());
		// Registering here routes subtable additions, removals and changes into the filter tree
		// and the PAT and NIT handling below.
		subtables.addListener(this);

		this.displayMethodFactory = new DisplayMethodFactory();
		displayMethodFactory.setDisplayMethod("enum", new ScriptEnumDisplayMethod(scriptParserSource));
		displayMethodFactory.setDisplayMethod("dvbServiceName", new DvbServiceDisplayMethod(this, subtables, standard));
		displayMethodFactory.setDisplayMethod("dvbServiceProvider", new DvbServiceProviderMethod(this, subtables, standard));
		displayMethodFactory.setDisplayMethod("atscMGTPIDName", new MgtPidTypeNameDisplayMethod(subtables));
		displayMethodFactory.setDisplayMethod("atscSourceName", new AtscSourceDisplayMethod(this, subtables));
		// This wraps the dvbServiceName method fetched back from the factory, so it must stay
		// after that method's registration.
		displayMethodFactory.setDisplayMethod("xsiServiceName", new XsiServiceNameDisplayMethod(this, displayMethodFactory.getDisplayMethod("dvbServiceName")));
		displayMethodFactory.setDisplayMethod("xsiLogicalChannel", new XsiLcnDisplayMethod(this));
		
		/* starts loading the filter tree on a background thread */
		LoadFilterTree(new FilterFactory(), new NameComponentFactory(displayMethodFactory));

		// ProgramListImpl receives this object and the shared subtable database, so program
		// entries resolve against the same subtables.
		this.programList = new ProgramListImpl(factories, streamInterpretation,this, tests, source, subtables, programMonitor);
		
		epgs = new HashMap();
		// isMonitoring is still false at this point, so this call does not start monitoring; a
		// caller has to call startMonitoringSubtables separately.
		this.standardChanged(standard); // initialises the standard-dependent state
		streamInterpretation.addStandardChangeListener(this);
		
	}
	
	/**
	 * Builds one SubtableMonitor per priority set using that set's interval and start delay, plus
	 * a trailing default monitor that covers every table id no set claims. For example, the OR
	 * collects 0x00, 0xC7, 0x02 and so on. After the flip, the default monitor covers ids such as
	 * 0x04 or 0xFF, with interval 5000 and start delay 2600.
	 */
	protected SubtableMonitor[] constructSubtableMonitors(CoreComm coreComm, TableSerialNumberMonitor serialNumberMonitor) {
		SubtableMonitor[] monitors = new SubtableMonitor[TABLE_PRIORITIES.length+1];
		BitSet allKnownTableIds = new BitSet(256);
		for (int i = 0; i<TABLE_PRIORITIES.length; ++i) {
			monitors[i] = new SubtableMonitor(coreComm, serialNumberMonitor, TABLE_PRIORITIES[i].getTableIds(), TABLE_PRIORITIES[i].getInterval(), TABLE_PRIORITIES[i].getStartDelay(), TABLE_PRIORITIES[i].getName());
			allKnownTableIds.or(TABLE_PRIORITIES[i].getTableIds());
		}
		// Inverts the 256-bit set so each id is watched by exactly one monitor: either its
		// priority set's monitor or the default one.
		allKnownTableIds.flip(0, 256);
		monitors[monitors.length-1] = new SubtableMonitor(coreComm, serialNumberMonitor, allKnownTableIds, 5000, 2600, "default");

		return monitors;
	}

	public void valueChanged(MpegEvent event) {
	}

	public String getNetworkName() {
		return networkName;
	}
	
	public int getNetworkId() {
		return networkId;
	}
	
	public int getOriginalNetworkId() {
		return originalNetworkId;
	}

	public boolean getNITObsolete() {
		return nitObsolete;
	}

	public boolean getPATObsolete() {
		return patObsolete;
	}

	public synchronized boolean getRatingsAvailable()
	{
		return (atscRatings_RV != null);
	}
	
	/**
	 * Reads the cached ratings without forcing a fetch and scans them linearly for the first event
	 * with the matching id. If the cached value is invalid, it schedules a fetch and returns null,
	 * so a later call can succeed. It also returns null when ratings are unavailable or no event
	 * matches.
	 */
	public synchronized Ratings getRatings(int eventId) {
		if (getRatingsAvailable()) {
			Validated ratings = atscRatings_RV.getCached(false);
			if (ratings.isValid()) {
				JaxbATSCRatings jatscratings = (JaxbATSCRatings)ratings.getValue();
				Iterator i = jatscratings.getEvent().iterator();
				boolean found = false;
				JaxbEvent theevent = null;
				while (i.hasNext() && !found) {
					JaxbEvent event = (JaxbEvent) i.next();
					if (event.getId() == eventId) {
						theevent = event;
						found = true;
					}
				}
				if (found) {
					return new MyRatings(theevent);
				}
			} else {
				atscRatings_RV.scheduleGet();
			}
		}
		return null; // didn't find the event
	}

	/**
	 * Classifies a PID using the first rule that applies, in this order. While disposing, or for
	 * PID 8191, a reserved PID of a valid standard, or the network PID, it returns a fixed code.
	 * Otherwise it merges the types reported by every program, then checks the CAT's CA PIDs,
	 * then, for standard id 2 only, the MGT's table types.
	 */
	public PidTypeInfo getPidType(int pid) {

		
		if (isDisposing)
			return new PidTypeInfoImpl(-8, pid);
		
		if (pid == 8191)
			return new PidTypeInfoImpl(-9, pid);
		
		Validated activeStandard = streamInterpretation.getCachedStandard();
		if (activeStandard.isValid() && ((Standard)activeStandard.getValue()).isReservedPid(pid)) {
			return new PidTypeInfoImpl(-5, pid);
		}
		
		if (pid == networkPID) {
			return new PidTypeInfoImpl(-6, pid);
		}

		// -8: not signaled, -1: unsupported, -7: ambiguous
		int pidTypeCode = -8;
		// Zero means no basic type was found; this selects which PidTypeInfoImpl constructor is
		// used at the end.
		int pidBasicTypeCode = 0;
		Iterator iProgram = getProgramList().getPrograms().iterator();
		while (iProgram.hasNext())
		{
			int programPidTypeCode = -8;
			PidTypeInfo pidType = ((MPEGProgram)iProgram.next()).getPidType(pid); 
			if (pidType != null) {
				programPidTypeCode = pidType.getPidTypeCode();
			}
			// Merges per-program answers. -8 never overrides anything. An undecided result (-8 or
			// -1) takes the program's code. A later -1 is ignored. Two different concrete codes
			// give -7. For example, programs reporting -8, -1, 4, 4 yield 4; adding a program that
			// reports 5 turns it into -7 and clears the basic type.
			if ( !((programPidTypeCode == -8) || programPidTypeCode == pidTypeCode) ) {
				if ((pidTypeCode == -8) || (pidTypeCode == -1)) {
					pidTypeCode = programPidTypeCode;
					if (pidType != null) pidBasicTypeCode = pidType.getBasicPidType();
				} else if (programPidTypeCode == -1) {
					// do nothing
				} else if (pidTypeCode == programPidTypeCode) {
					// do nothing; no change
				} else {
					pidTypeCode = -7;
					pidBasicTypeCode = 0;
				}
			}
		}

		if (pidTypeCode == -8) {
			// check whether the CAT lists this pid as a conditional access pid
			MPEGSubtable[] catTables = subtables.findSubtables("table_id=1");
			MPEGSubtableVersion catVersion = catTables.length>0?catTables[0].getCurrentVersion():null;
			CatParser catParser = null;
			try {
				catParser = (CatParser)(catVersion!=null?catVersion.getParser():null);
			} catch (InterruptedException ex) {
			}
			if (catParser != null) {
				for (int i = 0;i<catParser.getCAPidCount();++i) {
					if (catParser.getCAPid(i) == pid) {
						// The CAT lists the PID as a conditional access PID, so it is reported
						// with code -3.
						pidTypeCode = -3;
						break;
					}
				}
			}
		}

		if (activeStandard.isValid() && (pidTypeCode == -8)) {
			switch (((Standard)activeStandard.getValue()).getId()) {

			case 2: {
				// check whether the MGT signals this pid
				MPEGSubtable[] mgtTables = subtables.findSubtables("table_id=199");
				MPEGSubtableVersion mgtVersion = mgtTables.length>0?mgtTables[0].getCurrentVersion():null;
				MgtParser mgtParser = null;
				try {
					mgtParser = (MgtParser)(mgtVersion!=null?mgtVersion.getParser():null);
				} catch (InterruptedException ex) {
				}
				if (mgtParser != null) {
					for (int i = 0;i<mgtParser.getTableTypeCount();++i) {
						MgtParser.TableType table_type = mgtParser.getTableType(i);
						if (table_type.getPid() == pid) {
							pidBasicTypeCode = 11;
							pidTypeCode = table_type.getTableType();
							break;
						}
					}
				}
			} break;
			
			}
		}
		
		if (pidBasicTypeCode == 0)
			return new PidTypeInfoImpl(pidTypeCode, pid);
		else {
			return new PidTypeInfoImpl(pidBasicTypeCode, pidTypeCode, pid);
		}
	}
	
	public ProgramList getProgramList() {
		return programList;
	}

	// convenience method to get the root of the SI Tree
	public synchronized SINode getRootNode() {
		// Blocks until the filter tree is loaded, then returns the root's first SINode, or null if
		// the root has none.
		Iterator i = getFilterRoot(true).getSINodes().iterator();
		if (i.hasNext())
			return (SINode)i.next();
		else
			return null;
	}

	/**
	 * @return most recently detected Transport Stream ID
	 */
	public int getTransportStreamId()
	{
		return transportStreamId;
	}

	/**
	 * isDisposing is set first, so subtable and standard callbacks that arrive during teardown
	 * return at once. The loader is aborted and joined before setFilterRoot(null). The loader's
	 * finally block publishes a root even when aborted, and that root must be in place before this
	 * call disposes it.
	 */
	public void dispose() {
		isDisposing = true;
		stopMonitoringSubtables();
		streamInterpretation.removeStandardChangeListener(this);
		subtables.removeListener(this);
		
		if (filterLoader != null) {
			try {
				// abort blocks until the loader thread ends. An interruption here is swallowed and
				// teardown continues.
				filterLoader.abort();
			} catch (InterruptedException ex) {
				
			}
		}
		// Passing null disposes the current root and leaves no tree.
		setFilterRoot(null);
		disposeEpgs();
		programList.dispose();
		if (atscRatings_RV != null) {
			atscRatings_RV.removeListener(this);
			atscRatings_RV.dispose();
		}
		// The stream time strategy is unregistered from the subtable database and disposed before
		// the database itself is disposed.
		setStreamTimeStrategy(null);
		setStandardSpecificExtension(null);	
		subtables.dispose();
		listeners.dispose();		// No one should be listening for events anymore.
		displayMethodFactory.dispose();
	}

	/**
	 * Finds the SI node of the first subtable matching the query.
	 *  
	 * @param query subtable query, e.g. "table_id=0,pid=0"
	 * @return SINode of the first matching subtable, or null
	 */
	public synchronized SINode findSINode(String query) {
		// Returns null while disposing. Otherwise it waits for the filter tree and returns the
		// node of the first matching subtable that the tree actually holds, skipping matches
		// without a node.
		if (isDisposing)
			return null;
		
		
		MPEGSubtable[] subtables = this.subtables.findSubtables(query);
		if (null != subtables) {
			for (int i = 0; i < subtables.length; ++i) {
				SINode node = getFilterRoot(true).findSINode(subtables[i]);
				if (null != node) {
					return node;
				}
			}
		}
		
		return null;
	}

	/**
	 * Finds the SI node matching the query and identifiers.
	 * @param query: subtable query
	 * @param identifiers: String containing a comma separated list of subtype_id=value pairs
	 * @return SINode representing the subtable matching the query and identifiers
	 */
	public synchronized SINode findSINode(String query, String identifiers) {
		// The comma-separated identifiers are parsed into an IdentifierList, and the lookup itself
		// is done by the filter root after the tree has loaded.
		IdentifierList idList = new IdentifierList(identifiers);
		return getFilterRoot(true).findSINode(query, idList);
	}

	/**
	 * Synchronizing on epgs keeps lazy creation from racing with disposeEpgs. Under region 7 every
	 * index other than 3 gets an XsiEitEpg, so any index, for example 9, creates and caches a new
	 * EPG there.
	 */
	public Epg getEpg(int epgIndex) {
		Epg epg = null;
		
		Integer epgIndexObject = epgIndex;

		synchronized (epgs) {
			epg = (Epg)epgs.get(epgIndexObject);
			
			// EPGs are created lazily per index and cached until dispose or a standard change. An
			// index the standard has no EPG for returns null and is not cached, so it is retried on
			// the next call.
			if (null == epg) {
				Standard standard = streamInterpretation.getCurrentStandard();
				switch (standard.getId()) {
					// For standard id 3 with a non-zero region, indices 0 to 2 map to the three
					// EIT-based EPGs, and any other index stays null.
					case 3: {
						if (0 != standard.getRegion().getId()) {
							switch (epgIndex) {
								case 0: epg = new IsdbTEpg("H-EIT", 18, this); break;
								case 1: epg = new IsdbTEpg("M-EIT", 38, this); break;
								case 2: epg = new IsdbTEpg("L-EIT", 39, this); break;
							}
							break;
						}
					}
					// region 0 falls through and is handled like DVB
					case 1:
					case 4:
						switch (standard.getRegion().getId()) {
							case 7:
								switch (epgIndex) {
									case 3: epg = new XsiEpg(this); break;
									default: epg = new XsiEitEpg(this); break;
								}
								break;
							default:
								if (0 == epgIndex) {
									epg = new DvbEpg("EPG", this);
								}
								break;
						}
						break;
					case 2: {
						if (0 == epgIndex) {
							epg = new AtscEpg(this, subtableParserFactory.getScriptParser());
						}
					} break;
					case 5: {
						if (0 == epgIndex)
							epg = new DciiEpg(this);
					} break;
				}
			
				if (null != epg) {
					epgs.put(epgIndexObject, epg);
				}
			}
		}
		
		return epg;
	}
	
	/**
	 * A null argument falls back to the first subtable with table id 64, which is 0x40 and
	 * labelled NIT in TABLE_PRIORITIES. Without a NitParser, the id, original id and name are
	 * reset to -1, -1 and an empty string, so listeners also learn when the NIT is lost. Each
	 * changed value fires its own notification.
	 */
	public void notifyNetworkNameChangedListeners(MPEGSubtable subtable) {
        // Network Id, Original Network Id, Network Name are sometimes present
		if (null == subtable) {
			MPEGSubtable[] subtableSet = subtables.findSubtables("table_id=64");
			if (subtableSet.length > 0) {
				subtable = subtableSet[0];
			}
		}
		MPEGSubtableVersion version = subtable != null ? subtable.getCurrentVersion() : null;
		MPEGSubtableParser parser = null;
		try {
			parser = version != null ? version.getParser() : null;
		} catch (InterruptedException ex) {
		}

		int retrievedNetworkId = -1;
		int retrievedOriginalNetworkId = -1;
		String retrievedNetworkName = "";
		if (parser instanceof NitParser) {
			NitParser nitParser = (NitParser)parser;
			retrievedNetworkName = nitParser.getNetworkName();
			retrievedNetworkId = nitParser.getNetworkId();
			// The original network id comes from the NIT entry for the current transportStreamId,
			// so it depends on the PAT having been processed first.
			NitParser.TransportStream stream = nitParser.getTransportStreamById(transportStreamId);
			if (null != stream) {
				retrievedOriginalNetworkId = stream.getOriginalNetworkId();
			}
		}
		
		if (retrievedNetworkId != networkId) {
			networkId = retrievedNetworkId;
			// Network id changes are delivered to TransportStreamIdChangedListener registrations,
			// not to NetworkNameChangedListener ones.
			Object[] listenerSet = listeners.getListeners(TransportStreamIdChangedListener.class);
			for (int i = 0; i < listenerSet.length; ++i) {
				((TransportStreamIdChangedListener)listenerSet[i]).networkIdChanged(networkId);
			}
		}

		if (retrievedOriginalNetworkId != originalNetworkId) {
			originalNetworkId = retrievedOriginalNetworkId;
			Object[] listenerSet = listeners.getListeners(TransportStreamIdChangedListener.class);
			for (int i = 0; i < listenerSet.length; ++i) {
				((TransportStreamIdChangedListener)listenerSet[i]).originalNetworkIdChanged(originalNetworkId);
			}
		}

		if (!retrievedNetworkName.equals(networkName)) {
			networkName = retrievedNetworkName;
			Object[] listenerSet = listeners.getListeners(NetworkNameChangedListener.class);
			for (int i = 0; i < listenerSet.length; ++i) {
				((NetworkNameChangedListener)listenerSet[i]).networkNameChanged(networkName);
			}
		}
	}
	
	/**
	 * A null argument makes the method look up the PAT on PID 0 itself, so removing a PAT
	 * recomputes the values from what remains.
	 */
	public void notifyTransportStreamIdChangedListeners(MPEGSubtable subtable)
	{
		if (isDisposing)
			return;
		
		if (null == subtable) {
			MPEGSubtable[] subtableSet = subtables.findSubtables("table_id=0,pid=0"); // PAT on pid 0
			if (subtableSet.length > 0) {
				subtable = subtableSet[0];
			}
		}
		// Only a PAT carried on pid 0, or the absence of one, updates the transport stream id;
		// PATs on other pids are ignored.
		if ((null == subtable) || (subtable.getPid() == 0)) {
			MPEGSubtableVersion version = subtable != null ? subtable.getCurrentVersion() : null;
			MPEGSubtableParser parser = null;
			try {
				parser = version != null ? version.getParser() : null;
			} catch (InterruptedException ex) {
			}

			int ts_id = -1;
			// networkPID is cleared before parsing, so an absent or unparsable PAT leaves it at -1
			// instead of keeping a stale value.
			networkPID = -1;
			if (parser instanceof PatParser) {
				ts_id = ((PatParser)parser).getTransportStreamId();
				networkPID = ((PatParser)parser).getNetworkPID();
			}
			
			// patObsolete is false when no PAT subtable exists.
			patObsolete = (subtable != null) && subtable.getObsolete();
			
			if (ts_id != transportStreamId) {
				transportStreamId = ts_id;
				Object[] listenerSet = listeners.getListeners(TransportStreamIdChangedListener.class);
				for (int i = 0; i < listenerSet.length; ++i) {
					((TransportStreamIdChangedListener)listenerSet[i]).transportStreamIdChanged(transportStreamId);
				}
				// For standard ids 1, 3 and 4 the NIT values are recomputed, because the original
				// network id is looked up by transport stream id.
				switch (streamInterpretation.getCurrentStandard().getId()) {
					case 1:
					case 3:
					case 4:
						notifyNetworkNameChangedListeners(null);
						break;
				}
			}
		}
	}

	public void addNetworkNameChangedListener(NetworkNameChangedListener listener) {
		// Listeners are stored per interface class, so one object may register for both network
		// name and transport stream id events.
		listeners.addListener(listener, NetworkNameChangedListener.class);
	}

	public void addTransportStreamIdChangedListener(TransportStreamIdChangedListener listener) {
		listeners.addListener(listener, TransportStreamIdChangedListener.class);
	}

	public void removeNetworkNameChangedListener(NetworkNameChangedListener listener) {
		listeners.removeListener(listener, NetworkNameChangedListener.class);
	}

	public void removeTransportStreamIdChangedListener(TransportStreamIdChangedListener listener) {
		listeners.removeListener(listener, TransportStreamIdChangedListener.class);
	}

	/**
	 * Disposes every cached EPG that implements Disposable and empties the map, so the next getEpg
	 * call builds fresh EPGs for the current standard.
	 */
	private void disposeEpgs() {
		synchronized (epgs) {
			for (Iterator i = epgs.values().iterator(); i.hasNext();) {
				Object obj = i.next();
				if (obj instanceof Disposable)
					((Disposable)obj).dispose();
			}
			epgs.clear();
		}
	}

	/**
	 * Monitoring is stopped before the subtables are cleared and is restarted only at the end,
	 * once the new strategy, extension and filter standard are in place. The serial number monitor
	 * is reset last.
	 */
	public synchronized void standardChanged(Standard standard) {
		// Whack it all!
		Logger.getLogger("global").log(Level.INFO, "Standard changed to " + standard.getId() + " (" + standard.getName() + ") - resetting SI");
		if (isDisposing)
			return;
		boolean wasMonitoring = isMonitoring;
		stopMonitoringSubtables();
		subtables.removeAll();

		disposeEpgs();

		// Clear the standard-specific SI Extension service
		setStandardSpecificExtension(null);
		
		// Create a new set of tools.
		switch (standard.getId()) {
		case 1: {
			switch (standard.getRegion().getId()) {
				case 7:
					setStandardSpecificExtension(new XsiImpl(this, subtableParserFactory.getScriptParser(), streamInterpretation));
					break;
				default:
					break;
			}
			setStreamTimeStrategy(new DvbStreamTimeStrategy(listeners));
		} break;
		case 2: {
			setStreamTimeStrategy(new AtscStreamTimeStrategy(listeners));
		} break;
		// For standard id 3, regions 1, 3, 4 and 5 use the ISDB-T strategy, and every other
		// region, including 0, uses the DVB strategy.
		case 3: {
			switch (standard.getRegion().getId()) {
				default:
					setStreamTimeStrategy(new DvbStreamTimeStrategy(listeners));
					break;
				case 1:
				case 3:
				case 4:
				case 5:
					setStreamTimeStrategy(new IsdbTStreamTimeStrategy(listeners));
					break;
			}
		} break;
		case 4: {
			setStreamTimeStrategy(new DvbStreamTimeStrategy(listeners));
		} break;
		case 5:
		{
			setStreamTimeStrategy(new DciiStreamTimeStrategy(listeners));
		} break;
		default: {
			setStreamTimeStrategy(null);
		} break;
		}
		
		// The remote variable is created only if it does not already exist, so switching between
		// standards that both qualify keeps the same instance. When the conditions fail, it is
		// unregistered, disposed and nulled.
		if (hostType.hasAtscRatings() && licensing.isAvailable(Licensing.Keys.ATSCRATINGS) && (standard.getId() == 2)) {
			if (atscRatings_RV == null) {
				atscRatings_RV = new RemoteVar<JaxbATSCRatings>(coreComm, "ATSCRatings", CoreComm.RelativeTime.SLOW, new HttpGetter(coreComm, HttpCommand.ATSCRatings), null, 0);
				atscRatings_RV.addListener(this);
				atscRatings_RV.scheduleGet();
			}
		} else {
			if (atscRatings_RV != null) {
				atscRatings_RV.removeListener(this);
				atscRatings_RV.dispose();
				atscRatings_RV = null;
			}
		}
		
		// Change the standard on the DisplayMethods so correct information is displayed 
		displayMethodFactory.standardChanged(standard);
		
		// rebuild the filter tree
		FilterNode node = getFilterRoot(false);
		if (null != node) {
			node.clearSINodes(node);
			node.setActiveStandard(getFilterStandardName(standard));
		}

		// Every monitor, the default one included, is reset before monitoring may resume.
		for (int i = 0; i < subtableMonitors.length; ++i) {
			subtableMonitors[i].reset();
		}
		if (wasMonitoring) {
			startMonitoringSubtables(); // everything is in place
		}

		// reset the table serial number monitor
		serialNumberMonitor.reset();
	}

	public StandardSpecificExtension getStandardSpecificExtension() {
		return extension;
	}
	
	/**
	 * Disposes the previous extension if it is Disposable. A non-null replacement gets the
	 * preferences wrapped with the "sse" prefix. Passing null only disposes the old one.
	 */
	protected void setStandardSpecificExtension(StandardSpecificExtension extension) {
		if (this.extension instanceof Disposable) {
			((Disposable)this.extension).dispose();
		}
		this.extension = extension;
		if (null != this.extension) {
			this.extension.setPropertyStore(new PropertyStorePrefixer("sse", prefs));
		}
	}

	
	/**
	 * Maps the standard id and region to the name that selects the filter tree's active standard.
	 * For example, id 3 gives "isdb-s" for region 0, "isdb-t" for region 4 and "isdb" for region
	 * 2. Id 5 gives "scte57" only for region 0. Unknown ids give "mpeg".
	 */
	private static String getFilterStandardName(Standard standard) {
		switch (standard.getId()) {
			case 2: return "atsc";
			case 1: {
				switch (standard.getRegion().getId()) {
					default:
						return "dvb";
					case 7: return "xsi";
				}
			}
			case 3: {
				switch (standard.getRegion().getId()) {
				case 1:
				case 3:
				case 4:
				case 5:
					return "isdb-t";
				case 0:
					return "isdb-s";
				default:
					return "isdb";
				}
			}
			case 5: {
				switch (standard.getRegion().getId())
				{
					case 0: return "scte57";
					default:
						return "mpeg";
				}
			}
			case 4: return "dvb";
			default: return "mpeg";
		}
	}

	/**
	 * Does nothing if monitoring is already on. Otherwise it registers the subtable database on
	 * every monitor, the default one included.
	 */
	public void startMonitoringSubtables() {
		assert (!isDisposing);

		if (!isMonitoring) {
			isMonitoring = true;

			// set up monitoring on the subtable set
			for (int i = 0; i<subtableMonitors.length; ++i) {
				subtableMonitors[i].addListener(subtables);
			}
		}
	}

	/**
	 * The flag is cleared before anything else, so a second call does nothing.
	 */
	public void stopMonitoringSubtables() {
		if (isMonitoring) {
			isMonitoring = false;
			
			if (isDisposing)
				return; // Bail - we're in the middle of dispose()
			
			// tear down monitoring on the subtable set
			for (int i = 0; i<subtableMonitors.length; ++i) {
				subtableMonitors[i].removeListener(subtables);
			}
		}
	}

	/**
	 * When the tree is not loaded yet, only the PAT and NIT handling runs; setFilterRoot later
	 * replays the database's subtables into the new root.
	 */
	public void subtableAdded(SubtableDatabase database, MPEGSubtable subtable) {
		if (isDisposing)
			return;

		FilterNode root = getFilterRoot(false);
		if (null != root) {
			root.addSubtable(subtable);
		}
		
		notifySubtableChanged(subtable);
	}

	/**
	 * Passes null to the notify methods so they look up whichever PAT or NIT remains, or reset
	 * their values if none is left.
	 */
	public void subtableRemoved(SubtableDatabase database, MPEGSubtable subtable) {
		if (isDisposing)
			return;
		
		FilterNode root = getFilterRoot(false);
		if (null != root) {
			root.removeSubtable(subtable);
		}
		
		switch (subtable.getTableId()) {
			case 0x00: // PAT for transport_stream_id
				notifyTransportStreamIdChangedListeners(null);
				break;
			case 0x40: // NIT for network_name
				notifyNetworkNameChangedListeners(null);
				break;
		}
	}

	/**
	 * Only the SI nodes are cleared here; the transport stream and network values are not
	 * recomputed by this method.
	 */
	public void allSubtablesRemoved(SubtableDatabase database) {
		if (isDisposing)
			return;
		
		FilterNode root = getFilterRoot(false);
		if (null != root) {
			FilterNode.clearSINodes(root);
		}
	}
	
	public void subtableChanged(SubtableDatabase database, MPEGSubtable subtable) {
		if (isDisposing)
			return;

		notifySubtableChanged(subtable);
	}
	
	/**
	 * Only table ids 0x00 and 0x40 drive listener updates; every other table id is ignored here.
	 */
	private void notifySubtableChanged(MPEGSubtable subtable) {
		if (isDisposing)
			return;
		
		switch (subtable.getTableId()) {
			case 0x00:
				notifyTransportStreamIdChangedListeners(subtable);
				break;
			case 0x40: // NIT table for network_name
				notifyNetworkNameChangedListeners(subtable);
				break;
		}
	}
	
	/**
	 * Bundles a set of table ids, held as a 256-bit set, with the polling interval and start delay
	 * that constructSubtableMonitors passes to one SubtableMonitor.
	 */
	private static final class TablePrioritySet {
		private final String name;
		private final int interval;
		private final int delay;
		private final BitSet tableIds;
		
		public TablePrioritySet(String name, int[] tableIds, int interval, int delay) {
			this.name = name;
			this.interval = interval;
			this.delay = delay;
			this.tableIds = new BitSet(256);
			for (int i = 0; i < tableIds.length; ++i) {
				// Each id must be non-negative, since BitSet.set rejects negative indices.
				this.tableIds.set(tableIds[i]);
			}
		}
		
		public String getName() {
			return name;
		}
		public int getInterval() {
			return interval;
		}
		public int getStartDelay() {
			return delay;
		}
		public BitSet getTableIds() {
			return tableIds;
		}
	}
	
	/**
	 * The array order fixes each set's monitor index, and element 0 becomes the monitor given to
	 * the database. The start delays of 0, 1300, 11100 and 13200 stagger when each group begins.
	 */
	private static final TablePrioritySet[] TABLE_PRIORITIES =
		new TablePrioritySet[] {
			new TablePrioritySet("High Priority", new int[] {
					0x00, /* PAT */
					0xC7, /* MGT */
					0x4A, /* BAT */
					0x42, /* SDT - actualTS */
					0x40, /* NIT - actualTS */
					0xC9, /* CVCT */
					0xc8, /* TVCT */
					0xc5 }, 1000, 0), 
			new TablePrioritySet("Medium Priority", new int[] { 
					0x02, /* PMT */
					0x01, /* CAT */
					0x4e, /* EIT - present/following pf */
					0x41, /* NIT - otherTS */
					0x46, /* SDT - otherTs */
					0x70, /* TDT */
					0x73, /* TOT */
					0xCD, /* STT */
					0x03 /* TSDT */ }, 2000, 1300), 
			new TablePrioritySet("XSI EPG Set 1", new int[] { 
					0xA0, 0xA2, 0xA4, 0xA6, 0xA8, 0xAA }, 5000, 11100),
			new TablePrioritySet("XSI EPG Set 2", new int[] {
					0xA1, 0xA3, 0xA5, 0xA7, 0xA9, 0xAB }, 5000, 13200)
	};

	/**
	 * Aborts and joins any running loader before starting a new one. If that wait is interrupted,
	 * the exception is swallowed and no new loader is created.
	 */
	private void LoadFilterTree(FilterFactory filterFactory, NameComponentFactory nameFactory) {
		assert !isDisposing;
		/*
		 * The filter tree definition is loaded on a background thread and switched in when it's done.
		 */
		try {
			if (filterLoader != null) {
				filterLoader.abort(); // abort any in-process loading
			}
			
			filterLoader = new FilterTreeLoader(filterFactory, nameFactory);
		} catch(InterruptedException ex) {
		}
	}
	
	/**
	 * The thread starts from the constructor. The volatile abort flag is checked before reading
	 * the file and again after parsing it.
	 */
	private class FilterTreeLoader implements Runnable {
		private final Thread thread;
		private final FilterFactory filterFactory;
		private final NameComponentFactory nameFactory;
		private volatile boolean abort = false;

		public FilterTreeLoader(FilterFactory filterFactory, NameComponentFactory nameFactory) {
			assert !isDisposing;
			this.filterFactory = filterFactory;
			this.nameFactory = nameFactory;
			
			this.thread = new Thread(this, "FilterTreeLoader_Thread");
			this.thread.start();
		}
		
		/**
		 * Sets the flag, interrupts the thread and blocks until run has finished, including the
		 * publish in its finally block.
		 */
		public void abort() throws InterruptedException {
			this.abort = true;
			Logger.getLogger("global").info("**calling interrupt**");
			this.thread.interrupt();
			this.thread.join();
		}
		
		/**
		 * On a remote host the file is opened from the local filesystem; otherwise it is fetched
		 * through CoreComm. An IOException falls back to a grouping.xml resource beside this
		 * class. On abort or any failure, a default root built from a null element is published,
		 * so waiting callers are woken either way.
		 */
		public void run() {
			if (isDisposing)
				return;
			
			FilterNode newRoot = null;
			try {
				if (abort) return;

				InputStream in = null;
				try {
					String fnLocal = hostType.getXmlPath() + "grouping.xml";
					if (hostType.getDistance() == MpegHostType.Distance.Remote) {
						in = new FileInputStream(fnLocal);
					} else {
						in = coreComm.getFile(fnLocal);
					}
				} catch (IOException ex) {
					URL urlLocal = this.getClass().getResource("grouping.xml");
					if (null != urlLocal) {
						in = urlLocal.openStream();
					}
				}
				
				if (null == in) {
					throw new IOException("grouping.xml resource not found");
				}

				// The stream is closed only after a successful parse.
				Document doc = DocumentParser.newDocumentBuilder(true).parse(in);
				in.close();
				if (abort) return;
				
				newRoot = FilterNode.createRoot(doc.getDocumentElement(), filterFactory, nameFactory);
			} catch (Throwable t) {
				Logger.getLogger("global").log(Level.SEVERE, "Exception while attempting to load filter tree.", t);
			} finally {
				if (null == newRoot) {
					// loading was aborted or failed; use the default tree
					newRoot = FilterNode.createRoot(null, filterFactory, nameFactory);				
				}
				
				// finally, switch it
				setFilterRoot(newRoot);
			}
		}
		
	}
	
	public SubtableDatabase getSubtableDatabase() {
		return subtables;
	}

	/**
	 * Returns null while disposing or when the current standard has no stream time strategy.
	 */
	public Date getCurrentStreamTime() throws InterruptedException
	{
		if (isDisposing)
			return null;
		
		return streamTimeStrategy != null ? streamTimeStrategy.getStreamTime(getSubtableDatabase()) : null;
	}

	public TimeZone[] getStreamTimeZones() throws InterruptedException
	{
		if (isDisposing)
			return StreamTimeStrategy.EMPTY_ZONE_ARRAY;
	
		return streamTimeStrategy != null ? streamTimeStrategy.getTimeZones(getSubtableDatabase()) : StreamTimeStrategy.EMPTY_ZONE_ARRAY;
	}

	/**
	 * The old strategy is unregistered from the subtable database and disposed. The new one is
	 * registered and immediately fires the current time and time zones, so listeners are updated
	 * without waiting for a table change. An interruption skips any remaining fire.
	 */
	private void setStreamTimeStrategy(StreamTimeStrategy streamTimeStrategy) {
		assert (!isDisposing || streamTimeStrategy == null);
		
		if (this.streamTimeStrategy != null) {
			subtables.removeListener(this.streamTimeStrategy);
			this.streamTimeStrategy.dispose();
		}
		this.streamTimeStrategy = streamTimeStrategy;
		if (this.streamTimeStrategy != null) {
			subtables.addListener(this.streamTimeStrategy);
			try {
				this.streamTimeStrategy.fireStreamTimeChanged(this.streamTimeStrategy.getStreamTime(subtables));
				this.streamTimeStrategy.fireTimeZonesChanged(this.streamTimeStrategy.getTimeZones(subtables));
			} catch (InterruptedException ex) {
			}
		}
	}

	public void addStreamTimeListener(StreamTimeListener listener) {
		assert !isDisposing;
		
		listeners.addListener(listener, StreamTimeListener.class);
	}

	/**
	 * Ignored while disposing.
	 */
	public void removeStreamTimeListener(StreamTimeListener listener) {
		if (isDisposing)
			return;
		
		listeners.removeListener(listener, StreamTimeListener.class);
	}

	/**
	 * Disposes the old root, then gives the new root the current standard's filter name and
	 * replays the result of findSubtables with an empty query into it. notifyAll wakes threads
	 * blocked in getFilterRoot(true), even when the new root is null.
	 */
	private synchronized void setFilterRoot(FilterNode newRoot) {
		if (filterRoot != null) {
			filterRoot.dispose();
		}
		
		if (null != newRoot) {
			newRoot.setActiveStandard(getFilterStandardName(streamInterpretation.getCurrentStandard()));
			MPEGSubtable[] subtableSet = subtables.findSubtables("");
			for (int i = 0; i < subtableSet.length; ++i) {
				newRoot.addSubtable(subtableSet[i]);
			}
		}
		filterRoot = newRoot;
		this.notifyAll();
	}
	
	/**
	 * With waitForLoad, the method waits on this instance until a root is published. An interrupt
	 * restores the thread's interrupt flag and returns the current root, which may still be null.
	 */
	private synchronized FilterNode getFilterRoot(boolean waitForLoad) {
		// waits for the filter tree loader when waitForLoad is set
		assert !isDisposing;
		
		while (waitForLoad && (filterRoot == null)) {
			try {
				wait();
			} catch (InterruptedException e) {
				Logger.getLogger("global").info("**calling interrupt**");
				Thread.currentThread().interrupt();
				break;
			}
		}
		
		return filterRoot;
	}
	
	public DisplayMethod getDisplayMethod(String name) {
		return displayMethodFactory.getDisplayMethod(name);
	}
	
	/**
	 * Wraps one ratings event, and each getter reads from that event when it is called.
	 */
	private static class MyRatings implements Ratings {
		private JaxbEvent theevent;
		
		MyRatings(JaxbEvent e) {
			this.theevent = e;
		}
		
		public boolean getCC608() {
			return theevent.isCc608();
		}
		public boolean getCC708() {
			return theevent.isCc708();
		}
		public boolean getRatingSignalled() {
			return theevent.isSignalled();
		}
		public boolean getErrored() {
			return theevent.isErrored();
		}
		public String getRatingStr() {
			return theevent.getValue();
		}
	}

}
