package com.tortarix.vbu.mpeg.graphlib.graphs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.klg.jclass.chart.ChartDataView;
import com.tortarix.vbu.mpeg.client.theme.FallbackTheme;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.graphlib.data.XYDataSet;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class JCXYGraphImplTest {

    /** A data set of fixed points, loaded the way the program's data sets load theirs. */
    static class PointsDataSet extends XYDataSet {
        private final List<Long> x;
        private final List<Long> y;

        PointsDataSet(String name, List<Long> x, List<Long> y) {
            setDataSetName(name);
            this.x = x;
            this.y = y;
        }

        protected List getXValues() { return x; }
        protected List getYValues() { return y; }
        public double getXScaleFactor(int xPlotType) { return 1; }
        public boolean fetchData() {
            resizeDataArrays(x.size());
            lastPointIndex = x.size() - 1;
            statistics.calculate(y);
            setYData(y.toArray(new Long[0]));
            return setXData(x.toArray(new Long[0]));
        }
        public List fetchInvalidBands() { return null; }
        public double fetchVerticalLimit(boolean highLimit) { return Double.MIN_VALUE; }
        public double fetchHorizontalLimit(boolean highLimit) { return Double.MIN_VALUE; }
        public boolean supportsXPlotType(int newPlotType) { return true; }
        public boolean supportsYPlotType(int newPlotType) { return true; }
    }

    @Test
    void dataSetReachesTheChartAndIsPainted() {
        System.setProperty("java.awt.headless", "true");
        GraphScheme scheme = new FallbackTheme.FallbackColourScheme();
        TestGraph parent = new TestGraph();
        JCXYGraphImpl graph = new JCXYGraphImpl(parent, null, -1, 0, scheme);
        parent.setImplementation(graph);
        PointsDataSet ds = new PointsDataSet("pid 100", Arrays.asList(0L, 10L, 20L, 30L), Arrays.asList(5L, 50L, 20L, 40L));

        assertTrue(graph.addDataSet(ds));
        graph.updateGraph(ds, 3);

        ChartDataView view = graph.getChart().getDataView(0);
        assertEquals(1, view.getNumSeries());
        assertEquals("pid 100", view.getSeries(0).getName());
        double[] y = view.getDataSource().getYSeries(0);
        assertArrayEquals(new double[] {5, 50, 20, 40}, Arrays.copyOf(y, 4));
        assertEquals(30.0, view.getSeries(0).getX(3));
        // the y axis was fitted around the data
        assertTrue(view.getYAxis().getMin() <= 5 && view.getYAxis().getMax() >= 50);

        graph.getChart().setSize(400, 300);
        graph.getChart().doLayout();
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        graph.getChart().paint(g);
        g.dispose();
        Color line = view.getSeries(0).getStyle().getLineColor();
        java.awt.Point top = view.unmap(10, 50);
        boolean found = false;
        for (int dx = -2; dx <= 2 && !found; dx++) {
            for (int dy = -2; dy <= 2 && !found; dy++) {
                Color c = new Color(image.getRGB(top.x + dx, top.y + dy));
                // antialiasing blends the line with the background, so near enough counts
                found = Math.abs(c.getRed() - line.getRed()) + Math.abs(c.getGreen() - line.getGreen())
                        + Math.abs(c.getBlue() - line.getBlue()) < 100;
            }
        }
        assertTrue(found, "series line drawn at its highest point");
    }
}
