/*
 * Shows a VSB constellation as a scrolling, decaying time history with a bar summary beneath it,
 * using the constellation data from the graph and the settings held by the base class. Each
 * refresh passes the graph's latest point indices to the inner panel, which shifts its history
 * back one row, writes a new row of intensities and adds to running per-position totals. Painting
 * draws the history in the top 80% of the panel, the summary bars below it, and then the grid, MER
 * lines and outline on top. The log setting changes only how the summary bars are scaled, and the
 * right-click menu is built from the current settings.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.VsbConstellation;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.List;

/**
 * The VSB Constellation analyser class. This class displays the constellation
 * values as a decaying time history with a summary histogram below it.
 */

public class TekVsbConstellation extends TekConstellationBase {
    
    /**
     * Read by the summary-bar painting; when true and the largest total exceeds 1, bar heights use
     * a log scale instead of a linear one.
     */
    private boolean useLog = false;
    private String logName;

    /**
     * The base constructor receives the localized persistence and MER labels that are later passed
     * to the right-click menu.
     */
    public  TekVsbConstellation(MpegSession systemManager,
                                VsbConstellation constellation,
                                boolean active,
                                GraphManager signalManager) {
        super(systemManager, constellation, active, signalManager,
              UiString.getString("MultiScatterPersistence"),
              UiString.getString("tt_MultiScatterPersistence"),
              UiString.getString("MultiScatterMERLines"));

        logName = UiString.getString("tt_MultiScatterLogarithm");

        // The panel reads its size from getScatterGraph() in its constructor, so it can only be
        // created after the super constructor has run.
        graphPane = new VsbGraphPanel();
        setGraph(graphPane);
    }

    /**
     * The base refresh runs first, then the graph's current values are pushed into the panel as
     * the newest history row; the cast is needed because graphPane is declared with the base panel
     * type.
     */
    public void refresh() {
        super.refresh();
        ((VsbGraphPanel)graphPane).setPoints(getScatterGraph().getValues());
    }
    
    /**
     * Only redraws; the stored history and totals are unchanged, so toggling back and forth loses
     * nothing.
     */
    public void setLog(boolean log) {
        useLog = log;
        repaint();
    }

    /**
     * returns the menu contents of the right-click menu, specific to the
     * VSB constellation.
     */
    protected MenuContent getMenuContent(boolean high) {
      // A new menu content is built on each call from the current field values, so the log
      // checkbox always opens with the current useLog state.
      return new TekVsbConstellationMenuContent(graphManager, this, persistenceName, persistence, merName, merCircles, merEnabled, logName, useLog, high);
    }
    
    private VsbConstellation getScatterGraph() {
        return (VsbConstellation) getGraph();
    }
    
    /**
     * Holds the scrolling intensity history, the per-position totals for the summary bars and one
     * MER radius per history row.
     */
    private class VsbGraphPanel extends ConstellationBasePanel {
        /** The number of older traces stored for decay */
        private static final int TRACE_POINTS = 200;
        /** The proportion of the vertical position the summary curve is at */
        private static final double SUMMARY_PROPORTION = 0.2;
        /** The maximum pixel intensity in grayscale */
        private static final int MAX_INTENSITY = 255;
    
    	/**
    	 * Indexed as [position][trace], where trace 0 is the newest row and trace TRACE_POINTS-1
    	 * the oldest; values run from 0, meaning empty, up to MAX_INTENSITY.
    	 */
    	private int[][] points;
    	/**
    	 * Hit count per position that grows on each update and shrinks in decayPoints; it sets the
    	 * height of the summary bars.
    	 */
    	private double[] summationPoints;
        private double[] merRadii;
        private int numpoints;
        
        public VsbGraphPanel() { 
            super(); 
            // Fixed here, so the sizes of all three arrays do not follow any later change in the
            // graph's total size.
            numpoints = getScatterGraph().getTotalSize();
            setBackground(colourScheme.getColour(GraphScheme.GraphColour.PLOT_AREA_BACKGROUND));
    		points = new int[numpoints][TRACE_POINTS];
    		summationPoints = new double[numpoints];
            merRadii = new double[TRACE_POINTS];
    	}

        /**
         * This function calculates the constellation signal value (C)
         * squared 
         */
        private double csq() {
            int gridCount = getScatterGraph().getGridCount();
            // For example, numpoints 800 and gridCount 8 give C = 100, and then Csq =
            // 100*100*(4*64 - 1)/12 = 212500.
            double c = ((double)numpoints) / gridCount; // Constellation point signal value (C)
            // Csq = C^2*(4I^2 - 1)/12, at least one I must be non-zero
            double csq = c*c*(4.0*gridCount*gridCount - 1.0)/12.0;
            return csq;
        }
    
