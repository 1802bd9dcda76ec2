package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

/**
 * Provides link rate values and registration of listeners for their changes.
 * 
 */
public interface MtsLinkRateValuesFactory {

    /**
     * Returns a list of Link Rates
     */
    public PairOfArrays<Long> getLinkRateValues();

    /**
     * Add a listener to be notified when the list of link rate measurements has
     * changed.
     * 
     * @param listener
     *            notified of changes
     * @param linkId
     *            that is being monitored
     */
    public void addLinkRateChangedListener(MonitorListener listener, Integer linkId);

    /**
     * Removes the listener from the list of listeners to be notified.
     * 
     * @param listener
     *            to be unregistered
     * @param linkId
     *            that is being monitored
     */
    public void removeLinkRateChangedListener(MonitorListener listener, Integer linkId);

    /**
     * Clears out the link rate results for the given link id.
     * 
     * @param linkId
     *            that is being monitored
     */
    public void clearoutResults(Integer linkId);

}
