/*
 * Keeps one ProgramBitrateHistoryGraph for each time scale the core reports, keyed by scale id.
 * The scales come from a RemoteVar. This object listens to it only while it has graph listeners of
 * its own, and on each scales event it rebuilds the graph map and then notifies those listeners.
 * The map is guarded by this object's monitor, and getGraphs hands out a copy in ascending id
 * order.
 */
package com.tortarix.vbu.mpeg.impl.graphs;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;
import com.tortarix.vbu.mpeg.api.graphs.MultiGraph;
import com.tortarix.vbu.mpeg.api.graphs.StackGraph;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesScales.JaxbScale;
import com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesScales.JaxbTimeScales;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class ProgramBitrateHistoriesMultiGraph implements MultiGraph<StackGraph>, MonitorListener {

	private final CoreComm								coreComm;
	private final RemoteVar<JaxbTimeScales>				timeScales_RV;
	/**
	 * The TreeMap keeps graphs sorted by scale id, which fixes the order that getGraphs returns.
	 */
	private final Map<Long, StackGraph>					graphMap		= new TreeMap<Long, StackGraph>();
	private final MPEGSI								mpegSi;
	private final SimpleListenerSupport<GraphListener>	graphListeners	= new SimpleListenerSupport<GraphListener>();

	/**
	 * No listener is registered here, so no scale events arrive until the first addGraphListener.
	 */
	public ProgramBitrateHistoriesMultiGraph( MPEGSI mpegSi, CoreComm coreComm) {
		this.coreComm = coreComm;
		this.mpegSi = mpegSi;
		// 3074 is the event id raised when the time scales change
		timeScales_RV = new RemoteVar<JaxbTimeScales>(coreComm, "ProgramBitrateHistoriesMultiGraphScales",
				CoreComm.RelativeTime.DEFAULT, new HttpGetter<JaxbTimeScales>(coreComm, HttpCommand.GetProgramBitratesScales),
				null, MpegEvent.GET_PROGRAM_BITRATES_SCALES, RemoteVar.Importance.IMPORTANT);
	}

	@Override
	public void valueChanged( MpegEvent event) {
		// Only the scales event is handled. The map is rebuilt before listeners run so they see
		// the new graphs, and listeners are notified even when the cached scales are invalid.
		switch( event.getEventId()) {
			case MpegEvent.GET_PROGRAM_BITRATES_SCALES:
				scalesValuesChanged( event);
				informListeners( event);
				break;
			default:
				break;
		}
	}

	private void scalesValuesChanged( MpegEvent event) {
		final Validated<JaxbTimeScales> scales = timeScales_RV.getCached( false);
		if (scales.isValid()) {
			synchronized (this) {
				final JaxbTimeScales value = scales.getValue();
				// An invalid, null or empty scale list leaves the current graphs untouched instead
				// of disposing them.
				if (value == null || !value.isSetScale())
					return;
				final List<JaxbScale> scaleList = value.getScale();
				// Collect the ids in the recent list; graphs with other ids are
				// thrown out below
				final Set<Long> existingIds = new TreeSet<Long>();
				for( JaxbScale scale : scaleList) {
					// An entry missing its id, frequency, length or samples is skipped and its id
					// is not kept, so an existing graph with that id is disposed below.
					if (scale == null || !scale.isSetId() || !scale.isSetFrequency() || !scale.isSetLength()
							|| !scale.isSetSamples())
						continue;
					existingIds.add( scale.getId());
					// Parameters of already active graphs are not changed
					if (!graphMap.containsKey( scale.getId())) {
						final ProgramBitrateHistoryGraph graph = new ProgramBitrateHistoryGraph(coreComm, mpegSi, scale
								.getId(), scale.getFrequency(), scale.getLength(), scale.getSamples());
						graphMap.put( scale.getId(), graph);
					}
				}
				// Removal runs over a copy of the keys, because removing from graphMap while
				// iterating its own key set would throw ConcurrentModificationException. Example:
				// graphs {1,2} and scales {2,3} create graph 3, keep graph 2 unchanged and dispose
				// graph 1.
				final Set<Long> deadIds = new TreeSet<Long>(graphMap.keySet());
				deadIds.removeAll( existingIds);
				for( long dead : deadIds) {
					graphMap.get( dead).dispose();
					graphMap.remove( dead);
				}
			}
		}
	}

	private void informListeners( MpegEvent event) {
		// Listeners are informed with this multi-graph as the changed graph
		for( GraphListener listener : graphListeners.getListenerCollection())
			listener.graphChanged( this);
	}

	@Override
	public synchronized void dispose() {
		// Stops listening first, then disposes the RemoteVar and every graph, and finally empties
		// the map and the listener list.
		timeScales_RV.removeListener( this);
		timeScales_RV.dispose();
		for( StackGraph graph : graphMap.values())
			graph.dispose();
		graphMap.clear();
		graphListeners.clear();
	}

	@Override
	public synchronized List<StackGraph> getGraphs() {
		// Returns a snapshot so callers can iterate without holding the lock while the map
		// changes.
		return new ArrayList<StackGraph>(graphMap.values());
	}

	@Override
	public int getGraphId() {
		return -1;
	}

	/**
	 * The id 0 and the persistence string PBHTG are fixed and do not depend on the scales.
	 */
	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getPersistenceString() {
		return "PBHTG";
	}

	@Override
	public String getTitle() {
		return UiString.getString( "HistoricalMultiplexGraph");
	}

	@Override
	public synchronized void addGraphListener( GraphListener listener) {
		// Registers with the RemoteVar only for the first listener, so it is added once however
		// many listeners join.
		if (!graphListeners.hasListeners())
			timeScales_RV.addListener( this);
		graphListeners.addListener( listener);
	}

	@Override
	public synchronized void removeGraphListener( GraphListener listener) {
		graphListeners.removeListener( listener);
		// Unregisters from the RemoteVar once the last listener has left.
		if (!graphListeners.hasListeners())
			timeScales_RV.removeListener( this);
	}

}
