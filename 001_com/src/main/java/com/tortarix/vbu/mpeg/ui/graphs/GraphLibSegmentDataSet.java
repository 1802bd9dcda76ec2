/*
 * Gives a data set's segment descriptor, which the segment legend reads to name entries and to
 * match the selected object by id.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.graphs.SegmentDescriptor;

public interface GraphLibSegmentDataSet {
    /**
     * The legend calls getName and getId on the result without a null check.
     */
    public SegmentDescriptor getDescriptor();
}