        /**
         * Call once per update; each call ages the whole history by one row and drops the oldest
         * row.
         */
        public void setPoints(List<Integer> newpoints) {
        	// Move the trace points back a step in time (down the page)
            for (int trace = TRACE_POINTS-1; trace > 0; trace--) {
            	for (int line = 0; line < numpoints; line++) {
            		points[line][trace] = points[line][trace-1];
                }
                merRadii[trace] = merRadii[trace-1];
            }
            // Clear the newest trace
        	for (int line = 0; line < numpoints; line++) {
                points[line][0] = 0;
            }
            // Draw the new points on
            for (int i = 0; i < newpoints.size(); i++) {
                // Indices outside 0..numpoints-1 are ignored; repeated indices in one update stack
                // up both intensity and total.
                final int index = newpoints.get(i).intValue();
                final int pointsFastBoost = 32;
                if (index >= 0 && index < numpoints) {
                    // The first hit gives 128 and each further hit adds 32, so a position hit five
                    // times goes 128, 160, 192, 224, then 256, which is capped to 255.
                    if (points[index][0] == 0) {
                        points[index][0] = 128;
                    } else {
                        points[index][0] += pointsFastBoost;
                        if (points[index][0] > MAX_INTENSITY) {
                            points[index][0] = MAX_INTENSITY;
                        }
                    }
                    summationPoints[index] += 1.0;
                }
            }
            // Stores the MER radius for the newest row so that the MER lines scroll along with the
            // points.
            merRadii[0] = getMERRadius(csq());
            repaint();
        }
        
        public void decayPoints() {
            // Persistence values of 0 and 0xff leave the totals undecayed; any other value p
            // scales each total by 1 - 1/p, so p = 10 keeps 90% per call.
            if (persistence == 0xff || persistence == 0x00) {
                return;
            }
        	for (int line = 0; line < numpoints; line++) {
                summationPoints[line] *= (1 - (1.0/persistence));
        	}
            repaint();
        }
        
        public void paintComponent(Graphics g) {
            Dimension d = getSize();
            int width = d.width;
            int height = d.height;
            
            g.setColor(colourScheme.getColour(GraphScheme.GraphColour.PLOT_AREA_BACKGROUND));
            g.fillRect(0, 0, width, height);
            
            // The history uses the top 80% and the summary bars the remaining 20%; with height
            // 500, baseY is 400.
            int baseY = (int)(height * 0.8);
            
            // Order matters: the grid and MER limit lines are drawn last, so they stay visible
            // over the points and bars.
            plotPoints(g, width, height, baseY);
            plotCurve(g, width, height, baseY);
            drawGrid(g, width, height, baseY);
        }
        
        /**
         * Draws grid lines, the MER limit lines and outline
         */
        private void drawGrid(Graphics g, int width, int height, int baseY) {
            int gridCount = getScatterGraph().getGridCount();
            int zeroX;
            double xInc = (double)width / gridCount;
            // Find out how much space is left to the left of the grid
            int gridOffset = (width - (int)(gridCount*xInc)) / 2;
            
            // Draws only the gridCount-1 inner column boundaries; the outer edges come from the
            // outline drawn at the end. With width 800 and 8 columns, the first line is at x =
            // 100.
            for (int i = 1; i < gridCount; i++) {
                zeroX = (int)((i*xInc) + gridOffset + 0.5);
                if (i == gridCount) {
                    zeroX--;
                }
                g.setColor(colourScheme.getColour(GraphScheme.GraphColour.GRID));
                g.drawLine(zeroX, 0, zeroX, height);
    		}
            if (merCircles) {
                for (int i = 0; i < gridCount; i++) {
                    // Each MER limit pair is centred on a column; with xInc 100, column 0 is
                    // centred at x = 50.
                    zeroX = (int)((i+0.5)*xInc + gridOffset + 0.5);
                    int radius = (int) getMERLimitRadius(csq());
                    // A radius of 0 draws no limit lines at all.
                    if (radius != 0) {
                        g.setColor(colourScheme.getColour(GraphScheme.GraphColour.CONSTELLATION_MER_LIMIT_LINE));
                        g.drawLine(zeroX-radius, 0, zeroX-radius, height);
                        g.drawLine(zeroX+radius, 0, zeroX+radius, height);
                    }
                }
            }
            g.setColor(colourScheme.getColour(GraphScheme.GraphColour.ZERO_LINE));
            g.drawLine(0, baseY, width, baseY);
            g.setColor(colourScheme.getColour(GraphScheme.GraphColour.AXIS));
            g.drawRect(0, 0, width-1, height-1);
        }

