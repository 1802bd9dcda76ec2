package com.tortarix.vbu.mpeg.impl.mts;

import static com.tortarix.vbu.mpeg.impl.mts.StandInCore.packet;
import static com.tortarix.vbu.mpeg.impl.mts.StandInCore.section;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.RealtimeAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.SaveFileMediator;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.record.RecordingStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Starts real-time analysis on the basic interface of a core (the stand-in, its inputs carrying a
 * small transport stream): the programs it lists for what is played; pause, Save analysis, resume;
 * and a recording with an immediate trigger, started by Record start.
 */
class MtsRealtimeApiTest {
    /** The basic interface's id, as the core lists it in getavailableinterfaces. */
    private static final int BASIC_INTERFACE = 1;
    @TempDir
    Path dir;
    private StandInCore core;

    @AfterEach
    void stopCore() {
        if (core != null) core.stop();
    }

    @Test
    void realTimeOnTheBasicInterfaceListsThePrograms() throws Exception {
        CoreStandIn.setLicensed(true);
        File signal = dir.resolve("signal.ts").toFile();
        Files.write(signal.toPath(), threeProgramStream());
        core = new StandInCore(dir, signal);

        MtsApi api = core.realtimeApi();
        api.getPhysical().setCurrentInterfaceById(BASIC_INTERFACE);
        Analysis analysis = api.getAnalysis();
        analysis.startAnalysis();

        ProgramList programs = analysis.getMPEGSI().getProgramList();
        programs.addProgramsChangedListener(new ProgramsChangedListener() {
            public void programsChanged() {
            }
        });
        Set<Integer> listed = new TreeSet<Integer>();
        for (int i = 0; i < 200 && listed.size() < 3; i++) {
            Thread.sleep(100);
            listed.clear();
            for (MPEGProgram p : programs.getPrograms()) listed.add(p.getProgramNumber());
        }
        assertEquals(new TreeSet<Integer>(Arrays.asList(1, 2, 3)), listed);
    }

    @Test
    void pauseSaveAndResumeRealTime() throws Exception {
        CoreStandIn.setLicensed(true);
        byte[] stream = threeProgramStream();
        core = new StandInCore(dir, Files.write(dir.resolve("signal.ts"), stream).toFile());
        MtsApi api = core.realtimeApi();
        api.getPhysical().setCurrentInterfaceById(BASIC_INTERFACE);
        RealtimeAnalysis analysis = (RealtimeAnalysis) api.getAnalysis();
        analysis.startAnalysis();
        PacketSearch<TransportPacket> packets = analysis.getTransportStream().getPacketSearch();
        await(() -> packets.getLastAvailablePacketIndex(null), n -> n >= 0);

        // Pause: the program reports it paused, and the captured packets stop growing
        analysis.pauseAnalysis();
        await(() -> (PlayControlStatus) analysis.getAnalysisMode().getValue(AnalysisMode.PLAY_CONTROL),
            s -> s != null && s.getState() == PlayControlStatus.State.PAUSE);
        long paused = -1;
        for (int i = 0, same = 0; same < 25; i++, Thread.sleep(100)) {
            assertTrue(i < 100, "the captured packets keep growing while paused");
            long n = packets.getLastAvailablePacketIndex(null);
            same = n == paused ? same + 1 : 0;
            paused = n;
        }

        // Save analysis while paused: the packets captured, from the start of the signal
        SaveFileMediator save = analysis.getSaveFileMediator();
        save.start(dir.resolve("saved.ts").toFile(), false, "", "");
        // the state polled before the save started ("idle") may still stand: wait for an end state
        assertEquals("complete", await(save::getState, s -> s.equals("complete") || s.equals("failed")));
        byte[] content = Files.readAllBytes(dir.resolve("saved.ts"));
        assertEquals((paused + 1) * 188, content.length);
        int whole = Math.min(stream.length, content.length);
        assertArrayEquals(Arrays.copyOf(stream, whole), Arrays.copyOf(content, whole));

        // Resume: real time started again plays on beyond the packets saved
        analysis.startAnalysis();
        await(() -> packets.getLastAvailablePacketIndex(null), n -> (n + 1) * 188 > content.length);
    }

