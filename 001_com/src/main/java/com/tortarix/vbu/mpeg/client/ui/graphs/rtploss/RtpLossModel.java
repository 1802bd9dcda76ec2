package com.tortarix.vbu.mpeg.client.ui.graphs.rtploss;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.ip.RtpLossDistribution;
import com.tortarix.vbu.mpeg.uicomponents.histogram.Histogram2DModel;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A very simple implementation of {@link Histogram2DModel} for a dataset
 * produced by the {@link RtpLossDistribution} API.
 */
public class RtpLossModel implements Histogram2DModel {

    public RtpLossModel() {}

    /**
     * Set the dataset to represent.
     * @param model the new contents.
     */
    public void setDataSet(RtpLossDistribution.DataSet model) {
        // The old range and maximum count are captured before the swap, so the notifications below
        // fire only on a real change.
        Rectangle2D oldRange = getRange();
        double oldMaxCount = getMaxBucketValue();
        RtpLossDistribution.DataSet oldDataSet = dataSet;
        dataSet = model;

        // The cached full bucket list belongs to the old data set and is rebuilt on the next
        // allBuckets call.
        cachedAllBuckets = null;

        if (!getRange().equals(oldRange)) {
            notifyRangeChanged();
        }

        if (getMaxBucketValue() != oldMaxCount) {
            notifyMaxCountChanged();
        }

        // Assume everything has changed (inc. max value and range).
        if (model != null ? !model.equals(oldDataSet) : oldDataSet != null) {
            // The data-changed event goes out after the range and max-count events, and only when
            // the new data set differs from the old one, with null compared safely.
            notifyDataChanged(null);
        }
    }

    @Override
    public Iterable<Bucket> allBuckets() {
        if (cachedAllBuckets == null) {
            cachedAllBuckets = new IterableSubset(dataSet, null);
        }

        return cachedAllBuckets;
    }

    @Override
    public Iterable<Bucket> bucketsIntersecting(Rectangle2D range) {
        // This list is built on each call and is not cached, because the area differs from call to
        // call.
        return new IterableSubset(dataSet, range);
    }

    @Override
    public Bucket getBucketAt(Point2D point) {
        Bucket result = null;
        if (dataSet == null) {
            // Nothing yet
        } else if (!getRange().contains(point)) {
            // Pointer out of range.
        } else {
            // Rectangle2D.contains excludes the right and bottom edges. With a maximum of 10 the
            // range ends at 11.5, so x rounds to at most 11, the overflow column.
            int yValue = (int) Math.round(point.getY());
            int xValue = (int) Math.round(point.getX());
            // Points below 0.5 on either axis round to 0. No bucket exists there.
            if (yValue < 1 || xValue < 1) {
                // No zero loss bucket
            } else {
                RtpLossDistribution.LossDurationRow lossRow;
                long count = 0;
                // Positions past the configured maximum read from the overflow row or overflow
                // count.
                if (yValue > dataSet.getMaxLossDurationValue()) {
                    lossRow = dataSet.getOutOfRangeLossCounts();
                } else {
                    lossRow = dataSet.getLossCounts(yValue);
                }

                if (xValue > dataSet.getMaxLossDistanceValue()) {
                    count = lossRow.getOutOfRangeLossCount();
                } else {
                    count = lossRow.getLossCount(xValue);
                }

                // Empty cells return null, not a bucket with a value of zero.
                if (count > 0) {
                    result = constructBucket(lossRow, xValue, count);
                }
            }
        }
        return result;
    }

    @Override
    public double getMaxBucketValue() {
        return dataSet != null ? dataSet.getMaxLossCountValue() : 0;
    }

    /**
     * Get the maximum loss distance in the current data set.
     * @return 0 if there is no data.
     */
    public int getMaxLossDistance() {
        return dataSet != null ? dataSet.getMaxLossDistanceValue() : 0;
    }

    /**
     * Get the maximum loss duration in the current data set.
     * @return 0 if there is no data.
     */
    public int getMaxLossDuration() {
        return dataSet != null ? dataSet.getMaxLossDurationValue() : 0;
    }

    /**
     * Get the dataset we're using.
     * @return {@code null} if there is none.
     */
    public RtpLossDistribution.DataSet getDataSet() {
        return dataSet;
    }

