/*
 * Keeps one MtsPidPcrMonitor per PID in a synchronized map and answers PCR queries by passing them
 * to the monitor for that PID. A monitor is created when the first listener for its PID is added
 * and removed from the map once its last listener is removed, so the getters return data only for
 * PIDs with listeners. For an unknown PID the defaults differ by method: null for drift and the
 * invalid value bands, an empty LinkedList for the other lists, Long.MIN_VALUE for the maxima and
 * 0 for the point count.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.analysis.transport.PcrValuesFactory;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MtsOfflinePcrValuesFactory implements PcrValuesFactory {

    private final CoreComm coreComm;
    /**
     * Raw map from Integer PID to MtsPidPcrMonitor. Collections.synchronizedMap lets the getters
     * read single entries without the factory lock, while add and remove also synchronize on the
     * factory.
     */
    private Map Monitors;    

    public MtsOfflinePcrValuesFactory(CoreComm coreComm) {
        this.coreComm = coreComm;
        Monitors = Collections.synchronizedMap (new HashMap());
    }

    /**
     * Returns null rather than an empty list when no monitor exists, unlike getFrequencyOffset, so
     * callers must handle both forms.
     */
    public List getDrift(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getDrifts() : null;
    }

    public List getFrequencyOffset(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getFrequencyOffsets() : new LinkedList();
    }

    /**
     * Like getDrift, this and the other invalid-band getters return null for a PID without a
     * monitor.
     */
    public List getInvalidAccuracyValueBands(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getInvalidAccuracyValueBands() : null;
    }

    public List getInvalidDriftValueBands(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getInvalidDriftValueBands() : null;
    }

    public List getInvalidJitterValueBands(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getInvalidJitterValueBands() : null;
    }

    public List getInvalidOffsetValueBands(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getInvalidOffsetValueBands() : null;
    }

    public List getJitter(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getJitters() : new LinkedList();
    }

    /**
     * Long.MIN_VALUE is the no-monitor value shared by every max getter.
     */
    public long getMaxArrival(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getMaxArrival() : Long.MIN_VALUE;
    }

    public long getMaxDrift(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getMaxDrift() : Long.MIN_VALUE;
    }

    public long getMaxFrequencyOffset(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getMaxFrequencyOffset() : Long.MIN_VALUE;
    }

    public long getMaxInaccuracy(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getMaxInaccuracy() : Long.MIN_VALUE;
    }

    public long getMaxJitter(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getMaxJitter() : Long.MIN_VALUE;
    }

    public List getPCRAccuracy(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getInaccuracies() : new LinkedList();
    }

    public List getPCRArrival(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getArrivals() : new LinkedList();
    }

    public List getPacketIndices(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getPacketIndices() : new LinkedList();
    }

    /**
     * Always false, for any PID, whether or not a monitor exists.
     */
    public boolean isInterpolated(Integer pid) {
        return false;
    }

    /**
     * 0 when the PID has no monitor.
     */
    public int getTotalAvailablePcrPoints(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getTotalAvailablePcrPoints() : 0;
    }
        
    public List getUTCTimes(Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        return (pcrS != null) ? pcrS.getUTCTimes() : new LinkedList();
    }
    
    /**
     * The lookup and put run under the factory lock, so two concurrent adds for one PID end up
     * sharing a single monitor.
     */
    public synchronized void addPCRsChangedListener(MonitorListener l, Integer pid) {
        MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
        if (pcrS == null) {
            pcrS = new MtsPidPcrMonitor(coreComm, pid);
            Monitors.put(pid, pcrS);
        } 
        pcrS.addListener(l);
    }

    public synchronized void removePCRsChangedListener(MonitorListener l, Integer pid) {
        // Removing a listener for a PID without a monitor does nothing. Once a monitor has no
        // listeners it leaves the map, and the next add for that PID starts a new monitor without
        // the earlier data.
        if (Monitors.containsKey(pid)) {
            MtsPidPcrMonitor pcrS = (MtsPidPcrMonitor) Monitors.get(pid);
            pcrS.removeListener(l);
            if (!pcrS.hasListeners()) {
                Monitors.remove(pid);
            }
        }
    }

}
