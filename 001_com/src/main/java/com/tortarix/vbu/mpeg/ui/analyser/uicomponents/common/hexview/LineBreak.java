package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview;

/**
 * This object holds line break information, which may be used for data
 * structuring.
 *
 * @see     HexDataModel#getLineBreaksBetween
 *
 */
public class LineBreak implements Comparable
{

    /**
     * This is a byte offset in the data. Row layout uses it as the end of one segment and the
     * start of the next.
     */
    private int index;

    private String title;

    private boolean restart;

    /**
     * Creates a new line break.
     *
     * @param i index of line break
     * @param r should address number be restarted
    */
    public LineBreak(int i, boolean r)
    {
    this(i, r, null);
    }

    /**
     * Creates a new line break.
     *
     * @param i index of line break
     * @param r should address number be restarted
     * @param t title of this section
     */
    public LineBreak(int i, boolean r, String t)
    {
    index=i;
    restart=r;
    title=t;
    }

    /**
     * Returns the index at which the break occurs.
     */
    public int getBreakIndex()
    {
    return index;
    }

    /**
     * Returns the title of the section. Null means no title.
     */
    public String getTitle()
    {
    return title;
    }

    /**
     * Returns <code>true</code> if the numbering scheme should be
     * restarted, <code>false</code> if it should continue.
     */
    public boolean restartNumbering()
    {
    return restart;
    }

    /**
     * Compares this object with another.
     */
    public int compareTo(Object o)
    {
    // Orders breaks by ascending index, and equal indexes compare as 0. Passing anything other
    // than a LineBreak throws ClassCastException.
    return index-((LineBreak)o).index;
    }

}
