/*
 * One node of a tree of parsed fields, with a bit position, length, error level and children that
 * may be hidden. Visible-child methods index only the children whose isVisible is true.
 */
package com.tortarix.vbu.mpeg.api.analysis.si;

public interface ParsedPart {

    /**
     * A larger level is worse; containers keep the maximum of their children.
     */
    public static final int NO_ERROR            = 0;
    public static final int VALIDATION_ERROR    = 1;
    public static final int ERROR               = 2;

    public String       getDisplay();
    public String       getName();
    public String       getValue();
    public Long         getIntegerValue();
    public int          getStartBitIndex();
    /**
     * In ParsedPartContainer the argument is added as a shift to the node and its whole subtree.
     */
    public void         adjustStartBitIndex( int start_bit );
    public int          getLength();
    public int          getChildCount();
    public int          getVisibleChildCount();
    public ParsedPart   getChild( int index );
    public ParsedPart   getVisibleChild( int index );
    public int          indexOf( ParsedPart part );
    public int          visibleIndexOf( ParsedPart part );
    public void         addChild( ParsedPart part );
    public boolean      isVisible();
    public int          getErrorLevel();
    public boolean      isLoop();
    public String       getExtendedText();
}
