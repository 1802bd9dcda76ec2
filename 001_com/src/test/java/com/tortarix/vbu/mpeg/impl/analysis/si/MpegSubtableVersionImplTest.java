/*
 * Builds an MpegSubtableVersionImpl around a proxy MPEGSubtable, with a RepetitionIntervalMonitor
 * and an AvailableSiGraphMonitor on an offline API's CoreComm. A listener registered for cycle
 * group 3 alone is then expected to be told when the version receives a REPETITION_RATES_CHANGED
 * event. Each test gets a core in the JUnit temporary directory, which is stopped afterwards.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.api.analysis.si.IntervalsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.AvailableSiGraphMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.RepetitionIntervalMonitor;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A subtable version's repetition-interval listeners, told by the interval monitor of new intervals. */
class MpegSubtableVersionImplTest {
    @TempDir
    Path dir;
    private StandInCore core;

    @BeforeEach
    void startCore() throws Exception {
        core = new StandInCore(dir);
    }

    @AfterEach
    void stopCore() {
        core.stop();
    }

    /** A listener for one cycle group alone is told when the monitor reports new intervals. */
    @Test
    void aCycleGroupListenerIsToldOfNewIntervals() throws Exception {
        CoreComm coreComm = core.offlineApi().getCoreComm();
        // an EIT subtable (table id 0x50 on PID 0x12), as the subtable list names it
        MPEGSubtable eit = (MPEGSubtable) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {MPEGSubtable.class},
                (proxy, method, args) -> switch (method.getName()) {
                    // In decimal, 80 and 18 are table id 0x50 and PID 0x12.
                    case "getId" -> "80.18.1";
                    case "getPid" -> 0x12;
                    // Identity hash and identity equality, so the proxy equals only itself.
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == args[0];
                    // Every other method, toString included, returns the string "EIT".
                    default -> "EIT";
                });
        // Both monitors share the offline API's single CoreComm.
        MpegSubtableVersionImpl version = new MpegSubtableVersionImpl(eit, null, null, new RepetitionIntervalMonitor(coreComm),
                new VersionInfoImpl(0, 1, 0, 0, 1, true), new AvailableSiGraphMonitor(coreComm));
        // A thread-safe list, since the listener may be called from a thread other than the
        // test's.
        List<MPEGSubtableVersion> told = new CopyOnWriteArrayList<MPEGSubtableVersion>();
        IntervalsChangedListener listener = told::add;
        // The 3 selects the one cycle group this listener covers.
        version.addCycleGroupIntervalsChangedListener(listener, 3);

        // The assertion follows at once with no wait, so the test expects the listener to have
        // been told before valueChanged returns.
        version.valueChanged(new MpegEvent(MpegEvent.REPETITION_RATES_CHANGED));
        assertTrue(told.contains(version));
    }
}
