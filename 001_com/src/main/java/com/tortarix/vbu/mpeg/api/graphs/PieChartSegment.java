package com.tortarix.vbu.mpeg.api.graphs;

/**
 * One pie slice, whose angle is proportional to its value.
 */
public interface PieChartSegment extends Segment {
    
    /**
     * @return the value of this segment
     */
    double getValue();
}
