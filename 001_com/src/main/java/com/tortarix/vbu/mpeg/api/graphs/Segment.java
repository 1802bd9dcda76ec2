package com.tortarix.vbu.mpeg.api.graphs;

/**
 * One element of a SegmentGraph, identified through its descriptor.
 */
public interface Segment {
    /**
     * @return the descriptor that identifies this segment
     */
    SegmentDescriptor getSegmentDescriptor();
}
