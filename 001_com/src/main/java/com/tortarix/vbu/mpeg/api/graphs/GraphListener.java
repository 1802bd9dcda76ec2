package com.tortarix.vbu.mpeg.api.graphs;

/**
 * Callback to listen for changes to a graph.
 */
public interface GraphListener {
    /**
     * Called when the graph's graphical representation changes.  This doesn't occur after the
     * graph's data is updated, but occurs when the {@link SegmentGraph#getSegments()} changes 
     * structurally - ie, segments are added or removed.
     * 
     * @param source source of the callback
     */
    void graphChanged(Graph source);
}
