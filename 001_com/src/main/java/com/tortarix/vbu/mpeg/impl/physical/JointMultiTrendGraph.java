/*
 * Presents one trend-graph description from the device as a MultiTrendGraph with one
 * ScaledTrendGraph per graph scale. Each inner Scaled holds its own RemoteVar, which fetches
 * TrendGraphData for this graph's metric ID and its scale index, and subscribes to that RemoteVar
 * only while it has graph listeners. Limits are read from the first scale that has listeners, and
 * listeners added on the outer graph go to scale 0. matchAndAlter lets a refreshed description
 * list swap new data into an existing object with the same metric ID, so its scales and listeners
 * survive the refresh.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;
import com.tortarix.vbu.mpeg.api.graphs.Limits;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;
import com.tortarix.vbu.mpeg.api.graphs.ScaledTrendGraph;
import com.tortarix.vbu.mpeg.api.physical.BooleanIndicator;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.trendgraphdata.JaxbTrendGraphData;
import com.tortarix.vbu.mpeg.impl.generated.trendgraphs.JaxbGraphScale;
import com.tortarix.vbu.mpeg.impl.generated.trendgraphs.JaxbTrendGraph;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;
import com.tortarix.vbu.mpeg.ui.graphs.MpegAxisProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implementation of MultiTrendGraph.
 */
class JointMultiTrendGraph implements MultiTrendGraph, CipMatchable<JaxbTrendGraph> {

	/**
	 * Current description. matchAndAlter can replace it, so it can differ from the description the
	 * scales were built from.
	 */
	private JaxbTrendGraph data;

	/**
	 * One Scaled for each graph scale present at construction. The list is not rebuilt when data
	 * is replaced.
	 */
	private List<Scaled> scaled;
	private PhysicalInterface physicalInterface;
	private CoreComm coreComm;
	
	public JointMultiTrendGraph(CoreComm coreComm, JaxbTrendGraph data, PhysicalInterface physicalInterface) {
		this.coreComm = coreComm;
		this.data = data;
		this.physicalInterface = physicalInterface;
		// With no graph scales set, size stays 0 and the list is empty, so getScaled and the outer
		// listener methods have no scale to use.
		int size = 0;
		if( data.isSetGraphScales() ) {
			size = data.getGraphScales().getGraphScale().size();
		}
		scaled = new ArrayList<Scaled>(size);
		for( int i = 0; i < size; i++ ) {
			scaled.add(new Scaled(i));
		}
	}

	@Override
	public ScaledTrendGraph getScaled(int i) {
		// Throws IndexOutOfBoundsException for any index outside the scales built in the
		// constructor.
		return scaled.get(i);
	}
	
	@Override
	public String getTitle() {
		// Falls back in order: a non-empty description name, then the indicator's description,
		// then "?" when there is no indicator.
		if( data != null && data.getDescName() != null && !data.getDescName().isEmpty() ) {
			return data.getDescName();
		} 
		
		InterfaceIndicator ii = getIndicator();
		if (ii != null)
			return ii.getDescription();
		
		return "?";
	}

	public String getPersistenceString() {
		// Key used by getId when registering with MpegAxisProperties; for example, abbreviation
		// PIT gives "JTPIT".
		return "JT" + data.getAbbrevName();
	}

	// not sure this really makes sense to have this interface with more than one scale
	@Override
	public int getGraphId() {
		return data.getID();
	}
	
	@Override
	public List<String> getGraphNames() {
		// Names come from the current description, so after data is replaced their count can
		// differ from the number of scales.
		List<String> names = new LinkedList<String>();
		if( data.isSetGraphScales() ) {
			for( JaxbGraphScale tgs : data.getGraphScales().getGraphScale() ) {
				names.add(tgs.getGraphName());
			}
		}
		return names;
	}

	public String getYTitle() {
		return data.getYTitle();
	}
	/*
	 * Used to get the limit values off of the first scaled graph that has
	 * listeners; returns null if none is active.
	 */
	private Scaled getAnyScaled(){
		// Picks the first scale with listeners. Scale 0 is the one the outer addGraphListener
		// registers on.
		for(Scaled scaled : scaled){
			if (scaled.isActive()){
				return scaled;
			}
		}
		return null;
	}
	
