package com.tortarix.vbu.mpeg.api.graphs;

/**
 * Graph that displays values in proportion to each other.  Each value is represented
 * by a slice of a pie, whose angles are determined by the values.
 */
public interface PieChart extends SegmentGraph<PieChartSegment> {

}
