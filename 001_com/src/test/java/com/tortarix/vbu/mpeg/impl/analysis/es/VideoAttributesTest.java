package com.tortarix.vbu.mpeg.impl.analysis.es;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.MpegPreferencesImpl;
import com.tortarix.vbu.mpeg.impl.analysis.es.mts.MtsThumbnailMonitor;
import com.tortarix.vbu.mpeg.impl.mts.MtsOfflineApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Analyses a file whose PMT names an MPEG-2 video PID through a core (the stand-in) and reads that
 * PID's attributes, as the thumbnail monitor does: they come from the video's sequence header.
 */
class VideoAttributesTest {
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
    void attributesComeFromTheSequenceHeader() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        packet(out, 0x000, section(0x00, 1, new byte[] {0, 1, (byte) 0xe1, 0x00}));
        packet(out, 0x100, section(0x02, 1, new byte[] {(byte) 0xe1, 0x01, (byte) 0xf0, 0, 0x02, (byte) 0xe1, 0x01, (byte) 0xf0, 0}));
        // a video PES whose payload starts with a sequence header: 720x576, 4:3, 25 frame/s, 15 Mbit/s
        packet(out, 0x101, new byte[] {0, 0, 1, (byte) 0xe0, 0, 0, (byte) 0x80, 0, 0,
            0, 0, 1, (byte) 0xb3, 0x2d, 0x02, 0x40, 0x23, 0x24, (byte) 0x9f, 0x20});
        File file = dir.resolve("video.ts").toFile();
        Files.write(file.toPath(), out.toByteArray());
        api = new MtsOfflineApi(new Host("localhost", core.getManagerPort(), MpegHostType.getStandardMtsLocalType()), "", new MpegPreferencesImpl());
        OfflineAnalysis analysis = (OfflineAnalysis) api.getAnalysis();
        analysis.setAnalysisParameters(file, 2_000_000, 0, false, false, new AnalyseToPacketParams(), false, null);
        analysis.startAnalysis();

        MtsThumbnailMonitor monitor = new MtsThumbnailMonitor(api.getCoreComm());
        VideoAttributesImpl attributes = monitor.getPidVideoAttributes(0x101);
        for (int i = 0; i < 100 && (attributes == null || attributes.GetFullAttributes().isEmpty()); i++) {
            Thread.sleep(100);
            attributes = monitor.getPidVideoAttributes(0x101);
        }
        Map<String, String> full = attributes.GetFullAttributes();
        assertEquals("720x576", full.get("20001"));
        assertEquals("4:3", full.get("20002"));
        assertEquals("25", full.get("20003"));
        assertEquals("15000000 bit/s", full.get("20004"));
        assertEquals(0xe0, attributes.GetStreamId());
        assertTrue(monitor.getPidVideoAttributes(0x100).GetFullAttributes().isEmpty());
    }

    /** One packet starting a payload (a section after a pointer field, or a PES). */
    private static void packet(ByteArrayOutputStream out, int pid, byte[] payload) {
        byte[] p = new byte[188];
        Arrays.fill(p, (byte) 0xff);
        p[0] = 0x47;
        p[1] = (byte) (0x40 | (pid >> 8));
        p[2] = (byte) pid;
        p[3] = 0x10;
        boolean pes = payload[0] == 0 && payload[1] == 0 && payload[2] == 1;
        if (!pes) p[4] = 0;   // pointer field
        System.arraycopy(payload, 0, p, pes ? 4 : 5, payload.length);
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
