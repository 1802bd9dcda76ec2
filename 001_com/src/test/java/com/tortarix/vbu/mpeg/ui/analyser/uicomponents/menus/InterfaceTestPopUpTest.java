package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.ConnectionAnalysisParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.InterfaceTestNode;

import java.awt.EventQueue;
import java.nio.file.Path;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Real time on the GigE card: the menu of an input card test links to its warning and to its
 * graph. Needs a display: the program's main window.
 */
class InterfaceTestPopUpTest {
    /** The GigE (CIP) input's id. */
    private static final int GIGE_INTERFACE = 16384;

    @Test
    @Timeout(90)
    void aTestsMenuLinksToItsGraph(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        StandInCore core = new StandInCore(dir, dir.resolve("signal.ts").toFile());
        try {
            MpegSession session = StandInCore.program(core.pcrFile("signal.ts", 1000), StandInCore::analysed);
            session.getPhysical().setCurrentInterfaceById(GIGE_INTERFACE);
            for (int i = 0; i < 100 && !gige(session.getPhysical().getCurrentInterface()); i++) Thread.sleep(100);
            StreamInterpretation interp = session.getAnalysis().getStreamInterpretation();
            ConnectionAnalysisParameters gige = new ConnectionAnalysisParameters(session.getHost(),
                interp.getCurrentStandard().getId(), interp.getCurrentStandard().getRegion().getId(), GIGE_INTERFACE, false);
            EventQueue.invokeLater(() -> {
                try {
                    session.startRealtime(gige, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            InterfaceCardTest[] test = new InterfaceCardTest[1];
            for (int i = 0; i < 200 && test[0] == null; i++, Thread.sleep(100)) {
                EventQueue.invokeAndWait(() -> test[0] = firstTest(session));
            }
            assertNotNull(test[0]);

            Action[][] links = new Action[1][];
            EventQueue.invokeAndWait(() -> {
                MenuContent menu = InterfaceTestNode.newMenuContent(session, test[0], InterfaceTestPopUp.HIDE_TEST);
                links[0] = menu.getNavigationLinks();
            });
            assertEquals(2, links[0].length);
            assertNotNull(links[0][1]);
        } finally {
            core.stop();
        }
    }

    private static boolean gige(Validated<PhysicalInterface> current) {
        return current.isValid() && current.getValue().getId() == GIGE_INTERFACE;
    }

    /** The first input card test in the interface tree of the window. */
    private static InterfaceCardTest firstTest(MpegSession session) {
        JTree tree = StandInCore.find(session.getMainFrame(), JTree.class,
            t -> t.getModel().getRoot() != null && t.getModel().getRoot().getClass().getSimpleName().equals("InterfaceSummaryNode"));
        for (int row = 0; tree != null && row < tree.getRowCount(); row++) {
            Object node = tree.getPathForRow(row).getLastPathComponent();
            if (node instanceof InterfaceTestNode && ((DefaultMutableTreeNode) node).getUserObject() instanceof InterfaceCardTest) {
                InterfaceCardTest test = (InterfaceCardTest) ((DefaultMutableTreeNode) node).getUserObject();
                if (!test.isWarning()) return test;
            }
        }
        return null;
    }
}
