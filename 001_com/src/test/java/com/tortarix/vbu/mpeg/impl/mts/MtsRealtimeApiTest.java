package com.tortarix.vbu.mpeg.impl.mts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.MpegPreferencesImpl;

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
    private CoreStandIn core;
    private MtsApi api;
    private String oldHome;

    @AfterEach
    void stopCore() {
        if (api != null) api.dispose();
        if (core != null) core.stop();
        CoreStandIn.setLicensed(false);
        System.clearProperty("com.tortarix.vbu.mpeg.meteor.coremanager.port");
        if (oldHome != null) System.setProperty("user.home", oldHome);
    }

    @Test
    void realTimeOnTheBasicInterfaceListsThePrograms() throws Exception {
        CoreStandIn.setLicensed(true);
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", dir.toString());
        File signal = dir.resolve("signal.ts").toFile();
        Files.write(signal.toPath(), threeProgramStream());
        core = new CoreStandIn(0, 0, signal);
        System.setProperty("com.tortarix.vbu.mpeg.meteor.coremanager.port", Integer.toString(core.getManagerPort()));

        api = new MtsApi(new Host("localhost", core.getManagerPort(), MpegHostType.getStandardMtsLocalType()), true, "",
                new MpegPreferencesImpl());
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

    private static void packet(ByteArrayOutputStream out, int[] cc, int pid, byte[] section, long pcr) {
        byte[] p = new byte[188];
        Arrays.fill(p, (byte) 0xff);
        p[0] = 0x47;
        p[1] = (byte) ((section != null ? 0x40 : 0) | (pid >> 8));
        p[2] = (byte) pid;
        p[3] = (byte) ((pcr >= 0 ? 0x30 : 0x10) | cc[pid]);
        cc[pid] = (cc[pid] + 1) & 0x0f;
        if (pcr >= 0) {
            long base = pcr / 300;
            p[4] = 7;
            p[5] = 0x10;
            p[6] = (byte) (base >> 25);
            p[7] = (byte) (base >> 17);
            p[8] = (byte) (base >> 9);
            p[9] = (byte) (base >> 1);
            p[10] = (byte) (((base & 1) << 7) | 0x7e | ((pcr % 300) >> 8));
            p[11] = (byte) (pcr % 300);
        } else {
            p[4] = 0;
            System.arraycopy(section, 0, p, 5, section.length);
        }
        out.write(p, 0, p.length);
    }

    /** A long-form section with version 0, one section, and its CRC. */
    private static byte[] section(int tableId, int extension, byte[] body) {
        int length = 5 + body.length + 4;
        byte[] s = new byte[3 + length];
        s[0] = (byte) tableId;
        s[1] = (byte) (0xb0 | (length >> 8));
        s[2] = (byte) length;
        s[3] = (byte) (extension >> 8);
        s[4] = (byte) extension;
        s[5] = (byte) 0xc1;
        System.arraycopy(body, 0, s, 8, body.length);
        int crc = 0xffffffff;
        for (int i = 0; i < s.length - 4; i++) {
            crc ^= (s[i] & 0xff) << 24;
            for (int b = 0; b < 8; b++) crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04c11db7 : crc << 1;
        }
        for (int i = 0; i < 4; i++) s[s.length - 4 + i] = (byte) (crc >>> (24 - 8 * i));
        return s;
    }
}
