package com.tortarix.vbu.mpeg.impl.analysis.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.TestTriggers;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.mts.MtsOfflineApi;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * A test parameter changed in the test-parameters dialog is the one the program reads back from
 * the core, and it, like a test's trigger, holds for the next analysis, which the program runs on
 * a new core.
 */
class TestParametersKeptTest {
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

    @Test
    void aChangedParameterHoldsOnTheNextCore() throws Exception {
        // PS174, the PCR frequency offset and drift rate filter: nominal 10 mHz
        Parameter filter = watched(core.offlineApi().getAnalysis().getStreamParameters());
        assertEquals("10", valueOf(filter));
        filter.setValue("25");   // as the dialog's model commits a valid edit
        assertEquals("25", valueOf(filter));

        assertEquals("25", valueOf(watched(core.offlineApi().getAnalysis().getStreamParameters())));
    }

    /**
     * A test set to pause the analysis when it fails (the test tree's Breakpoint) still does so on
     * the next core, also on a file read before the core's first look at the packets read so far.
     */
    @Test
    void aTestsTriggerHoldsOnTheNextCoreAndPausesAShortFile() throws Exception {
        int continuity = 0x3014;
        MtsOfflineApi api = core.offlineApi();
        for (com.tortarix.vbu.mpeg.api.analysis.test.Test t : api.getAnalysis().getAllTests()) {
            if (t.getId() != continuity) continue;
            t.addTestChangedListener(changed -> { });   // as the test tree watches it
            t.setTriggerState(TestTriggers.PAUSE);
        }
        for (int i = 0; i < 100 && !Integer.valueOf(TestTriggers.PAUSE).equals(api.getCoreComm().getSnmpIndexedInteger(
                SnmpCommand.StreamAlarmValue, continuity - 1, ConnectionTimeout.SHORT).getValue()); i++) Thread.sleep(50);

        // Restart: a new core, on 200 packets whose first continuity error is at packet 100
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] counters = new int[0x2000];
        for (int i = 0; i < 201; i++) StandInCore.packet(i == 100 ? new ByteArrayOutputStream() : out, counters, 0x100, null, out.size() / 188 * 27000L);
        OfflineAnalysis analysis = StandInCore.open(core.offlineApi(), core.file("cut.ts", out.toByteArray()), 0);
        analysis.startAnalysis();
        PlayControlStatus status = null;
        for (int i = 0; i < 200 && (status == null || status.getState() != PlayControlStatus.State.PAUSE); i++, Thread.sleep(50)) {
            status = (PlayControlStatus) analysis.getAnalysisMode().getValue(AnalysisMode.PLAY_CONTROL);
        }
        assertEquals(PlayControlStatus.State.PAUSE, status.getState());
        assertEquals(continuity, status.getEventId());
        assertEquals(100, status.getPacketIndex());
    }

    /** PS174, its parameters watched as the dialog watches them, which has the program read them. */
    private static Parameter watched(StreamParameters parameters) {
        parameters.addParametersChangedListener(p -> { });
        return parameters.getStreamParameter(174);
    }

    /** The value once the program has read it from the core. */
    private static String valueOf(Parameter p) throws InterruptedException {
        for (int i = 0; i < 100 && !p.getValue().isValid(); i++) Thread.sleep(50);
        return p.getValue().getValue();
    }
}
