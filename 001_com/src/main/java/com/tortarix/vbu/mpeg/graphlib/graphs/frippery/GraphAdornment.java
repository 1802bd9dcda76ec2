package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import com.klg.jclass.chart.ChartDataView;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Class to add adornments (reference lines, shaded sections,
 * comments or any other graphical features) to graphs, presumably along a
 * particular axis or domain value.  The basic class includes the visibility
 * attributed, fill and line colours, reference to affected data series and
 * the axis it applies to.
 */
public abstract class GraphAdornment {

    // === Inner Data: ==============================================
    protected int axis;                     // axis this applies to
    /**
     * There is no default fill. Drawing code must accept null; LimitBand then draws lines but no
     * shading.
     */
    protected Color fillColour;             // fill colour
    /**
     * Lines default to black, so they stay drawable even when no colour is ever set.
     */
    protected Color lineColour = Color.black; // line colour
    protected DataSet dataSet;              // data series this applies to
    /**
     * The subclass decides what orientation means; in LimitBand, vertical means start and stop are
     * x values.
     */
    protected boolean vertical;             // adornment orientation
    protected boolean visible;              // Visibility

    // === Interface: ===============================================
    /**
     * Create a regional adornment.  Properties for appearance are not
     * included, just visibility and association with a data series and axis.
     * If dataSet is null, this doesn't apply to
     * any particular series and just uses the axis data.
     * @param vertical orientation
     * @param dataSet the data series it applies to (if any) else null
     * @param axis the axis it applies along
     * @param visible the visibility flag
     */
    public GraphAdornment(boolean vertical, DataSet dataSet, int axis, boolean visible) {
        // Only placement and visibility are set here. Colours keep the field defaults until the
        // setters are called.
        this.vertical = vertical;
        this.dataSet = dataSet;
        this.axis = axis;
        this.visible = visible;
    }

    /**
     * Draw the adornment.  This is abstract, as each implementation will vary.
     */
    public abstract void draw(Graphics g, ChartDataView data);

    /** @return the axis we apply to */
    public int getAxis() {
        return axis;
    }

    /** @return the data series we apply to    */
    public DataSet getDataSet() {
        return dataSet;
    }

    /** sets the fill colour    */
    public void setFillColour(Color fillColour) {
        this.fillColour = fillColour;
    }

    /** @return the current fill colour    */
    public Color getFillColour() {
        return fillColour;
    }

    /** sets the line colour    */
    public void setLineColour(Color lineColour) {
        this.lineColour = lineColour;
    }

    /** @return the current line colour    */
    public Color getLineColour() {
        return lineColour;
    }

    /** @return is this vertical?    */
    public boolean isVertical() {
        return vertical;
    }

    /** sets the visibility flag    */
    public void setVisible(boolean visible) {
        // LimitBand overrides this so its title label is shown or hidden along with the band.
        this.visible = visible;
    }

    /** @return is this visible?    */
    public boolean isVisible() {
        return visible;
    }
}
