package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme.GraphColour;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Provides a basic line graph and associated statistics panel.
 */
public abstract class TekLineGraphBase extends TekGraph {
    /** Number of points on the horizontal axis of the graph. */
    protected int numpoints;
    
    /** Minimum y value displayed on the graph. */
    private int minY = -80;
    
    /** Maximum y value displayed on the graph. */
    private int maxY = -20;
    
    /** Position of axis just above top point. */
    private int yTop;
    
    /** Position of axis just below bottom point. */
    private int yBottom;
    
    /** Position of axis just left of first point. */
    private int xLeft;
    
    /** Position of axis just right of last point. */
    private int xRight;
    
    /** Spacing between y values on y axis. */
    private long yInterval;
    
    /** Starting point for the y axis intervals. */
    private long yIntervalBase;
    
    /** Spacing between x values on x axis. */
    private long xInterval;
    
    /** Starting point for the x axis intervals. */
    private long xIntervalBase;
    
    /** Pixels to data units scaling factor for the x axis. */
    private double xScale;
    
    /** Pixels to data units scaling factor for the y axis. */
    private double yScale;
    
    /** Indicates whether the y values are all the same. */
    private boolean constantY = true;
    
    /** Calculates a good interval for the graph axis with some padding. */
    private GraphIntervalCalculator intervalCalculator;
    
    /** Values for the graph. */
    private List<Double> yValues;
    
    /** Minimum values for the graph e.g. can be used for min/max graph. */
    private List<Double> yMins;
    
    /** Maximum values for the graph e.g. can be used for min/max graph. */
    private List<Double> yMaxs;
    
    /** Holds the graph area and is displayed in the normal graph area. */
    private LineGraphPanel graphPanel;
    
    /** Minimum value of the data set. */
    private double min;
    
    /** Maximum value of the data set. */
    private double max;
    
    /** Mean of the data set. */
    private double mean;
    
    /** Standard deviation of the data set. */
    private double std;
    
    /** True if standard deviation can be calculated. */
    private boolean stdValid;
    
    /** True if no points are available. */
    private boolean noPoints;
    
    /** Whether or not the graph is zoomed. */
    protected boolean zoom = true;

    /** Panel that holds the graph statistics. */
    private TekStatsPanel statsPanel;
    
    /** True if the y range matches the impulse graph layout (0 down to -50). */
    private boolean isImpulse = false;

    /** Border around the stats panel. */
    private JPanel statsBorderPanel;
    
    /** Class to manage the calculation of graph axis intervals. */
    private static class GraphIntervalCalculator {
        
        /** Some values that are "nice" for graph axis intervals. */
        public static final double[] niceIntervals = { 1, 2, 5, 10 };
        
        /** Latest calculated interval. */
        private long interval;
        
        /** Latest calculated minimum axis value. */
        private int newMin;
        
        /** Latest calculated maximum axis value. */
        private int newMax;
        
        /** Gets the latest calculated interval.
            @return The calculated interval in the same units as the input data. */
        public long getInterval() {
            return interval;
        }
        
        /** Gets the latest calculated minimum axis value.
            @return The minimum axis value in the same units as the input data. */
        public int getNewMin() {
            return newMin;
        }
        
        /** Gets the latest calculated maximum axis value.
            @return The maximum axis value in the same units as the input data. */
        public int getNewMax() {
            return newMax;
        }
        
        /**
         *  Calculates the interval for an axis, floor to a power of 10, then to a "nice" number.
         */
        public void calculateIntervals(int min, int max, int numGridLines, boolean adjustAxis,
                                       double minMin, double maxMax, int minIntvl) {
            double numGrid = numGridLines;
            double diff = max - min;
            
            // A range under 1 counts as 1 and zero grid lines count as one, so the division is
            // defined. The floor can still give 0, which minIntvl and the check after the nice
            // rounding raise to at least 1.
            if (diff < 1) {
                diff = 1;
            }
            
            if (numGrid == 0) {
                numGrid = 1;
            }
            
            
            interval = (long)Math.floor(diff / numGrid);
            
            if (interval < minIntvl) {
                interval = minIntvl;
            }
            
            // Scales the raw interval into the range 1 to under 10 by its power of ten, picks one
            // of the nice values there, then scales back. For example an interval of 37 gives a
            // power of 10, a scaled 3.7, the nice value 5 and a final interval of 50. The interval
            // is at least minIntvl at this point, so with the callers' minIntvl of 1 or 5 the
            // logarithm is taken of a positive number.
            double tmp = Math.pow(10, (int)(Math.floor(Math.log(interval) / Math.log(10))));
            
            interval = (int)Math.floor(getNiceScaledInterval((double)interval / tmp) * tmp);
            
            if (interval < 1) {
                interval = 1;
            }
            
            // The axis ends widen outward to whole multiples of the interval. An end that lands
            // exactly on the data extreme passed as minMin or maxMax is pushed one more interval
            // out, so an extreme value never sits on the frame. For example, min -80, max -20 and
            // six grid lines give interval 10; if the data minimum is exactly -80.0 the axis
            // starts at -90.
            if (adjustAxis) {
                newMin = (int)Math.floor((double)min / (double)interval) * (int)interval;
                newMax = (int)Math.ceil((double)max / (double)interval) * (int)interval;
                
                if (newMin == minMin) {
                    newMin -= interval;
                }
                
                if (newMax == maxMax) {
                    newMax += interval;
                }
            }
            else {
                newMin = min;
                newMax = max;
            }
        }
    
        /*
         * Finds a "nice" graph axes interval to use for the scale.
         * @param niceValue Value from which to find a nice axes interval.
         * @return A number that is considered a "nice" graph axes interval.
         */
        private static double getNiceScaledInterval(double niceValue) {
            // Picks the closest nice value. The comparison is strict, so a tie keeps the earlier,
            // smaller value: 1.5 gives 1 and 7.5 gives 5, while 7 gives 5 and 8 gives 10.
            double closestNice = niceIntervals[0];
            
            for (int i = 0; i < niceIntervals.length; i++) {
                if (Math.abs(niceValue - closestNice) >
                    Math.abs(niceValue - niceIntervals[i])) {
                    closestNice = niceIntervals[i];
                }
            }
            
            return closestNice;
        }
    }

