package com.tortarix.vbu.mpeg.api.analysis.transport;

/**
 * Listener interface which is used to notify the user that a PIDs which are special (or reserved)
 * within the MPEG standard have changed.
 * 
 *
 */
public interface SpecialPidsChangedListener
{
    /**
     * Called to notify the user that the IIP pid has changed.
     * @param pid The new IIP pid.
     */
    void IIPPidChanged(int pid);

    /**
     * Called to notify the user that the SFNMIP pid has changed.
     * @param pid The new SFNMIP pid.
     */
    void SFNMIPPidChanged(int pid);

}
