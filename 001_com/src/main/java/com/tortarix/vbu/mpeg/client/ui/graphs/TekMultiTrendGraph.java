/*
 * Shows one of several time-scaled trends from a MultiTrendGraph as a line graph with optional
 * min, average and max lines. The selected scale decides which ScaledTrendGraph the component
 * reads and listens to, and setSelectedIndex swaps it while keeping the listener on whichever
 * graph is current. The right-click menu from getMenuContent sends radio and checkbox events back
 * to actionPerformed, which changes the scale through the container or toggles a line flag.
 * refresh then rebuilds the three series from the flags and passes them to setYValues, while limit
 * and title queries are answered from the parent trend graph or the current scale.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;
import com.tortarix.vbu.mpeg.api.graphs.ScaledTrendGraph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

/**
 * Tek display of a {@link MultiTrendGraph}.
 */
public class TekMultiTrendGraph extends TekLineGraphBase implements ActionListener
    {

//*******************************************************************************************************
    // Variables
//*******************************************************************************************************

    private ScaledTrendGraph scaledGraph;
    /**
     * Display names of the scales, in the same order as the indices passed to getScaled;
     * actionPerformed maps a radio item's text back to its index here.
     */
    private List<String> trendSelector;
    /**
     * Index of the current scale, used to pre-select the matching radio item in the menu.
     */
    private int selectedIndex = 0;
    /**
     * Which of the max, average and min lines are drawn; refresh turns showAve back on if all
     * three are off.
     */
    private boolean showMax = true;
    private boolean showAve = true;
    private boolean showMin = true;

//*******************************************************************************************************
    // Constructor
//*******************************************************************************************************

    public TekMultiTrendGraph( MpegSession session, MultiTrendGraph parent, boolean large ,GraphManager graphManager )
        {
        // The graph manager must be a TekGraphContainerPanel, since its selected scale is read
        // here and it is called again in actionPerformed; otherwise these casts throw
        // ClassCastException.
        super ( session, parent, 256, large, true ,graphManager );
        trendSelector = parent.getGraphNames();
        setSelectedIndex( ((TekGraphContainerPanel) graphManager).getSelectedScale() );
        }

    /**
     * Override of {@link TekGraph#buildHeaderPanel()} holding only the title label.
     * 
     * @return A panel with header information.
     */
    protected JPanel buildHeaderPanel()
        {
        // Holds only the title label, stretched across the full width.
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel headerPanel = new JPanel( layout );
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.weightx = 1;
        headerPanel.add( buildTitleLabel(), constraints );
        return headerPanel;
        }

    public boolean supportsLimits()
        {
        return true;
        }

//*******************************************************************************************************
    // Data
//*******************************************************************************************************

    public void refresh()
        {
        // The scale's data size caps how many trailing entries of each list are shown.
        numpoints = scaledGraph.getDataSize();

        List values = scaledGraph.getValues();
        List mins = scaledGraph.getMins();
        List maxs = scaledGraph.getMaxs();

        List curr = new ArrayList();

        // This section handles the state change of the checkbox
        // menu items that the user sees on the right click menu.
        if ( !showMax && !showAve && !showMin )
            {
            // if none are shown then show the average
            showAve = true;
            // With nothing selected, the average is forced back on, so the next menu shows it
            // ticked, and both bounds collapse onto the averages.
            maxs = scaledGraph.getValues();
            mins = scaledGraph.getValues();
            }
        else if ( !showMax && !showAve && showMin )
            {
            maxs = scaledGraph.getMins();
            values = scaledGraph.getMins();
            }
        else if ( !showMax && showAve && !showMin )
            {
            maxs = scaledGraph.getValues();
            mins = scaledGraph.getValues();
            }
        else if ( !showMax && showAve && showMin )
            {
            maxs = scaledGraph.getValues();
            }
        else if ( showMax && !showAve && !showMin )
            {
            mins = scaledGraph.getMaxs();
            values = scaledGraph.getMaxs();
            }
        else if ( showMax && !showAve && showMin )
            {
            values = scaledGraph.getMaxs();
            }
        else if ( showMax && showAve && !showMin )
            {
            mins = scaledGraph.getValues();
            }
        else if ( showMax && showAve && showMin )
            {
            //show all
            }

        // Copies the averages, then drops entries from the front until at most numpoints remain,
        // keeping the last ones; for example, 300 values with numpoints 256 lose the first 44.
        for ( int i = 0; i < values.size(); i++ )
            {
            curr.add( values.get( i ) );
            }
        while ( curr.size() > numpoints )
            {
            curr.remove( 0 );
            }

        // Without min or max data, only the single series is passed.
        if ( mins != null && maxs != null )
            {
            Vector minV = new Vector();
            Vector maxV = new Vector();
            for ( int i = 0; i < mins.size(); i++ )
                {
                // Each element is copied as a new Double; list elements must be Double, or the
                // cast fails.
                minV.addElement( new Double( ( (Double) mins.get( i ) ).doubleValue() ) );
                }
            while ( minV.size() > numpoints )
                {
                minV.removeElementAt( 0 );
                }
            for ( int i = 0; i < maxs.size(); i++ )
                {
                maxV.addElement( new Double( ( (Double) maxs.get( i ) ).doubleValue() ) );
                }
            while ( maxV.size() > numpoints )
                {
                maxV.removeElementAt( 0 );
                }
            setYValues( curr, minV, maxV );
            }
        else
            {
            setYValues( curr );
            }
        }

public MenuContent getMenuContent(boolean zoomedin)
        {
        // Flags are passed as max, min, ave to match the menu constructor's parameter order, which
        // differs from the field order.
        return new TekMultiTrendGraphMenuContent( graphManager ,this, trendSelector, selectedIndex,zoomedin, showMax, showMin, showAve, mpegSession );
        }

//*******************************************************************************************************
    // Action performed by popup menus etc
//*******************************************************************************************************

    public void actionPerformed( ActionEvent e )
        {
        Object source = e.getSource();
        if ( source instanceof JRadioButtonMenuItem )
            {
            // Radio items carry a scale name; its index in trendSelector is handed to the
            // container, and a name that matches none changes nothing.
            String name = ( (JRadioButtonMenuItem) source ).getText();
            for ( int i = 0; i < trendSelector.size(); i++ )
                {
                if ( trendSelector.get( i ).equals( name ) )
                    {
                    ( (TekGraphContainerPanel) graphManager ).setAllTrendScale( i );
                    break;
                    }
                }
            }
        else if ( source instanceof JCheckBoxMenuItem )
            {
            // Checkbox text is compared with the same localised strings the menu uses, so the
            // toggled flag is the one whose label was clicked.
            String name = ( (JCheckBoxMenuItem) source ).getText();
            if ( name.equals( UiString.getString("DetailShownMaxLine") ) )
                {
                showMax = !showMax;
                }
            else if ( name.equals( UiString.getString("DetailShownAveLine") ) )
                {
                showAve = !showAve;
                }
            else if ( name.equals( UiString.getString("DetailShownMinLine") ) )
                {
                showMin = !showMin;
                }
            }
        // Rebuilds and repaints for every event, even one that changed nothing.
        refresh();
        repaint();
        }

//*******************************************************************************************************
    // Getter/Setter
//*******************************************************************************************************

    public void setSelectedIndex( int index )
        {
        selectedIndex = index;
        // The local copy keeps the listening state from before stopUpdating clears the field, so
        // listening resumes only if it was on.
        boolean updating = this.updating;
        if ( updating )
            {
            // Must run before scaledGraph is replaced, so the listener is removed from the old
            // scale and not the new one.
            stopUpdating();
            }
        scaledGraph = getTrendGraph().getScaled( index );
        if ( updating )
            {
            startUpdating();
            }
        }

    // Listens only to the currently selected scaled graph, and only once
    public void startUpdating()
        {
        // The flag stops the listener from being added twice; with a null scale, updating becomes
        // true but no listener is attached.
        if ( !updating )
            {
            updating = true;
            if ( scaledGraph != null )
                {
                scaledGraph.addGraphListener( this );
                }
            }
        }

    public void stopUpdating()
        {
        if ( updating )
            {
            updating = false;
            if ( scaledGraph != null )
                {
                scaledGraph.removeGraphListener( this );
                }
            }
        }

    public List<String> getTrendScales()
        {
        // Returns the stored list itself, not a copy.
        return trendSelector;
        }

//*******************************************************************************************************
    // Labels
//*******************************************************************************************************

    protected String getXTitle()
        {
        return scaledGraph.getXTitle();
        }

    protected String getYTitle()
        {
        return getTrendGraph().getYTitle();
        }

    protected boolean useXScales()
        {
        return true;
        }

    protected double getXMin()
        {
        return scaledGraph.getXMin();
        }

    protected double getXMax()
        {
        return scaledGraph.getXMax();
        }

    protected double getYMin()
        {
        // Both Y bounds are returned as 0, whatever the data.
        return 0;
        }

    protected double getYMax()
        {
        return 0;
        }

    protected String getXMinString()
        {
        return "";
        }

    protected String getXMaxString()
        {
        return "";
        }

    protected boolean isBooleanGraph()
        {
        // Boolean display applies only to the first scale, and only when the trend graph is
        // boolean.
        if ( scaledGraph == getTrendGraph().getScaled( 0 ) && getTrendGraph().isBoolean() )
            {
            return true;
            }
        else
            {
            return false;
            }
        }
        
        protected boolean hasUpperLimit()
            {
            return getTrendGraph().getLimits().hasUpperLimit();
            }

        protected boolean hasLowerLimit()
            {
            return getTrendGraph().getLimits().hasLowerLimit();
            }

        protected double getUpperLimit()
            {
            // Returns 0.0 when the limit is absent, so callers must check hasUpperLimit to tell
            // that case from a real limit of 0.
            if ( getTrendGraph().getLimits().hasUpperLimit() )
                {
                return getTrendGraph().getLimits().getUpperLimit();
                }
            return 0.0;
            }

        protected double getLowerLimit()
            {
            if ( getTrendGraph().getLimits().hasLowerLimit() )
                {
                return getTrendGraph().getLimits().getLowerLimit();
                }
            return 0.0;
            }

        protected boolean hasUpperWarningLimit()
            {
            return getTrendGraph().getLimits().hasUpperWarningLimit();
            }
        protected boolean hasLowerWarningLimit()
            {
            return getTrendGraph().getLimits().hasLowerWarningLimit();
            }
        protected double getUpperWarningLimit()
            {
            // As with the other limit getters, 0.0 stands for an absent limit.
            if ( getTrendGraph().getLimits().hasUpperWarningLimit() )
                {
                return getTrendGraph().getLimits().getUpperWarningLimit();
                }
            return 0.0;
            }
        protected double getLowerWarningLimit()
            {
            if ( getTrendGraph().getLimits().hasLowerWarningLimit() )
                {
                return getTrendGraph().getLimits().getLowerWarningLimit();
                }
            return 0.0;
            }


//*******************************************************************************************************
    // Get trend graph 
//*******************************************************************************************************
    private MultiTrendGraph getTrendGraph()
        {
        // Relies on the graph given to the constructor being a MultiTrendGraph.
        return (MultiTrendGraph) getGraph();
        }

    }
