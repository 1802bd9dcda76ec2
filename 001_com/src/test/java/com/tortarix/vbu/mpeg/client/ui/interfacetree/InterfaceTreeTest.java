package com.tortarix.vbu.mpeg.client.ui.interfacetree;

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
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.InterfaceTestPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree.InterfaceTestNode;

import java.awt.Component;
import java.awt.EventQueue;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Real time on the GigE card: the interface tree lists the card's RF tests and warnings, and a
 * test's menu links to its warning and to its graph. Needs a display: the program's main window.
 */
class InterfaceTreeTest {
    /** The GigE (CIP) input's id. */
    private static final int GIGE_INTERFACE = 16384;

    @Test
    @Timeout(90)
    void theGigECardsInterfaceTreeListsItsRfTests(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        StandInCore core = new StandInCore(dir, dir.resolve("signal.ts").toFile());
        try {
            MpegSession session = realtimeOnGigE(core);
            List<String> rows = new ArrayList<>();
            // Polls up to 200 times, 100 ms apart; each round clears and refills rows on the event
            // thread and stops once at least four are read.
            for (int i = 0; i < 200 && rows.size() < 4; i++, Thread.sleep(100)) {
                EventQueue.invokeAndWait(() -> {
                    rows.clear();
                    rows(session.getMainFrame(), rows);
                });
            }
            // Two tests then their two warnings, in row order; the whole list is compared, so any
            // extra row also fails.
            assertEquals("[Transport rate, IP bit rate, Transport rate warning, IP bit rate warning]", rows.toString());
        } finally {
            core.stop();
        }
    }

    @Test
    @Timeout(90)
    void aTestsMenuLinksToItsGraph(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        StandInCore core = new StandInCore(dir, dir.resolve("signal.ts").toFile());
        try {
            MpegSession session = realtimeOnGigE(core);
            InterfaceCardTest[] test = new InterfaceCardTest[1];
            // test[0] is set on the event thread and read by the loop condition after
            // invokeAndWait returns.
            for (int i = 0; i < 200 && test[0] == null; i++, Thread.sleep(100)) {
                EventQueue.invokeAndWait(() -> test[0] = firstTest(session.getMainFrame()));
            }
            assertNotNull(test[0]);

            Action[][] links = new Action[1][];
            EventQueue.invokeAndWait(() -> {
                // The menu is built for the found test with InterfaceTestPopUp.HIDE_TEST, on the
                // event thread.
                MenuContent menu = InterfaceTestNode.newMenuContent(session, test[0], InterfaceTestPopUp.HIDE_TEST);
                links[0] = menu.getNavigationLinks();
            });
            // Two links are expected, the warning's and the graph's; only the second, the graph's,
            // is checked for null.
            assertEquals(2, links[0].length);
            assertNotNull(links[0][1]);
        } finally {
            core.stop();
        }
    }

    /**
     * The program on the core's file, then, as the Open real time dialog's OK does: the GigE input
     * made the current interface, then real time started on it.
     */
    private static MpegSession realtimeOnGigE(StandInCore core) throws Exception {
        MpegSession session = StandInCore.program(core.pcrFile("signal.ts", 1000), StandInCore::analysed);
        // The switch does not take effect at once, so the current interface is polled for up to
        // about 10 seconds; the loop ends either way, and real time is started even if GigE never
        // became current.
        session.getPhysical().setCurrentInterfaceById(GIGE_INTERFACE);
        for (int i = 0; i < 100 && !gige(session.getPhysical().getCurrentInterface()); i++) Thread.sleep(100);
        StreamInterpretation interp = session.getAnalysis().getStreamInterpretation();
        // The parameters take the current standard's id and its region's id with the GigE input's
        // id, and false as the last argument.
        ConnectionAnalysisParameters gige = new ConnectionAnalysisParameters(session.getHost(),
            interp.getCurrentStandard().getId(), interp.getCurrentStandard().getRegion().getId(), GIGE_INTERFACE, false);
        // Posted and not awaited, so this returns at once and the callers poll for the result.
        EventQueue.invokeLater(() -> {
            try {
                session.startRealtime(gige, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return session;
    }

    private static boolean gige(Validated<PhysicalInterface> current) {
        // An invalid value means no current interface yet, and is checked before getValue.
        return current.isValid() && current.getValue().getId() == GIGE_INTERFACE;
    }

    /** The interface tree in the window. */
    private static JTree tree(Component window) {
        // The interface tree is told apart from other JTrees by its root being an
        // InterfaceSummaryNode; the callers treat a null result as no tree yet.
        return StandInCore.find(window, JTree.class, t -> t.getModel().getRoot() instanceof InterfaceSummaryNode);
    }

    /** The rows of the interface tree in the window. */
    private static void rows(Component window, List<String> rows) {
        JTree tree = tree(window);
        // With no tree there are no rows; each row's label is its last path component's toString.
        for (int row = 0; tree != null && row < tree.getRowCount(); row++) rows.add(tree.getPathForRow(row).getLastPathComponent().toString());
    }

    /** The first input card test (not a warning) in the interface tree of the window. */
    private static InterfaceCardTest firstTest(Component window) {
        JTree tree = tree(window);
        for (int row = 0; tree != null && row < tree.getRowCount(); row++) {
            Object node = tree.getPathForRow(row).getLastPathComponent();
            // Only InterfaceTestNode rows whose user object is an InterfaceCardTest are looked at.
            if (node instanceof InterfaceTestNode && ((DefaultMutableTreeNode) node).getUserObject() instanceof InterfaceCardTest) {
                InterfaceCardTest test = (InterfaceCardTest) ((DefaultMutableTreeNode) node).getUserObject();
                // Warnings are skipped, so the first plain test in row order is returned.
                if (!test.isWarning()) return test;
            }
        }
        return null;
    }
}
