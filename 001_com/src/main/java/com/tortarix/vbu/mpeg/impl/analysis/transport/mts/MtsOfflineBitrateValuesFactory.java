/*
 * Supplies bitrate histories from a single MtsOfflinePidBitratesMonitor held through a
 * SoftReference. The monitor is created only when a listener is added. Until then, or after the
 * reference is cleared by the garbage collector or by dispose, the getters return null and
 * removing a listener does nothing. All methods synchronize on the factory.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.analysis.transport.BitrateValuesFactory;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.lang.ref.SoftReference;

public class MtsOfflineBitrateValuesFactory implements BitrateValuesFactory, Disposable {

    private CoreComm coreComm;
    /**
     * Raw SoftReference, so getMonitor casts its referent; the garbage collector may clear it when
     * memory runs short.
     */
    private SoftReference monitorRef;

    public MtsOfflineBitrateValuesFactory(CoreComm coreComm) {
        this.coreComm = coreComm;
    }

    protected synchronized MtsOfflinePidBitratesMonitor getMonitor() {
        return monitorRef != null ? (MtsOfflinePidBitratesMonitor) monitorRef.get() : null;
    }

    public synchronized PairOfArrays<Long> getBitrates(int pid) {
        MtsOfflinePidBitratesMonitor monitor = getMonitor();
        return monitor != null ? monitor.getBitrates(pid) : null;
    }

    public synchronized PairOfArrays<Long> getProgramHistoricalBitrates(int[] pids) {
        MtsOfflinePidBitratesMonitor monitor = getMonitor();
        return monitor != null ? monitor.getProgramBitrates(pids) : null;
    }

    public synchronized void addBitratesChangedListener(MonitorListener l) {
        MtsOfflinePidBitratesMonitor monitor = getMonitor();
        if (monitor == null) {
            // A fresh monitor is created when none exists or the old one was reclaimed, and it
            // starts with only the listener added here.
            monitor = new MtsOfflinePidBitratesMonitor(coreComm);
            monitorRef = new SoftReference(monitor);
        }

        monitor.addListener(l);
    }

    public synchronized void removeBitratesChangedListener(MonitorListener l) {
        MtsOfflinePidBitratesMonitor monitor = getMonitor();
        if (monitor != null) {
            monitor.removeListener(l);
        }
    }

    /**
     * Only the reference is dropped; a later addBitratesChangedListener creates a new monitor.
     */
    public synchronized void dispose() {
        if (monitorRef != null) {
            monitorRef.clear();
        }
        monitorRef = null;
    }
}
