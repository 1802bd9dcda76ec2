package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartLabel;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.JCInteractiveChart;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.JLabel;

/**
 * Class for band limits.  It shades a region on the graph
 * and provides two line segments of the appropriate orientation
 * at the start and stop values.
 */
public class LimitBand extends GraphAdornment {
    /**
     * One formatter is shared by all bands. Every constructor turns grouping off on it, so numeric
     * titles carry no thousands separators.
     */
    private static NumberFormat nf = NumberFormat.getInstance();

    private double start;         // start of range to shade (value in axis)
    private double stop;          // stop of range to shade (value in axis)
    protected JCChartLabel titleTextLabel;

    // === Interface: ===============================================
    /**
     * Create a regional shading band.  Properties for appearance are not
     * included, just visibility and association with a data series and axis.
     * Start and stop are given in the appropriate value on the associated axis.
     * If dataSet is null, this doesn't apply to
     * any particular series and just uses the axis data.
     *
     * @param start start of band in axis value
     * @param stop end of band in axis value
     * @param vertical orientation
     * @param dataSet the data series it applies to (if any) else null
     * @param axis the axis it applies along (start)
     * @param visible the visibility flag
     */
    public LimitBand(double start, double stop, boolean vertical, DataSet dataSet, int axis, boolean visible) {
        super(vertical, dataSet, axis, visible);
        this.start = start;
        this.stop = stop;
        nf.setGroupingUsed(false);
        // The label has no component until addTitle attaches one. setVisible and draw both use
        // that component.
        titleTextLabel = new JCChartLabel();
    }

    /**
     * sets the start of the band in the axis value.
     * Chart redraw is not triggered by this method.
     */
    public void setStart(double start) {
        this.start = start;
    }

    /** @return the start of the band in the axis value */
    public double getStart() {
        return start;
    }

    /**
     * sets the stop of the band in the axis value.
     * Chart redraw is not triggered by this method.
     */
    public void setStop(double stop) {
        this.stop = stop;
    }

    /** @return the end of the band in the axis value */
    public double getStop() {
        return stop;
    }

