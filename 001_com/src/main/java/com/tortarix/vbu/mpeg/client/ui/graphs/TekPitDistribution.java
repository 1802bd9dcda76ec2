/*
 * Draws a bar chart of how often each index value from a PitDistribution arrives, with an optional
 * logarithmic scale. Each refresh passes the graph's latest value list to the inner panel. The
 * panel adds one to a running total for each in-range value and also shifts a five-column
 * intensity history. decayPoints shrinks the totals by a factor derived from persistence. Painting
 * fills the plot area, draws one bar per index scaled to the largest total, then overlays grid
 * lines, the border and the min, mid and max axis labels.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.PitDistribution;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.List;

public class TekPitDistribution extends TekConstellationBase {

    /**
     * When true, bar heights use the ratio of logarithms instead of a linear ratio; the flag is
     * read on each paint.
     */
    private boolean useLog = false;
    /**
     * Label for the log checkbox, handed to the menu content.
     */
    private String logName = UiString.getString("tt_MultiScatterLogarithm");

    public TekPitDistribution(MpegSession session, PitDistribution scatterGraph,
            boolean hasTitle, GraphManager graphManager) {
        super(session, scatterGraph, hasTitle, graphManager,
                UiString.getString("MultiScatterPersistence"), UiString.getString("tt_MultiScatterPersistence"),
                UiString.getString("MultiScatterMERLines"));

        // create pit distribution plot pane and add to graph
        graphPane = new PitDistributionPanel();
        // The panel constructor calls getScatterGraph() to size its arrays, so it depends on the
        // graph passed to super already being returned by getGraph().
        setGraph(graphPane);
    }

    @Override
    public void refresh() {
        // Each call adds the current value list to the totals once, so two refreshes over the same
        // list count those values twice.
        super.refresh();
        // update the points for the pit distribution
        ((PitDistributionPanel) graphPane).setPoints(getScatterGraph().getValues());
    }

    /**
     * Only the flag changes and the totals are kept, so switching scale redraws the existing data.
     */
    public void setLog(boolean log) {
        useLog = log;
        this.repaint();
    }

    @Override
    protected MenuContent getMenuContent(boolean popupView) {
        // A new menu content is built on each call with the current useLog, so the checkbox always
        // opens in the current state.
        return new TekPitDistributionMenuContent(graphManager, this, persistenceName, persistence, "", false, false, logName, useLog, true);
    }

    /**
     * Per-index arrays are sized once from getTotalSize() at construction, and any value outside
     * 0..numpoints-1 is ignored.
     */
    private class PitDistributionPanel extends ConstellationBasePanel {

        /**
         * Number of history columns kept per index; column 0 is the newest.
         */
        private final static int TRACE_POINTS = 5;
        private final static int MAX_INTENSITY = 255;
        /**
         * Pixels reserved at the bottom for the axis labels.
         */
        private final static int TITLEHEIGHT = 20;

        /**
         * points[index][age] holds the intensity for each index over the last TRACE_POINTS
         * updates.
         */
        private int[][] points;
        /**
         * Running hit count per index; bar heights come from these values.
         */
        private double[] summationPoints;

        private int numpoints;

        public PitDistributionPanel() {
            super();
            numpoints = getScatterGraph().getTotalSize();
            setBackground(colourScheme.getColour(GraphScheme.GraphColour.PLOT_AREA_BACKGROUND));

            points = new int[numpoints][TRACE_POINTS];
            summationPoints = new double[numpoints];
        }

        /**
         * Returns gridsize squared times (4·grids²−1)/12. For example, 64 points over 4 grids
         * gives gridsize 16, and 256·63/12 = 1344.
         */
        private double csq() {
            int grids = getScatterGraph().getGridCount();
            double gridsize = (double) numpoints / (double) grids;
            return (gridsize * gridsize * ((4.0 * grids * grids) - 1)) / 12;
        }

        public void setPoints(List<Integer> list) {
            // shuffle existing points along one
            for (int j = TRACE_POINTS - 1; j > 0; j--) {
                // Shifts each index's history one column older and drops the oldest column; j
                // counts down so no value is overwritten before it is copied.
                for (int i = 0; i < points.length; i++) {
                    points[i][j] = points[i][j - 1];
                }
            }
            // set newest point array to zero intensity
            for (int i = 0; i < points.length; i++) {
                points[i][0] = 0;
            }
            // Each value is an index. The first hit in an update sets intensity 128 and each
            // further hit adds 32, capped at 255, so five hits give 128+4·32=256, which is clamped
            // to 255.
            for (int i = 0; i < list.size(); i++) {
                int val = list.get(i);
                // Negative or too-large values are skipped without error.
                if (val >= 0 && val < numpoints) {
                    if (points[val][0] == 0) {
                        points[val][0] = 128;
                    } else {
                        points[val][0] += 32;
                        if (points[val][0] > MAX_INTENSITY) {
                            points[val][0] = MAX_INTENSITY;
                        }
                    }
                    // Totals keep growing across updates and only fall through decayPoints.
                    summationPoints[val] = summationPoints[val] + 1;
                }
            }
            //repaint after update
            repaint();
        }

        @Override
        public void decayPoints() {
            // Both values leave the totals untouched; with 0 the factor 1−1/0 would be negative
            // infinity.
            if (persistence == 255 || persistence == 0) {
                return;
            }
            //decay the summation points
            for (int i = 0; i < summationPoints.length; i++) {
                // Each call multiplies by 1−1/persistence; with persistence 10, a total of 50
                // becomes 45.
                summationPoints[i] *= (1 - (1 / (double) persistence));
            }
            repaint();
        }

        @Override
        public void paintComponent(Graphics g) {
            Dimension s = this.getSize();
            int w = s.width;
            int h = s.height;
            int zeroOffset = 0; // 0 for top of graph

            g.setColor(colourScheme.getColour(GraphScheme.GraphColour.PLOT_AREA_BACKGROUND));
            // Only the area above the bottom TITLEHEIGHT label strip is filled.
            g.fillRect(0, 0, w, h - TITLEHEIGHT);

            //render pit distribution
            plotCurve(g, w, h - TITLEHEIGHT, zeroOffset);

            // Grid and border are drawn after the bars so they sit on top.
            drawGrid(g, w, h, zeroOffset, TITLEHEIGHT);
        }

        private void drawGrid(Graphics g, int w, int h, int zeroOffset, int titleHeight) {
            int grids = getScatterGraph().getGridCount();
            // Because gridsize is w/grids, grids*gridsize is w or just under it, so d is 0 or 1
            // and padding is 0.
            double gridsize = w / (double) grids;
            int d = w - (int) (grids * gridsize);
            int padding = d / 2;

            for (int i = 1; i < grids; i++) {
                // Lines are drawn for i from 1 to grids−1 and the border covers the edges; for
                // example, w=400 with 4 grids puts lines at 100, 200 and 300.
                int gridx = (int) (i * gridsize + padding + .5);

                if (i == grids) {
                    gridx -= 1;
                }
                g.setColor(colourScheme.getColour(GraphScheme.GraphColour.GRID));
                g.drawLine(gridx, 0, gridx, h - titleHeight);
            }

            g.setColor(colourScheme.getColour(GraphScheme.GraphColour.ZERO_LINE));
            g.drawLine(0, zeroOffset, w, zeroOffset);

            g.setColor(colourScheme.getColour(GraphScheme.GraphColour.AXIS));
            g.drawRect(0, 0, w - 1, h - 1 - titleHeight);
            FontMetrics fm = g.getFontMetrics();
            int xpos;
            g.setColor(colourScheme.getColour(GraphScheme.GraphColour.TITLE));
            String min = getScatterGraph().getXMin();
            String max = getScatterGraph().getXMax();
            String maxVal = ">= " + max;
            // Labels sit a quarter of the strip height in from the left and up from the bottom,
            // which is 5 px for a 20 px strip.
            g.drawString(min, (int) (0.25 * titleHeight), (int) (h - 0.25 * titleHeight));
            // Right-aligns the max label; for example, w=400, a 20 px strip and a 60 px string
            // give x=400−5−60=335.
            xpos = w - (int) (0.25 * titleHeight) - fm.stringWidth(maxVal);
            g.drawString(maxVal, xpos, (int) (h - 0.25 * titleHeight));
            // If max has fewer than three characters, or its leading part is not an integer, the
            // mid label is left out.
            try {
                // Treats the last three characters as a suffix and halves the number before them
                // by integer division, so "100 ms" becomes "50 ms".
                Integer maxInt = Integer.parseInt(max.substring(0, max.length() - 3));
                maxInt = maxInt / 2;
                String meanVal = maxInt.toString() + max.substring(max.length() - 3);
                xpos = w / 2 - fm.stringWidth(meanVal) / 2;
                g.drawString(meanVal, xpos, (int) (h - 0.25 * titleHeight));
            } catch (NumberFormatException | IndexOutOfBoundsException ignored) {
            }
        }

        private void plotCurve(Graphics g, int w, int h, int zeroOffset) {
            int summationHeight;
            double max = 0;
            // Leaves a two-pixel margin on each side; bars start at x=2.
            w -= 4;
            // For example, w=404 leaves 400 usable pixels, and 200 points give 2 px per index, so
            // the 2 px bars touch.
            double spacing = (double) w / numpoints;

            // If every total is 0, max stays 0 and the linear ratio 0/0 is NaN, which casts to 0,
            // so only zero-height bars result.
            for (int i = 0; i < numpoints; i++) {
                if (max < summationPoints[i]) {
                    max = summationPoints[i];
                }
            }

            //draw summation points
            for (int i = 0; i < numpoints; i++) {
                if (useLog) {
                    // On the log scale, a total of 10 against a max of 100 fills half the height.
                    // Totals below 1 give a negative height, and a zero total gives negative
                    // infinity; the check below skips both. If the largest total is 1 or less, no bar
                    // is drawn.
                    summationHeight = max > 1
                            ? (int) ((h - zeroOffset - 1) * (Math.log(summationPoints[i]) / Math.log(max)))
                            : -1;
                } else {
                    // Linear scale: with h=201, a total of 25 against a max of 50 gives a height
                    // of 100.
                    summationHeight = (int) ((h - zeroOffset - 1) * (summationPoints[i] / max));
                }
                if (summationHeight >= 0) {
                    int x = (int) (i * spacing) + 2;
                    // y is measured down from the top of the plot area, so heightFromZero equals
                    // summationHeight and the bar rises from the bottom.
                    int y = (h - summationHeight);
                    int heightFromZero = h - y;
                    g.setColor(colourScheme.getColour(GraphScheme.GraphColour.VSB_SUMMARY_BAR));
                    g.fillRect(x, y, 2, heightFromZero);
                }
            }
        }

    }

    /**
     * Typed view of the graph, used for values, sizes and axis labels.
     */
    private PitDistribution getScatterGraph() {
        return (PitDistribution) getGraph();
    }

}
