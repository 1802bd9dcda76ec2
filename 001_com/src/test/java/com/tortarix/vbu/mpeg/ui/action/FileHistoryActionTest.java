package com.tortarix.vbu.mpeg.ui.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.text.MessageFormat;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * A file picked from Recent files that is gone: its rate can't be measured, and when the rate
 * prompt is cancelled the window shows the empty analysis again, not a blank "Please wait" one;
 * with a typed rate the open fails, and the window shows the empty analysis, not the file's name.
 * Needs a display: the program's main window.
 */
class FileHistoryActionTest {
    @Test
    @Timeout(60)
    void aFailedOpenShowsTheEmptyAnalysis(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        StandInCore core = new StandInCore(dir);
        try {
            File file = core.pcrFile("gone.ts", 100);
            MpegSession session = StandInCore.program(file, StandInCore::analysed);
            file.delete();

            // Cancelled, the entry stays; with a typed rate the open fails and drops it.
            for (boolean typed : new boolean[] {false, true}) {
                EventQueue.invokeLater(() -> StandInCore.find(session.getMainFrame().getJMenuBar(), JMenuItem.class, i -> i.getAction() instanceof FileHistoryAction).doClick());
                JDialog prompt = null;
                for (int i = 0; i < 100 && prompt == null; i++, Thread.sleep(100)) {
                    for (Window w : Window.getWindows()) {
                        Component[] in = w.isShowing() && w instanceof JDialog ? ((JDialog) w).getContentPane().getComponents() : new Component[0];
                        if (in.length > 0 && in[0] instanceof JOptionPane) prompt = (JDialog) w;
                    }
                }
                JOptionPane pane = (JOptionPane) prompt.getContentPane().getComponent(0);
                EventQueue.invokeAndWait(() -> {
                    pane.setInputValue(typed ? "4" : JOptionPane.UNINITIALIZED_VALUE);
                    pane.setValue(JOptionPane.OK_OPTION);
                });

                String title = MessageFormat.format(UiString.getString("MTSTitleBar"), "No File");
                for (int i = 0; i < 50 && !title.equals(session.getMainFrame().getTitle()); i++) Thread.sleep(100);
                assertEquals(title, session.getMainFrame().getTitle());
            }
        } finally {
            core.stop();
        }
    }
}
