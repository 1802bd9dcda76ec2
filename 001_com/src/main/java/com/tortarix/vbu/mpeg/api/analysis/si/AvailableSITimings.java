/*
 * Holds which SI timing graphs exist for one subtable version: three single-graph flags, a flag
 * for cycle-group graphs and a list of cycle-group numbers. Every field is final and the list
 * cannot be modified, so an instance never changes after it is built. The shared NO_TIMINGS
 * instance stands for "nothing available". Since equals and hashCode compare all five fields, two
 * instances built from the same inputs are interchangeable as map keys or set members.
 * numberOfGraphs derives a graph count from the flags and the list.
 */
package com.tortarix.vbu.mpeg.api.analysis.si;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The object allows system timing information to know which graphing methods are available
 * on a particular version.
 *
 */
public class AvailableSITimings {

    /**
     * Shared all-false instance with an empty cycle-group list, so numberOfGraphs returns 0 for
     * it.
     */
    public static final AvailableSITimings NO_TIMINGS = new AvailableSITimings();

    private final boolean interSectionGapGraphAvailable;
    private final boolean sectionRepetitionIntervalGraphAvailable;
    private final boolean subtableRepetitionIntervalGraphAvailable;
    private final boolean cycleGroupRepetitionIntervalGraphsAvailable;
    /**
     * Always unmodifiable: the empty list, a wrapped private copy, or the list of another
     * instance.
     */
    private final List<Integer> cycleGroupsAvailable;

    /**
     * Only code inside this class can call this constructor, and here it builds only NO_TIMINGS.
     */
    private AvailableSITimings() {
        interSectionGapGraphAvailable = false;
        sectionRepetitionIntervalGraphAvailable = false;
        subtableRepetitionIntervalGraphAvailable = false;
        cycleGroupRepetitionIntervalGraphsAvailable = false;
        cycleGroupsAvailable = Collections.emptyList();
    }

    /**
     * Reuses the other instance's cycle-group list instead of copying it, since neither object can
     * change it; a null argument throws NullPointerException.
     */
    public AvailableSITimings(AvailableSITimings timings) {
        interSectionGapGraphAvailable = timings.interSectionGapGraphAvailable;
        sectionRepetitionIntervalGraphAvailable = timings.sectionRepetitionIntervalGraphAvailable;
        subtableRepetitionIntervalGraphAvailable = timings.subtableRepetitionIntervalGraphAvailable;
        cycleGroupRepetitionIntervalGraphsAvailable = timings.cycleGroupRepetitionIntervalGraphsAvailable;
        cycleGroupsAvailable = timings.cycleGroupsAvailable;
    }

    public AvailableSITimings(boolean interSectionGapGraphAvailable, boolean sectionRepetitionIntervalGraphAvailable, boolean subtableRepetitionIntervalGraphAvailable, boolean cycleGroupRepetitionIntervalGraphsAvailable, Collection<Integer> available) {
        this.interSectionGapGraphAvailable = interSectionGapGraphAvailable;
        this.sectionRepetitionIntervalGraphAvailable = sectionRepetitionIntervalGraphAvailable;
        this.subtableRepetitionIntervalGraphAvailable = subtableRepetitionIntervalGraphAvailable;
        this.cycleGroupRepetitionIntervalGraphsAvailable = cycleGroupRepetitionIntervalGraphsAvailable;

        // Copying into a new ArrayList first means later changes to the caller's collection do not
        // show here; order and duplicates are kept, and a null collection throws
        // NullPointerException.
        cycleGroupsAvailable = Collections.unmodifiableList(new ArrayList<Integer>(available));
    }

    @Override
    public boolean equals(Object thatObj) {
        if (thatObj == this) {
            return true;
        } else if (false == (thatObj instanceof AvailableSITimings)) {
            return false;
        }

        final AvailableSITimings that = (AvailableSITimings)thatObj;
        if (this.interSectionGapGraphAvailable != that.interSectionGapGraphAvailable) return false;
        if (this.sectionRepetitionIntervalGraphAvailable != that.sectionRepetitionIntervalGraphAvailable) return false;
        if (this.subtableRepetitionIntervalGraphAvailable != that.subtableRepetitionIntervalGraphAvailable) return false;
        if (this.cycleGroupRepetitionIntervalGraphsAvailable != that.cycleGroupRepetitionIntervalGraphsAvailable) return false;

        // List equality depends on order and duplicates, so groups [1, 2] and [2, 1] make the
        // instances unequal.
        if (!cycleGroupsAvailable.equals(that.cycleGroupsAvailable)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int hashcode = 17;
        // A true flag adds 0 and a false flag adds 1; only the difference between the two matters,
        // and the same fields as equals are used.
        hashcode = 37 * hashcode + (interSectionGapGraphAvailable ? 0 : 1);
        hashcode = 37 * hashcode + (sectionRepetitionIntervalGraphAvailable ? 0 : 1);
        hashcode = 37 * hashcode + (subtableRepetitionIntervalGraphAvailable ? 0 : 1);
        hashcode = 37 * hashcode + (cycleGroupRepetitionIntervalGraphsAvailable ? 0 : 1);
        hashcode = 37 * hashcode + cycleGroupsAvailable.hashCode();
        return hashcode;
    }

    public boolean isInterSectionGapGraphAvailable() {
        return this.interSectionGapGraphAvailable;
    }

    public boolean isSectionRepetitionIntervalGraphAvailable() {
        return this.sectionRepetitionIntervalGraphAvailable;
    }

    public boolean isSubtableRepetitionIntervalGraphAvailable() {
        return this.subtableRepetitionIntervalGraphAvailable;
    }

    /**
     * @return an unmodifiable list of the cycle groups
     * that are available for this subtable.
     */
    public List<Integer> availableCycleGroups() {
        return this.cycleGroupsAvailable;
    }

    public boolean isCycleGroupRepetitionIntervalGraphAvailable(int cycleGroup) {
        // The int is boxed to an Integer, and contains compares by value, so any list entry with
        // the same number matches.
        return cycleGroupsAvailable.contains(cycleGroup);
    }

    public boolean areCycleGroupRepetitionIntervalGraphsAvailable() {
        return this.cycleGroupRepetitionIntervalGraphsAvailable;
    }

    /**
     * Counts one graph per true single-graph flag plus one per listed cycle group; the cycle-group
     * flag itself adds nothing. Example: gap and subtable flags true, section flag false, groups
     * [0, 3] gives 1 + 0 + 1 + 2 = 4.
     */
    public int numberOfGraphs() {
        int graphCount = 0;
        graphCount += (interSectionGapGraphAvailable?1:0);
        graphCount += (sectionRepetitionIntervalGraphAvailable?1:0);
        graphCount += (subtableRepetitionIntervalGraphAvailable?1:0);
        graphCount += cycleGroupsAvailable.size();
        return graphCount;
    }

}
