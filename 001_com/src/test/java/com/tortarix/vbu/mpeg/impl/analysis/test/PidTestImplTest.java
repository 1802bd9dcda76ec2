package com.tortarix.vbu.mpeg.impl.analysis.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.impl.mts.MtsOfflineApi;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/** A PID's test as the program reads it from a core (the stand-in) analysing a file. */
class PidTestImplTest {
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

    /** A listener told of a new failure count reads that count. */
    @Test
    void listenersReadTheNewFailureCount() throws Exception {
        MtsOfflineApi api = core.offlineApi();
        OfflineAnalysis analysis = StandInCore.open(api, core.pcrFile("a.ts", 500), 0);
        analysis.startAnalysis();
        TransportStream ts = analysis.getTransportStream();
        ts.addPIDsChangedListener(() -> { });   // as the PID list watches them, which has the program read them
        PidTestImpl test = null;
        for (int i = 0; i < 200 && test == null; i++, Thread.sleep(50)) {
            PID pid = ts.getPIDs().get(0x100);
            for (PIDTest t : pid == null ? new ArrayList<PIDTest>() : pid.getTests()) {
                if (t.getId() == StreamEvents.EVID_INDIVIDUAL_CONTINUITY_ERR) test = (PidTestImpl) t;
            }
        }
        assertNotNull(test);
        List<Integer> read = new CopyOnWriteArrayList<Integer>();
        TestChangedListener listener = changed -> read.add(changed.getFailureCount());
        test.addTestChangedListener(listener);

        // the PID monitor takes in two continuity count errors on the PID (the locks in the order
        // the monitor's own update of the test takes them, so that nothing else changes it meanwhile)
        PidMonitor monitor = test.getApiAccess().streamMonitors.getPIDMonitor();
        synchronized (test) {
            synchronized (monitor) {
                read.clear();
                monitor.getPID(0x100).continuityFailureCount = 2;
                test.updateStatus();
            }
        }
        assertEquals(List.of(2), read);
    }
}
