/*
 * Draws a square scatter constellation: each refresh copies the graph's coordinate list into a
 * numpoints-by-numpoints grid of ages, decayPoints fades those ages over time, and paintComponent
 * draws the grid lines, the optional centre targets and MER circles, then every live point
 * coloured by its age. InnerPane keeps the plot panel square and centred in whatever space the
 * outer component gets, and paintComponent relies on this by using the width for both sides. The
 * PSK flag is read from the graph on each data update; it controls both the MER menu option and
 * whether targets and circles are drawn.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.GridConstellation;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TekGridConstellation extends TekConstellationBase
    {
    /**
     * Starts true, so no targets or MER circles are drawn before the first setPoints reads the
     * real value from the graph.
     */
    private boolean isPSK = true;
    /**
     * Wrapper that squares and centres graphPane; kept as a field so theme changes can recolour
     * it.
     */
    private JPanel innerPane;
    
//*******************************************************************************************************
    // Constructor 
//*******************************************************************************************************
    public TekGridConstellation( MpegSession session, GridConstellation constellation, boolean large ,GraphManager graphManager )
        {
        super( 
                session, 
                constellation, 
                large, 
                graphManager ,
                UiString.getString("ScatterPersistence"),
                UiString.getString("tt_ScatterPersistence"),
                UiString.getString("ScatterMERCircles")
            );
        // The panel's constructor reads getScatterGraph().getTotalSize(), so it depends on super
        // having already stored the graph.
        graphPane = new GridConstellationPanel();
        innerPane = new InnerPane(graphPane);
        // Setting the wrapper's background also sets the child's, through InnerPane.setBackground;
        // the plot panel then fills its own square with the plot-area colour, so this colour shows
        // only in the bars beside the square.
        innerPane.setBackground(colourScheme.getColour(GraphScheme.GraphColour.UNZOOMED_CHART_AREA));
        setGraph(innerPane);
        // MER circles stay disabled until the first data update tells whether the signal is PSK.
        setMerEnabled( false );
        }
    
    public void themeChanged( Theme newTheme )
        {
        super.themeChanged( newTheme );
        // Recolours the wrapper and, through InnerPane.setBackground, the plot panel from the new
        // scheme.
        innerPane.setBackground(colourScheme.getColour(GraphScheme.GraphColour.UNZOOMED_CHART_AREA));
        }

    public void refresh()
        {
        // The base refresh runs first; then the latest coordinate list is pushed into the plot,
        // which also re-reads the PSK flag and repaints.
        super.refresh();
        ((GridConstellationPanel)graphPane).setPoints(getScatterGraph().getValues());
        }

    private GridConstellation getScatterGraph()
        {
        return (GridConstellation)getGraph();
        }
    
//*******************************************************************************************************
    // GridConstellation class
