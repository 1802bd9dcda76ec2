package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisImpl;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.ProgramPID;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.BitrateGraphParamDisplay;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Graph container panel that holds a single bitrate graph for PID or Program bitrates.  It must be configured with a
 * bandwidth to be graphed.
 */
public class BitrateGraphContainerPanel extends LineGraphContainerPanel implements
    AnalysisModeChangeListener, MonitorListener
{

    /** Current bandwidth - not set until this panel is configured. */
    private Bandwidth bandwidth = null;

    /** Constructor */
    public BitrateGraphContainerPanel(String name, MpegSession session, boolean showToolbar,
                                      boolean supportsParams, int decorationsToShow)
    {
        // The name doubles as the UiString key for the tab title.
        this(name, UiString.getString(name), session, showToolbar, supportsParams, decorationsToShow);
    }

    /**
     * Constructor with tab title
     * @param name
     * @param tabTitle
     * @param session the current mpeg analysis session.
     */
    public BitrateGraphContainerPanel(String name, String tabTitle, MpegSession session, boolean showToolbar,
                                      boolean supportsParams, int decorationsToShow)
    {
        super(name, tabTitle, session, showToolbar, supportsParams, decorationsToShow);

        // Don't initialise yet - the component must be configured first.
    }


    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel.newInstance
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel#newInstance()
     */
    public BitrateGraphContainerPanel newInstance()
    {
        // Toolbar and parameter display flags are recovered from whether those components were
        // created for this panel.
        return new BitrateGraphContainerPanel(this.getName(), this.getTabTitle(), mpegSession,
            viewToolbar != null, cursorParameterDisplay != null, decorationsToShow);
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel.getAvailableGraphs
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel#getAvailableGraphs(boolean)
     */
    public java.util.List<Graph> getAvailableGraphs(boolean reverseOrder)
    {
        // reverseOrder has no effect because the list always holds a single entry.
        java.util.List<Graph> availablePlotTypes = new ArrayList<Graph>();

        // Only one graph available for the one bandwidth.
        if (bandwidth instanceof PID)
        {
            availablePlotTypes.add(AxesGraphType.PID_BITRATE);
        }
        else
        {
            // Anything that is not a PID, including a null bandwidth before configuration, is
            // treated as a program bitrate.
            availablePlotTypes.add(AxesGraphType.PROGRAM_BITRATE);
        }
        return availablePlotTypes;
    }

    /**
     * This method is called when the analysis mode has been changed.
     *
     * @param am the analysis mode which was changed.
     * @param property the property which was changed.
     * @param oldValue the old value of the property.
     * @param newValue the new value of the property.
     */
    public void analysisModeChanged(AnalysisMode am, String property,
        Object oldValue, Object newValue)
    {
        // Only history changes on an updating panel matter. Restarting re-registers the listeners
        // and posts a fresh load of the bitrate data.
        if (isUpdating() && property.equals("History"))
        {
            // Stop and start the updating to trigger reloading.
            stopUpdating();
            startUpdating();
        }
    }

    /** @see com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel#initialiseImpl(com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand) */
    protected void initialiseImpl(NavigationCommand cmd)
    {
        // The bandwidth must be set before any graph is added, because addDataSetToGraph and the
        // data set names read it.
        bandwidth = getBandwidthFromContext(cmd.getUiContext());
        List bitrateGraphs = mpegSession.getGlobalPreferences().getGeneralPreferences().getPlottedBitrateGraphs();
        bitrateGraphs = getGraphsFromPersistenceList(bitrateGraphs);

        GraphLibAxesGraph sourceGraph = null;
        GraphLibAxesGraph primaryXAxisGraph = null;
        // Long.MIN_VALUE means there is no common UTC position, and later graphs are then not
        // synchronised to one.
        long utcOfCommonPosition = getFirstUTCValue();
        double xPointOfCommonPosition = getSelectedXPoint();

        Iterator iter = bitrateGraphs.iterator();
        while (iter.hasNext())
        {
            Graph graphType = (Graph)iter.next();

            GraphLibAxesGraph newGraph = addGraph(graphType, null);

            if (newGraph != null)
            {
                DataSet ds = addDataSetToGraph(newGraph);
                newGraph.selectPoint(ds, xPointOfCommonPosition);

                // Store the first graph added so that the toolbar can be updated with it.
                if (sourceGraph == null)
                {
                    sourceGraph = newGraph;
                }

                // The first graph that synchronises axes becomes the reference. Later
                // synchronising graphs copy its limits, while non-synchronising ones keep their
                // own.
                if (primaryXAxisGraph == null)
                {
                    if (newGraph.shouldSynchroniseAxes())
                    {
                        primaryXAxisGraph = newGraph;
                    }
                }
                else
                {
                    if (newGraph.shouldSynchroniseAxes())
                    {
                        newGraph.cloneAxesLimits(primaryXAxisGraph, 0, 1);

                        // Synchronise the selected data so that all the data in the newly added data sets is correct.
                        if (utcOfCommonPosition != Long.MIN_VALUE)
                        {
                            newGraph.synchroniseAllDatasets(utcOfCommonPosition);
                        }
                    }
                }
                // After the axes are set to the correct limits, must perform a redraw as this won't be done by the data set
                // changing - it happened before the graph was added.
                newGraph.updateGraph(getDataSetNameFromGraph(newGraph));
                unwantedGridSpacingDialogWorkaround(newGraph);
            }
        }

        // With no graphs, the layout is still redone and the selection cleared.
        BaseGraph firstGraph = getFirstGraph();
        if (firstGraph != null)
        {
            selectGraph(firstGraph);
        }
        else
        {
            layoutGraphs();
            // Even if no graphs to update, ensure selection is updated.
            selectGraph(null);
        }

        // Set the targets for the graph handling.
        if (cursorParameterDisplay != null)
        {
            ((BitrateGraphParamDisplay)cursorParameterDisplay).setBandwidth(bandwidth);
            // Offline mode is taken from whether the current analysis is an OfflineAnalysis.
            cursorParameterDisplay.setOffline(mpegSession.getAnalysis() instanceof OfflineAnalysis);
            cursorParameterDisplay.setXPlotType(21);

            cursorParameterDisplay.update(xPointOfCommonPosition, utcOfCommonPosition);
        }
        updateAllGraphComponents();

        if (viewToolbar != null)
        {
            viewToolbar.update(sourceGraph);
        }

        // The base initialisation runs last, after the graphs, parameter display and toolbar are
        // set up.
        super.initialiseImpl(cmd);
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel.releaseImpl
     * @see
     * com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel#releaseImpl()
     */
    protected void releaseImpl()
    {
        super.releaseImpl();

        bandwidth = null;
    }

    /**
     * Determines the bandwidth specified in the UI navigation context.
     * @param context the ui context.
     * @return the selected Bandwidth - may be PID or Program, depending on source,
     * or null if no suitable target found.
     */
    protected Bandwidth getBandwidthFromContext(UiContext context)
    {
        // A ProgramPID selection resolves to its PID, so the PID bitrate is graphed. Any other
        // context object gives null.
        Object contextApi = context.getApiContextObject();
        if (contextApi instanceof Bandwidth)
        {
            return (Bandwidth)contextApi;
        }
        else if (contextApi instanceof ProgramPID)
        {
            ProgramPID pp = (ProgramPID)contextApi;
            return pp.getPID();
        }
        else
        {
            return null;
        }
    }

    /** Method called from initialise and add graph to add the appropriate data set to the graph. */
    protected DataSet addDataSetToGraph(GraphLibAxesGraph newGraph)
    {
        return ((BitrateGraph)newGraph).addData(bandwidth);
    }

    /** @see com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel#addSingleGraph(com.tortarix.vbu.mpeg.api.graphs.Graph, com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph) */
    protected boolean addSingleGraph(Graph graphToAdd, AbstractLineGraph sourceGraph)
    {
        if (sourceGraph == null)
        {
            // Without a source graph, the last graph acts as the source for the cursor position
            // and axis limits.
            sourceGraph = (AbstractLineGraph)getLastGraph();
        }

        GraphLibAxesGraph newGraph = addGraph(graphToAdd, sourceGraph);

        if (newGraph != null)
        {
            DataSet ds = addDataSetToGraph(newGraph);

            if (sourceGraph != null)
            {
                CursorPosition pos = sourceGraph.getSelectedPoint();
                if (pos != null)
                {
                    newGraph.selectPoint(ds, pos.getX());
                }
                if (newGraph.shouldSynchroniseAxes())
                {
                    // Limits are cloned before the data set is synchronised to the source graph's
                    // data set for the same bandwidth.
                    newGraph.cloneAxesLimits(sourceGraph, 0, 1);
                    if (ds != null)
                    {
                        ds.synchronise(sourceGraph.getPlottedDataSet(BitrateDataSet.getPlotUIDString(bandwidth)));
                    }
                }
            }
            else
            {
                // In an empty pane the new data set is selected as initialiseImpl selects it, so
                // the statistics show it.
                newGraph.selectPoint(ds, getSelectedXPoint());
            }
            // After the axes are set to the correct limits, must perform a redraw as this won't be done by the data set
            // changing - it happened before the graph was added.

            String dataSourceName = null;

            // addData returns null when the graph rejects the data set, and the name then comes
            // from the bandwidth instead.
            if (ds != null)
            {
                dataSourceName = ds.getDataSetName();
            }
            else // ds == null
            {
                dataSourceName = getDataSetNameFromGraph(newGraph);
            }

            newGraph.updateGraph(dataSourceName);
            unwantedGridSpacingDialogWorkaround(newGraph);
            updateAllGraphComponents();
            // Saved after every successful add, so the preferences list matches the plotted
            // graphs.
            updatePlottedGraphsPreferences();

            return true;
        }
        return false;
    }

    private String getDataSetNameFromGraph(AbstractLineGraph newGraph)
    {
        // The graph argument is not used. Every graph in this panel plots the one bandwidth, so
        // all share this name.
        return BitrateDataSet.getPlotUIDString(bandwidth);
    }


    /** @see com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel#startUpdatingImpl() */
    protected void startUpdatingImpl()
    {
        Analysis analysis = mpegSession.getAnalysis();
        // The mode listener is added even without a bandwidth. Bitrate listening and the initial
        // load need one.
        analysis.getAnalysisMode().addAnalysisModeListener(this);

        // Listen for bitrate changes.
        if (bandwidth != null)
        {
            ((AnalysisImpl)analysis).getBitrateValuesFactory().addBitratesChangedListener(this);
            // Load with current data.
            SwingUtilities.invokeLater(new GraphUpdateThread(this, BitrateDataSet.getPlotUIDString(bandwidth)));
        }

        super.startUpdatingImpl();
    }

    /**
     * Stops updating this container panel, by removing listeners.
     * @see com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel#stopUpdatingImpl()
     */
    protected void stopUpdatingImpl()
    {
        // Base cleanup runs first. Then the listeners added in startUpdatingImpl are removed,
        // under the same bandwidth condition.
        super.stopUpdatingImpl();

        Analysis analysis = mpegSession.getAnalysis();

        if (bandwidth != null)
        {
            ((AnalysisImpl)analysis).getBitrateValuesFactory().removeBitratesChangedListener(this);
        }
        analysis.getAnalysisMode().removeAnalysisModeListener(this);
    }


    /** @see com.tortarix.vbu.mpeg.impl.monitor.MonitorListener#valueChanged(com.tortarix.vbu.mpeg.impl.monitor.MpegEvent) */
    public void valueChanged(MpegEvent event)
    {
        // The reload is posted to the Swing event thread, whichever thread delivers the event.
        SwingUtilities.invokeLater(new GraphUpdateThread(this, BitrateDataSet.getPlotUIDString(bandwidth)));
    }

    /** @see com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel#createGraphParameterDisplay() */
    protected GenericGraphParamDisplay createGraphParameterDisplay()
    {
        return new BitrateGraphParamDisplay(this);
    }

    /** @see com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel#updatePlottedGraphsPreferences() */
    protected void updatePlottedGraphsPreferences()
    {
        // Stores the current persistence list, which initialiseImpl reads back to restore the same
        // graphs.
        mpegSession.getGlobalPreferences().getGeneralPreferences().setPlottedBitrateGraphs(getPersistenceList());
    }
}
