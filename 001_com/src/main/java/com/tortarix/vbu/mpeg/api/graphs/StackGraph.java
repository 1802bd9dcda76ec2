package com.tortarix.vbu.mpeg.api.graphs;

public interface StackGraph extends SegmentGraph<StackSegment> {
    /**
     * Axis for the x values; its units replace getXRestrictedRange.
     */
    Axis getXAxis();
    
    /**
     * @return the range of x-axis time values
     * @deprecated use {{@link #getXAxis()}.getUnits()} to get the x axis range
     */
    @Deprecated
    long getXRestrictedRange();

    Axis getYAxis();
    
}
