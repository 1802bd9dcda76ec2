package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * This listener is notified whenever the now/next events for a program change.
 */
public interface ProgramEventsChangedListener {

    /**
     * Notify the listener of the change of the now/next events
     * @param program the program that changed
     */
    public void programNowNextChanged(MPEGProgram program);

}