    /**
     * Create a new graph with the appropriate options for the type of graph.
     * Constructor for TekLineGraphBase
     * @param session This is the session for this graph.
     * @param graph Is the underlying graph.
     * @param numPoints The maximum number of points to be expected on the graph.
     * @param standaloneGraph Display this graph by itself if this is true.
     * @param hidePointCount If true the point count in the graph description will be hidden.
     * @param graphMgr The GraphMgr that manages all of the graphs.
     */
    public TekLineGraphBase(MpegSession session, Graph graph, int numPoints, boolean standaloneGraph, boolean hidePointCount, GraphManager graphMgr) {
        super(session, graph, standaloneGraph, hidePointCount, graphMgr);
        
        setBackground(colourScheme.getColour(GraphColour.UNZOOMED_CHART_AREA));

        this.numpoints = numPoints;
        this.intervalCalculator = new GraphIntervalCalculator();     
        yValues = new Vector<Double>();
        
        // Built before the statistics are reset below. updateStats is not called here, so the
        // value labels start empty until the first non-empty setYValues.
        buildStatsPanel();

        graphPanel = new LineGraphPanel();
        this.setGraph(graphPanel);
        
        clearStats();
        
        yMins = null;
        yMaxs = null;
    }
   
    /*
     * Resets the statistics to no points.
     */
    private void clearStats() {
        min = 0;
        max = 0;
        mean = 0;
        std = 0;
        stdValid = false;
        noPoints = true;
    }

    /*
     * Builds the small stats panel at the top of the graph.
     */
    protected void buildStatsPanel(){
        statsPanel = new TekStatsPanel();
        statsPanel.setBackground(colourScheme.getColour(GraphColour.UNZOOMED_CHART_AREA));
        statsPanel.setTextColour(colourScheme.getColour(GraphColour.TITLE));
        statsBorderPanel = new JPanel();
        statsBorderPanel.setLayout(new BoxLayout(statsBorderPanel, BoxLayout.X_AXIS));
        statsBorderPanel.add(statsPanel);
        statsBorderPanel.setBorder(BorderFactory.createMatteBorder(
                0, 0, 1, 0,
                colourScheme.getColour(GraphColour.AXIS)));

        //add the buttons to the information panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
        buttonPanel.setOpaque(false);
        
        // The glue pushes the header buttons to the right end of the information row.
        buttonPanel.add(Box.createHorizontalGlue());
        
        for(AbstractButton button : getHeaderPanelButtons()) {
            buttonPanel.add(button);
        }
        
        statsBorderPanel.add(buttonPanel);
        setInformation(statsBorderPanel);
    }

    public void themeChanged(Theme theme) {
        super.themeChanged(theme);
        
        // statsPanel and statsBorderPanel stay null until buildStatsPanel has created them, so
        // both are checked here.
        if(statsPanel != null) {
            statsPanel.setBackground(colourScheme.getColour(GraphColour.UNZOOMED_CHART_AREA));
            statsPanel.setTextColour(colourScheme.getColour(GraphColour.TITLE));
        }
        
        if(statsBorderPanel != null) {
            statsBorderPanel.setBorder(BorderFactory.createMatteBorder(
                    0, 0, 1, 0,
                    colourScheme.getColour(GraphColour.AXIS)));
        }
    }
    
    /**
     * Sets the y values for the graph.
     * @param newYValues The values to be graphed on the y axis.
     */
    protected void setYValues(List<Double> newYValues) {
        yMins = null;
        yMaxs = null;
        yValues = newYValues;

        // An empty list still replaces the plotted values and clears the min/max lists, then
        // resets the statistics to no points and returns before calculating them.
        if(yValues.size() == 0) {
            clearStats();
            repaint();
            if(statsPanel != null){
                statsPanel.updateStats();
            }
            return;
        }
        constantY = true;
        
        calculateStats();
        
        double firstY = yValues.get(0);

        for(int i = 1; constantY && i < yValues.size(); i ++) {
            // Each Double is unboxed against the primitive firstY, so values are compared, not
            // references.
            if(yValues.get(i) != firstY) {
                constantY = false;
            }
        }
        
        repaint();
        
        // statsPanel is null if it was never built, for example when buildStatsPanel is
        // overridden.
        if(statsPanel != null){
            statsPanel.updateStats();
        }
    }
    
    /**
     * Sets the y values for the graph (with mins/maxs).
     * @param newYValues The values to be graphed on the y axis.
     * @param newYMins The minimums to be graphed on the y axis.
     * @param newYMaxs The maximums to be graphed on the y axis.
     */
    protected void setYValues(List<Double> newYValues, List<Double> newYMins,
                              List<Double> newYMaxs) {
        yMins = newYMins;
        yMaxs = newYMaxs;
        yValues = newYValues;

        // With an empty value list, the new mins and maxs are still kept, and the next paint draws
        // their band.
        if(yValues.size() == 0) {
            return;
        }
        constantY = true;
        
        calculateStats();
        
        double firstY = yValues.get(0);

        for(int i = 1; constantY && i < yValues.size(); i ++) {
            if(yValues.get(i) != firstY) {
                constantY = false;
            }
        }
        
        repaint();
        
        if(statsPanel != null){
            statsPanel.updateStats();
        }
    }

    /*
     * Calculates the stats for the new values.
     */
    private void calculateStats(){
        // The setYValues methods return on an empty list before calling this.
        if (yValues.size() == 0){
            noPoints = true;
        }
        else {
            // Min and max come from the mins and maxs lists, while mean and deviation come from
            // yValues.
            if (yMins != null && yMaxs != null){
                noPoints = false;
                
                double firstMin = yMins.get(0);
                double firstMax = yMaxs.get(0);
                double firstY = yValues.get(0);

                min = firstMin;
                max = firstMax;
                mean = firstY;
                // std holds the sum of squares until the end. The population deviation is then
                // sqrt(mean of squares - mean squared): for 1, 2 and 3 that is sqrt(14/3 - 4),
                // about 0.82. Math.abs keeps a tiny negative from rounding out of the square root.
                std = firstY * firstY;
                
                // Only the first itemCount entries of each list are used, so lists of unequal
                // length are cut to the shortest. The mins and maxs lists must hold at least one
                // element whenever yValues does.
                int itemCount = Math.min(Math.min(yValues.size(), yMaxs.size()), yMins.size());
                
                for (int i = 1; i < itemCount; i++){
                    double currY = yValues.get(i);
                    double currMin = yMins.get(i);
                    double currMax = yMaxs.get(i);
                    
                    mean += currY;
                    std += currY * currY;
                    
                    if (currMin < min){
                        min = currMin;
                    }
                    
                    if (currMax > max){
                        max = currMax;
                    }
                }
                
                mean /= itemCount;
                std /= itemCount;
                std -= mean*mean;
                std = Math.sqrt(Math.abs(std));
                stdValid = true;
            }
            else{
                noPoints = false;                
                
                double first = yValues.get(0);
                min = first;
                max = first;
                mean = first;
                std = first * first;
                
                for (int i = 1; i < yValues.size(); i++){
                    double curr = yValues.get(i);
                    
                    mean += curr;
                    std += curr * curr;
                    
                    if (curr < min){
                        min = curr;
                    }
                    
                    if (curr > max){
                        max = curr;
                    }
                }
                
                mean /= yValues.size();
                std /= yValues.size();
                std -= mean*mean;
                std = Math.sqrt(Math.abs(std));
                stdValid = true;
            }
        }
    }

