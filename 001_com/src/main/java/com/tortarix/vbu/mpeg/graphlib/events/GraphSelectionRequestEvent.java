package com.tortarix.vbu.mpeg.graphlib.events;

import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;

/**
 * The event that orders the <code>BaseGraph</code> to become activated.
 */
public class GraphSelectionRequestEvent extends GraphEvent
{
    /**
     * Constructor
     */
    public GraphSelectionRequestEvent(BaseGraph graph)
    {
        // getGraph returns this graph, the one to be activated.
        super(graph, GRAPH_SELECTION_EVT);
    }
}
