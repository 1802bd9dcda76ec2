package com.tortarix.vbu.mpeg.impl.graphs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;
import com.tortarix.vbu.mpeg.api.graphs.StackSegment;
import com.tortarix.vbu.mpeg.impl.mts.MtsOfflineApi;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/** A program's bitrate history as the graph reads it from a core (the stand-in) analysing a file. */
class ProgramBitrateHistoryGraphTest {
    @TempDir
    Path dir;
    private StandInCore core;

    @BeforeEach
    void startCore() throws Exception {
        CoreStandIn.setLicensed(true);
        core = new StandInCore(dir);
    }

    @AfterEach
    void stopCore() {
        core.stop();
    }

    /** The samples read once stay when the next reads bring no newer ones. */
    @Test
    void theHistoryStaysWhenNoNewSamplesCome() throws Exception {
        MtsOfflineApi api = core.offlineApi();
        OfflineAnalysis analysis = StandInCore.open(api, core.programFile("p.ts", 3000), 0);
        analysis.startAnalysis();
        // scale 1 of the stand-in: a sample a second over 61 s
        ProgramBitrateHistoryGraph graph = new ProgramBitrateHistoryGraph(api.getCoreComm(), analysis.getMPEGSI(), 1, 1, 61, 0);
        AtomicInteger updates = new AtomicInteger();
        GraphListener listener = g -> updates.incrementAndGet();
        graph.addGraphListener(listener);
        for (int i = 0; i < 200 && graph.getSegments().isEmpty(); i++) Thread.sleep(50);
        List<StackSegment> first = graph.getSegments();
        assertEquals(1, first.size());
        int samples = first.get(0).getValues().size();
        assertFalse(samples == 0);

        // two more reads, asking only for samples after the last one read
        int seen = updates.get();
        for (int i = 0; i < 200 && updates.get() < seen + 2; i++) Thread.sleep(50);
        List<StackSegment> later = graph.getSegments();
        assertEquals(1, later.size());
        assertEquals(samples, later.get(0).getValues().size());
        graph.dispose();
    }
}
