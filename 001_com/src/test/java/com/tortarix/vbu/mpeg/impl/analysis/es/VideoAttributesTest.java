/*
 * Writes a small transport stream to a temporary file: a PAT on PID 0x000, a PMT with table id
 * 0x02 on PID 0x100, and one video packet on PID 0x101. It opens the file through StandInCore's
 * offline API, starts analysis, and polls MtsThumbnailMonitor until PID 0x101's attributes appear.
 * Each test gets a new core in the JUnit temporary directory, started before the test and stopped
 * after it.
 */
package com.tortarix.vbu.mpeg.impl.analysis.es;

import static com.tortarix.vbu.mpeg.impl.mts.StandInCore.packet;
import static com.tortarix.vbu.mpeg.impl.mts.StandInCore.section;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.impl.analysis.es.mts.MtsThumbnailMonitor;
import com.tortarix.vbu.mpeg.impl.mts.MtsOfflineApi;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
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
    private StandInCore core;
    private MtsOfflineApi api;

    @BeforeEach
    void startCore() throws Exception {
        core = new StandInCore(dir);
        // A static flag on CoreStandIn, set for each test after the core starts.
        CoreStandIn.setLicensed(true);
    }

    @AfterEach
    void stopCore() {
        // Runs after a failing test too, so no core outlives its test.
        core.stop();
    }

    @Test
    void attributesComeFromTheSequenceHeader() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One continuity counter per 13-bit PID, 0x0000 to 0x1FFF; packet advances the counter of
        // the PID it writes.
        int[] cc = new int[0x2000];
        packet(out, cc, 0x000, section(0x00, 1, new byte[] {0, 1, (byte) 0xe1, 0x00}), -1);
        packet(out, cc, 0x100, section(0x02, 1, new byte[] {(byte) 0xe1, 0x01, (byte) 0xf0, 0, 0x02, (byte) 0xe1, 0x01, (byte) 0xf0, 0}), -1);
        // a video PES whose payload starts with a sequence header: 720x576, 4:3, 25 frame/s, 15 Mbit/s
        packet(out, cc, 0x101, new byte[] {0, 0, 1, (byte) 0xe0, 0, 0, (byte) 0x80, 0, 0,
            0, 0, 1, (byte) 0xb3, 0x2d, 0x02, 0x40, 0x23, 0x24, (byte) 0x9f, 0x20}, -1);
        api = core.offlineApi();
        StandInCore.open(api, core.file("video.ts", out.toByteArray()), 2_000_000).startAnalysis();

        MtsThumbnailMonitor monitor = new MtsThumbnailMonitor(api.getCoreComm());
        VideoAttributesImpl attributes = monitor.getPidVideoAttributes(0x101);
        // Up to 100 polls, 100 ms apart (about ten seconds), until the analysis has filled in the
        // attributes.
        for (int i = 0; i < 100 && (attributes == null || attributes.GetFullAttributes().isEmpty()); i++) {
            Thread.sleep(100);
            attributes = monitor.getPidVideoAttributes(0x101);
        }
        // A lookup that is still null after the loop fails here with a NullPointerException.
        Map<String, String> full = attributes.GetFullAttributes();
        assertEquals("720x576", full.get("20001"));
        assertEquals("4:3", full.get("20002"));
        assertEquals("25", full.get("20003"));
        assertEquals("15000000 bit/s", full.get("20004"));
        // The stream id comes from the PES header, not from the sequence header.
        assertEquals(0xe0, attributes.GetStreamId());
        // PID 0x100 carries the PMT rather than video, and the monitor returns attributes with an
        // empty map rather than null.
        assertTrue(monitor.getPidVideoAttributes(0x100).GetFullAttributes().isEmpty());
    }
}
