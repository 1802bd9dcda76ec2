package com.tortarix.vbu.mpeg.graphlib.events;

import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;

/**
 * A class that models a point selection that has occurred on a graph/chart.  This class is used 
 * to inform other classes that the point has been selected.
 */
public class PointSelectionEvent extends GraphEvent
{
    /**
     * The index of the selected point, see {@link #getIndex}.
     */
    private int index;

    /**
     * The dataset that owns the point, see {@link #getDataSet}.
     */
    private DataSet dataSet;

    /**
     * The x value of the point, see {@link #getXValue}.
     */
    private double xValue;


    /**
     * Constructor
     *
     * @param graph the graph receiving the event
     * @param dataSet the dataset that owns the point that is selected
     * @param xValue the xValue of the selected point
     * @param index for a graph based on absolute x values, see {@link #getIndex}.
     */
    public PointSelectionEvent(BaseGraph graph, DataSet dataSet, double xValue, int index)
    {
        // Values are stored as given. Passing -1 as the index for frequency based graphs is up to
        // the sender.
        super(graph, POINT_SELECTION_EVT);
        this.xValue = xValue;
        this.index = index;
        // The dataset is held by reference, so later changes to it show through this event.
        this.dataSet = dataSet;
    }


    /**
     * The {@link DataSet} that owns the point selected.
     */
    public DataSet getDataSet()
    {
        return dataSet;
    }


    /**
     * @return for a graph based on absolute x values, this returns the index of the point in its 
     *      dataset, for frequency based graphs this returns -1.
     */
    public int getIndex()
    {
        return index;
    }


    /**
     * @return the xValue of the selected point.
     */
    public double getXValue()
    {
        return xValue;
    }
}