//*******************************************************************************************************
    private class GridConstellationPanel extends TekConstellationBase.ConstellationBasePanel 
    {
        /**
         * Indexed [x][y]; each cell holds 0 when empty or up to INITIAL_VALUE for a point just
         * received, and decayPoints lowers it.
         */
        private int[][] points; // Representation of scatter plot of data points
        /**
         * Side length of the square grid, taken once from the graph's total size when the panel is
         * built.
         */
        private int numpoints;
        /**
         * Time of the last decay step in milliseconds, so that each decay is scaled to the real
         * elapsed time.
         */
        private long last;
        
        private static final int SIG = 100; // scale between a stored point value and its encoded age
        /**
         * The value of a fresh point: INITIAL_VALUE / SIG gives age 255, the top of the range
         * plotPoints draws.
         */
        private static final int INITIAL_VALUE = 255 * 100;
        
        public GridConstellationPanel()
            {
            super();
            numpoints = getScatterGraph().getTotalSize();
            setBackground( colourScheme.getColour(GraphScheme.GraphColour.PLOT_AREA_BACKGROUND) );
            points = new int[numpoints][numpoints];
            last = System.currentTimeMillis();
            }
        
        /**
         * Only marks cells; cells not in newData keep their current value and fade through
         * decayPoints, which gives the persistence trail.
         */
        public void setPoints(List<GridConstellation.Coordinate> newData) 
            { 
            if (newData != null)
                {
                for (GridConstellation.Coordinate co : newData)
                    {
                    int x = co.x;
                    int y = co.y;
                    // Points outside 0..numpoints-1 are dropped rather than clamped.
                    if (x >= 0 && y >=0 && x < numpoints && y < numpoints)
                        points[x][y] = INITIAL_VALUE;
                    }
                }
            // MER is offered only for non-PSK signals, matching drawGrid, which draws targets and
            // circles only in that case.
            isPSK = getScatterGraph().isPsk();
            setMerEnabled(!isPSK);
            repaint();
            }
        
        public void decayPoints()
            {
            // At 255 nothing fades, so points stay at full age; last is not advanced here, so the
            // first decay after leaving 255 covers all the time since the previous step.
            if (persistence == 255)
                {
                return;
                }
            long now = System.currentTimeMillis();
            // One tick is 10 ms; integer division drops the remainder, and because last is still
            // reset, calls under 10 ms apart decay nothing.
            int deltaTicks = (int)((now - last) / 10);
            last = now;
            
            // Example: persistence 51 and 200 ms elapsed give 20 ticks and a decay of 255*20/51 =
            // 100, so a fresh 25500 becomes 25400, age 254; a higher persistence gives a slower
            // fade.
            int decay = 255 * deltaTicks / persistence;
            for (int i = 0 ; i < numpoints; i++)
                {
                for (int j = 0; j < numpoints; j++)
                    {
                    // Clamps at zero so a large decay never leaves a negative value.
                    if (points[i][j] > decay)
                        {
                        points[i][j] -= decay;
                        }
                    else
                        {
                        points[i][j] = 0;
                        }
                    }
                }
            repaint();
            }

//*******************************************************************************************************
        // Paint
//*******************************************************************************************************
        public void paintComponent( Graphics g )
            {
            Graphics2D screen = (Graphics2D)g;
            screen.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON ); 
            screen.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
            int width = getWidth();
            g.setColor( colourScheme.getColour(GraphScheme.GraphColour.PLOT_AREA_BACKGROUND) );
            // Fills a width-by-width square; InnerPane sizes this panel square, so the fill covers
            // the whole panel.
            g.fillRect( 0,0, width,width);
            
            // Grid first, then points, so points are painted over the grid lines and circles.
            drawGrid( g, width );
            plotPoints( g, width );
            }

//*******************************************************************************************************
        // Draw Grid 
//*******************************************************************************************************

        private double csq()
        {
        // Example: gridCount 4 and numpoints 64 give r = 16 and 16*16*(4*4*4-1)/6 = 2688, the
        // value passed to the MER radius helpers.
        double g = getScatterGraph().getGridCount();
        double r = numpoints / g;
        return r*r*(4 * g*g - 1) / 6;
        }
        
        private void drawGrid( Graphics g, int width )
            {
            int gridCount = getScatterGraph().getGridCount();
            double gridSize = (double)width / gridCount;
            // Usually zero, because gridSize is not rounded; it only absorbs any shortfall from
            // truncating gridCount*gridSize.
            int offset = (width - (int)(gridCount * gridSize)) / 2; // centre the grid
            boolean draw0 = false;
            for ( int i = 1; i < gridCount; i++ )  // do nothing for i=0, as it would simply draw left or top and right or bottom, which we do anyways
                {
                // With an even count, the middle line is skipped here and drawn after the loop in
                // the zero-line colour, so it lies on top; with an odd count there is no middle
                // line and draw0 stays false.
                if (i*2 == gridCount)
                    {
                    draw0 = true;
                    continue;
                    }
                // Example: width 400 and gridCount 4 give gridSize 100, grid lines at 100 and 300,
                // and the zero line at 200.
                int pos = (int)(i * gridSize + offset + 0.5);
                    if ( i == gridCount ) pos--;
                    g.setColor( colourScheme.getColour(GraphScheme.GraphColour.GRID) );
                    g.drawLine( pos, 0, pos, width);
                    g.drawLine( 0, pos, width, pos);
                }
            if (draw0)
                {
                // draw 0 Line
                int pos = (int)(gridCount / 2d * gridSize + offset + 0.5);
                g.setColor( colourScheme.getColour(GraphScheme.GraphColour.ZERO_LINE) );
                g.drawLine( pos, 0, pos, width);
                g.drawLine( 0, pos, width, pos);
                }
            if ( !isPSK ) // then define something on the graph
                {
                double csq = csq();
                for ( int i = 0; i < gridCount; i++ )
                    {
                    for ( int j = 0; j < gridCount; j++ )
                        {
                        // Centre of square (i, j), rounded to the nearest pixel.
                        int x = (int)(i * gridSize + gridSize / 2d + offset + 0.5);
                        int y = (int)(j * gridSize + gridSize / 2d + offset + 0.5);
                        // draw little 4x4 pixel target in middle of each square.
                        g.setColor( colourScheme.getColour(GraphScheme.GraphColour.CONSTELLATION_CENTRE_TARGET) );
                        g.fillRect( x-2, y-2, 4, 4 );
                        if (merCircles)
                            {
                            // draw MER circle
                            g.setColor(colourScheme.getColour(GraphScheme.GraphColour.CONSTELLATION_MER_LINE));
                            // The radius is in grid-point units; multiplying by width/numpoints
                            // converts it to pixels, and a radius that truncates to 0 is not
                            // drawn.
                            int circleSize = (int)(getMERRadius( csq ) * width / numpoints);
                            if (circleSize != 0)
                                {
                                g.drawOval( x-circleSize, y-circleSize, 2*circleSize, 2*circleSize );
                                }
                            g.setColor( colourScheme.getColour(GraphScheme.GraphColour.CONSTELLATION_MER_LIMIT_LINE) );
                            circleSize = (int)(getMERLimitRadius( csq ) * width / numpoints);
                            if (circleSize != 0)
                                {
                                g.drawOval( x-circleSize, y-circleSize, 2*circleSize, 2*circleSize );
                                }
                            }
                        }
                    }
                }
    
            // The border is drawn last so it sits over grid lines that reach the edges; bottom and
            // right use width-1 to stay inside the panel.
            g.setColor( colourScheme.getColour(GraphScheme.GraphColour.AXIS) );
            g.drawLine( 0,0, width,0 ); // top
            g.drawLine( 0,width-1, width,width-1 ); // bottom
            g.drawLine( 0,0, 0,width ); // left
            g.drawLine( width-1,0, width-1,width ); // right
            }

