// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

import com.klg.jclass.chart.customizer.ChartCustomizer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A chart: a header, the chart area and a footer laid out top to bottom, data views by index
 * (view 0 of the type given at construction), chart labels painted over the area. The chart
 * takes its own mouse events and hands them to its mouse* methods.
 */
public class JCChart extends JComponent implements MouseListener, MouseMotionListener {
    private static final long serialVersionUID = 1L;

    /** Where and whether a legend is shown. */
    public static class Legend {
        private int anchor;
        private int orientation;
        private boolean visible;

        public void setAnchor(int anchor) {
            this.anchor = anchor;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    protected JCChartArea chartArea;
    protected ChartCustomizer customizer;

    private final int chartType;
    private final TreeMap<Integer, ChartDataView> dataViews = new TreeMap<Integer, ChartDataView>();
    private final JCChartLabelManager labelManager = new JCChartLabelManager(this);
    private final Legend legend = new Legend();
    private final List<JCPickListener> pickListeners = new ArrayList<JCPickListener>();
    private final Map<Integer, EventTrigger> triggers = new HashMap<Integer, EventTrigger>();
    private final CellRendererPane labelPainter = new CellRendererPane();
    private JComponent header = new JLabel("");
    private JComponent footer = new JLabel("");
    private boolean batched;
    private boolean warningDialog = true;

    public JCChart(int chartType) {
        this.chartType = chartType;
        setLayout(new BorderLayout());
        chartArea = new JCChartArea(this);
        add(header, BorderLayout.NORTH);
        add(chartArea, BorderLayout.CENTER);
        add(footer, BorderLayout.SOUTH);
        addDataView(0);
        setPreferredSize(new Dimension(400, 300));
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public JCChartArea getChartArea() {
        return chartArea;
    }

    // ---- data views ----

    public ChartDataView getDataView(int index) {
        return dataViews.get(index);
    }

    /** Adds a data view of the chart type at the given index, if there is none there. */
    public void addDataView(int index) {
        if (!dataViews.containsKey(index)) {
            dataViews.put(index, new ChartDataView(this, index, chartType));
        }
    }

    /** @return the data views in index order */
    List<ChartDataView> getDataViews() {
        return new ArrayList<ChartDataView>(dataViews.values());
    }

    // ---- header, footer, legend, labels ----

    public JComponent getHeader() {
        return header;
    }

    public void setHeader(JComponent header) {
        remove(this.header);
        this.header = header;
        add(header, BorderLayout.NORTH);
        revalidate();
        reset();
    }

    public JComponent getFooter() {
        return footer;
    }

    public void setFooter(JComponent footer) {
        remove(this.footer);
        this.footer = footer;
        add(footer, BorderLayout.SOUTH);
        revalidate();
        reset();
    }

    public Legend getLegend() {
        return legend;
    }

    public JCChartLabelManager getChartLabelManager() {
        return labelManager;
    }

    // ---- behaviour ----

    /** While batched, changes do not repaint; unbatching repaints once. */
    public void setBatched(boolean batched) {
        this.batched = batched;
        if (!batched) {
            repaint();
        }
    }

    /** Redraws the chart from its data (unless batched). */
    public void reset() {
        if (!batched) {
            repaint();
        }
    }

    public void setWarningDialog(boolean warningDialog) {
        this.warningDialog = warningDialog;
    }

    public void addPickListener(JCPickListener listener) {
        pickListeners.add(listener);
    }

    public void setTrigger(int index, EventTrigger trigger) {
        triggers.put(index, trigger);
    }

    /**
     * @return the point of the view nearest to the pixel (in chart coordinates), or null if the
     *         view shows no point
     */
    public JCDataIndex pick(Point pt, ChartDataView view) {
        if (view == null || view.getXAxis() == null || view.getYAxis() == null) {
            return null;
        }
        JCDataIndex best = null;
        long bestDistance = Long.MAX_VALUE;
        List<ChartDataViewSeries> series = view.getSeries();
        for (int s = 0; s < series.size(); s++) {
            double[] xs = view.getXValues(series.get(s).getIndex());
            double[] ys = view.getYValues(series.get(s).getIndex());
            if (xs == null || ys == null) {
                continue;
            }
            for (int i = 0; i < Math.min(xs.length, ys.length); i++) {
                if (!view.isPoint(xs[i], ys[i])) {
                    continue;
                }
                Point p = view.unmap(xs[i], ys[i]);
                long d = (long) (p.x - pt.x) * (p.x - pt.x) + (long) (p.y - pt.y) * (p.y - pt.y);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new JCDataIndex(view, series.get(s), s, i);
                }
            }
        }
        return best;
    }

    // ---- painting ----

    @Override
    protected void paintComponent(Graphics g) {
        if (isOpaque() && getBackground() != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        paintLabels(g);
    }

    /** Paints the visible chart label components at their places. */
    private void paintLabels(Graphics g) {
        ChartDataView view0 = getDataView(0);
        for (JCChartLabel label : labelManager.getChartLabels()) {
            JComponent c = label.getComponent();
            if (c == null || !c.isVisible()) {
                continue;
            }
            Point p = null;
            if (label.getAttachMethod() == 1) {
                p = label.getCoord();
            } else if (label.getAttachMethod() == 2 && label.getDataCoord() != null && view0 != null && view0.getXAxis() != null) {
                p = view0.unmap(label.getDataCoord().getX(), label.getDataCoord().getY());
            } else if (label.getAttachMethod() == 3 && label.getDataIndex() != null) {
                JCDataIndex di = label.getDataIndex();
                ChartDataViewSeries s = di.getSeries();
                double[] xs = di.getDataView().getXValues(s.getIndex());
                double[] ys = di.getDataView().getYValues(s.getIndex());
                if (xs != null && ys != null && di.getPoint() < Math.min(xs.length, ys.length)) {
                    p = di.getDataView().unmap(xs[di.getPoint()], ys[di.getPoint()]);
                }
            }
            if (p == null) {
                continue;
            }
            Dimension d = c.getPreferredSize();
            Point offset = label.getOffset();
            labelPainter.paintComponent(g, c, this, p.x + offset.x, p.y + offset.y, d.width, d.height, true);
            c.setSize(d);
        }
    }

    // ---- mouse ----

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }
}
