/*
 * Presents a remotely read constellation as a graph. Each query reads the cached
 * ConstellationStructure from the RemoteVar and falls back to 0 or null when no valid value is
 * held. The constructor registers this object as a listener on that variable, and each
 * valueChanged call is passed on to the registered GraphListeners as graphChanged(this). The total
 * size, ids and persistence key are fixed constants.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;
import com.tortarix.vbu.mpeg.api.graphs.GridConstellation;
import com.tortarix.vbu.mpeg.impl.graphs.GraphImpl;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.List;

final class SerializerConstellationGraph extends GraphImpl implements GridConstellation, MonitorListener {
	private final SimpleListenerSupport<GraphListener> graphListeners = new SimpleListenerSupport<GraphListener>();
	private final RemoteVar<ConstellationStructure> rv;
	private final boolean isPsk;
	
	public SerializerConstellationGraph(RemoteVar<ConstellationStructure> rv, boolean isPsk) {
		this.rv = rv;
		this.isPsk = isPsk;
		// Registers only after both fields are set, so a change event reaching valueChanged
		// already finds the variable and the PSK flag in place.
		this.rv.addListener(this);
	}

	public int getGridCount() {
		Validated v = rv.getCached(false);
		if (v.isValid()) {
			ConstellationStructure cs = (ConstellationStructure) v.getValue();
			if (cs != null) {
				// Takes the integer square root of the QAM order, truncated by intValue: qam 64
				// gives 8, and a non-square order such as 32 gives 5 (from 5.66).
				return Double.valueOf(Math.sqrt(cs.qam)).intValue();
			}
		}
		return 0;	
	}

	public int getTotalSize() {
		// Stays at 256 whatever the cached structure holds.
		return NUMBER_OF_POINTS;
	}

	public List<Coordinate> getValues() {
		Validated v = rv.getCached(false);
		if (v.isValid()) {
			ConstellationStructure cs = (ConstellationStructure) v.getValue();
			if (cs != null) {
				return cs.coordinates;
			}
		}
		// Callers get null when the cache is invalid or holds no structure.
		return null;
	}

	public void dispose() {
		rv.dispose();
	}

	public int getGraphId() {
		return -1;
	}

	public int getId() {
		return 0;
	}

	public String getPersistenceString() {
		return "CONST";
	}

	public String getTitle() {
		return UiString.getString("Constellation");
	}

	public void addGraphListener(GraphListener listener) {
		graphListeners.addListener(listener);
	}

	public void removeGraphListener(GraphListener listener) {
		graphListeners.removeListener(listener);
	}

	protected void notifyGraphListeners(Graph g) {
		for (GraphListener l : graphListeners.getListenerCollection()) {
			l.graphChanged(g);
		}
	}

	public void valueChanged(MpegEvent event) {
		// Ignores the event id: any change of the constellation variable counts as a graph change.
		notifyGraphListeners(this);
	}

	public boolean isPsk() {
		return this.isPsk;
	}
	
	private static final int NUMBER_OF_POINTS = 256;
}
