package com.tortarix.vbu.mpeg.ui.graphs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.transport.NotPresentPid;

import java.util.List;

import org.junit.jupiter.api.Test;

class PTSDataSetTest {

    /** The packets of a PID's PTS points are those that carried the PTS, not those that carried a PCR. */
    @Test
    void packetIndicesAreThoseOfThePtsPoints() {
        PTSDataSet data = new PTSDataSet(new NotPresentPid(256) {
            @Override
            public List getPCRPacketIndices() { return List.of(10L, 20L, 30L); }
            @Override
            public List getPTSPacketIndices() { return List.of(4L, 16L); }
        });

        assertEquals(List.of(4L, 16L), data.getPacketIndices());
    }
}