	@Override
	public Limits getLimits() {
		// Stays as this placeholder when there is no indicator. The placeholder never equals "Max
		// PIT", so such graphs take the unscaled limits.
		String indicatorDescription = "XXX";
		InterfaceIndicator indicator = this.getIndicator();
		if(indicator != null )
			indicatorDescription = indicator.getDescription();
		
		// Only a PIT graph whose indicator reads Max PIT gets its limits divided by 1000; for
		// example, an upper limit of 2500 is reported as 2.5. Case is ignored on both names.
		if( data.getAbbrevName().equalsIgnoreCase("PIT") && 
				indicatorDescription.equalsIgnoreCase("Max PIT") ) {
			// Each method rereads the active scale's cached data, so the limits follow the latest
			// fetch rather than a snapshot taken here.
			return new Limits() {
				public boolean hasUpperLimit() {
					return getAnyScaled().getGraphData().isSetUpperLimit();
				}
				public double getUpperLimit() {
					if( hasUpperLimit() ) {
						return getAnyScaled().getGraphData().getUpperLimit() / 1000.0;
					} else {
						// A missing upper limit becomes positive infinity and a missing lower
						// limit becomes negative infinity, so no sample value can cross a limit
						// that is absent.
						return Double.POSITIVE_INFINITY;
					}
				};
				public boolean hasLowerLimit() {
					return getAnyScaled().getGraphData().isSetLowerLimit();
				}
				
				public double getLowerLimit() {
					if( hasLowerLimit() ) {
						return getAnyScaled().getGraphData().getLowerLimit() / 1000.0;
					} else {
						return Double.NEGATIVE_INFINITY;
					}
				}
				
				public boolean hasUpperWarningLimit() {
					return getAnyScaled().getGraphData().isSetUpperWarningLimit();
				}
				
				public double getUpperWarningLimit() {
					if( hasUpperWarningLimit() ) {
						return getAnyScaled().getGraphData().getUpperWarningLimit() / 1000.0;
					} else {
						return Double.POSITIVE_INFINITY;
					}
				};
				
				public boolean hasLowerWarningLimit() {
					return getAnyScaled().getGraphData().isSetLowerWarningLimit();
				}
				
				public double getLowerWarningLimit() {
					if( hasLowerWarningLimit() ) {
						return getAnyScaled().getGraphData().getLowerWarningLimit() / 1000.0;
					} else {
						return Double.NEGATIVE_INFINITY;
					}
				}
			};
		}
		// Same limits as above, but the values pass through unchanged.
		return new Limits() {
			public boolean hasUpperLimit() {
				return getAnyScaled().getGraphData().isSetUpperLimit();
			}
			public double getUpperLimit() {
				if( hasUpperLimit() ) {
					return getAnyScaled().getGraphData().getUpperLimit();
				} else {
					return Double.POSITIVE_INFINITY;
				}
			};
			public boolean hasLowerLimit() {
				return getAnyScaled().getGraphData().isSetLowerLimit();
			}
			
			public double getLowerLimit() {
				if( hasLowerLimit() ) {
					return getAnyScaled().getGraphData().getLowerLimit();
				} else {
					return Double.NEGATIVE_INFINITY;
				}
			}
			
			public boolean hasUpperWarningLimit() {
				return getAnyScaled().getGraphData().isSetUpperWarningLimit();
			}
			
			public double getUpperWarningLimit() {
				if( hasUpperWarningLimit() ) {
					return getAnyScaled().getGraphData().getUpperWarningLimit();
				} else {
					return Double.POSITIVE_INFINITY;
				}
			};
			
			public boolean hasLowerWarningLimit() {
				return getAnyScaled().getGraphData().isSetLowerWarningLimit();
			}
			
			public double getLowerWarningLimit() {
				if( hasLowerWarningLimit() ) {
					return getAnyScaled().getGraphData().getLowerWarningLimit();
				} else {
					return Double.NEGATIVE_INFINITY;
				}
			}
		};
	}
	