    /**
     * Gets the title for the x axis. Allows sub classes to override which is useful for when this is
     * embedded in other graphs.
     * @return The title of the x axis.
     */
    protected abstract String getXTitle();
    
    /**
     * Gets the title for the y axis. Allows sub classes to override which is useful for when this is
     * embedded in other graphs.
     * @return The title of the y axis.
     */
    protected abstract String getYTitle();
    
    /**
     * Indicates whether the x axis displays a range of values or a discrete value.
     * @return <code>true</code> if the x axis is calculated for a range of values,
     * <code>false</code> if the x values just increase.
     */
    protected abstract boolean useXScales();
    
    /**
     * Suggested number of x grid lines.
     * @return The suggested number of x axis grid lines.
     */
    protected int numberOfXGridLines() {
        return 5;
    }
    
    /**
     * Suggested number of y grid lines.
     * @return The suggested number of y axis grid lines.
     */
    protected int numberOfYGridLines() {
        return 6;
    }
    
    /**
     * Gets the minimum value of the x axis.
     * @return The minimum value of the x axis. Ignored if <code>useXScales()</code> returns
     * <code>false</code>.
     */
    protected abstract double getXMin();
    
    /**
     * Gets the maximum value of the x axis.
     * @return The maximum value of the x axis. Ignored if <code>useXScales()</code> returns
     * <code>false</code>.
     */
    protected abstract double getXMax();
    
    /**
     * Gets the minimum value of the y axis.
     * @return The minimum value of the y axis.
     */
    protected abstract double getYMin();
    
    /**
     * Gets the maximum value of the y axis.
     * @return The maximum value of the y axis.
     */
    protected abstract double getYMax();
    
    /**
     * Gets the label for the first value on the x axis. Required if <code>useXScales()</code> returns
     * <code>false</code> as a fixed value otherwise not required.
     * @return The label for the first value on the x axis.
     */
    protected abstract String getXMinString();
    
    /**
     * Gets the label for the last value on the x axis. Required if <code>useXScales()</code> returns
     * <code>false</code> as a fixed value otherwise not required. 
     * @return The label for the last value on the x axis.
     */
    protected abstract String getXMaxString();
    
    /**
     * Indicates whether y values are boolean with 0 meaning false and anything greater than 0 meaning
     * true. Used for some special plotting.
     * @return <code>true</code> if the y values represent a boolean, <code>false</code> otherwise.
     */
    protected boolean isBooleanGraph() {
        return false;
    }
    
    /**
     * Indicates whether the graph has a lower limit. 
     * @return <code>true</code> if graph has a lower limit, <code>false</code> otherwise.
     */
    protected boolean hasLowerLimit() {
        return false;
    }
    
    /**
     * Indicates whether the graph has an upper limit line or not.  
     * @return <code>true</code> if graph has an upper limit, <code>false</code> otherwise.
     */
    protected boolean hasUpperLimit() {
        return false;
    }
    
    /**
     * Gets the value for the lower limit.
     * @return The value for the lower limit to be shown on the graph.
     */
    protected double getLowerLimit() {
        return 0.0;
    }
    
    /**
     * Gets the upper limit line value.
     * @return The value for the upper limit line to be shown on the graph.
     */
    protected double getUpperLimit() {
        return 0.0;
    }
    
    /**
     * Indicates whether the graph has a lower warning limit. 
     * @return <code>true</code> if graph has a lower warning limit, <code>false</code> otherwise.
     */
    protected boolean hasLowerWarningLimit() {
        return false;
    }
    
    /**
     * Indicates whether the graph has an upper warning limit line or not.  
     * @return <code>true</code> if graph has an upper warning limit, <code>false</code> otherwise.
     */
    protected boolean hasUpperWarningLimit() {
        return false;
    }
    
    /**
     * Gets the value for the lower warning limit.
     * @return The value for the lower warning limit to be shown on the graph.
     */
    protected double getLowerWarningLimit() {
        return 0.0;
    }
    
    /**
     * Gets the upper warning limit line value.
     * @return The value for the upper warning limit line to be shown on the graph.
     */
    protected double getUpperWarningLimit() {
        return 0.0;
    }

    /**
     * Panel that plots the values from the graph.
     */
    private class LineGraphPanel extends JComponent {
        /**
         * Paints the graph.
         * @param g The Graphics object to paint the graph on.
         */
        public void paintComponent(Graphics g) {
            //Graphics2D used to allow anti aliasing later on.
            Graphics2D g2 = (Graphics2D)g;
            
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            
            Dimension size = getSize();
            
            g.setColor(colourScheme.getColour(GraphColour.UNZOOMED_CHART_AREA));
            g.fillRect(0, 0, size.width, size.height);

            // Scales must be computed before anything is drawn, since every later step reads the
            // positions set there. The min/max band is filled before the value line so the line
            // shows on top of it. The border comes last so it covers the edges of the limit bands.
            calculateScales(g);
            drawAxes(g);
            
            if(yMins != null && yMaxs != null) {
                plotMinMaxLines(g);
            }
            
            plotValues(g);
            
            if(displayLimitLines == true) {
                drawLimitLines(g);
            }
            drawBorder(g);
        }
        
