package com.tortarix.vbu.mpeg.graphlib.events;

import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;

/**
 * This event is used to inform registered classes that an axis should be changed i.e. zoomed 
 * or panned.
 */
public class AxisChangeRequestEvent extends GraphEvent
{
    /**
     * The axis to change
     */
    private int axis;

    /**
     * The new x and y extremes
     */
    private double xmax, xmin, ymax, ymin;

    /**
     * Whether the 'tidy values' option is to be used, i.e. try to use 'tidy'/human readable values 
     * for the axis extremes.
     */
    private boolean tidyValues;


    /**
     * Constructor
     *
     * @param graph the graph that the event relates to.
     * @param pAxis the axis being changed (x or y)
     * @param pXMin the new minimum x value
     * @param pXMax the new maximum x value
     * @param pYMin the new minimum y value
     * @param pYMax the new maximum y value
     * @param pTidyValues see {@link #usingTidyValues}
     */
    public AxisChangeRequestEvent(BaseGraph graph, int pAxis, double pXMin, double pXMax,
        double pYMin, double pYMax, boolean pTidyValues)
    {
        // Values are kept exactly as passed. Nothing checks that a minimum is below its maximum or
        // that the values are finite.
        super(graph, AXIS_CHANGE_REQUEST_EVT);
        xmax = pXMax;
        xmin = pXMin;
        ymin = pYMin;
        ymax = pYMax;
        axis = pAxis;
        tidyValues = pTidyValues;
    }


    /**
     * The setters change the event in place. Every listener handed the same instance therefore
     * sees changes made by listeners before it.
     */
    public void setAxis(int axis)
    {
        this.axis = axis;
    }


    /**
     * @return the axis being changed
     */
    public int getAxis()
    {
        return axis;
    }

    
    public void setXmax(double xmax)
    {
        this.xmax = xmax;
    }


    /**
     * @return the new maximum x value
     */
    public double getXmax()
    {
        return xmax;
    }

    
    public void setXmin(double xmin)
    {
        this.xmin = xmin;
    }


    /**
     * @return the new minimum x value
     */
    public double getXmin()
    {
        return xmin;
    }


    public void setYmax(double ymax)
    {
        this.ymax = ymax;
    }


    /**
     * @return the new maximum y value
     */
    public double getYmax()
    {
        return ymax;
    }


    public void setYmin(double ymin)
    {
        this.ymin = ymin;
    }


    /**
     * @return the new minimum y value
     */
    public double getYmin()
    {
        return ymin;
    }


    /**
     * @return true if the graph is to try to use 'tidy'/human readable values for the axis 
     *      extremes.
     */
    public boolean usingTidyValues()
    {
        return tidyValues;
    }
}
