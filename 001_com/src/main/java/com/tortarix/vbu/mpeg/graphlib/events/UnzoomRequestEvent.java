package com.tortarix.vbu.mpeg.graphlib.events;

import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;

/**
 * This event is used to inform one or more graphs that each axis should try to unzoom to return 
 * to their most zoomed out scales.
 */
public class UnzoomRequestEvent extends GraphEvent
{
    /**
     * The axis to be unzoomed
     */
    private int axis;


    /**
     * Constructor
     *
     * @param graph the graph that has been unzoomed
     * @param pAxis the axis to unzoom
     */
    public UnzoomRequestEvent(BaseGraph graph, int pAxis)
    {
        super(graph, UNZOOM_REQUEST_EVT);
        // The axis is stored as passed, with no range check.
        axis = pAxis;
    }


    /**
     * @return the axis to be unzoomed
     */
    public int getAxis()
    {
        return axis;
    }
}
