package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.util.List;

/**
 * Provides access to the PIT values of the streams.
 */
public interface MtsPitValuesFactory
{
	public long getIntegrationTime(Integer stream);
	public long getLimit(Integer stream);	
	
	public List getMinimums(Integer stream);
	public List getMaximums(Integer stream);
	public List getMeans(Integer stream);
	public List getPacketIndices(Integer stream);
	
	public int getTotalAvailablePitPoints(Integer stream);
	public List getUTCTimes(Integer stream);
	
    /**
     * Unlike the other methods, flow rate values take no stream argument.
     */
    public PairOfArrays<Long> getFlowRateValues();
	
	/**
	 * The stream argument names which stream the listener is meant for.
	 */
	public void addPITsChangedListener(MonitorListener listener, 
		                               Integer stream);

	public void removePITsChangedListener(MonitorListener listener,
			                              Integer stream);

	public void clearoutResults(Integer stream);

	/**
	 * Retrieves the distribution of PIT occurrences for a stream.
	 *
	 * @return The PIT distribution
	 */
	PairOfArrays<Long> getPITDistribution(Integer stream);
}