	/**
	 * 
	 * @return metricID assigned to this graph or 0 if there is no graph data.
	 */
	protected int getMetricID(){
		if(data != null){
			return data.getMetricID();
		}
		return 0;
	}
	
	public InterfaceIndicator getIndicator() {
		// Looks up the interface's indicator by metric ID. With no data, this asks for ID 0.
		return physicalInterface.getIndicatorByMetricID(getMetricID());
	}

	public boolean isBoolean() {
		// False when no indicator is found, because instanceof is false for null.
		return getIndicator() instanceof BooleanIndicator;
	}
	
	private class Scaled implements ScaledTrendGraph, MonitorListener {
		
		private final SimpleListenerSupport<GraphListener> graphListeners = new SimpleListenerSupport<GraphListener>(); 
		private final RemoteVar<JaxbTrendGraphData> scaledRv;
		private final int index;
	
		/**
		 * The getter queries TrendGraphData with the metric ID and this scale's index. The metric
		 * ID is read only once, here; this stays consistent because matchAndAlter accepts only
		 * data with the same metric ID.
		 */
		public Scaled(int index) {
			this.index = index;
			HttpGetter<JaxbTrendGraphData> sGet = new HttpGetter<JaxbTrendGraphData>(
					coreComm, HttpCommand.TrendGraphData,
					new HttpAccessor.QueryParameter("metricID", data.getMetricID()),
					new HttpAccessor.QueryParameter("scale", index));
			JaxbTrendGraphData initialDefault = new JaxbTrendGraphData();
			com.tortarix.vbu.mpeg.impl.generated.trendgraphdata.JaxbGraphScale jGS = new com.tortarix.vbu.mpeg.impl.generated.trendgraphdata.JaxbGraphScale();
			jGS.setAvgSamples("1");
			jGS.setDataSize(1);
			initialDefault.setGraphScale(jGS);
			scaledRv = new RemoteVar<JaxbTrendGraphData>( 
					coreComm, "TrendGraphData",
					CoreComm.RelativeTime.DEFAULT,
					sGet,
					null,
					MpegEvent.CIP_GRAPH_VALUES_CHANGED );
		}
		
		@SuppressWarnings("deprecation")
		private JaxbGraphScale scaleSpecificDescription() {
			// Returns null when there are no graph scales, so callers check isSetGraphScales
			// first. An index past the end, which can happen once data has been replaced with
			// fewer scales, yields an empty JaxbGraphScale instead of an exception.
			try {
				return data.isSetGraphScales() ? data.getGraphScales().getGraphScale().get(index) : null;
			} catch (IndexOutOfBoundsException e) {
				
				return new JaxbGraphScale();
			}
		}

		JaxbTrendGraphData getGraphData()
		{
			// Uses cached data only. When the cache is not valid, it returns a fresh placeholder
			// with data size 0 and empty sample strings, so callers always get non-null data with
			// a graph scale set.
			Validated<JaxbTrendGraphData> d = scaledRv.getCached(false);
			if(d.isValid()){
				return d.getValue();
			} else {
				
				JaxbTrendGraphData initialDefault;

				initialDefault = new JaxbTrendGraphData();
				com.tortarix.vbu.mpeg.impl.generated.trendgraphdata.JaxbGraphScale jGS = new com.tortarix.vbu.mpeg.impl.generated.trendgraphdata.JaxbGraphScale();
				jGS.setDataSize(0);
				jGS.setAvgSamples("");
				jGS.setMinSamples("");
				jGS.setMaxSamples("");
				initialDefault.setGraphScale(jGS);
				
				return initialDefault;
			}
		}
		
		private List<Double> postparse(String s) {
			return StringUtils.getDoubleValues(s);
		}
		
		public String getXTitle() {
			return data.isSetGraphScales() ? scaleSpecificDescription().getXTitle() : "";
		}

		public double getXMin() {
			return data.isSetGraphScales() ? scaleSpecificDescription().getXMin() : -1;
		}

		public double getXMax() {
			return 0.0;
		}

