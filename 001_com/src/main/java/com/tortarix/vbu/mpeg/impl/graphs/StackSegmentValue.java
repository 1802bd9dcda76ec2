package com.tortarix.vbu.mpeg.impl.graphs;

import com.tortarix.vbu.mpeg.api.graphs.StackSegment;

import java.math.BigInteger;

/**
* Provides an implementation of a value in a {@link StackSegment}.
* 
*/
public class StackSegmentValue implements StackSegment.Value {
    /**
     * The value is null only in probe instances built for time comparisons. getValue and toString
     * read it without a check.
     */
    private final Double value;
    private final Double max;
    private final Double min;
    private final BigInteger utcTime;

    /**
    * Constructs a <code>StackSegmentValue</code> with the supplied data.
    * 
    * @param value The "average" or actual value to display.
    * @param max The maximum value to display.
    * @param min The minimum value to display.
    * @param utcTime The UTC time at which the value should be displayed at.
    */
    StackSegmentValue(Double value, Double max, Double min, BigInteger utcTime) {
        this.value = value;
        this.max = max;
        this.min = min;
        this.utcTime = utcTime;
    }

    /**
    * @see StackSegment.Value#getMax()
    */
    public Double getMax() {
        // Each getter returns a new object rather than the stored one.
        if (max == null) {
            return null;
        } else {
            return new Double(max.doubleValue());
        }
    }

    /**
    * @see StackSegment.Value#getMin()
    */
    public Double getMin() {
        if (min == null) {
            return null;
        } else {
            return new Double(min.doubleValue());
        }
    }

    /**
    * @see StackSegment.Value#getUTCTime()
    */
    public BigInteger getUTCTime() {
        return new BigInteger(utcTime.toString());
    }

    /**
    * @see StackSegment.Value#getValue()
    */
    public Double getValue() {
        return new Double(this.value.doubleValue());
    }

    /**
    * Outputs the value to a <code>String</code>, same values which could be
    * returned from the accessor methods.
    */
    @Override
    public String toString() {
        StringBuilder string = new StringBuilder();
        string.append("Value = ");
        string.append(value.toString());
        // Max and min are printed only when both are set.
        if (max != null && min != null) {
            string.append(", Max = ");
            string.append(max.toString());
            string.append(", Min = ");
            string.append(min.toString());
        }
        string.append(" @ ");
        string.append(utcTime.toString());
        return string.toString();
    }
}
