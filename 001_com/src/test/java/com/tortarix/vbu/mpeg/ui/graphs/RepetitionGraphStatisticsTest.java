/*
 * Starts the program on a generated file that carries a PAT and polls the subtable database until
 * table_id 0 is found. It builds a repetition graph panel on the PAT's current version and waits
 * for a first plot. It then removes every graph, adds the section repetition interval graph, and
 * polls the StatsPanel's stdText until it reads 0, the value intervals that are all equal give.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.ContextOnlyCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.DelegatingUiContext;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.awt.EventQueue;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * The PAT's SI repetition graphs of an analysed file: a graph added to the emptied panel shows the
 * statistics of the intervals it draws (the PAT every 10 packets: each interval the same). Needs a
 * display: the program's main window.
 */
class RepetitionGraphStatisticsTest {
    @Test
    @Timeout(60)
    void aGraphAddedToAnEmptyPanelShowsItsStatistics(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        StandInCore core = new StandInCore(dir);
        try {
            MpegSession session = StandInCore.program(core.programFile("pat.ts", 1000), StandInCore::analysed);
            // Empty until the analysis has recorded the PAT; the loop polls up to 100 times, 100
            // ms apart.
            MPEGSubtable[] pat = new MPEGSubtable[0];
            for (int i = 0; i < 100 && pat.length == 0; i++, Thread.sleep(100)) {
                pat = session.getMpegSi().getSubtableDatabase().findSubtables("table_id=0");
            }
            RepetitionGraphContainerPanel panel = new RepetitionGraphContainerPanel("GraphPanel", "", session, true, true, 0x30FF);
            MPEGSubtable subtable = pat[0];
            EventQueue.invokeAndWait(() -> {
                // initialise and startUpdating run on the event thread, as Swing components
                // require.
                panel.initialise(new ContextOnlyCommand(new DelegatingUiContext(null, subtable.getCurrentVersion())));
                panel.startUpdating();
            });
            // Waits for a first plot, so the removal below empties a panel that really held
            // graphs.
            for (int i = 0; i < 100 && panel.getNumPlottedGraphs() == 0; i++) Thread.sleep(100);
            EventQueue.invokeAndWait(() -> {
                // Removal and add run in one event-thread task, so the panel is never seen empty
                // between them.
                panel.notifyRemoveGraph(AxesGraphType.REMOVE_ALL_PLOT_TYPES, null);
                panel.notifyAddGraph(AxesGraphType.SECTION_REP_INTERVAL);
            });
            String[] stats = new String[1];
            for (int i = 0; i < 50 && !"0".equals(stats[0]); i++, Thread.sleep(100)) {
                // Looks the StatsPanel up afresh on each poll, since adding a graph may build new
                // components.
                EventQueue.invokeAndWait(() -> stats[0] = StandInCore.find(panel.getDisplayComponent(), StatsPanel.class, p -> true).stdText.getText());
            }
            assertEquals("0", stats[0]);
        } finally {
            core.stop();
        }
    }
}
