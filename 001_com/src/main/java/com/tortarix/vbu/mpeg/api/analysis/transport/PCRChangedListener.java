package com.tortarix.vbu.mpeg.api.analysis.transport;

/**
 * A Listener used to notify that a change to PCR information for a PID within
 * a particular stream has taken place.
 * 
 *
 */
public interface PCRChangedListener
{
    /**
     * Notifies the user when a change to PCR information occurs.
     * 
     * @param pid The pid whose PCR information has changed.
     */
    void pcrsChanged(PID pid);
}
