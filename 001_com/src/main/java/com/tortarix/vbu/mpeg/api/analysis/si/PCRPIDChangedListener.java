package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * This listener will fire an event when the PCR pid changes
 * but this will not be available on streams that do not expose it.
 *
 */
public interface PCRPIDChangedListener {

    /**
     * Fire an event for the PCR PID changing
     * @param oldpid the previous PID, if known
     * @param newpid the new PID
     */
    public void pcrPIDChanged(int oldpid, int newpid);

}
