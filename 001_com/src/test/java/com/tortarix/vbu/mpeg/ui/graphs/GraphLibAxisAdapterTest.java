package com.tortarix.vbu.mpeg.ui.graphs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.graphs.StandardAxis;

import org.junit.jupiter.api.Test;

class GraphLibAxisAdapterTest {
    /** A short millisecond range keeps its milliseconds axis: 500 ms plots at 500 on it. */
    @Test
    void aMillisecondPointPlotsAtItsValueOnAMillisecondAxis() {
        GraphLibAxisAdapter adapter = new GraphLibAxisAdapter(1, StandardAxis.TIME_MILLISECONDS, StandardAxis.BITRATE_BITS);
        adapter.adaptXAxisForRange(2000);

        assertEquals("milliseconds", adapter.getAxisUnits(0));
        assertEquals(500d, adapter.scaleX(1500, 1000) / adapter.getXScaleFactor());
    }
}
