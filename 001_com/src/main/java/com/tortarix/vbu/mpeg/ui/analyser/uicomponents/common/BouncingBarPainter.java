/*
 * Paints a horizontal bar gauge for a component from numbers set through its setters: a current or
 * mean value, the minimum and maximum seen, optional limits, and a group maximum that scales them
 * all. paint clears the background and draws a raised bar whose width is the chosen value's share
 * of groupMaxValue across the width inside the insets. It then draws the range line, the limit or
 * variability arrows and the mean line over the bar, as their flags allow. State lives in each
 * instance: createUI hands out one shared static painter, while BitrateCell installs its own
 * through setUI.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class BouncingBarPainter extends ComponentUI {

    // used by createUI() method below to return an instance
    protected static final BouncingBarPainter chartUI = new BouncingBarPainter();

    // constants
    private static Color limitIndicatorColor = new Color(0, 0, 0, 50);
    private static final Color rangeIndicatorColor = new Color(192, 192, 192, 80);

    // local member variables
    private Color background = Color.white;
    private Color barColour = Color.green;
    private int barGapY;
    private int colorIndex;
    private double currentValue;
    /**
     * Scale for every drawn position, so a value equal to it spans the full visible width; a zero
     * suppresses the bar but not the markers, which divide by it.
     */
    private double groupMaxValue;
    private int inset;
    private Double maxLimitValue;
    private double maxValue;
    private double meanValue;
    private Double minLimitValue;
    private double minValue;
    private boolean showLimits, showMaxMin, showMeanValue, showMeanIndicator;
    private boolean showVariabilityLimit;
    private double variabilityLimit = 0;

    /**
     * Constructor
     */
    public BouncingBarPainter() {
        barGapY = 2; // Size of the gap around bar in pixels
        inset = 5; // inset around width in pixels
    }

    /**
     * Set component backgound color
     */
    public void setBackground(Color col) {
        background = col;
    }

    /**
     * Set BarColour
     */
    public void setBarColour(Color col) {
        barColour = col;
    }

    public void setColorIndex(int v) {
        colorIndex = v;
    }

    public double getColorIndex() {
        return colorIndex;
    }

    /**
     * Sets Largest value within the group
     */
    public void setLargestValue(double val) {
        groupMaxValue = val;
    }

    public void setMaxLimitValue(Double val) {
        maxLimitValue = val;
    }

    /**
     * Unboxes the stored Double, so it throws NullPointerException while no limit is set;
     * getMinLimitValue behaves the same way.
     */
    public double getMaxLimitValue() {
        return maxLimitValue;
    }

    public void setMaxValue(double val) {
        maxValue = val;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMeanValue(double val) {
        meanValue = val;
    }

    public double getMeanValue() {
        return meanValue;
    }

    public void setMinLimitValue(Double val) {
        minLimitValue = val;
    }

    public double getMinLimitValue() {
        return minLimitValue;
    }

    public void setMinValue(double val) {
        minValue = val;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setValue(double val) {
        currentValue = val;
    }

    public double getValue() {
        return currentValue;
    }

    public void setVariabilityLimit(double variability) {
        variabilityLimit = variability;
    }

    /**
     * Used to initialize for a given component.
     */
    public static ComponentUI createUI(JComponent c) {
        // Every component that gets its UI from createUI shares this one instance and therefore
        // its values.
        return chartUI;
    }

    /**
     * Paints the bouncing bar and its markers
     */
    public void paint(Graphics g, JComponent c) {
        // Example: a 110 by 20 component with inset 5 and barGapY 2 gives visibleWidth 100 and a
        // bar 16 pixels high at y = 2. With groupMaxValue 8,000,000 and a value of 2,000,000, the
        // bar is 100 * 2,000,000 / 8,000,000 = 25 pixels wide, starting at x = 5.
        Dimension thisSize = c.getSize();
        // what is actually visibly drawable
        int visibleWidth = thisSize.width - (inset * 2);
        int visibleHeight = thisSize.height;
        // grab some local width parameters for speedier lookup
        int bgrY = barGapY;
        int maximumHeight = visibleHeight - (bgrY * 2);

        // clear the background
        g.setColor(background);
        g.fillRect(0, 0, thisSize.width, thisSize.height);

        // set bar color
        g.setColor(barColour);

        // calculate bar's width to display
        int barWidth = 0;
        // Skipping the division when the group maximum is zero leaves barWidth at 0, so no bar is
        // drawn; the width is not clamped, so a value above groupMaxValue draws past the right
        // inset.
        if (groupMaxValue != 0) {
            double value = showMeanValue ? meanValue : currentValue;
            barWidth = (int) ((visibleWidth * value) / groupMaxValue);
        }

        // create the basic 3D bouncing bar
        if (barWidth > 0) {
            g.fill3DRect(inset, bgrY, barWidth, maximumHeight, true);
        }

        if (showMaxMin) {
            DrawMaxMinMarkers(g, visibleWidth, visibleHeight, 0);
        }

        // When the variability arrow is on, the limit arrows are not drawn, even if showLimits is
        // true.
        if (showVariabilityLimit) {
            DrawVariabilityLimitMarker(g, visibleWidth, visibleHeight, 0);
        } else if (showLimits) {
            DrawLimitMarkers(g, visibleWidth, visibleHeight, 0);
        }

        if (showMeanIndicator) {
            DrawMeanMarker(g, visibleWidth, visibleHeight, new Color(0, 0, 128));
        }

        // set colour back to default for other renderers
        g.setColor(Color.black);
    }

    public void showLimits(boolean show) {
        showLimits = show;
    }

    public void showMaxMin(boolean show) {
        showMaxMin = show;
    }

    public void showVariabilityLimit(boolean show) {
        showVariabilityLimit = show;
    }

    public void showMeanIndicator(boolean show) {
        showMeanIndicator = show;
    }

    public void showMeanValue(boolean show) {
        showMeanValue = show;
    }

    ///////// Private Drawing Methods here /////////////

    /**
     * Draws a left or right pointing arrow
     *
     * @param g
     */
    private void DrawArrowMarker(Graphics g, int x, int y, int length, boolean isLeft, Color color) {
        // Draws a vertical line at x, then five strokes centred on its midpoint, each one pixel
        // further left when isLeft is set (right otherwise) and one pixel longer at each end, from
        // 0 to 4. The result is a small triangle with its point on the line.
        g.setColor(color);
        g.drawLine(x, y, x, y + length);
        int lines = 5;
        int width = 0;
        int dir = isLeft ? -1 : 1;
        for (int i = 0; i < lines; ++i) {
            g.drawLine(x, y + (length / 2) - width, x, y + (length / 2) + width);
            x += dir;
            ++width;
        }
    }

    /**
     * draws the min and max limit markers
     *
     * @param g
     * @param width
     * @param rangeBarHeight
     * @param visibleHeight
     */
    private void DrawLimitMarkers(Graphics g, int width, int visibleHeight, int rangeBarHeight) {
        g.setColor(limitIndicatorColor);

        int bgrY = barGapY;
        int maximumHeight = visibleHeight - (bgrY * 2);

        // Limit arrows start one pixel above the bar and are two pixels longer than it; the
        // minimum limit's triangle lies to the left of its line and the maximum's to the right.
        if (minLimitValue != null) {
            int xpos = inset + (int) ((width * minLimitValue) / groupMaxValue);
            DrawArrowMarker(g, xpos, bgrY - 1, maximumHeight + 2, true, Color.black);
        }
        if (maxLimitValue != null) {
            int xpos = inset + (int) ((width * maxLimitValue) / groupMaxValue);
            DrawArrowMarker(g, xpos, bgrY - 1, maximumHeight + 2, false, Color.black);
        }
    }

    private void DrawVariabilityLimitMarker(Graphics g, int width, int visibleHeight, int rangeBarHeight) {
        g.setColor(limitIndicatorColor);

        int bgrY = barGapY;
        int maximumHeight = visibleHeight - (bgrY * 2);

        int xpos = inset + (int) ((width * variabilityLimit) / groupMaxValue);
        DrawArrowMarker(g, xpos, bgrY - 1, maximumHeight + 2, true, Color.black);
    }

    private void DrawLineMarker(Graphics g, int x, int visibleHeight, Color col) {
        g.setColor(col);
        g.drawLine(x, barGapY, x, visibleHeight - barGapY - 1);
    }

    /**
     * draws the min and max level markers
     *
     * @param g
     * @param width
     * @param rangeBarHeight
     * @param visibleHeight
     */
    private void DrawMaxMinMarkers(Graphics g, int width, int visibleHeight, int rangeBarHeight) {
        g.setColor(rangeIndicatorColor);

        // only draw when the range is valid
        if (maxValue >= minValue) {
            // With width 100, inset 5 and group maximum 8,000,000, a range of 1,000,000 to
            // 4,000,000 puts the ticks at x = 17 and x = 55, joined by a line at mid-height.
            int minxpos = inset + (int) ((width * minValue) / groupMaxValue);
            int maxxpos = inset + (int) ((width * maxValue) / groupMaxValue);
            DrawLineMarker(g, minxpos, visibleHeight, Color.black);
            DrawLineMarker(g, maxxpos, visibleHeight, Color.black);
            g.drawLine(minxpos, visibleHeight / 2, maxxpos, visibleHeight / 2);
        }
    }

    private void DrawMeanMarker(Graphics g, int width, int visibleHeight, Color col) {
        int xpos = inset + (int) ((width * meanValue) / groupMaxValue);
        g.setColor(col);
        // The mean line stops two pixels short of the bar's top and bottom edges.
        int meanBarGapY = barGapY + 2;
        g.drawLine(xpos, meanBarGapY, xpos, visibleHeight - meanBarGapY - 1);
    }
}
