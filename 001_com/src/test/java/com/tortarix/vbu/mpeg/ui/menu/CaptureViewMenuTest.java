package com.tortarix.vbu.mpeg.ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus.State;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Path;

import javax.swing.Action;
import javax.swing.JMenuItem;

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
            // The program starts on a short file, and Restart then plays the long one put in its
            // place: the core reads a file to its end about 3 s after its open, so the program's
            // start (slow on a cold machine) is over before the long file's open.
            File file = core.pcrFile("long.ts", 100);
            MpegSession session = StandInCore.program(file, s -> state(s) == State.STOP && s.getMainFrame().getJMenuBar() != null
                    && s.getMainFrame().getActionList().getAction("Restart").isEnabled());
            core.pcrFile("long.ts", PACKETS);
            click(session, "Restart");
            for (int i = 0; i < 100 && state(session) != State.PLAY; i++) Thread.sleep(100);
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

    /** Clicks the menu item of that action: Capture and Resume are in the Capture view menu, Restart in the File menu. */
    private static void click(MpegSession session, String action) throws Exception {
        Action of = session.getMainFrame().getActionList().getAction(action);
        EventQueue.invokeAndWait(() -> StandInCore.find(session.getMainFrame().getJMenuBar(), JMenuItem.class, i -> i.getAction() == of).doClick());
    }
}
