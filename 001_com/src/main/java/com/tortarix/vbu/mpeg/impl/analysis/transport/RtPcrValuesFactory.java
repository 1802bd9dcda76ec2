/*
 * Serves per-PID PCR measurements by forwarding each query to one shared PcrMonitor. Each read
 * runs while holding that monitor's own intrinsic lock. Any other code that synchronizes on the
 * same monitor instance is therefore kept out for the length of the call. Registering a listener
 * also switches on PCR acquisition for the given PID, and removing a listener switches it off,
 * neither under the lock.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.util.List;

/**
 * realtime PCR monitor analysis service.
 */
public class RtPcrValuesFactory implements PcrValuesFactory {

    /**
     * Backs every query and listener call here, and is also the lock object that each read
     * synchronizes on.
     */
    private PcrMonitor pcrMonitor;

    public RtPcrValuesFactory(PcrMonitor pcrMonitor) {
        this.pcrMonitor = pcrMonitor;
    }

    /**
     * {@inheritDoc}
     */
    public List getDrift(Integer pid) {
        // Synchronizing on the monitor itself means this read never interleaves with other code
        // holding the same monitor's lock.
        synchronized (pcrMonitor) {
            return pcrMonitor.getDrifts(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List getFrequencyOffset(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getFrequencyOffsets(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List getInvalidAccuracyValueBands(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getInvalidAccuracyValueBands(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List getInvalidDriftValueBands(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getInvalidDriftValueBands(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List getInvalidJitterValueBands(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getInvalidJitterValueBands(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List getInvalidOffsetValueBands(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getInvalidOffsetValueBands(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List getJitter(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getJitters(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public long getMaxArrival(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getMaxArrival(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public long getMaxDrift(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getMaxDrift(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public long getMaxFrequencyOffset(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getMaxFrequencyOffset(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public long getMaxInaccuracy(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getMaxInaccuracy(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public long getMaxJitter(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getMaxJitter(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List getPCRAccuracy(Integer pid) {
        // Accuracy values come from the monitor's inaccuracy list; the public name and the monitor
        // call differ, but nothing is transformed in between.
        synchronized (pcrMonitor) {
            return pcrMonitor.getInaccuracies(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List getPCRArrival(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getArrivals(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List getPacketIndices(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getPacketIndices(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getTotalAvailablePcrPoints(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getTotalAvailablePcrPoints(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isInterpolated(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.isInterpolated(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List getUTCTimes(Integer pid) {
        synchronized (pcrMonitor) {
            return pcrMonitor.getUTCTimes(pid);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addPCRsChangedListener(MonitorListener listener, Integer pid) {
        // Adding the listener and enabling acquisition for the PID are paired, and
        // removePCRsChangedListener undoes both.
        pcrMonitor.addListener(listener);
        pcrMonitor.setAcquirePCRValues(pid);
    }

    /**
     * {@inheritDoc}
     */
    public void removePCRsChangedListener(MonitorListener listener, Integer pid) {
        // Mirrors addPCRsChangedListener in the same order: the listener first, then the PID's
        // acquisition flag.
        pcrMonitor.removeListener(listener);
        pcrMonitor.unsetAcquirePCRValues(pid);
    }
}
