package com.tortarix.vbu.mpeg.api.analysis.ip;

import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;

import java.util.Map;

/**
 * Grid of RTP loss counts, one row for each loss duration, with columns by distance.
 */
public interface RtpLossDistribution {
    public static interface LossDurationRow {
        int getLossDuration();

        // maximum count for a single value for any distance of the count
        long getMaxCount();

        /**
         * Distances past the grid's maximum are counted in getOutOfRangeLossCount instead.
         */
        long getLossCount(int distance);

        long getTotalLossCount();

        // includes edge of range. for example, if the largest distance is 10 this includes 10, 11, ...
        // note this counter may be wrong if the range is changed
        long getOutOfRangeLossCount();

        // includes all distances with count non-zero (if the range is too low then entries will map to zero)
        Iterable<Map.Entry<Integer, Long>> distanceCounts();
    }

    public static interface DataSet {
        int getMaxLossDurationValue();
        int getMaxLossDistanceValue();
        long getMaxLossCountValue();

        LossDurationRow getTotalLossCounts();

        LossDurationRow getLossCounts(int duration);
        LossDurationRow getOutOfRangeLossCounts();

        Iterable<LossDurationRow> populatedRows();
    }

    public static interface DataChangeListener {
        /**
         * Called with the old data when the grid size changes, so rows held from it must be read
         * again.
         */
        void gridSizeChanged(RtpLossDistribution distribution, DataSet oldData);

        void countsChanged(RtpLossDistribution distribution, DataSet newData);
    }

    DataSet getCurrentData();

    // NOTE: listener methods are all called from a UI thread
    void addDataChangeListener(DataChangeListener listener);
    void removeDataChangeListener(DataChangeListener listener);

    /**
     * Parameters that set the grid's largest loss duration and distance.
     */
    Parameter getMaxLossDurationParameter(StreamParameters streamParameters);
    Parameter getMaxLossDistanceParameter(StreamParameters streamParameters);
}
