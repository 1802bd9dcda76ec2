package com.tortarix.vbu.mpeg.client.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.awt.EventQueue;
import java.awt.Window;
import java.nio.file.Path;
import java.text.MessageFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Real time on an input with no signal: the core answers a fail code, and the window shows the
 * empty analysis again, not a blank "Please wait" one. Needs a display: the program's main window.
 */
class RealtimeStartTest {
    @Test
    @Timeout(60)
    void aFailedStartShowsTheEmptyAnalysis(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        StandInCore core = new StandInCore(dir);
        try {
            MpegSession session = StandInCore.program(core.pcrFile("one.ts", 100), StandInCore::analysed);
            // Posted with invokeLater, not run with invokeAndWait, so this thread stays free to
            // find and dismiss the dialog the start raises.
            EventQueue.invokeLater(() -> {
                try {
                    session.startRealtime(ConnectionAnalysisParameters.createDefaultConnectionParams(session.getHost()), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // the failure's message, dismissed
            JOptionPane failure = null;
            // Polls up to 200 times, 100 ms apart (about 20 seconds), for a showing JDialog that
            // holds a JOptionPane; the sleep sits in the loop's update part.
            for (int i = 0; i < 200 && failure == null; i++, Thread.sleep(100)) {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog) failure = StandInCore.find(w, JOptionPane.class, p -> true);
                    if (failure != null) break;
                }
            }
            JOptionPane pane = failure;
            // Setting the pane's value to OK on the event thread closes its dialog as a click on
            // OK would.
            EventQueue.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));

            String title = MessageFormat.format(UiString.getString("MTSTitleBar"), "No File");
            // The title is set after the dialog closes, so it is polled for up to about 5 seconds
            // before the assertion.
            for (int i = 0; i < 50 && !title.equals(session.getMainFrame().getTitle()); i++) Thread.sleep(100);
            assertEquals(title, session.getMainFrame().getTitle());
        } finally {
            // Stopping the core in finally runs even when the wait or an assertion fails.
            core.stop();
        }
    }
}
