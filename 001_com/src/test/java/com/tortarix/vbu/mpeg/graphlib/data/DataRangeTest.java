package com.tortarix.vbu.mpeg.graphlib.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DataRangeTest {

    @Test
    void widenRangeAddsHalfThePercentageAtEachEnd() {
        DataRange r = new DataRange(0, 100);
        r.widenRange(20);
        assertEquals(-10.0, r.getMin(), 1e-9);
        assertEquals(110.0, r.getMax(), 1e-9);
    }
}
