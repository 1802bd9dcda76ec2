package com.tortarix.vbu.mpeg.api.analysis.si;

import java.util.Collection;
import java.util.List;

/**
 * The ProgramList interface represents an MPEG Program list, as found within the PAT &amp; PMT
 * (and SDT).
 *
 */
public interface ProgramList {

    /**
     * Gets all programs (unmodifiable List)
     * @return the programs found.
     */
    List<MPEGProgram> getPrograms();

    /**
     * Returns current number of programs
     */
    int getProgramsSize();

    /**
     * Returns one MPEGProgram object.
     * @param index the index of the program to find.
     * @return one object
     */
    MPEGProgram getProgram(int index);

    /**
     * Returns the worst status of any error currently occurring within any program list or program list element items
     * @return the worst status
     */
    int getWorstProgramAndElementStatus();

    /**
     * Clears the rate calculations for the models so that next time they are
     * used they measure the period since now.
     */
    void resetRates();

    /**
     * Clears the accumulated limits for the models and programs so that
     * next time they are analysed they measure everything from scratch.
     */
    void clearLimits();

    /**
     * Return the programs that reference the pid specified.
     * @param pid the pid to check
     * @return an empty collection if no programs reference this pid or a collection
     * of referencing programs.
     */
    Collection getReferencingPrograms(int pid);

    /**
     * @param clearLimits Do we just calculate from the last limits cleared onwards,
     * or from the program start onwards?
     *
     * @return the rate, in Mbps.
     */
    public double getCumulativeBitrate(boolean clearLimits);

    /**
     * Add a listener to actions on this object
     */
    void addProgramsChangedListener( ProgramsChangedListener listener );

    /**
     * Add a listener to actions on this object
     */
    void addProgramMapsChangedListener( ProgramMapsChangedListener listener );

    /**
     * Pairs with removeProgramNamesChangedListener(). These listeners are registered on the list,
     * apart from each MPEGProgram's own addProgramNameChangedListener().
     */
    void addProgramNamesChangedListener( ProgramNamesChangedListener listener );

    /**
     * Add a listener to program value changes on this object
     */
    void addProgramsValuesChangedListener( ProgramsValuesChangedListener listener );

    /**
     * Remove a listener from actions on this object
     */
    void removeProgramsChangedListener( ProgramsChangedListener listener );

    /**
     * Remove a listener from actions on this object
     */
    void removeProgramMapsChangedListener( ProgramMapsChangedListener listener );

    /**
     * Remove a listener from actions on this object
     */
    void removeProgramNamesChangedListener( ProgramNamesChangedListener listener );

    /**
     * Remove a listener from program value changes on this object
     */
    void removeProgramsValuesChangedListener( ProgramsValuesChangedListener listener );

    // Returns true if disposed, in which case no more changes
    boolean isDisposed();

}
