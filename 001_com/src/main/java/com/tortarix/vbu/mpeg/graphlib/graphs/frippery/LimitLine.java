package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartLabel;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.JCInteractiveChart;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.JLabel;

/**
 * Class for limit lines.  It draws a line across the graph at the limit value
 * and shades the side beyond the limit (above a maximum, below a minimum).
 * A label shows the limit value at the end of the line.
 */
public class LimitLine extends GraphAdornment {
    /**
     * One formatter is shared by all lines, with grouping off like LimitBand's.
     */
    private static NumberFormat nf = NumberFormat.getInstance();

    private double limitValue;    // limit value (value in axis)
    private boolean maximum;      // true for a maximum limit, false for a minimum
    protected JCChartLabel limitLabel;

    // === Interface: ===============================================
    /**
     * Create a limit line.  If dataSet is null, this doesn't apply to
     * any particular series and just uses the axis data.
     *
     * @param vertical orientation: vertical lines mark x values, horizontal lines y values
     * @param limitValue the limit in axis value
     * @param dataSet the data series it applies to (if any) else null
     * @param axis the axis it applies along
     * @param maximum true for a maximum limit, false for a minimum
     * @param visible the visibility flag
     */
    public LimitLine(boolean vertical, double limitValue, DataSet dataSet, int axis, boolean maximum, boolean visible) {
        super(vertical, dataSet, axis, visible);
        this.limitValue = limitValue;
        this.maximum = maximum;
        nf.setGroupingUsed(false);
        limitLabel = new JCChartLabel();
    }

    /**
     * sets the limit in the axis value.
     * Chart redraw is not triggered by this method.
     */
    public void setLimitValue(double limitValue) {
        this.limitValue = limitValue;
    }

    /** @return the limit in the axis value */
    public double getLimitValue() {
        return limitValue;
    }

    /** @return true for a maximum limit, false for a minimum */
    public boolean isMaximum() {
        return maximum;
    }

    public JCChartLabel getLimitLabel() {return limitLabel;}

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (limitLabel.getComponent() != null) limitLabel.getComponent().setVisible(visible);
    }

    /**
     * The label is added only if the chart does not already hold it; it shows the limit value.
     */
    public void addLimitLabel(JCInteractiveChart chart, String fontKey, float size, int style) {
        List list = chart.getChartLabelManager().getChartLabels();
        if (list == null || !list.contains(limitLabel)) {
            JLabel jlabel = new JLabel();
            jlabel.setForeground(getLineColour());
            jlabel.setText(nf.format(limitValue));
            jlabel.setVisible(false);
            new FontUpdater(fontKey, jlabel, size, style);
            limitLabel.setConnected(true);
            limitLabel.setComponent(jlabel);
            limitLabel.setAttachMethod(1);
            chart.getChartLabelManager().addChartLabel(limitLabel);
        }
    }

    /** Show the given value as the label text */
    public void updateLimitLabelText(double value) {
        if (limitLabel.getComponent() != null) ((JLabel) limitLabel.getComponent()).setText(nf.format(value));
    }

    /**
     * Remove the label attached to the line (if any)
     */
    public void removeLabels(JCInteractiveChart chart) {
        chart.getChartLabelManager().removeChartLabel(limitLabel);
    }

    /**
     * Draw the line across the plot at the limit value, when the value lies inside the axis
     * range, with the shading beyond it and the label at its end (the right end of a horizontal
     * line, the top of a vertical one).
     */
    public void draw(Graphics g, ChartDataView data) {
        if (!isVisible()) return;
        if (data == null) return;

        JCAxis yAxis = data.getYAxis();
        JCAxis xAxis = data.getXAxis();
        if (xAxis == null || yAxis == null) return;
        double minY = yAxis.getMin();
        double maxY = yAxis.getMax();
        double minX = xAxis.getMin();
        double maxX = xAxis.getMax();

        // plot corners: l1 top left, l2 bottom right
        Point l1 = data.unmap(minX, maxY);
        Point l2 = data.unmap(maxX, minY);

        boolean inside;
        Point p1;
        Point p2;
        if (!isVertical()) {
            inside = limitValue > minY && limitValue < maxY;
            p1 = data.unmap(minX, limitValue);
            p2 = data.unmap(maxX, limitValue);
            if (inside && fillColour != null) {
                g.setColor(fillColour);
                if (maximum) g.fillRect(l1.x + 1, l1.y + 1, l2.x - l1.x - 1, p1.y - l1.y - 1);
                else g.fillRect(l1.x + 1, p1.y + 1, l2.x - l1.x - 1, l2.y - p1.y - 1);
            }
        } else {
            inside = limitValue > minX && limitValue < maxX;
            p1 = data.unmap(limitValue, minY);
            p2 = data.unmap(limitValue, maxY);
            if (inside && fillColour != null) {
                g.setColor(fillColour);
                if (maximum) g.fillRect(p1.x + 1, l1.y + 1, l2.x - p1.x - 1, l2.y - l1.y - 1);
                else g.fillRect(l1.x + 1, l1.y + 1, p1.x - l1.x - 1, l2.y - l1.y - 1);
            }
        }
        if (limitLabel.getComponent() != null) {
            limitLabel.getComponent().setVisible(inside);
            if (inside) {
                Dimension d = limitLabel.getComponent().getPreferredSize();
                // horizontal: right-justified above the line's end; vertical: right of its top
                Point p = !isVertical() ? new Point(p2.x - d.width - 2, p2.y - d.height) : new Point(p2.x + 2, p2.y);
                if (!p.equals(limitLabel.getCoord())) limitLabel.setCoord(p);
            }
        }
        if (!inside) return;
        g.setColor(lineColour);
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
    }
}