    @Override
    public Rectangle2D getRange() {
        // The range starts at 0 and reaches 1.5 past the maximum. This covers every bucket up to
        // the overflow one, whose cell spans max+0.5 to max+1.5. With a maximum of 10 the width is
        // 11.5. With no data the range is empty.
        return new Rectangle2D.Double(0,
                                      0,
                                      dataSet != null ? dataSet.getMaxLossDistanceValue() + 1.5 : 0,
                                      dataSet != null ? dataSet.getMaxLossDurationValue() + 1.5 : 0);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.removeListener(listener);
    }

    protected void notifyRangeChanged() {
        for (Listener listener : listeners.getListenerCollection()) {
            listener.histogramRangeChanged(this);
        }
    }

    protected void notifyMaxCountChanged() {
        for (Listener listener : listeners.getListenerCollection()) {
            listener.histogramMaxCountChanged(this);
        }
    }

    protected void notifyDataChanged(Rectangle2D changedArea) {
        for (Listener listener : listeners.getListenerCollection()) {
            listener.histogramDataChanged(this, changedArea);
        }
    }

    private final SimpleListenerSupport<Listener> listeners = new SimpleListenerSupport<Listener>();
    private RtpLossDistribution.DataSet dataSet;
    private Iterable<Bucket> cachedAllBuckets;

    /**
     * Iterable subset on the data set, assuming we want a rectangle subset of the
     * whole area.
     */
    private static class IterableSubset implements Iterable<Histogram2DModel.Bucket> {

        public IterableSubset(RtpLossDistribution.DataSet dataSet,
                              Rectangle2D area) {
            // With no data set there are no buckets. A null area means every populated bucket is
            // included.
            if (dataSet == null) {
                this.buckets = Collections.emptyList();
            } else {
                this.buckets = new LinkedList<Histogram2DModel.Bucket>();
                for (RtpLossDistribution.LossDurationRow row : dataSet.populatedRows()) {

                    // Rows are matched on the cell's full half-unit extent around their duration,
                    // inclusive at both ends.
                    boolean intersects = true;
                    if (area != null) {
                        intersects &= area.getMinY() <= row.getLossDuration() + 0.5
                                   && row.getLossDuration() - 0.5 <= area.getMaxY();
                    }
                    if (!intersects) {
                        continue;
                    }

                    for (Map.Entry<Integer, Long> bucketEntry : row.distanceCounts()) {

                        // Likewise the distance cell's half-unit extent is tested, so a bucket is
                        // included whenever its cell overlaps the area.
                        boolean inArea = true;
                        if (area != null) {
                            inArea &= area.getMinX() <= bucketEntry.getKey() + 0.5
                                   && bucketEntry.getKey() - 0.5 <= area.getMaxX();
                        }
                        if (!inArea) {
                            continue;
                        }

                        buckets.add(constructBucket(row, bucketEntry.getKey(), bucketEntry.getValue()));
                    }
                }
            }
        }

        @Override
        public Iterator<Histogram2DModel.Bucket> iterator() {
            return buckets.iterator();
        }

        private final List<Histogram2DModel.Bucket> buckets;
    }

    /**
     * A bucket representing a loss at a particular loss distance and duration.
     */
    private static class RtpLossBucket implements Bucket {

        /**
         * The argument order is duration then distance, which is the reverse of constructBucket.
         */
        RtpLossBucket(int duration,
                      int distance,
                      long count) {
            // Each column/row on the grid represents its distance/duration and the
            // range that's represented fills the gap between it and the surrounding
            // rows/columns.
            this.range = new Rectangle2D.Double(distance - 0.5,
                                                duration - 0.5,
                                                1,
                                                1);
            this.value = count;
        }

        @Override
        public Rectangle2D getRange() {
            return range;
        }

        @Override
        public double getValue() {
            return value;
        }

        private final Rectangle2D range;
        private final double value;
    }

    private static Bucket constructBucket(RtpLossDistribution.LossDurationRow row,
                                          int distance,
                                          long count) {
        // The duration comes from the row and the distance from the column key.
        return new RtpLossBucket(row.getLossDuration(), distance, count);
    }
}
