package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.trendgraphs.JaxbTrendGraph;
import com.tortarix.vbu.mpeg.impl.generated.trendgraphs.JaxbTrendGraphs;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class for common PhysicalInterface functionality.
 */
public abstract class JointInterface extends PhysicalInterfaceImpl {

	/**
	 * Remote variable for giving us access to all of the trend graphs for this 
	 * interface.
	 */
	protected final RemoteVar<JaxbTrendGraphs> trendGraphs;
	
	private final CoreComm coreComm;

	/**
	 * The list from the last successful match. It is passed back in as the old list on the next
	 * call and is replaced by that call's result.
	 */
	private List<Graph> oldTrendGraphs = new ArrayList<Graph>();
	
	public JointInterface(InterfaceDescriptor id, CoreComm coreComm) {
		super(id);
		this.coreComm = coreComm;
		HttpGetter<JaxbTrendGraphs> tgg = new HttpGetter<JaxbTrendGraphs>(
				coreComm, HttpCommand.TrendGraphs );
		trendGraphs = new RemoteVar<JaxbTrendGraphs>(
				coreComm, "TrendGraphs",
				CoreComm.RelativeTime.SLOW,
				tgg,
				null,
				MpegEvent.CIP_TREND_VALUES_CHANGED);
	}
	
	@Override
	public void dispose() {
		// Releases the remote variable this class created before the superclass tears down.
		trendGraphs.dispose();
		super.dispose();
	}

	/**
	 * Helper since all interfaces get trend graphs from same place.
	 * @return the matched trend graphs, or null if no valid trend graph data is cached
	 */
	protected CipInterface.BoolAndList<Graph> getTrendGraphs() {
		// Returns null while the cache holds no valid data, so callers must handle null.
		if( trendGraphs.getCached(false).isValid() ) {
			JaxbTrendGraphs currentData = trendGraphs.getCached(false).getValue();
			
			List<JaxbTrendGraph> listData = currentData.getTrendGraph();
			
			JointMultiTrendGraph.Factory factory = new JointMultiTrendGraph.Factory(coreComm, this);
			CipInterface.BoolAndList<Graph> boolAndList = CipInterface.matchAndAlterList(
					getOldTrendGraphs(), listData, factory);
			// The accessors synchronize only the swap of the list reference.
			setOldTrendGraphs(boolAndList.list);

			return boolAndList;
		}
		
		return null;
	}
	
	
	private synchronized void setOldTrendGraphs(List<Graph> nl){
		oldTrendGraphs = nl;
	}
	
	private synchronized List<Graph> getOldTrendGraphs(){
		return oldTrendGraphs;
	}
}