        /**
         * Plots the points on the grid, according to their intensities
         */
        private void plotPoints(Graphics g, int width, int height, int baseY) {
            int gridCount = getScatterGraph().getGridCount();
            double xInc = (double)width / gridCount;
            // Find out how much space is left to the left of the grid
            int gridOffset = (width - (int)(gridCount*xInc)) / 2;
            int startX, startY, endY;

        	if (points == null) {
        		return;
        	}
        	// Each position maps to its own x position across the whole width, independent of the
        	// grid columns.
        	double xscale = (double)width / numpoints;
        	double yscale = baseY / (double)TRACE_POINTS;
        	for (int time = 0; time < TRACE_POINTS; time++) {
                // Rows start at y = 1 to stay inside the outline; with baseY 400 and 200 rows,
                // yscale is 2, so row 0 spans y = 1 for 2 px.
                startY = (int)(time*yscale) + 1;
                // Row height of this trace
                endY = (int)((time+1) * yscale) + 1 - startY;
                if (endY < 1) {
                    endY = 1;
                }
                // Shrinks the last rows so that no row reaches the baseline; row 199 with the
                // values above gets a height of 0.
                if (startY + endY > baseY - 1) {
                    endY = baseY - 1 - startY;
                }
        		for (int pos = 0; pos < numpoints; pos++) {
        			int val = points[pos][time];
        			// Only intensities from 1 to 255 are drawn; empty cells show the background.
        			if (val > 0 && val < MAX_INTENSITY+1) {
        				startX = (int)(pos*xscale) + 1;
        				if (startX > 0 && startY > 0) {
        					g.setColor(getProportionColour(val));
                            g.drawRect(startX, startY, 1, endY);
                        }
        			}
        		}
                if (merCircles) {
                    for (int i = 0; i < gridCount; i++) {
                        // Each row's MER lines use the radius stored with that row and are three
                        // pixels thick on each side of the column centre; a radius of 0 or less
                        // draws nothing.
                        if (merRadii[time] > 0) {
                            int zeroX = (int)((i+0.5)*xInc + gridOffset + 0.5);
                            int radius = (int) merRadii[time];
                            g.setColor(colourScheme.getColour(GraphScheme.GraphColour.CONSTELLATION_MER_LINE));
                            g.drawLine(zeroX-radius+1, startY, zeroX-radius+1, startY+endY);
                            g.drawLine(zeroX-radius-1, startY, zeroX-radius-1, startY+endY);
                            g.drawLine(zeroX-radius, startY, zeroX-radius, startY+endY);
                            g.drawLine(zeroX+radius-1, startY, zeroX+radius-1, startY+endY);
                            g.drawLine(zeroX+radius+1, startY, zeroX+radius+1, startY+endY);
                            g.drawLine(zeroX+radius, startY, zeroX+radius, startY+endY);
                        }
                    }
                }
        	}
        }
        
        /**
         * Plots the summary curve of the plotted points, according to their intensities
         */
        private void plotCurve(Graphics g, int width, int height, int baseY) {
            double maxSum = 0.0;
            int sum;
        	double xscale = (double)width / numpoints;
        	// Finds the largest total so that the tallest bar fills the summary area.
        	for (int pos = 0; pos < numpoints; pos++) {
                if (maxSum < summationPoints[pos]) {
                    maxSum = summationPoints[pos];
                }
            }
        	for (int pos = 0; pos < numpoints; pos++) {
                if (useLog && maxSum > 1.0) {
                    // With height 500, baseY 400, maxSum 50 and a total of 25, the log scale gives
                    // 99 * ln25/ln50 ≈ 81 px, where the linear branch gives 49 px.
                    sum = (int) ((height - baseY - 1) * (Math.log(summationPoints[pos]) / Math.log(maxSum)));
                } else {
                    sum = (int) ((height - baseY - 1) * (summationPoints[pos] / maxSum));
                }
                // Negative heights, for example the log of a total below 1, are skipped.
                if (sum >= 0) {
        			int xpos = (int)(pos*xscale);
        			int ypos = height - sum;
                    g.setColor(colourScheme.getColour(GraphScheme.GraphColour.VSB_SUMMARY_BAR));
        			// Each bar is 2 px wide and runs from its top down past the bottom edge, where
        			// it is clipped.
        			g.fillRect(xpos, ypos, 2, height);
                }
        	}
        }
        
    }
}
