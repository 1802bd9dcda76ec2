/*
 * Wraps a LongRange of event-log indices in a final field, where a null range means empty and is
 * shared through EMPTY_RANGE. Bounds queries on an empty range return oldest 0, newest -1 and size
 * 0, so a loop from oldest to newest runs zero times. boundingRange and clip combine two ranges,
 * and boundingRange returns an existing instance whenever either side is empty.
 */
package com.tortarix.vbu.mpeg.api.analysis.event;

import com.tortarix.vbu.mpeg.impl.util.LongRange;

import java.util.logging.Level;
import java.util.logging.Logger;

public class IndexRangeElement {

    public static final IndexRangeElement EMPTY_RANGE = new IndexRangeElement((LongRange)null);

    private final LongRange range;

    private IndexRangeElement(LongRange range) {
        this.range = range;
    }

    public IndexRangeElement(long oldest, long newest) {
        // Equal bounds are allowed; for example (5, 5) passes this check.
        if (oldest > newest) {
            throw new IllegalArgumentException("oldest (" + oldest + ") is greater than newest (" + newest + ")");
        }
        range = new LongRange(oldest, newest);
        // Oversized ranges are logged at SEVERE but still built; nothing is thrown.
        if (size() > Integer.MAX_VALUE) {
            Logger.getLogger("global").log(Level.SEVERE, "range " + this + " size " + size() + " > Integer.MAX_VALUE");
        }
    }

    public static IndexRangeElement fromLongRange(LongRange range) {
        // A null or non-positive-size LongRange maps to the shared EMPTY_RANGE, so isEmpty is true
        // for every empty result from this factory.
        return (range == null || range.size() <= 0) ? EMPTY_RANGE : new IndexRangeElement(range);
    }

    public boolean isEmpty() {
        return (range == null);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof IndexRangeElement)) return false;
        IndexRangeElement other = (IndexRangeElement)o;
        return (range == null) ? (other.range == null) : (range.equals(other.range));
    }

    @Override
    public int hashCode() {
        return (range != null) ? range.hashCode() : 0;
    }

    public long oldest() {
        return (range != null) ? range.getMin() : 0;
    }

    public long newest() {
        return (range != null) ? range.getMax() : -1;
    }

    public long size() {
        return (range != null) ? range.size() : 0;
    }

    public boolean contains(long index) {
        return (range != null) ? range.contains(index) : false;
    }

    public boolean contains(IndexRangeElement other) {
        if (isEmpty()) return false;
        if (other.isEmpty()) return true;
        // An empty other counts as contained in any non-empty range; only the two ends of other
        // are tested, so [2,8] contains [3,7] because 3 and 7 are both in range.
        return (contains(other.oldest()) && contains(other.newest()));
    }

    public boolean intersects(IndexRangeElement other) {
        // Returns false when this is empty or other is null; otherwise defers to
        // LongRange.intersects.
        return (range != null && other != null) ? range.intersects(other.range) : false;
    }

    public IndexRangeElement boundingRange(IndexRangeElement other) {
        if (isEmpty()) {
            // If both sides are empty, other is returned.
            return other;
        }
        if (other.isEmpty()) {
            return this;
        }
        return new IndexRangeElement(range.boundingRange(other.range));
    }

    public IndexRangeElement clip(IndexRangeElement other) {
        if (isEmpty() || other.isEmpty() || !intersects(other)) {
            return EMPTY_RANGE;
        }
        // The overlap takes the larger oldest and the smaller newest; for example [2,8] clipped by
        // [5,12] gives [5,8].
        return new IndexRangeElement(Math.max(oldest(), other.oldest()), Math.min(newest(), other.newest()));

    }

    @Override
    public String toString() {
        return (isEmpty()) ? "IndexRangeElement.EMPTY_RANGE" : "IndexRangeElement" + range;
    }
}
