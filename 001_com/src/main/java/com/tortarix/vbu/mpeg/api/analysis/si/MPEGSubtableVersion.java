package com.tortarix.vbu.mpeg.api.analysis.si;

import java.util.List;

/**
 * The MPEGSubtableVersion interface represents a specific version of a subtable (or more accurately a specific
 * set of sections that represent a subtable, or the current set of sections for a subtable), and allows access
 * to versions, serial numbers, etc.
 *
 */
public interface MPEGSubtableVersion {

    /**
     * @return the AvailableSITimings for this subtable
     */
    public AvailableSITimings   getAvailableSITimings();

    /**
     * Raw List, so element types are not declared and need a cast. It pairs with
     * getIntersectionGapLimit().
     */
    public List                 getIntersectionGap();

    public long                 getIntersectionGapLimit();

    /**
     * @return describes this subtable version and returns information related to this
     * subtable's sections.
     */
    public MPEGSubtableParser   getParser() throws InterruptedException;

    /**
     * Limit paired with getSectionRepetitionIntervals().
     */
    public long                 getSectionRepetitionIntervalLimit();

    public List                 getSectionRepetitionIntervals();

    /**
     * Declares InterruptedException, so the call may block until sections are available.
     */
    public MPEGSection[]        getSections() throws InterruptedException;

    /**
     * @return the subtable to which this version belongs
     */
    public MPEGSubtable         getSubtable();

    public List                 getSubtableRepetitionInterval();

    public long                 getSubtableRepetitionIntervalLimit();

    /**
     * Keyed by cycle group. AvailableSITimings.availableCycleGroups() lists the groups that have
     * graphs.
     */
    public List                 getCycleGroupRepetitionInterval( int cycleGroup );

    /**
     * Limit for the same cycle group as getCycleGroupRepetitionInterval().
     */
    public long                 getCycleGroupRepetitionIntervalLimit( int cycleGroup );

    /**
     * @return information relating to this version of this subtable
     */
    public MPEGVersionInfo      getVersionInfo();

    /**
     * Add a listener to actions on this object
     */
    public void                 addAvailableSITimingListener( SITimingListener listener );

    /**
     * Add a listener to actions on this object related to intervals
     */
    public void                 addCycleGroupIntervalsChangedListener( IntervalsChangedListener listener, int cycleGroup );

    /**
     * Add a listener to actions on this object related to intervals
     */
    public void                 addIntervalsChangedListener( IntervalsChangedListener listener );

    /**
     * Add a listener to actions on this object
     */
    public void                 addSectionListener( SectionChangeListener listener );

    /**
     * Remove the listener from actions on this object
     */
    public void                 removeAvailableSITimingListener( SITimingListener listener );

    /**
     * Remove the listener from actions on this object related to intervals
     */
    public void                 removeCycleGroupIntervalsChangedListener( IntervalsChangedListener listener, int cycleGroup );

    /**
     * Remove the listener from actions on this object related to intervals
     */
    public void                 removeIntervalsChangedListener( IntervalsChangedListener listener );

    /**
     * Remove the listener from actions on this object
     */
    public void                 removeSectionListener( SectionChangeListener listener );

}
