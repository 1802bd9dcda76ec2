/*
 * A read-only view of a histogram over a 2D range, split into rectangular buckets that each hold a
 * value, with listeners told when the range, the largest value or the data in a region change.
 */
package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public interface Histogram2DModel {
    interface Listener {
        void histogramRangeChanged(Histogram2DModel histogram);
        void histogramMaxCountChanged(Histogram2DModel histogram);
        void histogramDataChanged(Histogram2DModel histogram, Rectangle2D updatedRange);
    }

    interface Bucket {
        Rectangle2D getRange();
        double getValue();
    }

    Rectangle2D getRange();
    double getMaxBucketValue();
    Iterable<Bucket> allBuckets();
    Iterable<Bucket> bucketsIntersecting(Rectangle2D range);
    Bucket getBucketAt(Point2D location);
    void addListener(Listener listener);
    void removeListener(Listener listener);
}