//*******************************************************************************************************
        // Plot all the points on the graph
//*******************************************************************************************************
        private void plotPoints( Graphics g, int width )
            {
            if ( points == null ) return;
            // draw each of the points
            double factor = width / (double)numpoints;
            g.setColor( colourScheme.getColour(GraphScheme.GraphColour.FIRST_PLOT) );

            for ( int i = 0; i < numpoints; i++ )
                {
                for ( int j = 0; j < numpoints; j++ )
                    {
                    int ageEncoded = points[i][j] / SIG; // age is encoded from zero (oldest) and up (new).
                    // Empty cells give age 0 and are skipped, so only fresh or fading points are
                    // drawn.
                    if ( ageEncoded > 0 && ageEncoded < 256 )
                        {
                        int x = (int)(i * factor);
                        int y = (int)(j * factor);
                        // Cells that map to pixel row or column 0, including every cell with i or
                        // j equal to 0, are never drawn.
                        if ( x <= 0 || y <= 0) continue;
                        
                        // At persistence 255 points never fade, so they all keep the FIRST_PLOT
                        // colour set before the loop.
                        if (persistence != 255)
                            {
                            g.setColor( getProportionColour( ageEncoded)); // colour by age
                            }
                        // A drawRect of size 1 outlines a 2-by-2 pixel square.
                        g.drawRect( x, y, 1, 1); // draw point
                        }
                   }
                }
            }

    
        public void doLayout()
            {
            super.doLayout();
            }
        }
    
    
    /**
     * Lays out its single child as the largest square that fits and centres it in the spare space.
     */
    private static class InnerPane extends JPanel
    {
        private JComponent child;
        
        public InnerPane(JComponent child) 
        {
            this.child = child;
            add(child);
        }

        public void doLayout()
        {
            super.doLayout();
            Dimension size = getSize();
            int width, height, x, y;
            // Example: a 600 by 400 pane gives a 400 by 400 child at x = 100, y = 0.
            if (size.width <= size.height)
            {
                width = size.width;
                height = width;
                x = 0;
                y = (size.height - height) / 2;
            }
            else
            { 
                height = size.height;
                width = height;
                y = 0;
                x = (size.width - width) / 2;
            }
            child.setSize(width, height);
            child.setLocation(x, y);
        }
        
       public void setBackground(Color color)
       {
           super.setBackground(color); 
           // The null check is needed because the JPanel constructor installs look-and-feel
           // colours through this override before child is assigned.
           if (child != null)
           {
               child.setBackground(color);
           }
       }
    }
    
    
    }
