/*
 * Lays out an array of icons in one row or column and presents them as a single Icon. Painting,
 * sizing and hit testing each walk the array in order, advancing by each icon's width or height
 * plus the spacing along the layout axis. A null array gives zero size, paints nothing and hits
 * -1.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A compound icon generated from multiple icons.
 */
public class CompoundIcon implements Icon {

    /** icons to snap together. */
    private Icon[] sourceIcons;

    /** Orientation in which the icons are snapped together. */
    private int orientation = HORIZONTAL;

    /** Spacing between icons. */
    private Dimension spacing;

    /** Icon orientation constant. */
    public static final int HORIZONTAL = 0;
    /** Icon orientation constant. */
    public static final int VERTICAL = 1;

    /**
     * Constructor.
     * @param icons icons.
     * @param orientation orientation.
     */
    public CompoundIcon(final Icon[] icons, final int orientation) {
        // Icons touch with no gap.
        this(icons, orientation, new Dimension(0, 0));
    }

    /**
     * Constructor.
     * @param icons icons.
     * @param orientation orientation.
     * @param spacing spacing between icons.
     */
    public CompoundIcon(final Icon[] icons, final int orientation, final Dimension spacing) {
        // The array is kept as passed; a null array is checked for by the painting, sizing and
        // hit-test methods.
        this.sourceIcons = icons;
        this.orientation = orientation;
        this.spacing = spacing;
    }

    @Override
    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        if (this.sourceIcons == null) {
            return;
        }

        int posx = x;
        int posy = y;

        for (int i = 0; i < this.sourceIcons.length; i++) {
            this.sourceIcons[i].paintIcon(c, g, posx, posy);

            if (this.orientation == HORIZONTAL) {
                // spacing.getWidth() is a double, so the compound assignment narrows the sum back
                // to int.
                posx += this.sourceIcons[i].getIconWidth() + this.spacing.getWidth();
            }
            else {
                posy += this.sourceIcons[i].getIconHeight() + this.spacing.getHeight();
            }
        }
    }

    /**
     * @param x x
     * @param y y
     * @return the icon that contains the coordinates.
     */
    public int hitTest(final int x, final int y) {
        // Negative coordinates lie before the first icon, so nothing is hit.
        if ((this.sourceIcons == null) || (x < 0) || (y < 0)) {
            return -1;
        }

        int selectedIndex = -1;
        int posx = x;
        int posy = y;

        for (int i = 0; i < this.sourceIcons.length; i++) {
            if (this.orientation == HORIZONTAL) {
                // Each slot spans an icon plus the gap after it, so a point in a gap selects the
                // preceding icon; the coordinate across the layout axis is not checked. Example
                // with widths 16 and 16 and spacing 4: x=18 is below 20, giving 0; x=22 becomes 2
                // after one step, giving 1; x=45 becomes 5 after two steps and the loop ends,
                // giving -1.
                if (posx < (this.sourceIcons[i].getIconWidth() + this.spacing.width)) {
                    selectedIndex = i;
                    break;
                }

                posx -= (this.sourceIcons[i].getIconWidth() + this.spacing.width);
            }
            else {
                if (posy < (this.sourceIcons[i].getIconHeight() + this.spacing.height)) {
                    selectedIndex = i;
                    break;
                }

                posy -= (this.sourceIcons[i].getIconHeight() + this.spacing.height);
            }
        }

        return selectedIndex;
    }

    @Override
    public int getIconWidth() {
        if (this.sourceIcons == null) {
            return 0;
        }

        int width = 0;

        for (int i = 0; i < this.sourceIcons.length; i++) {
            if (this.orientation == HORIZONTAL) {
                // Spacing is added only between icons, so two 16-wide icons with spacing 4 give
                // 36.
                if (i > 0) {
                    width += this.spacing.getWidth();
                }

                width += this.sourceIcons[i].getIconWidth();
            }
            else {
                // In a column the width is that of the widest icon.
                width = Math.max(width, this.sourceIcons[i].getIconWidth());
            }
        }

        return width;
    }

    @Override
    public int getIconHeight() {
        if (this.sourceIcons == null) {
            return 0;
        }

        int height = 0;

        for (int i = 0; i < this.sourceIcons.length; i++) {
            if (this.orientation == VERTICAL) {
                if (i > 0) {
                    // In a column only gaps between icons count, mirroring the width sum.
                    height += this.spacing.getHeight();
                }

                height += this.sourceIcons[i].getIconHeight();
            }
            else {
                // In a row the height is that of the tallest icon.
                height = Math.max(height, this.sourceIcons[i].getIconHeight());
            }
        }

        return height;
    }

    /**
     * @return the sourceIcons
     */
    public Icon[] getSourceIcons() {
        return this.sourceIcons;
    }
}
