// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Date;

/**
 * An x or y axis of a chart area. A new axis joins its area as the next x or y axis. While min or
 * max "is default" (until set), it follows the data of the views drawn against the axis.
 */
public class JCAxis {
    private final JCChartArea area;
    private final boolean vertical;
    private JCChart parentChart;
    private double min = 0;
    private double max = 1;
    private boolean minIsDefault = true;
    private boolean maxIsDefault = true;
    private boolean visible = true;
    private Font font;
    private JCAxisTitle title = new JCAxisTitle("");
    private boolean gridVisible;
    private JCChartStyle gridStyle = new JCChartStyle();
    private double gridSpacing;
    private boolean gridSpacingIsDefault = true;
    private double numSpacing;
    private double tickSpacing;
    private int precision;
    private boolean precisionIsDefault = true;
    private boolean decimalPadded;
    private int annotationMethod;
    private int annotationRotation;
    private double annotationRotationAngle;
    private long timeUnit;
    private String timeFormat;
    private Date timeBase;

    public JCAxis(JCChartArea area, boolean vertical, int unused) {
        this.area = area;
        this.vertical = vertical;
        area.addAxis(this);
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setParentChart(JCChart parentChart) {
        this.parentChart = parentChart;
    }

    // ---- range ----

    public double getMin() {
        if (minIsDefault) {
            ChartDataView.Range r = area.getDataLimits(this);
            if (r != null) {
                return r.min;
            }
        }
        return min;
    }

    public void setMin(double min) {
        this.min = min;
        minIsDefault = false;
        area.repaint();
    }

    public double getMax() {
        if (maxIsDefault) {
            ChartDataView.Range r = area.getDataLimits(this);
            if (r != null) {
                return r.max;
            }
        }
        return max;
    }

    public void setMax(double max) {
        this.max = max;
        maxIsDefault = false;
        area.repaint();
    }

    public void setMinIsDefault(boolean minIsDefault) {
        this.minIsDefault = minIsDefault;
    }

    public void setMaxIsDefault(boolean maxIsDefault) {
        this.maxIsDefault = maxIsDefault;
    }

    /** @return the pixel (in chart coordinates) of a value on this axis */
    public int toPixel(double value) {
        Rectangle plot = area.getPlotRectangle();
        double lo = getMin();
        double span = getMax() - lo;
        if (span == 0) {
            span = 1;
        }
        double f = (value - lo) / span;
        if (vertical) {
            return area.getY() + (int) Math.round(plot.y + plot.height - f * plot.height);
        }
        return area.getX() + (int) Math.round(plot.x + f * plot.width);
    }

    // ---- appearance ----

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public JCAxisTitle getTitle() {
        return title;
    }

    public void setTitle(JCAxisTitle title) {
        this.title = title;
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    public void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
    }

    public JCChartStyle getGridStyle() {
        return gridStyle;
    }

    public void setGridStyle(JCChartStyle gridStyle) {
        this.gridStyle = gridStyle;
    }

    public double getGridSpacing() {
        return gridSpacing;
    }

    public void setGridSpacing(double gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    public boolean getGridSpacingIsDefault() {
        return gridSpacingIsDefault;
    }

    public void setGridSpacingIsDefault(boolean gridSpacingIsDefault) {
        this.gridSpacingIsDefault = gridSpacingIsDefault;
    }

    public double getNumSpacing() {
        return numSpacing;
    }

    public void setNumSpacing(double numSpacing) {
        this.numSpacing = numSpacing;
    }

    public void setTickSpacing(double tickSpacing) {
        this.tickSpacing = tickSpacing;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
        precisionIsDefault = false;
    }

    public boolean getPrecisionIsDefault() {
        return precisionIsDefault;
    }

    public void setPrecisionIsDefault(boolean precisionIsDefault) {
        this.precisionIsDefault = precisionIsDefault;
    }

    public void setDecimalPadded(boolean decimalPadded) {
        this.decimalPadded = decimalPadded;
    }

    public void setAnnotationMethod(int annotationMethod) {
        this.annotationMethod = annotationMethod;
    }

    public void setAnnotationRotation(int annotationRotation) {
        this.annotationRotation = annotationRotation;
    }

    public void setAnnotationRotationAngle(int unit, double angle) {
        this.annotationRotationAngle = angle;
    }

    public void setTimeUnit(long timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setTimeBase(Date timeBase) {
        this.timeBase = timeBase;
    }
}
