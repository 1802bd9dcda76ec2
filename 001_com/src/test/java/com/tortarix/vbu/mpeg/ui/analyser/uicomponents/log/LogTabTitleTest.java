package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * The transport stream's event log is titled by the stream's PAT once the PAT is found, though
 * the log started before it. Needs a display: the program's main window.
 */
class LogTabTitleTest {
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
    @Timeout(60)
    void theStreamsLogIsTitledByItsPat() throws Exception {
        // a PAT of transport stream 7 every tenth packet, the rest PID 0x100 with PCRs, named on the
        // command line
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] counters = new int[0x2000];
        byte[] pat = StandInCore.section(0x00, 7, new byte[] {0, 1, (byte) 0xf0, 0});
        for (int i = 0; i < 100; i++) {
            if (i % 10 == 0) StandInCore.packet(out, counters, 0, pat, -1);
            else StandInCore.packet(out, counters, 0x100, null, i * 27000L);
        }
        File file = core.file("pat.ts", out.toByteArray());
        MpegSession session = StandInCore.program(file, s -> StandInCore.analysed(s) && s.getMpegSi().getTransportStreamId() == 7);

        // the event log panels' titles, once the title updates queued on the event thread are done
        List<String> titles = new ArrayList<>();
        MpegSession s = session;
        EventQueue.invokeAndWait(() -> titles(s.getMainFrame(), titles));
        assertEquals("[Transport stream: Id 7, Network name: ]", titles.toString());
    }

    private static void titles(Container container, List<String> titles) {
        for (Component c : container.getComponents()) {
            if (c instanceof LogPanel) titles.add(((LogPanel) c).getTitle());
            if (c instanceof Container) titles((Container) c, titles);
        }
    }
}
