package com.tortarix.vbu.mpeg.impl.corecomm;

/**
 *  Listener notified when the monitoring state changes
 */
public interface MonitoringListener {
    /**
     * Receives the new monitoring state each time it changes.
     */
    public void setMonitoring(boolean isMonitoring);
}
