package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.Tree;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.test.AllTests;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.analysis.transport.EthernetFilter;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PacketSizeChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.SpecialPidsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.StreamProcessingStatusChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.StreamStatusChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.SyncStatusChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TSBitRateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.TsAvailabilityChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.SIPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomSearchFactory;
import com.tortarix.vbu.mpeg.impl.analysis.ValuesFactories;
import com.tortarix.vbu.mpeg.impl.analysis.test.EventElement;
import com.tortarix.vbu.mpeg.impl.analysis.test.PidElement;
import com.tortarix.vbu.mpeg.impl.analysis.test.PidMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.test.StreamEventMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.test.StreamEvents;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.IipUpdatingPacket;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.SfnUpdatingPacket;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.TmccUpdatingPacket;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;
import com.tortarix.vbu.mpeg.impl.remotevar.BoolSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Responsible for management of all of the data at the TS level, including the
 * retrieval of TS level values from the device. It also updates the test
 * results from the device every refresh period.
 */
public class TransportStreamImpl
	implements TransportStream, MonitorListener, Disposable
{
	/**
	 * PID number of the null packets.
	 */
	public static final int NullPidNum = 0x1fff;

	/**
	 * IIP PID used when the device doesn't report a valid one.
	 */
	private static final int kDefaultIIPPIDVal = 8176;

	/**
	 * Each list is passed to set/unsetAcquireEvents by its listener type. The ids match those read
	 * in the getters and in checkEvents.
	 */
	private static final int[] syncStatusEventList = { 12305 };

	// overwhelmed, strained, SI throttle
	private static final int[] streamProcessingStatusEventList = { 20994, 20993, 20995 };

	private static final int[] streamStatusEventList = { 8192 };

	private static final int[] tsAvailabilityEventList = { 12371 };

	/**
	 * {@link CoreComm} object used for all communication with the device
	 */
	private final CoreComm coreComm;

	/**
	 * This monitor's lock guards its pid map. updatePids takes it inside the pids lock.
	 */
	private final PidMonitor pidMonitor;

	/**
	 * Indicates the current operation mode of the analysis. This value is set
	 * in the constructor and never changes, so it can be referenced without
	 * synchronization.
	 */
	private final AnalysisMode analysisMode;

	/**
	 * Used to create values objects.
	 */
	private final ValuesFactories valuesFactories;

	private final AllTests pidTestsSource;

	// list of existing pids
	private final Map<Integer, PID> pids;

	private final ListenerSupport listeners = new ListenerSupport();

	/**
	 * This monitor's event map is read only while synchronized on this monitor.
	 */
	private final StreamEventMonitor streamEventMonitor;
	private final StreamMonitors streamMonitors;

	/**
	 * The sum of the bitrates of all known pids, as reported by each pid, the
	 * last time the pid list was updated.
	 * <p>
	 * Only access this field when synchronized with {@link #pids}
	 */
	private double sumOfAllBitrates;

	/**
	 * These hold the last notified states. checkEvents compares against them to decide whether to
	 * notify.
	 */
	private int currentStrainedProcessingStatus;
	private int currentOverwhelmedProcessingStatus;
	private int currentSiThrottleProcessingStatus;
	private int currentStreamStatus;
	private int currentSyncStatus;
	private int currentTsAvailability;

	/**
	 * Only retain the worst value
	 */
	private Integer cachedWorstPidStatus;

	private final RemoteVar<Integer> bitRate;
	private final RemoteVar<Integer> packetSize;
	private final RemoteVar<Boolean> sfnExists;
	private final RemoteVar<Integer> iipPid;

	/**
	 * Manages all user defined pid groups for this transport stream. Null
	 * unless the host type supports pid groups.
	 */
	private final UserPidGroupSetImpl pidGroups;

	/**
	 * These are created on demand and released in dispose.
	 */
	private IipUpdatingPacket iip;
	private SfnUpdatingPacket sfnMip;
	private TmccUpdatingPacket tmcc;

	/**
	 * Volatile so that threads delivering events see the flag set by dispose without taking a
	 * lock.
	 */
	private volatile boolean isDisposing = false;

	public TransportStreamImpl(
		MpegHostType mpegHostType,
		ValuesFactories valuesFactories,
		AnalysisMode analysisMode,
		AllTests pidTestsSource,
		CoreComm coreComm,
		StreamMonitors streamMonitors)
	{
		// Each single map call is synchronized on the map itself, and the map keeps pids ordered
		// by number. Compound steps and iteration lock on pids explicitly. getPIDs hands out this
		// live map, so callers must also hold its lock while iterating.
		pids = Collections.synchronizedSortedMap(new TreeMap<Integer, PID>());
		this.analysisMode = analysisMode;
		this.valuesFactories = valuesFactories;
		this.pidTestsSource = pidTestsSource;
		this.coreComm = coreComm;
		this.streamMonitors = streamMonitors;
		pidMonitor = streamMonitors.getPIDMonitor();
		streamEventMonitor = streamMonitors.getStreamEventMonitor();

		sumOfAllBitrates = 0;

		// These starting values match the defaults the getters return when the monitor has no
		// entry. The processing status fields start at 0 instead, so the first checkEvents that
		// finds one of those events with a non-zero state notifies.
		currentStreamStatus = TestStatus.GREEN;
		currentSyncStatus = TestStatus.RED;
		currentTsAvailability = TestStatus.RED;

		// The last argument is the id that valueChanged receives for this variable: 2016 here,
		// then 2025, 2054 and 2094 below.
		bitRate = new RemoteVar<>(coreComm, "Bitrate", CoreComm.RelativeTime.DEFAULT, new IntSnmpGetter(coreComm, SnmpCommand.TransportStreamBitRate), null, MpegEvent.TS_BITRATE_CHANGED);

		packetSize = new RemoteVar<>(coreComm, "Packetsize", CoreComm.RelativeTime.SLOW, new IntSnmpGetter(coreComm, SnmpCommand.PacketSize), null, MpegEvent.PACKET_SIZE_CHANGED);

		sfnExists = new RemoteVar<>(coreComm, "SFNExists", CoreComm.RelativeTime.SLOW, new BoolSnmpGetter(coreComm, SnmpCommand.SfnExists), null, MpegEvent.SFN_EXISTS_CHANGED);

		iipPid = new RemoteVar<>(coreComm, "IIPPID", CoreComm.RelativeTime.SLOW, new IntSnmpGetter(coreComm, SnmpCommand.IipPID), null, MpegEvent.IIP_PID_CHANGED);

		// Without pid group support, getPidGroups returns null.
		if (mpegHostType.hasPidGroups())
		{
			pidGroups = new UserPidGroupSetImpl(coreComm);
		} else
		{
			pidGroups = null;
		}
	}

	@Override
	public void dispose()
	{
		// dispose may run only once.
		assert !isDisposing;
		// The flag is set before anything is torn down. valueChanged and the notify helpers check
		// it and return early while disposal is in progress.
		isDisposing = true;

		if (pidGroups != null)
		{
			pidGroups.dispose();
		}
		bitRate.dispose();
		packetSize.dispose();
		sfnExists.dispose();
		iipPid.dispose();

		// Pids that own resources are disposed before the map is emptied.
		for (PID pid : pids.values())
		{
			if (pid instanceof Disposable)
			{
				((Disposable)pid).dispose();
			}
		}
		pids.clear();

		// Listener registrations are never cleared, so these checks still show whether this object
		// was attached to each monitor.
		if (isPidMonitorRequired())
		{
			pidMonitor.removeListener(this);
		}
		if (isStreamEventMonitorRequired())
		{
			streamEventMonitor.removeListener(this);
		}

		if (sfnMip != null)
		{
			sfnMip.dispose();
			sfnMip = null;
		}
		if (iip != null)
		{
			iip.dispose();
			iip = null;
		}
		if (tmcc != null)
		{
			tmcc.dispose();
			tmcc = null;
		}
	}

	protected CoreComm getCoreComm()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		return coreComm;
	}

	protected AnalysisMode getAnalysisMode()
	{
		return analysisMode;
	}

	@Override
	public double getBitRate()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error

		Validated<Integer> val = bitRate.getCached(false);
		if (val.isValid())
		{
			// The cached value is divided by 1,000,000, so 38,000,000 is reported as 38.0. An
			// invalid value gives 0.
			return val.getValue() / 1000000.0;
		} else
		{
			return 0;
		}
	}

	@Override
	public double getCumulativeBitrate()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		double retVal;
		synchronized (pids)
		{
			retVal = sumOfAllBitrates;
		}
		return retVal;
	}

	@Override
	public double getNonNullBitRate()
	{
		Validated<Integer> val = bitRate.getCached(false);
		if (val.isValid())
		{
			// The total is used unscaled here, unlike getBitRate. For example, 20,000,000 minus a
			// null pid rate of 1,500,000 gives 18,500,000.
			int totalBits = val.getValue();
			PID pid = getPID(TransportStreamImpl.NullPidNum);
			// When there is no null pid, nothing is subtracted.
			double nullBits = pid != null ? pid.getBitRate() : 0;

			// The stream bitrate may lag behind the pid bitrates, so the
			// difference can be negative. Report 0 rather than a negative
			// bitrate.
			double retVal = totalBits - nullBits;
			if (retVal < 0)
			{
				retVal = 0;
			}
			return retVal;
		} else
		{
			return 0;
		}
	}

	@Override
	public LogEvents getEvents()
	{
		return valuesFactories.getEventsFactory().getStreamEvents();
	}

	@Override
	public PacketSearch<TransportPacket> getPidFilteredPacketSearch(int pid)
	{
		return null;
	}

	@Override
	public PacketSearch<SIPacket> getSiFilteredPacketSearch(MPEGSubtable table)
	{
		throw new UnsupportedOperationException("getSiFilteredPacketSearch(subtable) method not yet implemented.");
	}

	@Override
	public PacketSearch<SIPacket> getSiFilteredPacketSearch(int pid)
	{
		throw new UnsupportedOperationException("getSiFilteredPacketSearch(pid) method not yet implemented.");
	}

	@Override
	public UpdatingPacket<Packet> getIIPPacket()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		// The packet is created on first request with the IIP pid known at that moment. Later pid
		// changes reach it through setIipPid in notifyIipPidChange.
		if (iip == null)
		{
			int iipPid = getIIPPid();
			iip = new IipUpdatingPacket(streamMonitors.getTmccIipMonitor(), iipPid);
		}
		return iip;
	}

	@Override
	public int getIIPPid()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		Validated<Integer> val = iipPid.getCached(false);
		if (val.isValid())
		{
			return val.getValue();
		} else
		{
			// Whenever the device value is not valid, the default IIP pid is used.
			return kDefaultIIPPIDVal;
		}
	}

	@Override
	public PID getPID(int pid)
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		return pids.get(pid);
	}

	@Override
	public Map<Integer, PID> getPIDs()
	{
		return pids;
	}

	@Override
	public PacketSearch<TransportPacket> getPacketSearch()
	{
		return null;
	}

	@Override
	public CustomSearchFactory getCustomPacketSearch()
	{
		return null;
	}

	@Override
	public PacketSearch<Packet> getEthernetPacketSearch()
	{
		return null;
	}

	@Override
	public PacketSearch<Packet> getEthernetFilteredPacketSearch(EthernetFilter efilter)
	{
		return null;
	}

	@Override
	public void removeEthernetFilteredPacketSearch(EthernetFilter efilter)
	{
	}

	@Override
	public Map getDataFlowFilters()
	{
		return null;
	}

	@Override
	public Validated<Integer> getPacketSize()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		// The last value read, even once polling has stopped: listeners hear only of changes, so
		// a reader that gets INVALID here would show no size for the rest of the analysis.
		return packetSize.getCached(false);
	}

	@Override
	public UpdatingPacket<TransportPacket> getSFNMIPPacket()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		Validated<Boolean> val = sfnExists.getCached(false);
		// The packet is created only once SFN existence is valid and true. Until then, null is
		// returned.
		if (sfnMip == null && val.isValid() && val.getValue())
		{
			sfnMip = new SfnUpdatingPacket(coreComm);
		}
		return sfnMip;
	}

	/**
	 * Returns the constant SFN MIP PID, or -1 if there is no SFN MIP
	 */
	@Override
	public int getSFNMIPPid()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		Validated<Boolean> val = sfnExists.getCached(false);
		// The constant is returned whenever SFN exists. Otherwise -1 is returned, and
		// notifySfnPidChange uses that to drop the SFN packet.
		if (val.isValid() && val.getValue())
		{
			return 21;
		}
		return -1;
	}

	@Override
	public UpdatingPacket<Packet> getEthernetUpdatingPacket()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		return null;
	}

	@Override
	public int getWorstPidStatus()
	{
		synchronized (pids)
		{
			// -1 marks "no status seen yet", so the first pid's status is taken as is. With no
			// pids the result is 0.
			if (cachedWorstPidStatus == null)
			{
				// -1 marks that no pid status has been seen yet
				int worst = -1;
				for (PID pid : pids.values())
				{
					// The check runs before each pid, so the loop stops as soon as the worst
					// possible status is reached.
					if (TestStatus.isWorstStatus(worst))
					{
						break;
					}
					if (worst == -1)
					{
						worst = pid.getStatus();
					} else
					{
						worst = TestStatus.determineWorstStatus(worst, pid.getStatus());
					}
				}
				if (worst == -1)
				{
					// No pids
					worst = 0;
				}
				cachedWorstPidStatus = worst;
			}
			return cachedWorstPidStatus;
		}
	}

	@Override
	public int getStreamProcessingOverwhelmedStatus()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		// This value is returned until the monitor holds an entry for this event.
		int retVal = TestStatus.RED;

		// The monitor's event map is read under the monitor's own lock, the same lock checkEvents
		// uses.
		synchronized (streamEventMonitor)
		{
			Map<Integer, EventElement> eventMap = streamEventMonitor.getEvents();
			EventElement event = eventMap.get(StreamEvents.EVID_PROCESSING_OVERWHELMED);
			if (event != null)
			{
				retVal = event.state;
			}
		}
		return retVal;
	}

	@Override
	public int getStreamProcessingStrainedStatus()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		int retVal = TestStatus.RED;

		synchronized (streamEventMonitor)
		{
			Map<Integer, EventElement> eventMap = streamEventMonitor.getEvents();
			EventElement event = eventMap.get(StreamEvents.EVID_PROCESSING_STRAINED);
			if (event != null)
			{
				retVal = event.state;
			}
		}
		return retVal;
	}

	@Override
	public int getStreamProcessingSiThrottleStatus()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		int retVal = TestStatus.RED;

		synchronized (streamEventMonitor)
		{
			Map<Integer, EventElement> eventMap = streamEventMonitor.getEvents();
			EventElement event = eventMap.get(StreamEvents.EVID_SI_STRAINED);
			if (event != null)
			{
				retVal = event.state;
			}
		}
		return retVal;
	}

	/**
	 * Resets the SI throttle event.
	 */
	@Override
	public void resetSiThrottle()
	{
		streamEventMonitor.resetEvent(20995);
	}

	@Override
	public int getStreamStatus()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		int retVal = TestStatus.GREEN;

		synchronized (streamEventMonitor)
		{
			Map<Integer, EventElement> eventMap = streamEventMonitor.getEvents();
			EventElement event = eventMap.get(StreamEvents.EVID_ANY_STREAM_ERR);
			if (event != null)
			{
				retVal = event.state;
			}
		}
		return retVal;
	}

	@Override
	public int getSyncStatus()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		// An event not (yet) read back since its listener was added keeps the last notified state,
		// as checkEvents does; a reader would otherwise see red until a change is notified.
		int retVal = currentSyncStatus;

		synchronized (streamEventMonitor)
		{
			Map<Integer, EventElement> eventMap = streamEventMonitor.getEvents();
			EventElement event = eventMap.get(StreamEvents.EVID_TS_SYNC_LOSS);
			if (event != null)
			{
				retVal = event.state;
			}
		}
		return retVal;
	}

	@Override
	public int getTsAvailability()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		// An event not (yet) read back since its listener was added keeps the last notified state,
		// as checkEvents does; a reader would otherwise see red until a change is notified.
		int retVal = currentTsAvailability;

		synchronized (streamEventMonitor)
		{
			Map<Integer, EventElement> eventMap = streamEventMonitor.getEvents();
			EventElement event = eventMap.get(StreamEvents.EVID_TS_AVAILABLE_ERR);
			if (event != null)
			{
				retVal = event.state;
			}
		}
		return retVal;
	}

	/**
	 * Returns the TMCC packet
	 *
	 * @return the TMCC packet
	 */
	@Override
	public UpdatingPacket<Packet> getTMCCPacket()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		if (tmcc == null)
		{
			int iipPid = getIIPPid();
			tmcc = new TmccUpdatingPacket(streamMonitors.getTmccIipMonitor(), iipPid);
		}
		return tmcc;
	}

	/**
	 * Gets the summary tree of IIP and TMCC data fields.
	 */
	@Override
	public Tree<String> getTmccIipSummaryTree()
	{
		return streamMonitors.getTmccIipMonitor().getSummaryTree();
	}

	/**
	 * Adds a user-defined PID to the list of pids under test.
	 *
	 * @param pid
	 *            - pid to add
	 */
	@Override
	public void addUserPid(int pid)
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		pidMonitor.addUserPid(pid);
	}

	/**
	 * Deletes a given user-defined PID from the list of PIDs under test.
	 *
	 * @param pid
	 *            - PID to delete
	 */
	@Override
	public void deleteUserPid(int pid)
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		pidMonitor.deleteUserPid(pid);
	}

	@Override
	public UserPidGroupSet getPidGroups()
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		return pidGroups;
	}

	// Listener Support
	/**
	 * Adds an object to the list of objects that is notified when the list of
	 * active PIDs changes (i.e. when a new PID is added).
	 *
	 * @param listener
	 *            - listener to add
	 */
	@Override
	public synchronized void addPIDsChangedListener(PIDsChangedListener listener)
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		// The state is compared before and after, so the pid monitor is attached only when the
		// first PIDsChanged listener arrives. updatePids then fills the list right away instead of
		// waiting for the next monitor event.
		boolean oldRequired = isPidMonitorRequired();
		// When addListener returns false, no monitor or remote variable registration changes.
		if (listeners.addListener(listener, PIDsChangedListener.class))
		{
			boolean newRequired = isPidMonitorRequired();
			if (newRequired && !oldRequired)
			{
				pidMonitor.addListener(this);
				updatePids();
			}
		}
	}

	@Override
	public synchronized void addPacketSizeChangedListener(PacketSizeChangedListener listener)
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		// The remote variable is subscribed only on the first listener of this type. The matching
		// remove method unsubscribes only when the last one goes.
		boolean oldRequired = listeners.hasListeners(PacketSizeChangedListener.class);
		if (listeners.addListener(listener, PacketSizeChangedListener.class))
		{
			if (!oldRequired)
			{
				packetSize.addListener(this);
			}
		}
	}

	@Override
	public synchronized void addSpecialPidsChangedListener(SpecialPidsChangedListener listener)
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		boolean oldRequired = listeners.hasListeners(SpecialPidsChangedListener.class);
		if (listeners.addListener(listener, SpecialPidsChangedListener.class))
		{
			if (!oldRequired)
			{
				iipPid.addListener(this);
				sfnExists.addListener(this);
			}
		}
	}

	@Override
	public synchronized void addStreamProcessingStatusChangedListener(StreamProcessingStatusChangedListener listener)
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		boolean oldNeeded = isStreamEventMonitorRequired();
		if (listeners.addListener(listener, StreamProcessingStatusChangedListener.class))
		{
			if (isStreamEventMonitorRequired() && !oldNeeded)
			{
				streamEventMonitor.addListener(this);
			}
			// Each successful add calls setAcquireEvents once, and each successful remove calls
			// unsetAcquireEvents once, so the calls pair up per listener.
			streamEventMonitor.setAcquireEvents(streamProcessingStatusEventList);
		}
	}

	@Override
	public synchronized void addStreamStatusChangedListener(StreamStatusChangedListener listener)
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		boolean oldNeeded = isStreamEventMonitorRequired();
		if (listeners.addListener(listener, StreamStatusChangedListener.class))
		{
			if (isStreamEventMonitorRequired() && !oldNeeded)
			{
				streamEventMonitor.addListener(this);
			}
			streamEventMonitor.setAcquireEvents(streamStatusEventList);
		}
	}

	@Override
	public synchronized void addSyncStatusChangedListener(SyncStatusChangedListener listener)
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		boolean oldNeeded = isStreamEventMonitorRequired();
		if (listeners.addListener(listener, SyncStatusChangedListener.class))
		{
			if (isStreamEventMonitorRequired() && !oldNeeded)
			{
				streamEventMonitor.addListener(this);
			}
			streamEventMonitor.setAcquireEvents(syncStatusEventList);
		}
	}

	@Override
	public synchronized void addTsAvailabilityChangedListener(TsAvailabilityChangedListener listener)
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		boolean oldNeeded = isStreamEventMonitorRequired();
		if (listeners.addListener(listener, TsAvailabilityChangedListener.class))
		{
			if (isStreamEventMonitorRequired() && !oldNeeded)
			{
				streamEventMonitor.addListener(this);
			}
			streamEventMonitor.setAcquireEvents(tsAvailabilityEventList);
		}
	}

	/**
	 * Adds an object to the list of objects that is notified when the bitrate
	 * of the transport stream changes
	 *
	 * @param listener
	 *            - listener to add
	 */
	@Override
	public synchronized void addTSBitRateChangedListener(TSBitRateChangedListener listener)
	{
		assert !isDisposing; // Can be called by any thread. If wrongly called after disposed, it's a serious error
		boolean oldNeeded = listeners.hasListeners(TSBitRateChangedListener.class);
		if (listeners.addListener(listener, TSBitRateChangedListener.class))
		{
			if (!oldNeeded)
			{
				bitRate.addListener(this);
			}
		}
	}

	/**
	 * Removes an object from the list of objects that are notified when the
	 * list of active PIDs changes.
	 *
	 * @param listener
	 *            - listener to remove
	 */
	@Override
	public synchronized void removePIDsChangedListener(PIDsChangedListener listener)
	{
		// After dispose, removal is a no-op, because dispose has already detached from the
		// monitors.
		if (isDisposing)
		{
			return;
		}

		if (listeners.removeListener(listener, PIDsChangedListener.class))
		{
			if (!isPidMonitorRequired()) // Removing the last listener
			{
				pidMonitor.removeListener(this);
			}
		}
	}

	@Override
	public synchronized void removePacketSizeChangedListener(PacketSizeChangedListener listener)
	{
		if (isDisposing)
		{
			return;
		}

		if (listeners.removeListener(listener, PacketSizeChangedListener.class))
		{
			if (!listeners.hasListeners(PacketSizeChangedListener.class))
			{
				packetSize.removeListener(this);
			}
		}
	}

	@Override
	public synchronized void removeSpecialPidsChangedListener(SpecialPidsChangedListener listener)
	{
		if (isDisposing)
		{
			return;
		}

		if (listeners.removeListener(listener, SpecialPidsChangedListener.class))
		{
			if (!listeners.hasListeners(SpecialPidsChangedListener.class))
			{
				iipPid.removeListener(this);
				sfnExists.removeListener(this);
			}
		}
	}

	@Override
	public synchronized void removeStreamProcessingStatusChangedListener(StreamProcessingStatusChangedListener listener)
	{
		if (isDisposing)
		{
			return;
		}

		if (listeners.removeListener(listener, StreamProcessingStatusChangedListener.class))
		{
			// The events are released before deciding whether the monitor listener itself must be
			// dropped.
			streamEventMonitor.unsetAcquireEvents(streamProcessingStatusEventList);
			if (!isStreamEventMonitorRequired()) // Removing the last listener
			{
				streamEventMonitor.removeListener(this);
			}
		}
	}

	@Override
	public synchronized void removeStreamStatusChangedListener(StreamStatusChangedListener listener)
	{
		if (isDisposing)
		{
			return;
		}

		if (listeners.removeListener(listener, StreamStatusChangedListener.class))
		{
			streamEventMonitor.unsetAcquireEvents(streamStatusEventList);
			if (!isStreamEventMonitorRequired()) // Removing the last listener
			{
				streamEventMonitor.removeListener(this);
			}
		}
	}

	@Override
	public synchronized void removeSyncStatusChangedListener(SyncStatusChangedListener listener)
	{
		if (isDisposing)
		{
			return;
		}

		if (listeners.removeListener(listener, SyncStatusChangedListener.class))
		{
			streamEventMonitor.unsetAcquireEvents(syncStatusEventList);
			if (!isStreamEventMonitorRequired()) // Removing the last listener
			{
				streamEventMonitor.removeListener(this);
			}
		}
	}

	@Override
	public synchronized void removeTsAvailabilityChangedListener(TsAvailabilityChangedListener listener)
	{
		if (isDisposing)
		{
			return;
		}

		if (listeners.removeListener(listener, TsAvailabilityChangedListener.class))
		{
			streamEventMonitor.unsetAcquireEvents(tsAvailabilityEventList);
			if (!isStreamEventMonitorRequired()) // Removing the last listener
			{
				streamEventMonitor.removeListener(this);
			}
		}
	}

	/**
	 * Removes an object from the list of objects that are notified when the
	 * bitrate of the transport stream changes
	 *
	 * @param listener
	 *            - listener to remove
	 */
	@Override
	public synchronized void removeTSBitRateChangedListener(TSBitRateChangedListener listener)
	{
		if (isDisposing)
		{
			return;
		}

		if (listeners.removeListener(listener, TSBitRateChangedListener.class))
		{
			if (!listeners.hasListeners(TSBitRateChangedListener.class))
			{
				bitRate.removeListener(this);
			}
		}
	}

	/**
	 * Handles changes reported by the monitors and remote variables.
	 */
	@Override
	public void valueChanged(MpegEvent event)
	{
		if (isDisposing)
		{
			return;
		}

		// 2014 rebuilds the pid list and 2015 rereads the stream events. The other cases match the
		// ids given to the remote variables in the constructor. Any other id is ignored.
		switch (event.getEventId())
		{
			case MpegEvent.PIDS_CHANGED:
				updatePids();
				break;
			case MpegEvent.STREAM_EVENTS_CHANGED:
				checkEvents();
				break;
			case MpegEvent.TS_BITRATE_CHANGED:
			{
				Validated<Integer> val = bitRate.getCached(false);
				if (val.isValid())
				{
					notifyTSBitRateChangedListeners(val.getValue() / 1000000.0);
				}
				// Every bitrate update also rechecks the packet size. While the packet size is
				// invalid or 0, it is fetched again on each bitrate change.
				val = packetSize.getCached(true);
				if (!val.isValid() || val.getValue() == 0)
				{
					// Packet size still unknown, ask the device again
					packetSize.scheduleGet();
				}
				break;
			}
			case MpegEvent.PACKET_SIZE_CHANGED:
			{
				Validated<Integer> val = packetSize.getCached(true);
				if (val.isValid())
				{
					notifyPacketSizeChangedListeners(val.getValue());
				}
				break;
			}
			case MpegEvent.SFN_EXISTS_CHANGED:
				notifySfnPidChange();
				break;
			case MpegEvent.IIP_PID_CHANGED:
				notifyIipPidChange();
				break;
		}
	}

	/**
	 * Returns true if the instrument should be monitoring changes to the PID
	 * list
	 *
	 * @return true if monitoring PID list
	 */
	protected boolean isPidMonitorRequired()
	{
		return listeners.hasListeners(PIDsChangedListener.class);
	}

	protected boolean isStreamEventMonitorRequired()
	{
		// The pid monitor and the stream event monitor are attached only while these listener
		// types are registered.
		return listeners.hasListeners(StreamStatusChangedListener.class)
			||

			listeners.hasListeners(SyncStatusChangedListener.class)
			||

			listeners.hasListeners(TsAvailabilityChangedListener.class)
			||

			listeners.hasListeners(StreamProcessingStatusChangedListener.class);
	}

	/**
	 * Check the values and fire the 'StatusChangedListeners', if necessary
	 */
	private void checkEvents()
	{
		if (isDisposing)
		{
			return;
		}

		// The current values are the defaults. An event missing from the monitor map leaves its
		// status unchanged and fires no notification.
		int streamS = currentStreamStatus;
		int syncS = currentSyncStatus;
		int tsAvail = currentTsAvailability;
		int strainedPS = currentStrainedProcessingStatus;
		int overwhelmedPS = currentOverwhelmedProcessingStatus;
		int siThrottlePS = currentSiThrottleProcessingStatus;

		// Only the reads happen under the monitor lock. The fields are compared and listeners are
		// called after the lock is released.
		synchronized (streamEventMonitor)
		{
			Map<Integer, EventElement> eventMap = streamEventMonitor.getEvents();
			EventElement event;

			event = eventMap.get(StreamEvents.EVID_ANY_STREAM_ERR);
			if (event != null)
			{
				streamS = event.state;
			}
			event = eventMap.get(StreamEvents.EVID_TS_SYNC_LOSS);
			if (event != null)
			{
				syncS = event.state;
			}
			event = eventMap.get(StreamEvents.EVID_TS_AVAILABLE_ERR);
			if (event != null)
			{
				tsAvail = event.state;
			}
			event = eventMap.get(StreamEvents.EVID_PROCESSING_STRAINED);
			if (event != null)
			{
				strainedPS = event.state;
			}
			event = eventMap.get(StreamEvents.EVID_PROCESSING_OVERWHELMED);
			if (event != null)
			{
				overwhelmedPS = event.state;
			}
			event = eventMap.get(StreamEvents.EVID_SI_STRAINED);
			if (event != null)
			{
				siThrottlePS = event.state;
			}
		}

		if (streamS != currentStreamStatus)
		{
			currentStreamStatus = streamS;
			notifyStreamStatusChangedListeners(currentStreamStatus);
		}
		if (syncS != currentSyncStatus)
		{
			currentSyncStatus = syncS;
			notifySyncStatusChangedListeners(currentSyncStatus);
		}
		if (tsAvail != currentTsAvailability)
		{
			currentTsAvailability = tsAvail;
			notifyTsAvailabilityChangedListeners(currentTsAvailability);
		}
		// The three processing statuses share one callback with no arguments. A change in any one
		// of them stores all three and fires a single notification.
		if (overwhelmedPS != currentOverwhelmedProcessingStatus
			||
			strainedPS != currentStrainedProcessingStatus
			||
			siThrottlePS != currentSiThrottleProcessingStatus)
		{
			currentStrainedProcessingStatus = strainedPS;
			currentOverwhelmedProcessingStatus = overwhelmedPS;
			currentSiThrottleProcessingStatus = siThrottlePS;
			notifyStreamProcessingStatusChangedListeners();
		}
	}

	/**
	 * Helper method to notify listeners of changes to the IIP pid
	 */
	private void notifyIipPidChange()
	{
		if (isDisposing)
		{
			return;
		}

		Object[] observers = listeners.getListeners(SpecialPidsChangedListener.class);
		int tmpIIPPid = getIIPPid();
		// Packets that already exist get the new pid before listeners hear of the change.
		if (iip != null) iip.setIipPid(tmpIIPPid);
		if (tmcc != null) tmcc.setIipPid(tmpIIPPid);
		for (int i = 0; i < observers.length; ++i)
		{
			((SpecialPidsChangedListener)observers[i]).IIPPidChanged(tmpIIPPid);
		}
	}

	/**
	 * Helper method to notify listeners of changes to the PID list
	 */
	private void notifyPIDsChangedListeners()
	{
		if (isDisposing)
		{
			return;
		}

		Object[] observers = listeners.getListeners(PIDsChangedListener.class);
		for (int i = 0; i < observers.length; ++i)
		{
			((PIDsChangedListener)observers[i]).pidsChanged();
		}
	}

	/**
	 * Helper method to notify listeners of changes to the packetsize
	 */
	private void notifyPacketSizeChangedListeners(int val)
	{
		if (isDisposing)
		{
			return;
		}

		Object[] observers = listeners.getListeners(PacketSizeChangedListener.class);
		for (int i = 0; i < observers.length; ++i)
		{
			((PacketSizeChangedListener)observers[i]).packetSizeChanged(val);
		}
	}

	/**
	 * Helper method to notify listeners of changes to the sfn pid
	 */
	private void notifySfnPidChange()
	{
		if (isDisposing)
		{
			return;
		}

		Object[] observers = listeners.getListeners(SpecialPidsChangedListener.class);
		int val = getSFNMIPPid();
		if (val == -1)
		{
			// The SFN packet is dropped when SFN is gone, so getSFNMIPPacket creates a new one if
			// SFN is reported again.
			sfnMip = null;
		}
		for (int i = 0; i < observers.length; ++i)
		{
			((SpecialPidsChangedListener)observers[i]).SFNMIPPidChanged(val);
		}
	}

	private void notifyStreamProcessingStatusChangedListeners()
	{
		if (isDisposing)
		{
			return;
		}

		Object[] observers = listeners.getListeners(StreamProcessingStatusChangedListener.class);
		for (int i = 0; i < observers.length; ++i)
		{
			((StreamProcessingStatusChangedListener)observers[i]).streamProcessingChanged();
		}
	}

	private void notifyStreamStatusChangedListeners(int aStreamStatus)
	{
		if (isDisposing)
		{
			return;
		}

		Object[] observers = listeners.getListeners(StreamStatusChangedListener.class);
		for (int i = 0; i < observers.length; ++i)
		{
			((StreamStatusChangedListener)observers[i]).streamStatusChanged(aStreamStatus);
		}
	}

	private void notifySyncStatusChangedListeners(int aSyncStatus)
	{
		if (isDisposing)
		{
			return;
		}

		Object[] observers = listeners.getListeners(SyncStatusChangedListener.class);
		for (int i = 0; i < observers.length; ++i)
		{
			((SyncStatusChangedListener)observers[i]).syncStatusChanged(aSyncStatus);
		}
	}

	private void notifyTsAvailabilityChangedListeners(int aTsAvailability)
	{
		if (isDisposing)
		{
			return;
		}

		Object[] observers = listeners.getListeners(TsAvailabilityChangedListener.class);
		for (int i = 0; i < observers.length; ++i)
		{
			((TsAvailabilityChangedListener)observers[i]).tsAvailabilityChanged(aTsAvailability);
		}
	}

	/**
	 * Helper method to notify listeners of changes to the total bitrate
	 *
	 * @param newBitRate
	 *            - new bitrate
	 */
	private void notifyTSBitRateChangedListeners(double newBitRate)
	{
		if (isDisposing)
		{
			return;
		}

		Object[] observers = listeners.getListeners(TSBitRateChangedListener.class);
		for (int i = 0; i < observers.length; ++i)
		{
			((TSBitRateChangedListener)observers[i]).tsBitRateChanged(newBitRate);
		}
	}

	/**
	 * Helper method to add/delete PIDs from the list when the instrument
	 * reports that the list has changed
	 */
	private void updatePids()
	{
		if (isDisposing)
		{
			return;
		}

		boolean rebuildRequired = false;

		synchronized (pids)
		{
			// The cached worst status is cleared here and nowhere else. getWorstPidStatus
			// recomputes it after each pid list update and otherwise returns the value it cached
			// last time.
			cachedWorstPidStatus = null;

			// The lock order here is pids, then pidMonitor. Any other code that holds both must
			// take them in the same order, or the two threads can deadlock.
			synchronized (pidMonitor)
			{
				Map<Integer, PidElement> newPids = pidMonitor.getPIDs();

				Set<Integer> newPidsSet = newPids.keySet();

				// go over the new pid list and inspect all PIDs
				for (Integer pidNum : newPidsSet)
				{
					PidElement newPid = newPids.get(pidNum);

					// If the current pid list already has the current pid, update it.
					// Otherwise, need to add it into the current pid list
					if (pids.containsKey(pidNum))
					{
						// update() sits first in the condition, so every existing pid is refreshed
						// even after rebuildRequired is already true. Once rebuildRequired is true
						// it stays true for the rest of the pass.
						if (((PidImpl)pids.get(pidNum)).update(newPid) || rebuildRequired)
						{
							rebuildRequired = true;
						}
					} else
					{
						// The file mode flag is passed to every pid created from the monitor list.
						boolean fileMode = analysisMode.checkFlag("File");
						PidImpl newPidObject = new PidImpl(valuesFactories, pidMonitor, pidNum, fileMode, pidTestsSource);
						// The new pid is filled from the monitor data before it is put into the
						// map. Readers of getPID or getPIDs never see a pid that has not been
						// updated.
						newPidObject.update(newPid);
						pids.put(pidNum, newPidObject);
						rebuildRequired = true;
					}
				}

				// For each current PID NOT in the new PIDS set, delete the pid.
				Set<Integer> pidSet = pids.keySet();
				// Removals are gathered into a separate set first. Removing from pids while
				// iterating its keySet view would throw ConcurrentModificationException.
				Set<Integer> pidsToRemove = new HashSet<>();
				for (Integer pidNum : pidSet)
				{
					if (!newPidsSet.contains(pidNum))
					{
						pidsToRemove.add(pidNum);
					}
				}

				for (Integer pidNum : pidsToRemove)
				{
					// A removed pid is disposed once it is out of the map.
					PID removedPid = pids.remove(pidNum);
					if (removedPid instanceof Disposable)
					{
						((Disposable)removedPid).dispose();
					}
					rebuildRequired = true;
				}
			}
		}

		// If something has changed on the current pid list, recompile everything.
		if (rebuildRequired)
		{
			// This runs after both locks are released. Pid tests and the bitrate total are
			// refreshed before listeners are told, so a listener reading them sees the new list.
			pidTestsSource.updatePidTests();
			updateTotalPidBitrate();

			// Make sure the pids eventing occurs after the tests have been
			// updated
			notifyPIDsChangedListeners();
		}
	}

	private void updateTotalPidBitrate()
	{
		if (isDisposing)
		{
			return;
		}

		synchronized (pids)
		{
			Iterator<PID> pidIterator = pids.values().iterator();
			// The total is reset and summed under the pids lock, so getCumulativeBitrate never
			// sees a partial sum.
			sumOfAllBitrates = 0;
			while (pidIterator.hasNext())
			{
				PID pid = pidIterator.next();
				// Obsolete pids are left out of the total.
				if (pid != null && !pid.getObsolete())
				{
					sumOfAllBitrates += pid.getBitRate();
				}
			}
		}
	}

	@Override
	public void resetRates()
	{
		pidMonitor.resetRates();
	}

	@Override
	public void clearLimits()
	{
		pidMonitor.clearLimits();
	}

}
