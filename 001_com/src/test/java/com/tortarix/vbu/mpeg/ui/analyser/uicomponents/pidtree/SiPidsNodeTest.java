package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.awt.EventQueue;
import java.nio.file.Path;

import javax.swing.JTabbedPane;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * The PIDs tree, shown while the file is analysed: its SI PIDs group holds the PMT's PID, whose
 * type the program learns after the PIDs themselves. Needs a display: the program's main window.
 */
class SiPidsNodeTest {
    @Test
    @Timeout(60)
    void theSiPidsGroupHoldsThePmtPid(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        StandInCore core = new StandInCore(dir);
        try {
            MpegSession session = StandInCore.program(core.programFile("pmt.ts", 1000), s -> true);
            // PID 0 (the PAT's) and the PMT's 0x1000
            String expected = UiString.getString("SiPids") + " (2)";
            String[] group = new String[1];
            for (int i = 0; i < 100 && !expected.equals(group[0]); i++, Thread.sleep(100)) {
                EventQueue.invokeAndWait(() -> {
                    // the PIDs tab chosen as soon as it shows, as the user may while the file is read
                    JTabbedPane tabs = StandInCore.find(session.getMainFrame(), JTabbedPane.class, t -> t.indexOfTab(UiString.getString("PIDs")) >= 0);
                    if (tabs != null) tabs.setSelectedIndex(tabs.indexOfTab(UiString.getString("PIDs")));
                    JTree tree = StandInCore.find(session.getMainFrame(), JTree.class, t -> t.getModel().getRoot() instanceof PidTreeRootNode);
                    AllPidsNode all = tree != null ? (AllPidsNode) ((PidTreeRootNode) tree.getModel().getRoot()).getChildAt(0) : null;
                    for (int c = 0; all != null && c < all.getChildCount(); c++) {
                        if (all.getChildAt(c) instanceof SiPidsNode) group[0] = ((SiPidsNode) all.getChildAt(c)).getText();
                    }
                });
            }
            assertEquals(expected, group[0]);
        } finally {
            core.stop();
        }
    }
}
