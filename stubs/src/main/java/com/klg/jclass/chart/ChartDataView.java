// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A data view of a chart: a chart type, a data source and the series shown from it. View n is
 * drawn against x axis 0 and y axis n of the chart area.
 */
public class ChartDataView implements ChartDataListener {

    /** The range of x values of the data shown. */
    public static class Range {
        public double min;
        public double max;
    }

    private final int index;
    private final int chartType;
    private JCChart parent;
    private String name;
    private ChartDataModel dataSource;
    private final List<ChartDataViewSeries> series = new ArrayList<ChartDataViewSeries>();
    private final Map<Integer, JCChartTypeFormat> formats = new HashMap<Integer, JCChartTypeFormat>();
    private int outlineWidth;
    private Color outlineColor;

    public ChartDataView(JCChart parent, int index, int chartType) {
        this.parent = parent;
        this.index = index;
        this.chartType = chartType;
    }

    public void setParent(JCChart parent) {
        this.parent = parent;
    }

    public int getChartType() {
        return chartType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
    }

    /** @return the settings of the given chart type: 9 is a bar chart, 11 a pie chart */
    public JCChartTypeFormat getChartFormat(int type) {
        JCChartTypeFormat format = formats.get(type);
        if (format == null) {
            if (type == 9) {
                format = new JCBarChartFormat(type);
            } else if (type == 11) {
                format = new JCPieChartFormat(type);
            } else {
                format = new JCChartTypeFormat(type);
            }
            formats.put(type, format);
        }
        return format;
    }

    public JCChartTypeFormat getChartFormat() {
        return getChartFormat(chartType);
    }

    public ChartDataModel getDataSource() {
        return dataSource;
    }

    public void setDataSource(ChartDataModel dataSource) {
        this.dataSource = dataSource;
        if (parent != null) {
            parent.reset();
        }
    }

    public void chartDataChange(ChartDataEvent event) {
        if (parent != null) {
            parent.reset();
        }
    }

    public JCAxis getXAxis() {
        return (parent == null) ? null : parent.getChartArea().getXAxis(0);
    }

    public JCAxis getYAxis() {
        if (parent == null) {
            return null;
        }
        JCAxis axis = parent.getChartArea().getYAxis(index);
        return (axis != null) ? axis : parent.getChartArea().getYAxis(0);
    }

    // ---- series ----

    public List<ChartDataViewSeries> getSeries() {
        return series;
    }

    public ChartDataViewSeries getSeries(int i) {
        return (i >= 0 && i < series.size()) ? series.get(i) : null;
    }

    public int getNumSeries() {
        return series.size();
    }

    /** Adds a series showing the data source series at the given index. */
    public ChartDataViewSeries addSeries(int sourceIndex) {
        ChartDataViewSeries s = new ChartDataViewSeries(this, sourceIndex);
        series.add(s);
        return s;
    }

    public void removeSeries(int i) {
        if (i >= 0 && i < series.size()) {
            series.remove(i);
        }
    }

    /** @return the index of the series of that name, or -1 */
    public int getSeriesIndex(String seriesName) {
        for (int i = 0; i < series.size(); i++) {
            String n = series.get(i).getName();
            if (n != null && n.equals(seriesName)) {
                return i;
            }
        }
        return -1;
    }

    // ---- data ----

    double[] getXValues(int sourceIndex) {
        return (dataSource == null || sourceIndex >= dataSource.getNumSeries()) ? null : dataSource.getXSeries(sourceIndex);
    }

    double[] getYValues(int sourceIndex) {
        return (dataSource == null || sourceIndex >= dataSource.getNumSeries()) ? null : dataSource.getYSeries(sourceIndex);
    }

    /** @return true unless the point is a hole of the data source */
    boolean isPoint(double x, double y) {
        if (dataSource instanceof HoleValueChartDataModel) {
            double hole = ((HoleValueChartDataModel) dataSource).getHoleValue();
            return x != hole && y != hole;
        }
        return true;
    }

    /** @return the smallest and largest x (or y) of the points of the series shown */
    Range getLimits(boolean y) {
        Range r = new Range();
        r.min = Double.MAX_VALUE;
        r.max = -Double.MAX_VALUE;
        for (ChartDataViewSeries s : series) {
            double[] xs = getXValues(s.getIndex());
            double[] ys = getYValues(s.getIndex());
            if (xs == null || ys == null) {
                continue;
            }
            for (int i = 0; i < Math.min(xs.length, ys.length); i++) {
                if (isPoint(xs[i], ys[i])) {
                    double v = y ? ys[i] : xs[i];
                    r.min = Math.min(r.min, v);
                    r.max = Math.max(r.max, v);
                }
            }
        }
        return r;
    }

    public Range getXLimits() {
        return getLimits(false);
    }

    /** @return the pixel position (in chart coordinates) of a data point */
    public Point unmap(double x, double y) {
        return new Point(getXAxis().toPixel(x), getYAxis().toPixel(y));
    }
}
