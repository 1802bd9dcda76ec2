package com.tortarix.vbu.mpeg.api.graphs;

import java.util.List;

/**
 * A graph that is represented by segments (such as a pie chart where the segments
 * are slices of a pie)
 * @param <T> type of the individual segments
 */
public interface SegmentGraph<T extends Segment> extends Graph {
    /**
     * The segment list; listeners get graphChanged only when segments are added or removed.
     */
    List<T> getSegments();

    /**
     * @return can be used to interpret the value of each segment in the 
     * user interface
     */
    String getLegendString();
}
