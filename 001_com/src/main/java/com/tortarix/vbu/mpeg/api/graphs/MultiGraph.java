package com.tortarix.vbu.mpeg.api.graphs;

import java.util.List;

/**
 * A graph that contains several sub-graphs.
 * @param <T> the type of sub-graphs 
 */
public interface MultiGraph<T extends Graph> extends Graph {
    /**
     * @return the sub-graphs that are plotted within this graph
     */
    List<T> getGraphs();
}
