package com.tortarix.vbu.mpeg.graphlib.events;

import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;

/**
 * This event is used to inform one or more graphs that the axis should try to zoom to the passed 
 * percentage.
 */
public class ZoomRequestEvent extends GraphEvent
{
    /**
     * The percentage to zoom to
     */
    private double zoomPercentage;

    /**
     * Data view based (i.e. frequency charts) graphs can have a single y axis for all data points 
     * they show, or multiple y axes, one for each data point they show).  This defines the y 
     * axis being zoomed.
     */
    private int yaxis;

    /**
     * A request to zoom can request that a number of axes be zoomed to match, this defines which 
     * axes are going to be zoomed to the same level.
     */
    private int whichAxes;


    /**
     * Constructor
     *
     * @param graph the graph that the event relates to
     * @param pYAxis the y axis to zoom
     * @param pZoomPercentage the required zoom
     * @param pWhichAxes which axes should be zoomed to the same level
     */
    public ZoomRequestEvent(BaseGraph graph, int pYAxis, double pZoomPercentage, int pWhichAxes)
    {
        // All three values are stored as given. Nothing checks that the percentage is positive or
        // that the y axis exists.
        super(graph, ZOOM_REQUEST_EVT);
        yaxis = pYAxis;
        zoomPercentage = pZoomPercentage;
        whichAxes = pWhichAxes;
    }


    /**
     * @return which axes should be zoomed to the same level
     */
    public int getWhichAxes()
    {
        return whichAxes;
    }


    /**
     * @return the y axis to zoom
     */
    public int getYAxis()
    {
        return yaxis;
    }


    /**
     * @return the required zoom
     */
    public double getZoomPercentage()
    {
        return zoomPercentage;
    }
}
