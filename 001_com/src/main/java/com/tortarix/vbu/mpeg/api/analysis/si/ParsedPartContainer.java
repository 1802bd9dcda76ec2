/*
 * Builds a tree node that groups child ParsedParts under a label. Its length and error level come
 * from its children, adding a child updates the error level and visible count at once, and
 * shifting its start bit shifts every descendant too. Visible-child lookups walk the list in order
 * and skip children whose isVisible is false.
 */
package com.tortarix.vbu.mpeg.api.analysis.si;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 *  All fields which are a container of ParsedParts must use this.
 */
public class ParsedPartContainer implements ParsedPart {

    private String         text;
    private int            start_bit = 0;
    /**
     * Holds ParsedPart objects in insertion order.
     */
    private List           children;
    /**
     * Counts children that were visible when added; getVisibleChild uses it as its index bound.
     */
    private int            visibleCount = 0;

    /**
     * Highest error level of any child added so far; 0 when there are none.
     */
    private int            errorLevel = 0;

    public ParsedPartContainer(String text) {
        this(text, 0);
    }

    public ParsedPartContainer(String text, int start_bit) {
        this.text = text;
        this.start_bit = start_bit;
        this.children = new LinkedList();
    }

    public String getDisplay() {
        return text;
    }

    public String getName() {
        return text;
    }

    public String getValue() {
        return "";
    }

    public Long getIntegerValue()
    {
        return null;
    }

    public int getStartBitIndex() {
        return start_bit;
    }

    /**
     * Adds the offset rather than replacing the position, then recurses into each child. Example:
     * container at 8 with a child at 16, adjusted by 24, ends at 32 and 40.
     */
    public void adjustStartBitIndex( int start_bit ) {
        this.start_bit += start_bit;

        for (Iterator i = children.iterator(); i.hasNext();) {
            ((ParsedPart)i.next()).adjustStartBitIndex( start_bit );
        }
    }

    /**
     * Sums the children's lengths, recursing through nested containers; an empty container has
     * length 0.
     */
    public int getLength() {
        int         length = 0;
        for (Iterator i=children.iterator(); i.hasNext();) {
            length += ((ParsedPart)i.next()).getLength();
        }
        return length;
    }

    public int getChildCount() {
        return children.size();
    }

    public int getVisibleChildCount()
    {
        return visibleCount;
    }

    public ParsedPart getChild( int index ) {
        return (ParsedPart)children.get( index );
    }

    public ParsedPart getVisibleChild( int index )
    {
        // Any index at or past the visible count is rejected before the walk.
        if (index >= visibleCount)
        {
            throw new ArrayIndexOutOfBoundsException(index);
        }

        // Each visible child uses up one index until the count reaches 0. Example: children [A
        // visible, B hidden, C visible] with index 1 returns C.
        for (int i=0; i<getChildCount(); ++i)
        {
            ParsedPart part = getChild(i);
            if (part.isVisible())
            {
                if (index==0)
                {
                    return part;
                }
                --index;
            }
        }

        assert false;
        return null;
    }

    public int indexOf( ParsedPart part ) {
        return children.indexOf( part );
    }

    public int visibleIndexOf( ParsedPart part )
    {
        // A hidden part has no visible position.
        if (!part.isVisible())
        {
            return -1;
        }

        int         index = 0;

        for (int i=0; i<getChildCount(); ++i)
        {
            ParsedPart child = getChild( i);
            if (child.isVisible())
            {
                // Matches with equals, counting only visible children before the match.
                if (child.equals(part))
                {
                    return index;
                }

                ++index;
            }
        }

        return -1;
    }

    public void addChild( ParsedPart part ) {
        children.add (part);

        // Taking the maximum keeps the worst level, so one ERROR child makes the container ERROR.
        errorLevel = Math.max (errorLevel, part.getErrorLevel());

        if (part.isVisible())
        {
            ++visibleCount;
        }
    }

    public int getErrorLevel()
    {
        return errorLevel;
    }

    /**
     *      ParsedPartContainers are always looping.
     */
    public boolean isLoop()
    {
        return true;
    }

    public boolean isVisible() {
        return true;
    }

    /**
     * Adornment for the text (-er) for this component
     */
    public String getExtendedText() {

        return null;
    }

}
