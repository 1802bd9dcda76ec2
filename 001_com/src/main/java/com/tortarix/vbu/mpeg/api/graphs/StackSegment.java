package com.tortarix.vbu.mpeg.api.graphs;

import java.math.BigInteger;
import java.util.List;

public interface StackSegment extends Segment {
    /**
     * @return the values that the graph will display in the segment as part of the stack display 
     */
    public List<Value> getValues();

    /**
     * One point in a stacked segment: a value with its min and max at a UTC time.
     */
    public interface Value {
        Double getValue();
        Double getMin();
        Double getMax();
        BigInteger getUTCTime();
    }
}