        /**
         * Calculates the scale of the graph.
         * @param g Graphics object the graph will be drawn on.
         */
        private void calculateScales(Graphics g) {
            FontMetrics fontMetrics = g.getFontMetrics();
            Dimension size = getSize();
            
            int width = size.width;
            int textHeight = fontMetrics.getHeight();

            // Half a text height above the plot keeps the top y label from being clipped.
            yTop = ((textHeight / 2) + 1);
            // Below the plot, two text heights plus 8 pixels are reserved for the row of x labels
            // and the x title.
            yBottom = size.height - (textHeight * 2 + 8);
            
            // The axis starts from the statistics. When min and max lists are present, those
            // statistics come from the lists, so the whole band fits on the axis, not only the
            // value line.
            minY = (int) Math.floor(TekLineGraphBase.this.min);
            maxY = (int) Math.ceil(TekLineGraphBase.this.max);
            
            if(displayLimitLines == true) {
                //Determines if, and what limit values need to be taken into
                //account when calculating scales.
                boolean userLow = false;
                double userLowVal = 0.0;
                
                // A limit of exactly 0.0 does not stretch the axis here. The clamp to maxY keeps
                // minY from passing maxY.
                if(hasLowerLimit() && getLowerLimit() != 0.0) {
                    userLow = true;
                    userLowVal = getLowerLimit();
                    
                    //Need to display 1 less than the lower limit so that the lower
                    //limit value is visible on the graph
                    minY = Math.min(minY, (int)(userLowVal - 1));
                    minY = Math.min(minY, maxY);
                }
                
                if(hasLowerWarningLimit()) {
                    if((getLowerWarningLimit() != 0.0)) {
                        // The lower warning limit widens the axis only when there is no lower
                        // limit or the warning is not below it.
                        if(!(userLow) || !(getLowerWarningLimit() < userLowVal)) {
                            //Need to display 1 less than the lower limit so that the lower
                            //limit value is visible on the graph
                            double warningLimitMinY = getLowerWarningLimit() - 1;
                            minY = Math.min(minY, (int)warningLimitMinY);
                            minY = Math.min(minY, maxY);
                        }
                    }
                }

                boolean userHigh = false;
                double userHighVal = 0.0;
                
                if(hasUpperLimit() && getUpperLimit() != 0.0) {
                    userHigh = true;
                    userHighVal = getUpperLimit();
                    
                    //Need to display 1 more than the upper limit so that the upper
                    //limit value is visible on the graph
                    maxY = Math.max(maxY, (int)(userHighVal + 1));
                    maxY = Math.max(maxY, minY);
                }
                
                if(hasUpperWarningLimit()) {
                    if((getUpperWarningLimit() != 0.0)) {
                        // The upper warning limit widens the axis only when there is no upper
                        // limit or the warning is not above it.
                        if(!(userHigh) || !(getUpperWarningLimit() > userHighVal)) {
                            //Need to display 1 more than the upper limit so that the upper
                            //limit value is visible on the graph
                            double warningLimitMaxY = getUpperWarningLimit() + 1;
                            maxY = Math.max(maxY, (int)warningLimitMaxY);
                            maxY = Math.max(maxY, minY);
                        }
                    }
                }
            }
            
            int numYGridLines = numberOfYGridLines();
            
            // Fewer than 2 grid lines becomes 2 and more than 20 becomes 10; values from 2 to 20
            // pass through unchanged.
            if(numYGridLines < 2) {
                numYGridLines = 2;
            }
            
            if(numYGridLines > 20) {
                numYGridLines = 10;
            }

            // A flat series whose value lies outside 0 to 1 lands here, and the calculator pads
            // both ends. A series that is -30 everywhere gets an axis of -31 to -29 with interval
            // 1.
            if(minY == maxY
                && !(minY >= 0 && maxY <= 1)) {
                intervalCalculator.calculateIntervals(minY, maxY, numYGridLines, true,
                                                      min, max, 1);
                minY = intervalCalculator.getNewMin();
                maxY = intervalCalculator.getNewMax();
                yInterval = intervalCalculator.getInterval();
            } else if(minY >= 0 && maxY <= 1) {
                 intervalCalculator.calculateIntervals(minY, maxY, numYGridLines, true,
                                                       min, max, 1);
                minY = intervalCalculator.getNewMin();
                maxY = intervalCalculator.getNewMax();
                yInterval = intervalCalculator.getInterval();
            } else {
                // The exact -50 to 0 range is laid out by hand in steps of 10. The flag set here
                // is never cleared in this class, so the impulse x spacing below applies to every
                // later paint of this graph.
                if(maxY == 0 && minY == -50) {
                    isImpulse = true;
                    yInterval = 10L;
                } else if(Math.abs(maxY) > 1000 || Math.abs(minY) > 1000) {
                    double partialPower;

                    if(minY < 0) {
                        partialPower = Math.log10(Math.abs(minY))
                           - Math.floor(Math.log10(Math.abs(minY)));
                        minY = (int)-Math.pow(10, Math.floor(Math.log10(Math.abs(minY))
                                                             + 1));

                        if(partialPower < 0.4) {
                            minY = minY / 4;
                        } else if(partialPower < 0.67) {
                            minY = minY / 2;
                        }
                    }
                    else {
                        minY = 0;
                    }

                    if(maxY > 0) {
                        partialPower = Math.log10(Math.abs(maxY))
                            - Math.floor(Math.log10(Math.abs(maxY)));
                        maxY = (int)Math.pow(10, Math.floor(Math.log10(Math.abs(maxY))
                                                            + 1));
                        if(partialPower < 0.4) {
                            maxY = maxY / 4;
                        } else if(partialPower < 0.67) {
                            maxY = maxY / 2;
                        }
                    }
                    else {
                        maxY = 0;
                    }

                    yInterval = (maxY - minY) / 10;
                } else {
                    // The general case uses a minimum interval of 5. For example, data from -73.2
                    // to -21.5 gives -74 to -21, a raw interval of 8 and the nice interval 10. The
                    // resulting axis is -80 to -20.
                    intervalCalculator.calculateIntervals(minY, maxY, numYGridLines, true,
                                                          min, max, 5);
                    
                    // A minimum of exactly 0 stays at 0, dropping the calculator's padding so the
                    // axis starts on the zero line.
                    if (minY != 0){//do not adjust min 
                        minY = intervalCalculator.getNewMin();
                    }
                    
                    maxY = intervalCalculator.getNewMax();
                    yInterval = intervalCalculator.getInterval();

                    //Small ranges get finer intervals
                    if((maxY - minY) == 5) {
                        yInterval = 1L;
                    }

                    if((maxY - minY) == 10) {
                        yInterval = 2L;
                    }

                    if((maxY - minY) == 15) {
                        yInterval = 3L;
                    }
                }
            }

            // When the axis spans zero, grid lines are counted from 0 so that one always falls on
            // zero; otherwise they start at minY. For -30 to 30 the base is 0; for -80 to -20 it
            // is -80.
            yIntervalBase = (minY <= 0 && maxY >= 0) ? 0 : minY;
            // Pixels per data unit. For example, 300 pixels of plot height over -80 to -20 gives 5
            // pixels per unit.
            yScale = ((double)(yBottom - yTop)/(double)(maxY - minY));
            
            //Find the maximum width of the y values to be displayed
            //so the graph can be squished properly
            int maxWidth = 0;

            // Measures the widest y label so xLeft leaves room for it. Every branch above leaves
            // yInterval at 1 or more, which this loop and the grid loops rely on to end.
            for(long i = minY; i <= maxY; i += yInterval) {
                int valueWidth = fontMetrics.stringWidth(String.valueOf(i));
                if(valueWidth > maxWidth) {
                    maxWidth = valueWidth;
                }
            }
            
            if(g instanceof Graphics2D) {
                // Room for the widest y label, the rotated y title (one text height wide) and two
                // 4 pixel gaps. If g is not a Graphics2D, xLeft keeps its previous value.
                xLeft = maxWidth + textHeight + 4 + 4;
            }
            
            if(useXScales()) {
                // Keeps half the last x label's width free on the right so the centred label is
                // not clipped.
                xRight = width - (fontMetrics
                            .stringWidth(String.valueOf(getXMax())) / 2);
                
                int minX = (int)Math.floor(getXMin());
                int maxX = (int)Math.ceil(getXMax());
                int numXGridLines = numberOfXGridLines();
                
                // Only the interval is used; with adjustAxis false the calculator leaves the x
                // ends as given.
                intervalCalculator.calculateIntervals(minX, maxX, numXGridLines, false,
                                                      0, 0, 1);
                // Impulse graphs use fixed x steps chosen by the width of the x range: over 180
                // gives 20, over 50 gives 10, anything else gives 2.
                if(isImpulse) {	
                    if((maxX - minX) > 180) {
                        xInterval = 20;
                    } else if((maxX - minX) > 50) {
                        xInterval = 10;
                    }
                    else {	
                        xInterval = 2;
                    }
                }
                else {
                    xInterval = intervalCalculator.getInterval();
                }
                
                //Make -24 to 0 be 0,-3,-6,-9,-12,-15,-18,-21,-24 not 0,-6,-12,-18,-24
                if(minX == -24 && maxX == 0) {
                    // The fixed cases are checked last, so they override both the calculated and
                    // the impulse intervals.
                    xInterval = 3;
                }

                //Make -255 to 0 be 0,-30,-60,-90,-120,-150,-180,-210,-240
                if(minX == -255 && maxX == 0) {
                    xInterval = 30;
                }
                
                // Same zero-anchoring rule as the y axis.
                xIntervalBase = (minX <= 0 && maxX >= 0) ? 0 : minX;
            } else {
                xRight = width - (fontMetrics.stringWidth(getXMaxString()) / 2);
            }
            
            // Pixels per point index, not per x data value. Index 0 maps to xLeft and index
            // numpoints - 1 to xRight, so numpoints must be at least 2 for a finite scale.
            xScale = ((double)(xRight - xLeft))/((double)(numpoints - 1));
        }

