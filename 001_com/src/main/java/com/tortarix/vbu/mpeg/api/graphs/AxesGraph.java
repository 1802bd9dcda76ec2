package com.tortarix.vbu.mpeg.api.graphs;

import java.util.List;

/**
 * Graph that is plotted on the x,y plane where a line continuously traverses all values on the x axis.
 */
public interface AxesGraph extends Graph {
    /**
     * @return the list of values that the line plots on the graph
     */
    List<Double> getValues();

    /**
     * @return the number of values that are returned by {@link #getValues()}
     */
    int getDataSize();

    /**
     * @return the lowest value on the x axis
     */
    String getXMin();

    /**
     * @return the highest value on the x axis
     */
    String getXMax();

    /**
     * @return information about the x axis
     */
    Axis getXAxis();

    /**
     * @return information about the y axis
     */
    Axis getYAxis();

    /**
     * @return whether or not the plotted x,y values represent discrete values or a continuous line.
     */
    boolean isHistogram();
}
