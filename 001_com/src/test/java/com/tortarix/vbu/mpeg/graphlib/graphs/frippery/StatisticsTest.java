package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class StatisticsTest {

    @Test
    void calculatesMinMaxMeanAndStdSkippingHoles() {
        Statistics s = new Statistics();
        s.calculate(Arrays.asList(2L, 4L, null, 4L, 4L, Long.MAX_VALUE, 5L, 5L, 7L, 9L));
        assertEquals(2L, s.min);
        assertEquals(9L, s.max);
        assertEquals(5.0, s.mean, 1e-9);
        assertEquals(2.0, s.std, 1e-9);
    }

    @Test
    void emptyListGivesNoPointsMarkers() {
        Statistics s = new Statistics();
        s.calculate(new Long[] {3L});
        s.calculate(Collections.<Long>emptyList());
        assertEquals(Long.MAX_VALUE, s.min);
        assertEquals(Long.MIN_VALUE, s.max);
        assertEquals((double) Long.MIN_VALUE, s.mean);
        assertEquals((double) Long.MIN_VALUE, s.std);
    }
}
