package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;

/**
 * The strategy for calculating a range of indices based off the given sample.
 */
public interface RangeStrategy
{
    /**
     * Returns the index range to query for the given sample index.
     */
    public IndexRangeElement getRange(long sample);
}
