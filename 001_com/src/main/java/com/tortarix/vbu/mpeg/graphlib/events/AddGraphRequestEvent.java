package com.tortarix.vbu.mpeg.graphlib.events;

/**
 * Used to instruct a plot manager to add a graph of the passed type.
 */
public class AddGraphRequestEvent extends GraphEvent
{
    /**
     * The type of the new graph plot
     */
    private int plotType;

    
    /**
     * Constructor
     */
    public AddGraphRequestEvent(int pPlotType)
    {
        // No graph is attached, so getGraph returns null for this event; the plot manager has only
        // the plot type to act on.
        super(null, GraphEvent.ADD_GRAPH_REQUEST_EVT);
        plotType = pPlotType;
    }


    /**
     * Return the type of the graph to add
     */
    public int getPlotType()
    {
        return plotType;
    }
}
