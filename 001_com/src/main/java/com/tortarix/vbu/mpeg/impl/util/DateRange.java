/*
 * Holds a span of time as a LongRange of millisecond epoch values and converts Dates in and out,
 * so containment, overlap and bounding tests run on the long values.
 */
package com.tortarix.vbu.mpeg.impl.util;

import java.util.Date;

public class DateRange
{
    private final LongRange range;

    public DateRange(final Date start, final Date end)
    {
        // Passes both times on unchanged, while normalized goes through LongRange.normalized
        // instead.
        this(new LongRange(start.getTime(), end.getTime()));
    }

    private DateRange(final LongRange range)
    {
        this.range = range;
    }

    public static DateRange normalized(final Date start, final Date end)
    {
        return new DateRange(LongRange.normalized(start.getTime(), end.getTime()));
    }

    public Date getMin()
    {
        // Each call builds a new Date from the stored value, so changing the returned Date does
        // not change this range.
        return new Date(range.getMin());
    }

    public Date getMax()
    {
        return new Date(range.getMax());
    }

    public long milliseconds()
    {
        return range.size();
    }

    public long seconds()
    {
        // Integer division truncates, so a 1999 ms range reports 1 second.
        return milliseconds()/1000L;
    }

    public boolean contains(final Date when)
    {
        return range.contains(when.getTime());
    }

    public boolean contains(final DateRange covered)
    {
        // A null argument counts as contained.
        return covered == null || range.contains(covered.range);
    }

    public boolean intersects(final DateRange overlapping)
    {
        return range.intersects(overlapping.range);
    }

    public boolean intersectsOrAdjoins(final DateRange overlapping)
    {
        return range.intersectsOrAdjoins(overlapping.range);
    }

    public DateRange boundingRange(final DateRange with)
    {
        // When one range already covers the other, that existing instance is returned; a new
        // object is built only when neither contains the other.
        if (contains(with))
        {
            return this;
        } else if (with.contains(this))
        {
            return with;
        } else
        {
            return new DateRange(range.boundingRange(with.range));
        }
    }

    @Override
    public boolean equals(final Object other)
    {
        if (other == this)
        {
            return true;
        } else
        {
            return (other instanceof DateRange) && (range.equals(((DateRange) other).range));
        }
    }

    @Override
    public int hashCode()
    {
        return range.hashCode();
    }

    @Override
    public String toString()
    {
        return "[" + getMin() + ":" + getMax() + "]";
    }

}
