package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import java.util.Arrays;
import java.util.List;

/**
 * Minimum, maximum, mean and standard deviation of a data set's values. Null and Long.MAX_VALUE
 * entries are holes in the data and are not counted. With no values, min stays Long.MAX_VALUE,
 * max Long.MIN_VALUE, and mean and std Long.MIN_VALUE, which is how "no points" is shown.
 */
public class Statistics {
    public long min = Long.MAX_VALUE;
    public long max = Long.MIN_VALUE;
    public double mean = Long.MIN_VALUE;
    public double std = Long.MIN_VALUE;

    public void calculate(Long[] values) {
        calculate(Arrays.asList(values));
    }

    public void calculate(List<Long> values) {
        long newMin = Long.MAX_VALUE;
        long newMax = Long.MIN_VALUE;
        double sum = 0;
        int n = 0;
        for (Long v : values) {
            if (v == null || v.longValue() == Long.MAX_VALUE) continue;
            newMin = Math.min(newMin, v);
            newMax = Math.max(newMax, v);
            sum += v;
            n++;
        }
        min = newMin;
        max = newMax;
        if (n == 0) {
            mean = Long.MIN_VALUE;
            std = Long.MIN_VALUE;
            return;
        }
        mean = sum / n;
        double squares = 0;
        for (Long v : values) {
            if (v == null || v.longValue() == Long.MAX_VALUE) continue;
            squares += (v - mean) * (v - mean);
        }
        std = Math.sqrt(squares / n);
    }
}