		public List<Double> getValues() {
			// Samples arrive as strings and are parsed by StringUtils.getDoubleValues. The min and
			// max methods below do the same for their own series.
			return getGraphData().isSetGraphScale() ? postparse(getGraphData().getGraphScale().getAvgSamples()) : Collections.EMPTY_LIST;
		}

		public List<Double> getMins() {
			return getGraphData().isSetGraphScale() ? postparse(getGraphData().getGraphScale().getMinSamples()) : Collections.EMPTY_LIST;
		}

		public List<Double> getMaxs() {
			return getGraphData().isSetGraphScale() ? postparse(getGraphData().getGraphScale().getMaxSamples()) : Collections.EMPTY_LIST;
		}

		public int getDataSize() {
			return getGraphData().isSetGraphScale() ? getGraphData().getGraphScale().getDataSize() : 0;
		}

		public void dispose() {
			// Removes itself only when listeners exist. This mirrors addGraphListener, which
			// subscribes only when the first listener arrives.
			if( graphListeners.hasListeners() ) {
				scaledRv.removeListener(this);
			}
			scaledRv.dispose();
			graphListeners.dispose();
		}

		public void valueChanged(MpegEvent event) {
			// Other event IDs are ignored. Listeners receive the outer graph, not this scale.
			switch( event.getEventId() ) {
			case MpegEvent.CIP_GRAPH_VALUES_CHANGED:
				notifyGraphListeners(JointMultiTrendGraph.this);
				break;
			}
		}
		
		public void addGraphListener(GraphListener graphListener) {
			// Checked before adding, because afterwards hasListeners is already true. The scale
			// subscribes to its RemoteVar only on the first successful add, so one subscription
			// serves all listeners.
			boolean needs = !graphListeners.hasListeners();
			if( graphListeners.addListener(graphListener) && needs ) {
				scaledRv.addListener(this);
			}
		}

		public void removeGraphListener(GraphListener graphListener) {
			// Unsubscribes only when a listener was actually removed and it was the last one.
			if( graphListeners.removeListener(graphListener) ) {
				if( !graphListeners.hasListeners() ) {
					scaledRv.removeListener(this);
				}
			}
		}
		
		protected void notifyGraphListeners(Graph g) {
			for (GraphListener d : graphListeners.getListenerCollection() )
				d.graphChanged(g);
		}
		
		public boolean isActive(){
			return graphListeners.hasListeners();
		}
	}

	public static class Factory implements CipMatchableFactory<JaxbTrendGraph> {

		private PhysicalInterface physicalInterface;
		private CoreComm coreComm;
		public Factory(CoreComm coreComm, PhysicalInterface p) {
			this.physicalInterface = p;
			this.coreComm = coreComm;
		}

		/**
		 * Builds a fresh graph for one description entry, sharing this factory's CoreComm and
		 * interface.
		 */
		public CipMatchable makeMatchable(JaxbTrendGraph newTrendGraph) {
			return new JointMultiTrendGraph(coreComm, newTrendGraph, physicalInterface);
		}
	}
	
	@Override
	public boolean matchAndAlter(JaxbTrendGraph otherData,
			CipMatchableFactory factory) {
		// Identity is the metric ID alone. On a match, the new description replaces the old one
		// while the scales, their RemoteVars and their listeners stay.
		if( otherData.getMetricID() == data.getMetricID() ) {
			/* For tallying in matchAndAlterList, reuse. */
			data = otherData;
			return true;
		} else {
			return false;
		}
	}

	public void dispose() {
		// Each scale drops its subscription and its RemoteVar before the list is cleared. The
		// interface reference is released last.
		for (Scaled s : scaled )
			s.dispose();
		scaled.clear();
		physicalInterface = null;
	}
	
	public void addGraphListener(GraphListener gL){
		// Needs at least one scale; with none, scaled.get(0) throws.
		getScaled(0).addGraphListener(gL);
	}

	public void removeGraphListener(GraphListener gL){
		getScaled(0).removeGraphListener(gL);
	}

	public int getId() {
		// Registers this graph under its persistence string and returns the value that
		// addDynamicGraph gives.
		return MpegAxisProperties.addDynamicGraph(getPersistenceString(), this);
	}
}
