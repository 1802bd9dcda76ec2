/*
 * Adapts the link-rate monitor taken from a stream-monitor set to the link-rate values factory
 * interface. Value reads and listener registration are forwarded to that one monitor.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.mts.MtsStreamMonitors;

public class MtsRtLinkRateValuesFactory implements MtsLinkRateValuesFactory
{
    MtsLinkRateMonitor linkRateMonitor;
	
	public MtsRtLinkRateValuesFactory(MtsStreamMonitors monitors)
	{
	    // The monitor is fetched once, here, and kept. A null result is stored as is, and each
	    // method checks for it.
	    linkRateMonitor = monitors.getLinkRateValuesMonitor();
	}
	

    public PairOfArrays<Long> getLinkRateValues()
    {
        // A monitor-less factory yields null here. The listener methods below do nothing
        // in that case.
        return (linkRateMonitor == null) ? null : linkRateMonitor.getValues();
    }
    
	public void addLinkRateChangedListener(MonitorListener listener, 
			Integer stream)
	{
	    // The stream argument is not used. The listener goes to the single monitor whatever stream
	    // is passed.
	    if (linkRateMonitor != null)
	        linkRateMonitor.addListener(listener);
	}
	public void removeLinkRateChangedListener(MonitorListener listener, 
			Integer stream)
	{
	    if (linkRateMonitor != null)
	        linkRateMonitor.removeListener(listener);
	}
	
	/**
	 * @see com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsLinkRateValuesFactory#clearoutResults(java.lang.Integer)
	 */
	public void clearoutResults(Integer stream)
	{
	}
}
