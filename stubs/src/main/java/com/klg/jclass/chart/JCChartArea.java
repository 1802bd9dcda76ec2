// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The part of the chart holding the axes and the plot. It paints the x axes with their numbers,
 * then, for each data view of its chart, every series as a polyline (holes break the line) over
 * them (a value at the y axis minimum lies on the x axis line), then the y axes.
 */
public class JCChartArea extends JComponent {
    private static final long serialVersionUID = 1L;

    /** Insets of the plot inside the chart area, in pixels. */
    public static class PlotArea {
        private int left = 60;
        private int top = 10;
        private int right = 50;
        private int bottom = 40;
        private Color background = Color.white;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }

        public Color getBackground() {
            return background;
        }

        public void setBackground(Color background) {
            this.background = background;
        }
    }

    private final JCChart chart;
    private final PlotArea plotArea = new PlotArea();
    private final List<JCAxis> xAxes = new ArrayList<JCAxis>();
    private final List<JCAxis> yAxes = new ArrayList<JCAxis>();
    private boolean axisBoundingBox;
    private int depth;
    private int elevation;

    public JCChartArea(JCChart chart) {
        this.chart = chart;
        new JCAxis(this, false, 0);
        new JCAxis(this, true, 0);
    }

    void addAxis(JCAxis axis) {
        (axis.isVertical() ? yAxes : xAxes).add(axis);
    }

    public JCAxis getXAxis(int i) {
        return (i >= 0 && i < xAxes.size()) ? xAxes.get(i) : null;
    }

    public JCAxis getYAxis(int i) {
        return (i >= 0 && i < yAxes.size()) ? yAxes.get(i) : null;
    }

    public PlotArea getPlotArea() {
        return plotArea;
    }

    public void setAxisBoundingBox(boolean axisBoundingBox) {
        this.axisBoundingBox = axisBoundingBox;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    /** @return the plot rectangle in chart area coordinates */
    Rectangle getPlotRectangle() {
        return new Rectangle(plotArea.left, plotArea.top, Math.max(1, getWidth() - plotArea.left - plotArea.right),
                Math.max(1, getHeight() - plotArea.top - plotArea.bottom));
    }

    /** @return the range of the data drawn against an axis, or null if there is none */
    ChartDataView.Range getDataLimits(JCAxis axis) {
        ChartDataView.Range all = null;
        for (ChartDataView view : chart.getDataViews()) {
            if (view.getXAxis() != axis && view.getYAxis() != axis) {
                continue;
            }
            ChartDataView.Range r = view.getLimits(axis.isVertical());
            if (r.min > r.max) {
                continue;
            }
            if (all == null) {
                all = r;
            } else {
                all.min = Math.min(all.min, r.min);
                all.max = Math.max(all.max, r.max);
            }
        }
        // A flat y range is widened by a tenth of its value each way (by 1 at 0), so that the value
        // lies inside the axis range a graph fits to it. Points that all stand at one x stay flat at
        // 0: a graph also takes its range from its data arrays while they are still all 0, before
        // its first data come, and would keep a widened one.
        if (all != null && axis.isVertical() && all.min == all.max) {
            double pad = all.min != 0 ? Math.abs(all.min) / 10 : spreadsOverX(axis) ? 1 : 0;
            all.min -= pad;
            all.max += pad;
        }
        return all;
    }

    /** @return whether the points drawn against an axis stand at more than one x */
    private boolean spreadsOverX(JCAxis axis) {
        for (ChartDataView view : chart.getDataViews()) {
            if (view.getXAxis() != axis && view.getYAxis() != axis) {
                continue;
            }
            ChartDataView.Range x = view.getLimits(false);
            if (x.min < x.max) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (isOpaque() && getBackground() != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        Rectangle plot = getPlotRectangle();
        if (plotArea.background != null) {
            g.setColor(plotArea.background);
            g.fillRect(plot.x, plot.y, plot.width, plot.height);
        }
        for (JCAxis axis : xAxes) {
            paintGrid(g, axis, plot);
        }
        for (JCAxis axis : yAxes) {
            paintGrid(g, axis, plot);
        }
        for (int i = 0; i < xAxes.size(); i++) {
            paintAxis(g, xAxes.get(i), plot, i);
        }
        Graphics clip = g.create(plot.x, plot.y, plot.width + 1, plot.height + 1);
        clip.translate(-plot.x - getX(), -plot.y - getY());
        for (ChartDataView view : chart.getDataViews()) {
            paintView(clip, view);
        }
        clip.dispose();
        for (int i = 0; i < yAxes.size(); i++) {
            paintAxis(g, yAxes.get(i), plot, i);
        }
    }

    /** Draws each series of the view as a polyline; g is in chart coordinates. */
    private void paintView(Graphics g, ChartDataView view) {
        if (view.getXAxis() == null || view.getYAxis() == null) {
            return;
        }
        for (ChartDataViewSeries s : view.getSeries()) {
            double[] xs = view.getXValues(s.getIndex());
            double[] ys = view.getYValues(s.getIndex());
            if (xs == null || ys == null) {
                continue;
            }
            g.setColor(s.getStyle().getLineColor());
            Point last = null;
            for (int i = 0; i < Math.min(xs.length, ys.length); i++) {
                if (!view.isPoint(xs[i], ys[i])) {
                    last = null;
                    continue;
                }
                Point p = view.unmap(xs[i], ys[i]);
                if (last != null) {
                    g.drawLine(last.x, last.y, p.x, p.y);
                } else {
                    g.drawLine(p.x, p.y, p.x, p.y);
                }
                last = p;
            }
        }
    }

    /** @return the values at which an axis gets numbers or grid lines */
    private List<Double> steps(JCAxis axis, double spacing) {
        List<Double> values = new ArrayList<Double>();
        double lo = axis.getMin();
        double hi = axis.getMax();
        if (!(hi > lo)) {
            return values;
        }
        if (!(spacing > 0) || (hi - lo) / spacing > 100) {
            spacing = (hi - lo) / 5;
        }
        // each value from a whole number of steps: a sum of steps would carry its rounding (-0.00 at 0)
        for (long n = (long) Math.ceil(lo / spacing); n * spacing <= hi + spacing * 1e-9; n++) {
            values.add(n * spacing);
        }
        return values;
    }

    private void paintGrid(Graphics g, JCAxis axis, Rectangle plot) {
        if (!axis.isVisible() || !axis.isGridVisible()) {
            return;
        }
        g.setColor(axis.getGridStyle().getLineColor());
        for (double v : steps(axis, axis.getGridSpacing())) {
            int p = axis.toPixel(v);
            if (axis.isVertical()) {
                p -= getY();
                g.drawLine(plot.x, p, plot.x + plot.width, p);
            } else {
                p -= getX();
                g.drawLine(p, plot.y, p, plot.y + plot.height);
            }
        }
    }

    private void paintAxis(Graphics g, JCAxis axis, Rectangle plot, int index) {
        if (!axis.isVisible()) {
            return;
        }
        g.setColor(getForeground());
        if (axis.getFont() != null) {
            g.setFont(axis.getFont());
        }
        FontMetrics fm = g.getFontMetrics();
        int precision = axis.getPrecisionIsDefault() ? 2 : Math.max(0, axis.getPrecision());
        String title = axis.getTitle().isVisible() ? axis.getTitle().getText() : null;
        if (axis.isVertical()) {
            boolean right = index > 0;
            int x = right ? plot.x + plot.width : plot.x;
            g.drawLine(x, plot.y, x, plot.y + plot.height);
            for (double v : steps(axis, axis.getNumSpacing())) {
                int y = axis.toPixel(v) - getY();
                String s = String.format("%." + precision + "f", v);
                g.drawLine(x - 3, y, x + 3, y);
                g.drawString(s, right ? x + 5 : x - 5 - fm.stringWidth(s), y + fm.getAscent() / 2);
            }
            if (title != null && !title.isEmpty()) {
                g.drawString(title, right ? x + 5 : 2, Math.max(fm.getAscent(), plot.y - 2));
            }
        } else {
            int y = plot.y + plot.height;
            g.drawLine(plot.x, y, plot.x + plot.width, y);
            for (double v : steps(axis, axis.getNumSpacing())) {
                int x = axis.toPixel(v) - getX();
                String s = String.format("%." + precision + "f", v);
                g.drawLine(x, y - 3, x, y + 3);
                g.drawString(s, x - fm.stringWidth(s) / 2, y + 4 + fm.getAscent());
            }
            if (title != null && !title.isEmpty()) {
                g.drawString(title, plot.x + (plot.width - fm.stringWidth(title)) / 2, y + 6 + 2 * fm.getAscent());
            }
        }
    }
}
