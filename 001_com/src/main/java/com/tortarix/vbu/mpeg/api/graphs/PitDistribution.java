package com.tortarix.vbu.mpeg.api.graphs;

import java.util.List;

/**
 * Graph that shows the distribution of signal strength 
 */
public interface PitDistribution extends Graph {
    /**
     * @return the values that populate the graph.  Can be interpreted with the maximum and minimum
     * {@link #getTotalSize()} to calculate percentages. 
     */
    List<Integer> getValues();

    /**
     * @return the minimum value on the graph
     */
    String getXMin();

    /**
     * @return the maximum value on the graph
     */
    String getXMax();

    /**
     * @return the total value of all values added together.  This can be used to calculate percentages
     * for each value when the total size represents 100%.
     */
    int getTotalSize();

    /**
     * @return the maximum value of the graphs grid at any point.  
     */
    int getGridCount();
}
