package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * This listener is notified whenever the elements associated with
 * a program change. Sometimes, for example with the removal of
 * an ECM pid, this might not be actually noticeable as the maps
 * are scanned, but the component parts of the program still
 * actually change.
 *
 */
public interface ProgramElementsChangedListener {

    /**
     * Called whenever the elements associated with
     * a program change.
     * @param cp the program that changed.
     */
    public void programElementsChanged(MPEGProgram cp);

}