    @Test
    void recordsTheSignalFromRecordStartOnAnImmediateTrigger() throws Exception {
        CoreStandIn.setLicensed(true);
        core = new StandInCore(dir, Files.write(dir.resolve("signal.ts"), threeProgramStream(8_000_000L)).toFile());
        MtsApi api = core.realtimeApi();
        api.getPhysical().setCurrentInterfaceById(BASIC_INTERFACE);
        api.getAnalysis().startAnalysis();

        // Arm as the recording dialog does: a TS recording of 1 MB (about a second at 8 Mbit/s), triggered
        // immediately, that is by Record start (RecordStartAction): armed until then
        Recorder recorder = api.getRecorder();
        File file = dir.resolve("recorded.ts").toFile();
        RecordingStatus arm = new RecordingStatus(Recorder.RecordType.TS, 0, 0, Recorder.STATE_ARMED,
            Recorder.TRIGGER_IMMEDIATE, 0, 1, file.getAbsolutePath(), 0, false, 0, 0, Collections.<Integer>emptySet());
        assertEquals(Recorder.SUBMIT_OK, recorder.setRecordingStatus(arm));
        RecordingStatus start = await(recorder::getRecordingStatus, s -> s != null && s.getState() == Recorder.STATE_ARMED);
        start.setState(Recorder.STATE_IN_PROGRESS);   // as Record start sends it
        assertEquals(Recorder.SUBMIT_OK, recorder.setRecordingStatus(start));
        await(recorder::getRecordingStatus, s -> s != null && s.getState() == Recorder.STATE_COMPLETE);
        byte[] content = Files.readAllBytes(file.toPath());
        // the 1 MB asked for, to within a packet, in whole packets
        assertTrue(content.length > 1024 * 1024 - 188 && content.length <= 1024 * 1024, "size: " + content.length);
        for (int at = 0; at < content.length; at += 188) assertEquals(0x47, content[at]);
        // arming again on the file recorded is refused unless it is to be overwritten
        arm.setState(Recorder.STATE_ARMED);
        assertEquals(Recorder.SUBMIT_ERR_EXISTS, recorder.setRecordingStatus(arm));
    }

    /** Polls every 100 ms, for at most 10 s, until the value read is done. */
    private static <T> T await(Callable<T> read, Predicate<T> done) throws Exception {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            T value = read.call();
            if (done.test(value)) return value;
        }
        return fail("timed out");
    }

    // ---- a small transport stream at 1 Mbit/s (or the rate given): a PAT and, per program, a PMT and a PCR PID

    private static byte[] threeProgramStream() {
        return threeProgramStream(1_000_000L);
    }

    private static byte[] threeProgramStream(long rate) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[0x2000];
        byte[] pat = section(0x00, 1, new byte[] {0, 1, (byte) 0xe1, 0, 0, 2, (byte) 0xe2, 0, 0, 3, (byte) 0xe3, 0});
        for (int i = 0; i < 400; i++) {
            int program = 1 + (i / 4) % 3;
            long pcr = i * 188 * 8 * 27_000_000L / rate;
            byte[] pmt = section(0x02, program, new byte[] {(byte) (0xe0 | program), 1, (byte) 0xf0, 0,
                0x02, (byte) (0xe0 | program), 1, (byte) 0xf0, 0});
            switch (i % 4) {
                case 0: packet(out, cc, 0, pat, -1); break;
                case 1: packet(out, cc, program << 8, pmt, -1); break;
                default: packet(out, cc, (program << 8) | 1, null, pcr);
            }
        }
        return out.toByteArray();
    }
}
