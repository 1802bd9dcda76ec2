package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.PercentageOccupancy;

/**
 * Data set interface contract that all pie chart data sets must implement to
 * be plotted.
 */
public interface GraphLibPieChartDataSet extends DataSet, PercentageOccupancy {
    /**
     * Set whether this data set should use the mean or the current value.
     *
     * @param theNewValue whether to use the mean
     */
    void setUseMean(boolean theNewValue);

    /**
     * Returns the bit rate state, used to colour the data set's label.
     *
     * @return the status code
     */
    int getBitRateState();
}
