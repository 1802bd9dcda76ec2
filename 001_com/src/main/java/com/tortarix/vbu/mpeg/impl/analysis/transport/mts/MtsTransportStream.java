/*
 * Serves packet searches that are built lazily and cached: one search over all transport packets,
 * per-PID searches on top of it, SI searches on top of those, and, while the analysis mode's
 * FileTypePCap flag is set, Ethernet searches with their own index monitor. Mode-change callbacks
 * create or tear down the Ethernet side.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.test.AllTests;
import com.tortarix.vbu.mpeg.api.analysis.transport.EthernetFilter;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.SIPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomSearchFactory;
import com.tortarix.vbu.mpeg.impl.analysis.ValuesFactories;
import com.tortarix.vbu.mpeg.impl.analysis.transport.IndexRangeHandler;
import com.tortarix.vbu.mpeg.impl.analysis.transport.TransportStreamImpl;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom.CustomSearchFactoryImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MtsTransportStream extends TransportStreamImpl implements AnalysisModeChangeListener {

	public MtsTransportStream(MpegHostType hostType, ValuesFactories valuesFactories,
			AnalysisMode depNode, AllTests allTests,
			CoreComm coreComm, StreamMonitors monitors) {
		super(hostType, valuesFactories, depNode, allTests, coreComm, monitors);
		
		// Tracks which transport packet indices are available, reading StartIndex and EndIndex
		// from the TsPacketIndices reply; the all-packets search is built on it.
		availablePacketsMonitor = new MtsAvailablePacketsMonitor(
				coreComm, HttpCommand.TransportPacketIndices,
				new IndexRangeHandler("TsPacketIndices", "StartIndex", "EndIndex"));
		
		pidPacketSearchMap = new HashMap<Integer, PacketSearch<TransportPacket>>();
		siPidPacketSearchMap = new HashMap<Integer, PacketSearch<SIPacket>>();
		ethernetPacketSearchMap = new HashMap<EthernetFilter, PacketSearch<Packet>>();
		allPacketSearch = new MtsAllTsPacketSearch(coreComm,
				availablePacketsMonitor);
		customSearchFactory = new CustomSearchFactoryImpl();
		depNode.addAnalysisModeListener(this);
		// Applies the current FileTypePCap state once, so the Ethernet searches exist from the
		// start if the flag is already set; the handler reads the flag from the source, so the old
		// and new values passed here do not change the result.
		analysisModeChanged(
				depNode,
				"FileTypePCap",
				Boolean.FALSE,
				depNode.getValue("FileTypePCap"));
	}

	@Override
	public PacketSearch<TransportPacket> getPacketSearch() {
		return allPacketSearch;
	}

	@Override
	public CustomSearchFactory getCustomPacketSearch() {
		return customSearchFactory;
	}
	
	@Override
	public PacketSearch<Packet> getEthernetPacketSearch() {
		// Null until FileTypePCap is set, and again after it is cleared.
		return allEthernetPacketSearch;
	}

	@Override
	public PacketSearch<Packet> getEthernetFilteredPacketSearch(
			EthernetFilter filter) {
		// Filtered searches are cached per filter through the filter's equals and hashCode; the
		// entry is stored under a new EthernetFilter built from the argument rather than the
		// caller's object.
		PacketSearch<Packet> search = ethernetPacketSearchMap.get(filter);
		if (search == null) {
			search = new MtsEthernetPacketSearch(
					allEthernetPacketSearch,
					filter,
					getCoreComm());
			ethernetPacketSearchMap.put(new EthernetFilter(filter), search);
		}
		return search;

	}
	
	@Override
	public void removeEthernetFilteredPacketSearch(EthernetFilter filter) {
		// Only removes the cache entry; the search itself is not disposed here.
		ethernetPacketSearchMap.remove(filter);
	}

	@Override
	public Map getDataFlowFilters() {
		// Returns the live cache map, so changes to it change the cache.
		return ethernetPacketSearchMap;
	}

	@Override
	public PacketSearch<TransportPacket> getPidFilteredPacketSearch(int pid) {
		PacketSearch<TransportPacket> pidPacketSearch = pidPacketSearchMap.get(pid);
		if (pidPacketSearch == null) {
			// One PID search is created per PID and reused, and the SI search for the same PID is
			// built on it.
			pidPacketSearch = new MtsPidPacketSearch(allPacketSearch, pid, getCoreComm());
			pidPacketSearchMap.put(pid, pidPacketSearch);
		}
		
		return pidPacketSearch;
	}

	@Override
	public PacketSearch<SIPacket> getSiFilteredPacketSearch(int pid) {
		PacketSearch<SIPacket> pidPacketSearch = siPidPacketSearchMap.get(pid);
		if (pidPacketSearch == null) {
			pidPacketSearch = new MtsSiPidPacketSearch(getPidFilteredPacketSearch(pid));
			siPidPacketSearchMap.put(pid, pidPacketSearch);
		}
		
		return pidPacketSearch;
	}

	@Override
	public UpdatingPacket<Packet> getEthernetUpdatingPacket() {
		// Created on first use; unlike the other Ethernet searches it is not cleared when
		// FileTypePCap is unset.
		if (ethernetUpdatingPacket == null)
			ethernetUpdatingPacket = new MtsEthernetUpdatingPacket(getCoreComm());
		return ethernetUpdatingPacket;
	}
	
	@Override
	public void dispose() {
		// Stops mode callbacks first, so the handler cannot rebuild Ethernet searches during
		// teardown.
		getAnalysisMode().removeAnalysisModeListener(this);
		allPacketSearch.dispose();
		availableEthernetPacketsMonitor = null;
		
		if (allEthernetPacketSearch != null) {
			allEthernetPacketSearch.dispose();
			allEthernetPacketSearch = null;
		}
		
		// Copies every cached search before clearing the maps, then disposes each one that is
		// Disposable; the PID search under an SI search is reached through the PID map, since
		// disposing the SI search only drops its reference.
		Collection<PacketSearch<? extends Packet>> values = new ArrayList<PacketSearch<? extends Packet>>(pidPacketSearchMap.values());
		values.addAll(siPidPacketSearchMap.values());
		values.addAll(ethernetPacketSearchMap.values());
		pidPacketSearchMap.clear();
		siPidPacketSearchMap.clear();
		ethernetPacketSearchMap.clear();
		Iterator<PacketSearch<? extends Packet>> iPartialSearch = values.iterator();
		while (iPartialSearch.hasNext()) {
			Object search = iPartialSearch.next();
			if (search instanceof Disposable) {
				((Disposable) search).dispose();
			}
		}
		
		super.dispose();
	}
	
	private final MtsAllTsPacketSearch allPacketSearch;
	private final CustomSearchFactory customSearchFactory;
	private final Map<Integer, PacketSearch<TransportPacket>> pidPacketSearchMap;
	private final Map<Integer, PacketSearch<SIPacket>> siPidPacketSearchMap;
	private final Map<EthernetFilter, PacketSearch<Packet>> ethernetPacketSearchMap;
	
	private final MtsAvailablePacketsMonitor availablePacketsMonitor;
	private MtsAvailablePacketsMonitor availableEthernetPacketsMonitor;
	private MtsAllEthernetPacketSearch allEthernetPacketSearch;
	private MtsEthernetUpdatingPacket ethernetUpdatingPacket;

	@Override
	public void analysisModeChanged(AnalysisMode source, String flagName,
			Object oldValue, Object newValue) {
		// Other flags are ignored. When the flag is set, the monitor and the all-packets Ethernet
		// search are created only if absent, so repeated notifications keep the existing ones.
		if (flagName.equals("FileTypePCap")) {
			if (source.checkFlag("FileTypePCap")) {
				if (availableEthernetPacketsMonitor == null)
				{
					availableEthernetPacketsMonitor = new MtsAvailablePacketsMonitor(
							getCoreComm(), HttpCommand.EthernetPacketIndices,
							new IndexRangeHandler("EthernetPacketIndices", "StartIndex", "EndIndex"));
				}
				
				if (allEthernetPacketSearch == null) {
					allEthernetPacketSearch = new MtsAllEthernetPacketSearch(
							getCoreComm(), availableEthernetPacketsMonitor);
				}
			}
			else {
				// When the flag is cleared, every filtered Ethernet search is disposed and the
				// cache emptied before the search they were built on is disposed and dropped.
				Iterator<PacketSearch<Packet>> iPacketSearch = ethernetPacketSearchMap.values().iterator();
				while (iPacketSearch.hasNext()) {
					Object search = iPacketSearch.next();
					if (search instanceof Disposable) {
						((Disposable) search).dispose();
					}
				}
				ethernetPacketSearchMap.clear();

				if (allEthernetPacketSearch != null) {
					allEthernetPacketSearch.dispose();
					allEthernetPacketSearch = null;
				}
				availableEthernetPacketsMonitor = null;
			}
		}
	}
}
