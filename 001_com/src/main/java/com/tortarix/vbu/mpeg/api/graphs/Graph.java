package com.tortarix.vbu.mpeg.api.graphs;

import com.tortarix.vbu.mpeg.Disposable;

/**
 * A single graph that can be displayed on screen.
 */
public interface Graph extends Disposable {

    /**
     * @return the title of the graph that is displayed to the user
     */
    String getTitle();

    /**
     * @return a string that uniquely identifies this graph when persisted to a configuration file.
     */
    String getPersistenceString();

    /**
     * @return an ID that represents the position that this graph should have in a list of graphs.  
     * Graphs with lower values of IDs should come before those with larger IDs when displayed in a list.
     */
    int getId();

    /**
     * @return an ID that represents this graph uniquely from all other {@link Graph}s.
     */
    int getGraphId();

    /**
     * Adds a listener to this graph that is notified when the data on the graph changes.
     * @param listener the listener to add
     */
    void addGraphListener(GraphListener listener);

    /**
     * Removes a listener to this graph, so that it is no longer notified when the data on
     * the graph changes.
     * @param listener the listener to remove
     */
    void removeGraphListener(GraphListener listener);
}
