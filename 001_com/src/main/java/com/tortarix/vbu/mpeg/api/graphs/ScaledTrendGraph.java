package com.tortarix.vbu.mpeg.api.graphs;

import java.util.List;

/**
 * A trend graph that can display its values in several different scales.
 */
public interface ScaledTrendGraph {
    /**
     * @return the title of the x axis
     */
    String getXTitle();

    /**
     * @return the minimum value on the x axis
     */
    double getXMin();

    /**
     * @return the maximum value on the x axis
     */
    double getXMax();

    /**
     * @return the list of values that represents the current vertical line of trend graph
     */
    List<Double> getValues();

    /**
     * 
     * @return the list of minimum values that corresponds to the current vertical line of the trend graph
     */
    List<Double> getMins();

    /**
     * 
     * @return the list of maximum values that corresponds to the current vertical line of the trend graph
     */
    List<Double> getMaxs();

    /**
     * @return the number of x axis values currently contained in this graph
     */
    int getDataSize();

    /**
     * Adds a listener that is notified when the data on this graph changes.
     * @param listener the listener to add
     */
    void addGraphListener(GraphListener listener);
    
    /**
     * Removes a listener that is notified when the data on this graph changes.
     * @param listener the listener to remove
     */
    void removeGraphListener(GraphListener listener);
}