        /**
         * Draws the graph axes, including labels.
         * @param g Graphics object the graph will be drawn on.
         */
        private void drawAxes(Graphics g) {
            FontMetrics fontMetrics = g.getFontMetrics();
            
            g.setColor(colourScheme.getColour(GraphColour.PLOT_AREA_BACKGROUND));
            g.fillRect(xLeft, yTop, (xRight - xLeft) + 1, (yBottom - yTop) + 1);

            //Draws Y Axis Title rotated to run along the axis
            int yAxisWidth = fontMetrics.stringWidth(getYTitle());
            int textHeight = fontMetrics.getHeight();
            
            g.setColor(colourScheme.getColour(GraphColour.TITLE));
            
            if(g instanceof Graphics2D) {
                // Save off the transform and use it to restore when done
                AffineTransform oldTransform = ((Graphics2D) g).getTransform();
                
                // Rotate it by 90 degrees counter_clockwise
                Graphics2D g2d = (Graphics2D) g;
                g2d.transform(AffineTransform.getRotateInstance(-Math.PI / 2));
                // After the -90 degree rotation, a point drawn at (x', y') lands on screen at (y',
                // -x'). This x' starts the title at yTop + (yBottom - yTop + width) / 2, so the
                // text runs upward centred on the plot height. Its baseline sits one text height
                // from the left edge.
                g2d.drawString(getYTitle(), (((yTop - yBottom) - yAxisWidth) / 2)
                               - yTop, textHeight);

                // Restore the old transform after drawing the rotated object
                ((Graphics2D) g).setTransform(oldTransform);
            }
            
            int xAxisWidth = fontMetrics.stringWidth(getXTitle());
            
            // Drawn in the space reserved under yBottom, below the x labels.
            g.drawString(getXTitle(), (xRight - xLeft - xAxisWidth)/2 + xLeft,
                         yBottom + (textHeight * 2) + 5);
            
            if(!useXScales()) {
                g.drawString(getXMinString(),
                             xLeft - (fontMetrics.stringWidth(getXMinString())/2),
                             yBottom + textHeight);
                g.drawString(getXMaxString(),
                             xRight - (fontMetrics.stringWidth(getXMaxString())/2),
                             yBottom + textHeight);

                // Draw X axis' Ends
                g.setColor(colourScheme.getColour(GraphColour.AXIS));
            
                g.drawLine(xLeft, yBottom - 2, xLeft, yBottom + 2);
                g.drawLine(xRight, yBottom - 2, xRight, yBottom + 2);
            }
            
            // Both loops start at the base, one walking down and one up, so the base line is drawn
            // by both. Each loop stops at its axis end.
            for(int i = (int)yIntervalBase; i >= minY; i -= yInterval) {
                drawAtYPoint(g, fontMetrics, i);
            }
            
            for(int i = (int)yIntervalBase; i <= maxY; i += yInterval) {
                drawAtYPoint(g, fontMetrics, i);
            }
            
            if(useXScales()) {
                // Now for the X axis
                double minX = 0;
                double maxX = 0;
                if(isImpulse) {	
                    minX = getXMin();
                    maxX = getXMax();
                }
                else {
                    minX = (int)Math.floor(getXMin());
                    maxX = (int)Math.ceil(getXMax());
                }

                // Impulse graphs place labels against the exact x extents; other graphs use the
                // floored and ceiled ends from calculateScales.
                for(int i = (int)xIntervalBase; i >= minX; i -= xInterval) {
                    drawAtXPoint(g, fontMetrics, i, minX, maxX);
                }
                
                for(int i = (int)xIntervalBase; i <= maxX; i += xInterval) {
                    drawAtXPoint(g, fontMetrics, i, minX, maxX);
                }
            }
        }
        
