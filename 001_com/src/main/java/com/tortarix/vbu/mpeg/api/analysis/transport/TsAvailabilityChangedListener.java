package com.tortarix.vbu.mpeg.api.analysis.transport;

/**
 * Listener interface for changes in the availability of TS data for tests.
 * 
 *
 */
public interface TsAvailabilityChangedListener
{
    /**
     * Called when a change occurs in the availability of TS packets or DF For
     * tests. 
     * 
     * @param status The new availability status.
     */
    void tsAvailabilityChanged(int status);

}
