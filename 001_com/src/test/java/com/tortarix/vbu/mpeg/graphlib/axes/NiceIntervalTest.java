package com.tortarix.vbu.mpeg.graphlib.axes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NiceIntervalTest {

    /** A constant series at 100 lies on the axis made for it. */
    @Test
    void aConstantSeriesLiesOnItsAxis() {
        NiceInterval interval = new NiceInterval(100, 100, NiceInterval.DEFAULT_YGRIDLINES, true);
        assertTrue(interval.getStartValue() <= 100 && 100 <= interval.getEndValue(),
                interval.getStartValue() + ".." + interval.getEndValue());
    }
}