        /**
         * Draws an x axis grid point.
         * @param g Graphics object the point will be drawn on.
         * @param fontMetrics Metrics from the graphics object so the width of the string can be calculated.
         * @param value The x value.
         * @param minX Minimum x value allowed for scaling.
         * @param maxX Maximum x value allowed for scaling.
         */
        private void drawAtXPoint(Graphics g, FontMetrics fontMetrics, int value,
                                  double minX, double maxX) {
            // X labels are placed by value across minX to maxX, separately from xScale, which maps
            // point indices. With xLeft 50, xRight 450 and a range of -24 to 0, the value -12
            // lands at x 250.
            int x = (int)(xLeft + ((double)(xRight - xLeft)/(maxX - minX)
                                   * (value - minX)));
            
            if(value == 0.0) {
                g.setColor(colourScheme.getColour(GraphColour.ZERO_LINE));
            }
            else {
                g.setColor(colourScheme.getColour(GraphColour.GRID));
            }
            
            g.drawLine(x, yTop, x, yBottom);
            g.setColor(colourScheme.getColour(GraphColour.AXIS));
            
            g.drawLine(x, yBottom - 2, x, yBottom + 2);

            String xStr = String.valueOf(value);
            int stringWidth = fontMetrics.stringWidth(xStr);
            int textHeight = fontMetrics.getHeight();
            
            g.setColor(colourScheme.getColour(GraphColour.TITLE));
            
            g.drawString(xStr, x - (stringWidth / 2), yBottom + textHeight + 3);
        }
        
        /**
         * Draws the given point of the y axis including the grid line and the y value to the side of the
         * axis.
         * @param g Graphics Object the point will be drawn on.
         * @param fontMetrics FontMetrics object so the y value width can be calculated.
         * @param yValue The point on the y axis to graph.
         */
        private void drawAtYPoint(Graphics g, FontMetrics fontMetrics, int yValue) {
            int pointY = calculateYPos(yValue);
            
            // A grid line that rounds to one pixel off the bottom edge is snapped onto it, so no
            // stray line shows beside the frame.
            if((pointY - yBottom) == 1 || (pointY - yBottom) == -1) {
                pointY = yBottom;
            }
            
            if(yValue == 0) {
                g.setColor(colourScheme.getColour(GraphColour.ZERO_LINE));
                g.drawLine(xLeft, pointY, xRight, pointY);
            }
            else {
                g.setColor(colourScheme.getColour(GraphColour.GRID));
                g.drawLine(xLeft, pointY, xRight, pointY);
            }
            
            g.setColor(colourScheme.getColour(GraphColour.AXIS));
            g.drawLine(xLeft - 2, pointY, xLeft + 2, pointY);
            
            String yStr = String.valueOf(yValue);
            int stringWidth = fontMetrics.stringWidth(yStr);
            int textHeight = fontMetrics.getHeight();
            
            g.setColor(colourScheme.getColour(GraphColour.TITLE));
            // The label is right-aligned 5 pixels left of the axis. Dropping the baseline by a
            // third of a text height roughly centres it on the grid line.
            g.drawString(yStr, xLeft - 5 - stringWidth, pointY + (textHeight / 3));
        }
        
        /**
         * Draws a border around the graph.
         * @param g Graphics object the graph will be drawn on.
         */
        private void drawBorder(Graphics g) {
            g.setColor(colourScheme.getColour(GraphColour.AXIS));
            
            // Draw Box around graph
            g.drawRect(xLeft, yTop, (xRight - xLeft), (yBottom - yTop));
        }
        
        /**
         * Plots the graph values. 
         * @param g Graphics object the graph will be drawn on.
         */
        private void plotValues(Graphics g) {
            int lastPlottedX = 0;
            int lastPlottedY = 0;

            boolean isBooleanGraph = isBooleanGraph();
            
            g.setColor(colourScheme.getColour(GraphColour.FIRST_PLOT));
            
            // Offset so the latest values line up with the right end of the x axis
            int xOffset = numpoints - yValues.size();
            
            // The offset right-aligns the series. With numpoints 100 and 40 values, the first
            // value goes at index 60 and the last at 99. More values than numpoints give a
            // negative offset, and the oldest values fall left of xLeft.
            for (int i = 0; i < yValues.size(); i++){
                double y = yValues.get(i);
                int x = calculateXPos(xOffset + i);
                int plottedY = calculateYPos(y);
                
                if(i != 0) {    
                    // When a boolean graph changes level, it draws a step at the midpoint between
                    // the two points (across, then up or down, then across) instead of a slope.
                    if(isBooleanGraph && lastPlottedY != plottedY) {
                        g.drawLine(lastPlottedX, lastPlottedY,
                                   (x + lastPlottedX) / 2, lastPlottedY);
                        g.drawLine((x + lastPlottedX) / 2, lastPlottedY,
                                   (x + lastPlottedX) / 2, plottedY);
                        g.drawLine((x + lastPlottedX) / 2, plottedY, x, plottedY);
                    } 
                    else {
                        g.drawLine(lastPlottedX, lastPlottedY, x, plottedY);
                    }
                }

                lastPlottedX = x;
                lastPlottedY = plottedY;
            }
        }
        
        /**
         * Plots the graphed min and max lines on the graph, if they are found.
         * @param g Graphics object the graph will be drawn on.
         */
        private void plotMinMaxLines(Graphics g){
            int lastPlottedX = 0;
            int lastMinY = 0;   
            int lastMaxY = 0;
            
            g.setColor(colourScheme.getColour(GraphColour.MAX_LINE));         
            
            // Aligns by the shorter list so its last pair lands on index numpoints - 1. With
            // numpoints 100, 40 mins and 38 maxs, the offset is 62 and 38 pairs are drawn, ending
            // at index 99.
            int xOffset = Math.max((numpoints - yMins.size()), (numpoints - yMaxs.size()));
            
            for (int i = 0; i < Math.min(yMins.size(), yMaxs.size()); i++){
                double yMin = yMins.get(i);
                double yMax = yMaxs.get(i);
                int x = calculateXPos(xOffset + i);
                int plottedMinY = calculateYPos(yMin);
                int plottedMaxY = calculateYPos(yMax);
                
                // Each adjacent pair of samples fills one quadrilateral between their min and max
                // points, so a single sample draws nothing.
                if(i != 0) {
                    Polygon area = new Polygon();
                    area.addPoint(lastPlottedX, lastMinY);
                    area.addPoint(lastPlottedX, lastMaxY);
                    area.addPoint(x, plottedMaxY);
                    area.addPoint(x, plottedMinY);
                    
                    g.fillPolygon(area);
                }
                
                lastPlottedX = x;
                lastMinY = plottedMinY;
                lastMaxY = plottedMaxY;
            }
        }
        
