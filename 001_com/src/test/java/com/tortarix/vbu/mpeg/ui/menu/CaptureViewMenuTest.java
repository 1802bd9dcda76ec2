package com.tortarix.vbu.mpeg.ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus.State;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * The Capture view menu on a file's analysis: the file plays, Capture (pause) holds its analysis
 * where it is, and Resume plays it on to the file's end. Needs a display: the program's main window.
 */
class CaptureViewMenuTest {
    /** 100 s of stream, a packet a millisecond: the core takes some seconds to analyse it. */
    private static final int PACKETS = 100_000;

    @Test
    @Timeout(90)
    void captureHoldsTheFilesAnalysisAndResumePlaysItOn(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        StandInCore core = new StandInCore(dir);
        try {
            File file = core.pcrFile("long.ts", PACKETS);
            MpegSession session = StandInCore.program(file, s -> state(s) == State.PLAY && s.getMainFrame().getJMenuBar() != null);
            PacketSearch<?> packets = session.getTransportStream().getPacketSearch();

            // Capture: the analysis pauses short of the file's end and stays there
            click(session, "Pause");
            for (int i = 0; i < 100 && state(session) != State.PAUSE; i++) Thread.sleep(100);
            Thread.sleep(1000);   // the program's last poll of the packets read before the pause
            long paused = packets.getLastAvailablePacketIndex(null);
            Thread.sleep(1000);
            assertEquals(State.PAUSE, state(session));
            assertEquals(paused, packets.getLastAvailablePacketIndex(null));
            assertTrue(paused < PACKETS - 1, "paused at " + paused);

            // Resume: it plays on to the file's last packet
            click(session, "Resume");
            // the program polls the packets read, so the last ones may come after the stop
            for (int i = 0; i < 600 && (state(session) != State.STOP || packets.getLastAvailablePacketIndex(null) < PACKETS - 1); i++) Thread.sleep(100);
            assertEquals(PACKETS - 1, packets.getLastAvailablePacketIndex(null));
        } finally {
            core.stop();
        }
    }

    private static State state(MpegSession session) {
        PlayControlStatus status = (PlayControlStatus) session.getAnalysis().getAnalysisMode().getValue(AnalysisMode.PLAY_CONTROL);
        return status == null ? null : status.getState();
    }

    /** Clicks the Capture view menu's item of that action. */
    private static void click(MpegSession session, String action) throws Exception {
        EventQueue.invokeAndWait(() -> {
            JMenuBar bar = session.getMainFrame().getJMenuBar();
            for (int m = 0; m < bar.getMenuCount(); m++) {
                JMenu menu = bar.getMenu(m);
                if (!UiString.getString("CaptureVuTM").equals(menu.getText())) continue;
                for (int i = 0; i < menu.getItemCount(); i++) {
                    if (menu.getItem(i) != null && menu.getItem(i).getAction() == session.getMainFrame().getActionList().getAction(action)) menu.getItem(i).doClick();
                }
            }
        });
    }
}
