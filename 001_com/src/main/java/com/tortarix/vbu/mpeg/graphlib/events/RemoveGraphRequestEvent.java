package com.tortarix.vbu.mpeg.graphlib.events;

import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;

/**
 * Used to instruct a plot manager to remove a specific graph.
 */
public class RemoveGraphRequestEvent extends GraphEvent
{
    /**
     * The type of the graph plot
     */
    private int plotType;

    /**
     * The graph to remove
     */
    private BaseGraph graph;

    
    /**
     * Constructor
     */
    public RemoveGraphRequestEvent(int pPlotType, BaseGraph pGraph)
    {
        // The base class gets null. The graph lives in this class's own field and is returned by
        // the getGraph override, so GraphEvent's field stays null.
        super(null, GraphEvent.REMOVE_GRAPH_REQUEST_EVT);
        plotType = pPlotType;
        graph = pGraph;
    }


    /**
     * Return the type of the graph to remove
     */
    public int getPlotType()
    {
        return plotType;
    }


    /**
     * Return the graph affected by this event.
     */
    @Override
    public BaseGraph getGraph()
    {
        return graph;
    }
}
