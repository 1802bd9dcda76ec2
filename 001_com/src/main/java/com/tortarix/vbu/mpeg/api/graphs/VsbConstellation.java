package com.tortarix.vbu.mpeg.api.graphs;

import java.util.List;

/**
 * Constellation graph. Dividing a value by getTotalSize gives its share; for example, 25 of 200 is
 * 12.5%.
 */
public interface VsbConstellation extends Graph {
    /**
     * @return the list of constellation values that populate the VSB Constellation graph
     */
    List<Integer> getValues();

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
