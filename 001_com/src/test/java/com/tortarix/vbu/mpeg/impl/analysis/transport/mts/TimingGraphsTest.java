package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import static com.tortarix.vbu.mpeg.impl.mts.StandInCore.packet;
import static com.tortarix.vbu.mpeg.impl.mts.StandInCore.section;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.RepetitionInterval;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.RepetitionIntervals;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.SectionRepetitionIntervalsReader;
import com.tortarix.vbu.mpeg.impl.mts.MtsOfflineApi;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SetPidLimitsDialog;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * A PID's bitrate and PCR graphs and a subtable's repetition intervals as the program reads them
 * from a core (the stand-in) analysing a file: 2 s at 1.504 Mbit/s (one packet a millisecond), a PCR every 20 ms, the video PID sending
 * half the packets in the first second and three quarters in the second.
 */
class TimingGraphsTest {
    private static final int VIDEO = 0x101;
    @TempDir
    Path dir;
    private StandInCore core;
    private MtsOfflineApi api;

    /** AWT set up on the main thread, as the program does, not first on a monitor thread that ends with the analysis. */
    @BeforeAll
    static void awtFirst() {
        Toolkit.getDefaultToolkit().getSystemEventQueue();
    }

    @BeforeEach
    void startCore() throws Exception {
        core = new StandInCore(dir);
    }

    @AfterEach
    void stopCore() {
        core.stop();
    }

    private OfflineAnalysis analyse() throws Exception {
        CoreStandIn.setLicensed(true);
        api = core.offlineApi();
        OfflineAnalysis analysis = StandInCore.open(api, core.file("vbr.ts", stream()), 0);
        analysis.startAnalysis();
        return analysis;
    }

    @Test
    void bitrateAndPcrGraphsComeFromTheFile() throws Exception {
        OfflineAnalysis analysis = analyse();
        TransportStream ts = analysis.getTransportStream();
        ts.addPIDsChangedListener(() -> { });
        // the graphs of the analysed file: the program reads them from the file's history once it
        // has seen the analysis stop (while it runs, listeners go to the live monitors instead)
        AnalysisMode mode = analysis.getAnalysisMode();
        PID video = waitFor(() -> mode.checkFlag(AnalysisMode.HAS_STARTED) && !mode.checkFlag(AnalysisMode.CAN_RESULTS_CHANGE)
                && ts.getPIDs().get(VIDEO) != null && ts.getPIDs().get(VIDEO).getCarriesPCR()
                ? ts.getPIDs().get(VIDEO) : null);
        PID pat = ts.getPIDs().get(0);
        video.addBitratesChangedListener(() -> { });
        video.addPCRsChangedListener(pid -> { });

        // one point per 100 ms of PCR time from the first PCR (at 2 ms): 19 in the file
        PairOfArrays<Long> rates = waitFor(() -> {
            PairOfArrays<Long> r = video.getHistoricalBitrates();
            return r != null && r.getYValues().size() == 19 ? r : null;
        });
        assertEquals(Arrays.asList(102000L, 202000L), rates.getXValues().subList(0, 2));
        // the PAT, one packet in each 100 ms: 15.04 kbit/s
        assertEquals(Collections.nCopies(19, 15040L), pat.getHistoricalBitrates().getYValues());
        List<Long> y = rates.getYValues();
        // the video PID: 49 packets of each 100 in the first second, 73 in the second (15.04 kbit/s a packet)
        List<Long> expected = new ArrayList<Long>(Collections.nCopies(10, 49 * 15040L));
        expected.addAll(Collections.nCopies(9, 73 * 15040L));
        assertEquals(expected, y);
        // the PID's lowest and highest rates are those of the graph, and it has no limit until one is set
        assertEquals((long) Collections.min(y), video.getMinRate());
        assertEquals((long) Collections.max(y), video.getMaxRate());
        assertNull(video.getMaxLimit());
        // the PID's Set limits dialog: ticking the maximum puts in a default, 500 kbit/s is typed over it
        // and accepted without leaving the field; the typed limit is the one stored
        EventQueue.invokeAndWait(() -> {
            SetPidLimitsDialog dialog = new SetPidLimitsDialog(video, ts, "Set limits", false);
            StandInCore.find(dialog.getTaskComponent(), JCheckBox.class, c -> "MaxEnable".equals(c.getName())).doClick();
            StandInCore.find(dialog.getTaskComponent(), JFormattedTextField.class, c -> "MaxValue".equals(c.getName())).setText("500");
            assertTrue(dialog.validateContents());
            dialog.dispose();
        });
        assertEquals(500_000L, waitFor(video::getMaxLimit));

        // each PCR's arrival interval in ms (the first has none), all within the 40 ms limit
        List<?> arrivals = waitFor(() -> video.getPCRArrival().size() == 100 ? new ArrayList<Object>(video.getPCRArrival()) : null);
        assertEquals(Collections.nCopies(99, 20L), arrivals.subList(1, 100));
        assertTrue(video.getMaxPCRArrival() >= 20);
    }

    @Test
    void siRepetitionIntervalsComeFromTheFile() throws Exception {
        analyse();
        // the PAT subtable (table id 0 on PID 0, transport_stream_id 1), every 100 ms from packet 100 on
        RepetitionIntervals pat = waitFor(() -> {
            try {
                RepetitionIntervals r = new SectionRepetitionIntervalsReader().readIntervals(api.getCoreComm(), 1, 0, "0.0.1");
                return r != null && !r.intervals.isEmpty() ? r : null;
            } catch (InterruptedException e) {
                return null;
            }
        });
        assertEquals(500, pat.limitValue);
        assertEquals(19, pat.intervals.size());
        for (Object o : pat.intervals) assertEquals(100, ((RepetitionInterval) o).interval);
        assertEquals(100000, ((RepetitionInterval) pat.intervals.get(0)).utcTime);
    }

    /** Polls until the value is there, for up to 20 s. */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T v = value.get();
        for (int i = 0; i < 200 && v == null; i++) {
            Thread.sleep(100);
            v = value.get();
        }
        assertTrue(v != null, "timed out");
        return v;
    }

    // ---- the stream: PAT and PMT every 100 ms, PCRs on the video PID every 20 ms, null packets

    private static byte[] stream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[0x2000];
        byte[] pat = section(0x00, 1, new byte[] {0, 1, (byte) 0xe1, 0x00});
        byte[] pmt = section(0x02, 1, new byte[] {(byte) 0xe1, 0x01, (byte) 0xf0, 0, 0x02, (byte) 0xe1, 0x01, (byte) 0xf0, 0});
        for (int i = 0; i < 2000; i++) {
            long pcr = i * 27_000L;   // one packet a millisecond
            if (i % 100 == 0) {
                packet(out, cc, 0x000, pat, -1);
            } else if (i % 100 == 1) {
                packet(out, cc, 0x100, pmt, -1);
            } else if (i % 20 == 2) {
                packet(out, cc, VIDEO, null, pcr);
            } else {
                boolean video = i < 1000 ? i % 2 == 0 : i % 4 != 3;
                packet(out, cc, video ? VIDEO : 0x1fff, null, -1);
            }
        }
        return out.toByteArray();
    }
}
