/*
 * Answers PIT queries for a stream by delegating each call to a single PIT monitor supplied by the
 * caller. Every read, and the clearing call, runs inside a block synchronized on that monitor, so
 * it shares one lock with any other code that locks the same object. Listener registration is
 * forwarded without taking that lock. Lists and arrays come back as the monitor returns them, and
 * callers use them after the lock is released.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.util.List;

public class MtsRtPitValuesFactory implements MtsPitValuesFactory
{
	private MtsPitMonitor pitMonitor;
	
	public MtsRtPitValuesFactory(MtsPitMonitor pitMonitor)
	{
		this.pitMonitor = pitMonitor;
	}
	
	public int getTotalAvailablePitPoints(Integer stream)
	{
		// Holding the monitor's lock means this call waits while other code holding that lock
		// runs, and the reverse.
		synchronized(pitMonitor)
		{
			return pitMonitor.getTotalAvailablePitPoints(stream);
		}        
	}
	
	public List getUTCTimes(Integer stream)
	{
		synchronized(pitMonitor)
		{
			return pitMonitor.getUTCTimes(stream);
		}        
	}
		
	/**
	 * @see com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitValuesFactory#addPITsChangedListener(MonitorListener, java.lang.Integer)
	 */
	public void addPITsChangedListener(MonitorListener listener, 
			                           Integer stream)
	{
		// The stream argument is dropped and the listener is registered on the monitor as a whole.
		// Unlike the other methods, this call runs outside the monitor's lock.
		pitMonitor.addListener(listener);
	}
	/**
	 * @see com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitValuesFactory#removePITsChangedListener(MonitorListener, java.lang.Integer)
	 */
	public void removePITsChangedListener(MonitorListener listener, 
			                              Integer stream)
	{
		pitMonitor.removeListener(listener);
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitValuesFactory#getIntegrationTime(java.lang.Integer)
	 */
	public long getIntegrationTime(Integer stream)
	{
		synchronized(pitMonitor)
		{
			return pitMonitor.getIntegrationTime(stream);
		}
	}
	/**
	 * @see com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitValuesFactory#getLimit(java.lang.Integer)
	 */
	public long getLimit(Integer stream)
	{
		synchronized(pitMonitor)
		{
			return pitMonitor.getLimit(stream);
		}    
	}

	/**
	 * @see com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitValuesFactory#getMinimums(java.lang.Integer)
	 */
	public List getMinimums(Integer stream)
	{
		synchronized(pitMonitor)
		{
			return pitMonitor.getMinimums(stream);
		}
	}

	
	public List getMaximums(Integer stream)
	{
		synchronized(pitMonitor)
		{
			return pitMonitor.getMaximums(stream);
		}
	}


	public List getMeans(Integer stream)
	{
		synchronized(pitMonitor)
		{
			return pitMonitor.getMeans(stream);
		}
	}

	/**
	 * @see com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitValuesFactory#getPacketIndices(java.lang.Integer)
	 */
	public List getPacketIndices(Integer stream)
	{
		synchronized(pitMonitor)
		{
			return pitMonitor.getPacketIndices(stream);
		}
	}

	/**
	 * @see com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitValuesFactory#getFlowRateValues()
	 */
	public PairOfArrays<Long> getFlowRateValues()
	{
		synchronized(pitMonitor)
		{
			return pitMonitor.getFlowRateValues();
		}
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitValuesFactory#clearoutResults(java.lang.Integer)
	 */
	public void clearoutResults(Integer stream)
	{
		synchronized(pitMonitor)
		{
			// Clearing runs under the same lock as the reads, so no read in this class overlaps
			// the clear.
			pitMonitor.clearoutResults(stream);
		}        
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsPitValuesFactory#getPITDistribution(java.lang.Integer)
	 */
	public PairOfArrays<Long> getPITDistribution(Integer stream)
	{
		synchronized(pitMonitor)
		{
			// A distribution request maps onto the monitor's occurrence-count method.
			return pitMonitor.getPITOccurrenceCounts(stream);
		}
	}

}
