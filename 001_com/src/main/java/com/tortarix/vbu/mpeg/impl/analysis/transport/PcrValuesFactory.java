/*
 * Declares queries keyed by an Integer PID for PCR series, their maxima, invalid-value bands,
 * interpolation state and point counts. It also declares adding and removing MonitorListener
 * callbacks for PCR changes on that PID. Several names match PcrValues getters, while
 * getPacketIndices, getMaxInaccuracy and getTotalAvailablePcrPoints have no getter of the same
 * name there.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.util.List;

//*************************************************************************
//  Interface: PcrValuesFactory
//*************************************************************************
public interface PcrValuesFactory 
{
    public List getPCRAccuracy(Integer pid);
    public List getPCRArrival(Integer pid);
    public List getDrift(Integer pid);
    public List getJitter(Integer pid);
    public List getUTCTimes(Integer pid);
    public List getFrequencyOffset(Integer pid);
    public List getPacketIndices(Integer pid);
    public List getInvalidAccuracyValueBands(Integer pid);
    public List getInvalidDriftValueBands(Integer pid);
    public List getInvalidJitterValueBands(Integer pid);
    public List getInvalidOffsetValueBands(Integer pid);
    public long getMaxInaccuracy(Integer pid);
    public long getMaxArrival(Integer pid);
    public long getMaxJitter(Integer pid);
    public long getMaxDrift(Integer pid);
    public long getMaxFrequencyOffset(Integer pid);
    public boolean isInterpolated(Integer pid);
    public int getTotalAvailablePcrPoints(Integer pid);
    public void addPCRsChangedListener(MonitorListener listener, Integer pid);
    public void removePCRsChangedListener(MonitorListener listener, Integer pid);
}