        /**
         * Draws limit lines.
         * @param g Graphics object the graph will be drawn on.
         */
        private void drawLimitLines(Graphics g) {
            double upperWarnLimit = getUpperWarningLimit();
            double upperLimit = getUpperLimit();
            int upperLimitPlotY = 0;
            
            // An upper limit that is absent or at or above maxY is skipped. Inside the axis it
            // shades from the top down to its line. At or below minY, the whole plot is shaded as
            // limit band.
            if(!(hasUpperLimit())
               || !(upperLimit < maxY)) {
                //Do nothing.
            } else if(upperLimit > minY) {
            	
                upperLimitPlotY = calculateYPos(upperLimit);
                
                g.setColor(colourScheme.getColour(GraphColour.LIMIT_BAND));
                // The band starts one pixel inside the frame and reaches its right edge;
                // drawBorder runs later and redraws the frame over it.
                g.fillRect(xLeft + 1, yTop + 1, xRight - xLeft,
                                    upperLimitPlotY - yTop);
                
                g.setColor(colourScheme.getColour(GraphColour.LIMIT_LINE));
                g.drawLine(xLeft + 1, upperLimitPlotY, xRight - 1, upperLimitPlotY);
                
    		    drawLimitLabel(g, upperLimit, upperLimitPlotY, true);
            } else {
                g.setColor(colourScheme.getColour(GraphColour.LIMIT_BAND));
                g.fillRect(xLeft + 1, yTop + 1, xRight - xLeft,
                                    yBottom - yTop);
            }
            
            // Warning shading is layered on the limit band above. When a usable upper limit lies
            // above the warning, the warning band fills between the two lines.
            if(!(hasUpperWarningLimit())
               || !(upperWarnLimit < maxY)) {
                //Do nothing.
            } else if(hasUpperLimit()
                      && upperWarnLimit < upperLimit
                      && upperLimit < maxY) {
                // upperLimitPlotY was set above, because both sub-branches here imply minY <
                // upperLimit < maxY.
                if(upperWarnLimit > minY) {
                    int upperWarnLimitPlotY = calculateYPos(upperWarnLimit);
                    
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_BAND));
                    g.fillRect(xLeft + 1, upperLimitPlotY + 1, xRight - xLeft,
                                        upperWarnLimitPlotY
                                        - upperLimitPlotY);
                    
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_LINE));
                    g.drawLine(xLeft + 1, upperWarnLimitPlotY, xRight - 1,
                                        upperWarnLimitPlotY);
                } else if(upperLimit > minY) {
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_BAND));
                    g.fillRect(xLeft + 1, upperLimitPlotY + 1, xRight - xLeft,
                                        yBottom - upperLimitPlotY);                  
                }
            } else if(hasUpperLimit() && !(upperLimit >= maxY)) {
                if(upperWarnLimit > minY) {
                    int upperWarnLimitPlotY = calculateYPos(upperWarnLimit);
                    
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_LINE));
                    g.drawLine(xLeft + 1, upperWarnLimitPlotY, xRight - 1,
                                        upperWarnLimitPlotY);
                }
            } else {
                if(upperWarnLimit > minY) {
                	
                    int upperWarnLimitPlotY = calculateYPos(upperWarnLimit);
                    
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_BAND));
                    g.fillRect(xLeft + 1, yTop + 1, xRight - xLeft,
                                        upperWarnLimitPlotY - yTop);
                    
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_LINE));
                    g.drawLine(xLeft + 1, upperWarnLimitPlotY, xRight - 1,
                                        upperWarnLimitPlotY);

                } else {
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_BAND));
                    g.fillRect(xLeft + 1, yTop + 1, xRight - xLeft,
                                        yBottom - yTop);                    
                }
            }
            
            double lowerWarnLimit = getLowerWarningLimit();
            double lowerLimit = getLowerLimit();
            int lowerLimitPlotY = 0;
                    
            // The lower side mirrors the upper one. A lower limit that is absent or at or below
            // minY is skipped. Otherwise it shades from its line down, or the whole plot when at
            // or above maxY.
            if(!(hasLowerLimit())
               || !(lowerLimit > minY)) {
                //Do nothing.
            } else if(lowerLimit < maxY) {
            	
                lowerLimitPlotY = calculateYPos(lowerLimit);
                
                g.setColor(colourScheme.getColour(GraphColour.LIMIT_BAND));
                g.fillRect(xLeft + 1, lowerLimitPlotY + 1, xRight - xLeft,
                                    yBottom - lowerLimitPlotY);
                
                g.setColor(colourScheme.getColour(GraphColour.LIMIT_LINE));
                g.drawLine(xLeft + 1, lowerLimitPlotY, xRight - 1, lowerLimitPlotY);
                
                drawLimitLabel(g, lowerLimit, lowerLimitPlotY, false);
            } else {
                g.setColor(colourScheme.getColour(GraphColour.LIMIT_BAND));
                g.fillRect(xLeft + 1, yTop + 1, xRight - xLeft,
                                    yBottom - yTop);                
            }
            
            if(!(hasLowerWarningLimit())
               || !(lowerWarnLimit > minY)) {
                //Do nothing.
            } else if(hasLowerLimit()
                      && lowerWarnLimit > lowerLimit
                      && lowerLimit > minY) {

                // lowerLimitPlotY was set above, because both sub-branches here imply minY <
                // lowerLimit < maxY.
                if(lowerWarnLimit < maxY) {
                    int lowerWarnLimitPlotY = calculateYPos(lowerWarnLimit);
                    
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_BAND));
                    g.fillRect(xLeft + 1, lowerWarnLimitPlotY + 1, xRight - xLeft,
                                        lowerLimitPlotY
                                        - lowerWarnLimitPlotY);
                    
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_LINE));                 
                    g.drawLine(xLeft + 1, lowerWarnLimitPlotY, xRight - 1,
                                        lowerWarnLimitPlotY);
                } else if(lowerLimit < maxY) {
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_BAND));
                    g.fillRect(xLeft + 1, yTop + 1, xRight - xLeft,
                                        lowerLimitPlotY - yTop);               
                }
            } else if(hasLowerLimit() && !(lowerLimit <= minY)) {
                if(lowerWarnLimit < maxY) {
                    int lowerWarnLimitPlotY = calculateYPos(lowerWarnLimit);
                    
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_LINE));
                    g.drawLine(xLeft + 1, lowerWarnLimitPlotY, xRight - 1,
                                        lowerWarnLimitPlotY);
                }
            } else {
                if(lowerWarnLimit < maxY) {
                	
                    int lowerWarnLimitPlotY = calculateYPos(lowerWarnLimit);
                    
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_BAND));
                    g.fillRect(xLeft + 1, lowerWarnLimitPlotY + 1,
                                        xRight - xLeft,
                                        yBottom - lowerWarnLimitPlotY);
                    
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_LINE));
                    g.drawLine(xLeft + 1, lowerWarnLimitPlotY, xRight - 1,
                                        lowerWarnLimitPlotY);
                } else {                        
                    g.setColor(colourScheme.getColour(GraphColour.WARNING_BAND));
                    g.fillRect(xLeft + 1, yTop + 1, xRight - xLeft,
                                        yBottom - yTop);                   
                }
            }
        }
        
        /**
         * Draws the limit labels at the end of the limit lines to display the
         * limit values.
         * @param g The Graphics object to paint the labels on.
         * @param value The value of the limit line that is being labelled.
         * @param yPos Position of the limit line on the y axis.
         * @param upperLimit True if this is the upper limit of the graph.
         */
        private void drawLimitLabel(Graphics g, double value, int yPos,
                                    boolean upperLimit) {
            // The small font stays set on g, so anything drawn on g after this label uses it.
            g.setFont(UIConstants.getFont("_SMALL_FONT"));
            FontMetrics fm = g.getFontMetrics(g.getFont());
            
            // The value is truncated toward zero for display, so 4.7 shows as 4 and -4.7 as -4.
            String val = Long.toString((long)value);
            Rectangle2D rect = fm.getStringBounds(val, g);
            Point point = new Point(xRight, yPos);
            // Right-aligned 15 pixels left of xRight. Upper labels sit 4 pixels above the line;
            // lower ones sit below it by half the text height plus 6.
            point.translate((int)(-15 - rect.getWidth()), upperLimit
                            ? -4 : (int)(0.5 * rect.getHeight()) + 6);
            g.drawString(val, point.x, point.y);
        }
        
        /**
         * Figure out the scaled vertical position.
         * @param y Is the data value to be scaled.
         * @return The graph vertical position of the <code>y</code> data value.
         */
        protected int calculateYPos(long y) {
            // Grid values reach this overload because int widens to long; data values and limits
            // use the double overload. This one floors and the other truncates, but since yTop is
            // whole they give the same pixel whenever the result is not negative.
            return yTop + (int)Math.floor((maxY - y) * yScale);
        }
                   
        /**
         * Figure out the scaled horizontal position.
         * @param x Is the data value to be scaled.
         * @return The graph horizontal position of the <code>x</code> data value.
         */
        protected int calculateXPos(int x) {
            // x is a point index that already includes the right-alignment offset, not an x data
            // value.
            return (int)(xLeft + x * xScale);
        }
                
        /**
         * Figure out the scaled vertical position.
         * @param y Is the data value to be scaled.
         * @return The graph vertical position of the <code>y</code> data value.
         */
        protected int calculateYPos(double y) {
            return (int)(yTop + (maxY - y) * yScale);
        }
    }
    
    /*
     * Internal class to display basic statistics on a graph.
     */
    private class TekStatsPanel extends JPanel {
        
        private final String noPointsText = UiString.getString("NoPoints");
        private static final String stdDevPlaceHolderText = "-";

        private NumberFormat numForm;

        private JLabel minValueLabel;
        private JLabel maxValueLabel;
        private JLabel meanValueLabel;
        private JLabel stdDevValueLabel;

        private JLabel minLabel;
        private JLabel maxLabel;
        private JLabel meanLabel;
        private JLabel stdDevLabel;

        public TekStatsPanel(){
            minValueLabel = new JLabel();
            maxValueLabel = new JLabel();
            meanValueLabel = new JLabel();
            stdDevValueLabel = new JLabel();

            numForm = NumberFormat.getInstance();
            // Formats in the default locale with at most two fraction digits; 1234.567 shows as
            // 1,234.57 in an English locale.
            numForm.setMaximumFractionDigits(2);

            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            setLayout(layout);
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.HORIZONTAL;

            c.gridx = 0;
            // Four columns of equal weight: label and value for min and max on the first row, and
            // for mean and deviation on the second.
            c.weightx = 0.25;
            minLabel = new JLabel(UiString.getString("Min"));
            add(minLabel,c);
            c.gridx ++;
            add(minValueLabel,c);
            c.gridx ++;
            maxLabel = new JLabel(UiString.getString("Max"));
            add(maxLabel,c);
            c.gridx ++;
            add(maxValueLabel,c);
            c.gridy = 1;
            c.gridx = 0;
            meanLabel = new JLabel(UiString.getString("Mean"));
            add(meanLabel,c);
            c.gridx ++;
            add(meanValueLabel,c);
            c.gridx ++;
            stdDevLabel = new JLabel(UiString.getString("StdDev"));
            add(stdDevLabel,c);
            c.gridx ++;
            add(stdDevValueLabel,c);
            
            new FontUpdater("_STANDARD_FONT", minLabel, 1.0f, Font.BOLD);
            new FontUpdater("_STANDARD_FONT", maxLabel, 1.0f, Font.BOLD);
            new FontUpdater("_STANDARD_FONT", meanLabel, 1.0f, Font.BOLD);
            new FontUpdater("_STANDARD_FONT", stdDevLabel, 1.0f, Font.BOLD);
        }

        public void setTextColour(Color colour){
            minValueLabel.setForeground(colour);
            maxValueLabel.setForeground(colour);
            meanValueLabel.setForeground(colour);
            stdDevValueLabel.setForeground(colour);

            minLabel.setForeground(colour);
            maxLabel.setForeground(colour);
            meanLabel.setForeground(colour);
            stdDevLabel.setForeground(colour);
        }

        /**
         * Updates the statistics in the stats panel.
         */
        public void updateStats(){
            if (noPoints){
                minValueLabel.setText(noPointsText);
                maxValueLabel.setText(noPointsText);
                meanValueLabel.setText(noPointsText);
                stdDevValueLabel.setText(noPointsText);
            }
            else{
                minValueLabel.setText(numForm.format(min));
                maxValueLabel.setText(numForm.format(max));
                meanValueLabel.setText(numForm.format(mean));

                if(stdValid){
                    String stdText = numForm.format(std);
                    stdDevValueLabel.setText(stdText);
                }
                else{
                    stdDevValueLabel.setText(stdDevPlaceHolderText);
                }                        
            }

        }
        
        public Dimension getPreferredSize() {
            Dimension dimension = super.getPreferredSize();
            
            FontMetrics metrics = getFontMetrics(UIConstants.getFont("_MEDIUM_FONT"));
            // The height is pinned to two lines of the medium font, whatever the labels hold.
            return new Dimension(dimension.width, metrics.getHeight() * 2);
        }
        
        public Dimension getMinimumSize() {
            Dimension d = super.getMinimumSize();
            // A zero minimum width lets the box layout shrink this panel beside the header
            // buttons.
            return new Dimension(0, d.height);
        }
    }
}
