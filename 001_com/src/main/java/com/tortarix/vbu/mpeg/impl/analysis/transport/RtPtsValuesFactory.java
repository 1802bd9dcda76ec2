/*
 * Serves per-PID PTS and DTS timing measurements by forwarding each query straight to one
 * PtsMonitor. Unlike the PCR counterpart, no call here synchronizes on the monitor, so any locking
 * happens inside the monitor if at all. Adding a listener also turns on PTS acquisition for the
 * PID, and removing one turns it off.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.util.List;

/**
 * realtime PTS monitor service.
 */
public class RtPtsValuesFactory implements PtsValuesFactory {
    /**
     * Answers every query and listener call in this class.
     */
    private PtsMonitor ptsMonitor;

    public RtPtsValuesFactory(PtsMonitor ptsMonitor) {
        this.ptsMonitor = ptsMonitor;
    }

    /**
     * {@inheritDoc}
     */
    public List getPTSArrival(Integer pid) {
        return ptsMonitor.getArrivals(pid);
    }

    /**
     * {@inheritDoc}
     */
    public List getPTSValueInterval(Integer pid) {
        return ptsMonitor.getValueIntervals(pid);
    }

    /**
     * {@inheritDoc}
     */
    public List getPTSPCRVariation(Integer pid) {
        return ptsMonitor.getPTSPCRVariations(pid);
    }

    /**
     * {@inheritDoc}
     */
    public List getDTSPCRVariation(Integer pid) {
        return ptsMonitor.getDTSPCRVariations(pid);
    }

    /**
     * {@inheritDoc}
     */
    public List getPacketIndices(Integer pid) {
        return ptsMonitor.getPacketIndices(pid);
    }

    /**
     * {@inheritDoc}
     */
    public List getUTCTimes(Integer pid) {
        return ptsMonitor.getUTCTimes(pid);
    }

    /**
     * {@inheritDoc}
     */
    public void addPTSsChangedListener(MonitorListener listener, Integer pid) {
        // Listener registration and enabling acquisition for the PID go together;
        // removePTSsChangedListener reverses both in the same order.
        ptsMonitor.addListener(listener);
        ptsMonitor.setAcquirePTSValues(pid);
    }

    /**
     * {@inheritDoc}
     */
    public void removePTSsChangedListener(MonitorListener listener, Integer pid) {
        ptsMonitor.removeListener(listener);
        ptsMonitor.unsetAcquirePTSValues(pid);
    }

    /**
     * {@inheritDoc}
     */
    public long getMaxArrival(Integer pid) {
        return ptsMonitor.getMaxArrival(pid);
    }

    /**
     * {@inheritDoc}
     */
    public long getMaxPTSPCRVariation(Integer pid) {
        return ptsMonitor.getMaxPTSPCRVariation(pid);
    }

    /**
     * {@inheritDoc}
     */
    public long getMaxDTSPCRVariation(Integer pid) {
        return ptsMonitor.getMaxDTSPCRVariation(pid);
    }

    /**
     * {@inheritDoc}
     */
    public long getMaxPTSValueInterval(Integer pid) {
        return ptsMonitor.getMaxPTSValueInterval(pid);
    }
}
