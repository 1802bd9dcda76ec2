package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

/**
 * This event class sends information about changes to line breaks.
 *
 * @see     HexDataListener#lineBreaksChanged
 *
 */
public class LineBreakChangeEvent
{

    /** Breaks which were added. */
    public static final int BREAKS_ADDED   = 0;
    /** Breaks which were removed. */
    public static final int BREAKS_REMOVED = 1;
    /** Breaks which were changed. */
    public static final int BREAKS_CHANGED = 2;

    /** Constant used to indicate that all breakpoints have been affected. */
    public static final int ALL_BREAKS     = -1;

    private int changeCode;

    private int firstIndex;

    private int lastIndex;

    /**
     * Create a new event where all line breaks have been changed.
     */
    public LineBreakChangeEvent()
    {
    // Marks every break as changed by putting ALL_BREAKS in both the first and last index.
    this(BREAKS_CHANGED, ALL_BREAKS, ALL_BREAKS);
    }

    /**
     * Create a new event of a specified type.
     *
     * @param s change code
     * @param first index affected
     * @param last index affected
     */
    public LineBreakChangeEvent(int s, int first, int last)
    {
    // Values are stored as given without any check. HexView ignores the event's contents and
    // rebuilds all rows on any line break change.
    changeCode=s;
    firstIndex=first;
    lastIndex=last;
    }

    /** Returns the change code. */
    public int getChangeCode()
    {
    return changeCode;
    }

    /** Returns the index of the first break point changed. */
    public int getFirstIndex()
    {
    return firstIndex;
    }

    /** Returns the index of the last break point changed. */
    public int getLastIndex()
    {
    return lastIndex;
    }

}