    public JCChartLabel getTitleTextLabel() {return titleTextLabel;}

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        getTitleTextLabel().getComponent().setVisible(visible);
    }

    /**
     * The label is added only if the chart does not already hold it. Calling this again with new
     * text changes nothing.
     */
    public void addTitle(JCInteractiveChart chart, String fontKey, float size, int style, String text) {
        createAndPositionLabel(chart, fontKey, size, style, titleTextLabel, text);
    }

    /**
     * Draw the adornment.  This is a filled rectangle bounded by lines, just given
     * positions on one axis.  Start and stop are represented by a line at the appropriate value,
     * in the same direction as the band itself.  The size is limited to the boundaries of the
     * axis itself.
     */
    public void draw(Graphics g, ChartDataView data) {
        // Hidden bands draw nothing and leave the title label's state alone.
        if (!isVisible()) return;
        if (data == null) return;

        // Get max and min in both directions
        JCAxis yAxis = data.getYAxis();
        JCAxis xAxis = data.getXAxis();
        if (xAxis == null || yAxis == null) return;
        double minY = yAxis.getMin();
        double maxY = yAxis.getMax();
        double minX = xAxis.getMin();
        double maxX = xAxis.getMax();

        // convert axis boundaries to pixel location
        Point l1 = data.unmap(minX, maxY);
        Point l2 = data.unmap(maxX, minY);

        // Rectangle to fill pixel spans.
        boolean toAdd = false;
        Rectangle rect = null;
        Point li1 = null;           // start line: first point
        Point li2 = null;           // start line: second point
        Point si1 = null;           // stop line: first point
        Point si2 = null;           // stop line: second point
        // This is false when the band lies wholly outside the axis range or when stop is not above
        // start.
        toAdd = isShadingVisible(minY, maxY, minX, maxX, start, stop);
        int pixelStart;
        int pixelStop;
        if (!isVertical()) {
            // Horizontal band: start and stop are y values, spanning the full width in X
            pixelStart = data.unmap(0, this.start).y;
            pixelStop = data.unmap(0, this.stop).y;
            // The fill is inset one pixel from each plot edge: with l1.x = 10 and l2.x = 110, x =
            // 11 and width = 98.
            int width = (l2.x - l1.x) - 2;
            int x = l1.x + 1;

            if (toAdd) {
                // if the start & stop are beyond the outer limit, therefore appear on the areas
                // adjacent to the axis we need to clip to the edge of the chart
                if (start < minY) pixelStart = l2.y;
                if (stop > maxY) pixelStop = l1.y;
                rect = new Rectangle(x, pixelStop + 1, width, (pixelStart - pixelStop) - 1);
            }
            // A boundary line is drawn only when its value is strictly inside the axis range. A
            // value at or beyond an edge gets no line.
            if (this.start > minY && this.start < maxY) {
                li1 = data.unmap(minX, this.start);
                li2 = data.unmap(maxX, this.start);
            }
            if (this.stop > minY && this.stop < maxY) {
                si1 = data.unmap(minX, this.stop);
                si2 = data.unmap(maxX, this.stop);
            }
            // The title is placed at the centre of the shaded rectangle.
            if (toAdd && rect != null) updateLabelPosition(g, new Point((rect.x+(rect.width/2)), (rect.y+(rect.height/2))), titleTextLabel, 0, 0);
        } else {
            // Vertical band: start and stop are x values, spanning the full height in Y
            int pixelX1 = data.unmap(this.start, 0).x;
            int pixelX2 = data.unmap(this.stop, 0).x;
            int height = (l2.y - l1.y) - 1;
            int y = l1.y + 1;
            if (toAdd) {
                // if the start & stop are beyond the outer limit, therefore appear on the areas
                // adjacent to the axis we need to clip to the edge of the chart
                if (start < minX) pixelX1 = l1.x;
                if (stop > maxX) pixelX2 = l2.x;
                // The fill is inset one pixel at each end: with pixelX1 = 50 and pixelX2 = 150,
                // the rectangle starts at 51 and is 98 wide.
                rect = new Rectangle(pixelX1 + 1, y, (pixelX2 - pixelX1) - 2, height);
            }
            if (this.start > minX && this.start < maxX) {
                li1 = data.unmap(this.start, minY);
                li2 = data.unmap(this.start, maxY);
            }
            if (this.stop > minX && this.stop < maxX) {
                si1 = data.unmap(this.stop, minY);
                si2 = data.unmap(this.stop, maxY);
            }
            // The title is centred across the band and placed at the top edge of the plot.
            if (toAdd && rect != null) updateLabelPosition(g, new Point((rect.x+(rect.width/2)),l1.y), titleTextLabel, 0, 0);
        }
        // This runs after updateLabelPosition, so the title ends up shown only when shading is
        // drawn.
        getTitleTextLabel().getComponent().setVisible(toAdd);
        if (rect != null) {
            // A null fill colour skips the shading, but the boundary lines below are still drawn.
            if (fillColour != null) {
                g.setColor(fillColour);
                // The fill is one pixel wider than rect, which gives back one of the two pixels
                // taken off the width.
                g.fillRect(rect.x, rect.y, rect.width + 1, rect.height);
            }
        }
        g.setColor(lineColour);
        if (li1 != null && li2 != null) g.drawLine(li1.x, li1.y, li2.x, li2.y);
        if (si1 != null && si2 != null) g.drawLine(si1.x - 1, si1.y, si2.x - 1, si2.y);
    }

    /**
     * Remove the labels attached to the band (if any)
     */
    public void removeLabels(JCInteractiveChart chart) {
        chart.getChartLabelManager().removeChartLabel(getTitleTextLabel());
    }

    /**
     * Just update the attached label positions.  This is done
     * separately to avoid excessive recalculation of other parameters
     */
    public void updateLabelPosition(Graphics g, Point origin, JCChartLabel label, int position, int offset) {
        Font font = label.getComponent().getFont();
        FontMetrics fm = g.getFontMetrics(font);
        Rectangle2D bounds = fm.getStringBounds(label.getSetText(), g);

        /**
         * Shift the label appropriately for the origin (horizontal right-justified, away from the edge,
         * so it lies inside the graph).  Vertical justify and offset as appropriate (position as well).
         * For ease of operation, just work on a clone of origin:
         */
        Point p = (Point) origin.clone();
        if (!isVertical()) {
            /**
             * Horizontal band: right-justify the label against the origin and shift it
             * up or down by half its height depending on the position
             */
            p.translate((int) -bounds.getWidth(), (int) (bounds.getHeight() * 0.5 * ((position == 5) ? -1 : 1)) + ((position == 5) ? 0 : 2));
        } else {
            int sx;
            int sy;
            switch (position) {
                case 3:
                    /**
                     * Move the label to the left by half its width plus a small amount
                     * so that it does not touch the band shading
                     */
                    sx = (int)(-bounds.getWidth() / 2.0 - 2);
                    // Example: with a 12-pixel label height and offset 0, sy = 12; with offset 1,
                    // sy = 24.
                    sy = (int)(bounds.getHeight() * (offset + 1));
                    break;
                case 7:
                    sx = (int)((bounds.getWidth() / 2.0 + 2));
                    sy = (int)(bounds.getHeight() * (offset + 1));
                    break;
                default:
                    /**
                     * In this case, we just move the label by its height, without translating
                     * in the x axis.
                     */
                    sx = 0;
                    sy = (int)(bounds.getHeight() * (offset + 1));
                    break;
            }
            p.translate(sx, sy);
        }
        // setCoord is skipped when the point has not changed.
        if (!p.equals(label.getCoord())) label.setCoord(p);
        ((JLabel) label.getComponent()).setVisible(isVisible());
    }

    // === Implementation: ==========================================
    private boolean isShadingVisible(double minY, double maxY, double minX, double maxX, double start, double stop) {
        // stop must be strictly above start; equal or reversed ends never shade.
        boolean toAdd;
        if (!isVertical())
            toAdd = (start < maxY) && (stop > minY) && (stop > start);
        else
            toAdd = (start < maxX) && (stop > minX) && (stop > start);
        return toAdd;
    }

    private void createAndPositionLabel(JCInteractiveChart chart, String viewport, float size, int style, JCChartLabel label, double text) {
        List list = chart.getChartLabelManager().getChartLabels();
        // A null list counts as empty. An existing label is left as it is, text and font included.
        if (list == null || !list.contains(label)) {
            createLabel(chart, viewport, size, style, label, nf.format(text));
        }
    }

    private void createAndPositionLabel(JCInteractiveChart chart, String viewport, float size, int style, JCChartLabel label, String text) {
        List list = chart.getChartLabelManager().getChartLabels();
        if (list == null || !list.contains(label)) {
            createLabel(chart, viewport, size, style, label, text);
        }
    }

    private void createLabel(JCInteractiveChart chart, String viewport, float size, int style, JCChartLabel label, String text) {
        JLabel jlabel = new JLabel();
        jlabel.setForeground(getLineColour());
        jlabel.setText(text);
        // The label starts hidden; draw and setVisible decide when it is shown.
        jlabel.setVisible(false);
        // viewport here carries the fontKey passed to addTitle.
        new FontUpdater(viewport, jlabel, size, style);
        label.setConnected(true);
        label.setComponent(jlabel);
        label.setAttachMethod(1);
        chart.getChartLabelManager().addChartLabel(label);
    }

    /**
     * Horizontal bands put the label at the x-axis maximum at height value. Vertical bands put it
     * at x position value, at the y-axis maximum.
     */
    private void positionLabel(JCInteractiveChart graph, JCChartLabel label, double value) {
        int axis = getAxis();
        // get axis count and projection from each axis
        ChartDataView dv = graph.getDataView(axis);
        if (!vertical)
            label.setCoord(dv.unmap(dv.getXAxis().getMax(), value));
        else
            label.setCoord(dv.unmap(value, dv.getYAxis().getMax()));
    }
}
