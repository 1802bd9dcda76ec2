package com.tortarix.vbu.mpeg.impl.mts;

import static com.tortarix.vbu.mpeg.impl.mts.StandInCore.packet;
import static com.tortarix.vbu.mpeg.impl.mts.StandInCore.section;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Starts real-time analysis on the basic interface of a core (the stand-in, its inputs carrying a
 * small transport stream) and reads back the programs the program lists for what is played.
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

    // ---- a small transport stream at 1 Mbit/s: a PAT and, per program, a PMT and a PCR PID

    private static byte[] threeProgramStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[0x2000];
        byte[] pat = section(0x00, 1, new byte[] {0, 1, (byte) 0xe1, 0, 0, 2, (byte) 0xe2, 0, 0, 3, (byte) 0xe3, 0});
        for (int i = 0; i < 400; i++) {
            int program = 1 + (i / 4) % 3;
            long pcr = i * 188 * 8 * 27_000_000L / 1_000_000L;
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
