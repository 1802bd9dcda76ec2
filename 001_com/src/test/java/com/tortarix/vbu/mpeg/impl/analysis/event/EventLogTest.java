package com.tortarix.vbu.mpeg.impl.analysis.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;
import com.tortarix.vbu.mpeg.impl.mts.MtsOfflineApi;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Analyses a file with a packet cut out of it through a core (the stand-in) and reads the core's
 * event log with the log monitor's own reader: one test's and one PID test's (the whole log is
 * ExportLogTest's), then clears it; and the log monitor asks again for a whole log whose read failed.
 */
class EventLogTest {
    @TempDir
    Path dir;
    private StandInCore core;
    private MtsOfflineApi api;

    @BeforeEach
    void startCore() throws Exception {
        core = new StandInCore(dir);
        CoreStandIn.setLicensed(true);
    }

    @AfterEach
    void stopCore() {
        core.stop();
    }

    @Test
    void perTestAndPerPidLogsHoldTheirEntriesUntilCleared() throws Exception {
        // 20 packets of PID 0x100 with packet 10 cut out, and no PAT
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] counters = new int[0x2000];
        for (int i = 0; i < 20; i++) StandInCore.packet(i == 10 ? new ByteArrayOutputStream() : out, counters, 0x100, null, -1);
        api = core.offlineApi();
        StandInCore.open(api, core.file("cut.ts", out.toByteArray()), 2_000_000).startAnalysis();

        // the test's own log, and the PID test's log of that PID, hold the one continuity error
        RealTimeQueryLogStrategy reader = new RealTimeQueryLogStrategy(api.getCoreComm(), null);
        RealTimeLogType test = new RealTimeLogType(RealTimeLogType.Type.EVENT, 0x3014);
        for (int i = 0; i < 100 && reader.getIndices(test).isEmpty(); i++) Thread.sleep(100);
        assertEquals(new IndexRangeElement(1, 1), reader.getIndices(test));
        RealTimeLogType pidTest = new RealTimeLogType(RealTimeLogType.Type.PIDEVENT, 0x100, 0x3132);
        assertEquals(new IndexRangeElement(1, 1), reader.getIndices(pidTest));
        assertEquals(10, reader.getEntries(pidTest, 1, 1).getResults().get(0).getPacketIndex());
        assertTrue(reader.getIndices(new RealTimeLogType(RealTimeLogType.Type.PIDEVENT, 0x101, 0x3132)).isEmpty());

        // clearing the stream logs empties them
        assertTrue(new ClearEventsHandler(api.getCoreComm()).clearStreamEvents());
        assertTrue(reader.getIndices(new RealTimeLogType(RealTimeLogType.Type.ALL_EVENTS)).isEmpty());
        assertTrue(reader.getIndices(pidTest).isEmpty());
    }

    @Test
    void aRequestAllWhoseReadFailsIsAskedAgain() throws Exception {
        api = core.offlineApi();
        RealTimeLogMonitor monitor = new RealTimeLogMonitor(api.getCoreComm(), new RealTimeLogType(RealTimeLogType.Type.ALL_EVENTS));
        // a log of one entry, whose first read fails
        int[] reads = {0};
        monitor.logStrategy = new RealTimeQueryLogStrategy(api.getCoreComm(), monitor) {
            public IndexRangeElement getIndices(RealTimeLogType type) {
                return new IndexRangeElement(1, 1);
            }
            public RealTimeLogMonitor.QueryResults getEntries(RealTimeLogType type, long end, long start) throws IOException {
                if (reads[0]++ == 0) throw new IOException("read error");
                return new RealTimeLogMonitor.QueryResults(new IndexRangeElement(1, 1), Collections.singletonList(LogEventImpl.Empty));
            }
        };
        monitor.requestAll();
        monitor.threadProc();
        assertTrue(monitor.isRequestAllPending());
        monitor.threadProc();
        assertFalse(monitor.isRequestAllPending());
    }
}
