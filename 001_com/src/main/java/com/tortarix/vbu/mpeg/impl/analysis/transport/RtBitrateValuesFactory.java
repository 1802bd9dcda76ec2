/*
 * Adapts a PidBitratesMonitor to BitrateValuesFactory by passing each call through. The two
 * getters return null when the factory was built with a null monitor.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

public class RtBitrateValuesFactory implements BitrateValuesFactory {
    private PidBitratesMonitor pidBitratesMonitor;

    public RtBitrateValuesFactory(PidBitratesMonitor pidBitratesMonitor) {
        this.pidBitratesMonitor = pidBitratesMonitor;
    }

    public PairOfArrays<Long> getBitrates(int pid) {
        return (pidBitratesMonitor != null) ? pidBitratesMonitor.getBitrates(pid) : null;
    }

    public PairOfArrays<Long> getProgramHistoricalBitrates(int[] pids) {
        return (pidBitratesMonitor != null) ? pidBitratesMonitor.getProgramBitrates(pids) : null;
    }

    public void addBitratesChangedListener(MonitorListener listener) {
        pidBitratesMonitor.addListener(listener);
    }

    /**
     * Every removal also calls clear() on the monitor, whatever listeners remain registered.
     */
    public void removeBitratesChangedListener(MonitorListener listener) {
        pidBitratesMonitor.removeListener(listener);
        pidBitratesMonitor.clear();
    }
}
