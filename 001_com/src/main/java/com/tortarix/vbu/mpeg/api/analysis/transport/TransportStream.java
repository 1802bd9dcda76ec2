package com.tortarix.vbu.mpeg.api.analysis.transport;

import com.tortarix.vbu.mpeg.Tree;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.SIPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomSearchFactory;

import java.util.Map;

/** Represents an MPEG Transport Stream.
 */
public interface TransportStream
{
	double getBitRate();

	/**
	 * Gets the cumulative bitrate of the stream.
	 *
	 * @return The cumulative bitrate of the stream. This quantity represents the number
	 * of bits in the transport stream over its entire duration.
	 */
	public double getCumulativeBitrate();

	/**
	 * Gets the non-null bitrate of the stream.
	 *
	 * @return The non-null bitrate of the stream. This quantity represents number of 
	 * non-null bits per second in the transport stream.
	 */
	public double getNonNullBitRate();


	 /** The events that occurred for this stream.
     */
    LogEvents getEvents();

	/** Resets the stream's bitrate calculations.
	 */
	void resetRates();


	void clearLimits();

	//- Packet Searches ---------------------------------------------------

	PacketSearch<TransportPacket> getPacketSearch();
	
	/**
	 * Searches only the packets of the given PID number.
	 */
	PacketSearch<TransportPacket> getPidFilteredPacketSearch(int pid);

	/**
	 * The SI subtable can be chosen by object here or by numeric ID in the overload below.
	 */
	PacketSearch<SIPacket> getSiFilteredPacketSearch(MPEGSubtable subtable);

	PacketSearch<SIPacket> getSiFilteredPacketSearch(int subtableId);

	CustomSearchFactory getCustomPacketSearch();

	//- Ethernet Packet Searches ------------------------------------------

	PacketSearch<Packet> getEthernetPacketSearch();
	
	/**
	 * EthernetFilter equality ignores case in name and addresses, so two filters that differ only
	 * in case are treated as the same filter.
	 */
	PacketSearch<Packet> getEthernetFilteredPacketSearch(EthernetFilter filter);

	/**
	 * Takes the same kind of filter that getEthernetFilteredPacketSearch was given.
	 */
	void removeEthernetFilteredPacketSearch(EthernetFilter filter);
	
	Map getDataFlowFilters();

	UpdatingPacket<Packet> getIIPPacket();

	UpdatingPacket<Packet> getTMCCPacket();

	Tree<String> getTmccIipSummaryTree();

	UpdatingPacket<TransportPacket> getSFNMIPPacket();

	UpdatingPacket<Packet> getEthernetUpdatingPacket();

	/**
	 * Changes to this PID and the SFNMIP PID are reported through SpecialPidsChangedListener.
	 */
	int getIIPPid();

	int getSFNMIPPid();
	
	PID getPID(int pid);

	/**
	 * The map is keyed by PID number.
	 */
	Map<Integer, PID> getPIDs();
	
	/**
	 * Changes are reported through PacketSizeChangedListener.
	 */
	Validated<Integer> getPacketSize();

	int getWorstPidStatus();

	int getStreamProcessingOverwhelmedStatus();
	   
	int getStreamProcessingStrainedStatus();
	   
	int getStreamProcessingSiThrottleStatus();

	void resetSiThrottle();

	int getStreamStatus();

	/**
	 * Gets the sync status of the stream.
	 */
	int getSyncStatus();

	int getTsAvailability();

	/**
	 * Each add method here has a matching remove method further down.
	 */
	void addPIDsChangedListener(PIDsChangedListener listener);

	void addPacketSizeChangedListener(PacketSizeChangedListener listener);

	void addSpecialPidsChangedListener(SpecialPidsChangedListener listener);

	void addStreamProcessingStatusChangedListener(StreamProcessingStatusChangedListener listener);

	void addStreamStatusChangedListener(StreamStatusChangedListener listener);
	
	void addSyncStatusChangedListener(SyncStatusChangedListener listener);

	void addTsAvailabilityChangedListener(TsAvailabilityChangedListener listener);

	void addTSBitRateChangedListener(TSBitRateChangedListener listener);

	//- User PIDs ---------------------------------------------------------

	void addUserPid(int pid);

	void deleteUserPid(int pid);

	UserPidGroupSet getPidGroups();

	void removePIDsChangedListener(PIDsChangedListener listener);

	void removePacketSizeChangedListener(PacketSizeChangedListener listener);

	void removeSpecialPidsChangedListener(SpecialPidsChangedListener listener);

	void removeStreamProcessingStatusChangedListener(StreamProcessingStatusChangedListener listener);

	void removeStreamStatusChangedListener(StreamStatusChangedListener listener);

	void removeSyncStatusChangedListener(SyncStatusChangedListener listener);

	void removeTsAvailabilityChangedListener(TsAvailabilityChangedListener listener);

	void removeTSBitRateChangedListener(TSBitRateChangedListener listener);
}
