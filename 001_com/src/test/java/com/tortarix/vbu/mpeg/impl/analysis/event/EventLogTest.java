package com.tortarix.vbu.mpeg.impl.analysis.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.MpegPreferencesImpl;
import com.tortarix.vbu.mpeg.impl.mts.MtsOfflineApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Analyses a file with a packet cut out of it through a core (the stand-in) and reads the core's
 * event log with the log monitor's own reader: the whole log, one test's and one PID test's, then
 * clears it.
 */
class EventLogTest {
    @TempDir
    Path dir;
    private CoreStandIn core;
    private MtsOfflineApi api;
    private String oldHome;

    @BeforeEach
    void startCore() throws Exception {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", dir.toString());
        core = new CoreStandIn(0, 0);
        System.setProperty("com.tortarix.vbu.mpeg.meteor.coremanager.port", Integer.toString(core.getManagerPort()));
        CoreStandIn.setLicensed(true);
    }

    @AfterEach
    void stopCore() {
        if (api != null) api.dispose();
        core.stop();
        CoreStandIn.setLicensed(false);
        System.clearProperty("com.tortarix.vbu.mpeg.meteor.coremanager.port");
        System.setProperty("user.home", oldHome);
    }

    @Test
    void eachFailedCheckIsOneLogEntry() throws Exception {
        // 20 packets of PID 0x100 with packet 10 cut out, and no PAT
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 20; i++) {
            if (i == 10) continue;
            byte[] p = new byte[188];
            Arrays.fill(p, (byte) 0xff);
            p[0] = 0x47;
            p[1] = 0x01;
            p[2] = 0x00;
            p[3] = (byte) (0x10 | (i & 0x0f));
            out.write(p, 0, p.length);
        }
        File file = dir.resolve("cut.ts").toFile();
        Files.write(file.toPath(), out.toByteArray());
        api = new MtsOfflineApi(new Host("localhost", core.getManagerPort(), MpegHostType.getStandardMtsLocalType()), "", new MpegPreferencesImpl());
        OfflineAnalysis analysis = (OfflineAnalysis) api.getAnalysis();
        analysis.setAnalysisParameters(file, 2_000_000, 0, false, false, new AnalyseToPacketParams(), false, null);
        analysis.startAnalysis();

        RealTimeQueryLogStrategy reader = new RealTimeQueryLogStrategy(api.getCoreComm(), null);
        RealTimeLogType all = new RealTimeLogType(RealTimeLogType.Type.ALL_EVENTS);
        IndexRangeElement range = reader.getIndices(all);
        for (int i = 0; i < 100 && range.isEmpty(); i++) {
            Thread.sleep(100);
            range = reader.getIndices(all);
        }
        // the PAT error (no packet) and the continuity error, in order of packet index
        assertEquals(new IndexRangeElement(1, 2), range);
        RealTimeLogMonitor.QueryResults entries = reader.getEntries(all, range.newest(), range.oldest());
        assertEquals(2, entries.getResults().size());
        LogEvent cc = entries.getResults().get(0);
        assertEquals(0x3014, cc.getEventId());
        assertEquals(0x100, cc.getPid());
        assertTrue(cc.packetIndexValid());
        assertEquals(10, cc.getPacketIndex());
        assertEquals(0x3018, entries.getResults().get(1).getEventId());
        assertTrue(!entries.getResults().get(1).packetIndexValid());

        // the test's own log, and the PID test's log of that PID, hold the one continuity error
        RealTimeLogType test = new RealTimeLogType(RealTimeLogType.Type.EVENT, 0x3014);
        assertEquals(new IndexRangeElement(1, 1), reader.getIndices(test));
        RealTimeLogType pidTest = new RealTimeLogType(RealTimeLogType.Type.PIDEVENT, 0x100, 0x3132);
        assertEquals(new IndexRangeElement(1, 1), reader.getIndices(pidTest));
        assertEquals(10, reader.getEntries(pidTest, 1, 1).getResults().get(0).getPacketIndex());
        assertTrue(reader.getIndices(new RealTimeLogType(RealTimeLogType.Type.PIDEVENT, 0x101, 0x3132)).isEmpty());

        // clearing the stream logs empties them
        assertTrue(new ClearEventsHandler(api.getCoreComm()).clearStreamEvents());
        assertTrue(reader.getIndices(all).isEmpty());
        assertTrue(reader.getIndices(pidTest).isEmpty());
    }
}
