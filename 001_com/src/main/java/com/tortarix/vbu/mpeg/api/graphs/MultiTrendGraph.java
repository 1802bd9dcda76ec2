package com.tortarix.vbu.mpeg.api.graphs;

import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;

import java.util.List;

/**
 * A collection of {@link ScaledTrendGraph}s
 */
public interface MultiTrendGraph extends Graph {
    /**
     * @return a list containing the names of all the trend graphs
     */
    List<String> getGraphNames();

    /**
     * @param index index of the trend graph to return
     * @return the trend graph at the specified index
     */
    ScaledTrendGraph getScaled(int index);

    /**
     * @return the title of the y axis
     */
    String getYTitle();

    /**
     * @return any limits that are applied to the values on all trend graphs that are contained in this object
     */
    Limits getLimits();

    /**
     * @return the GIS indicator for this trend graph
     */
    InterfaceIndicator getIndicator();

    /**
     * @return whether or not all trend graphs in this object display boolean values
     */
    boolean isBoolean();
}
