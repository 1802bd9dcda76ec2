/*
 * Starts the program on a generated file with PCRs on PID 0x100 and opens a timing graph panel on
 * that PID. It polls until the first plotted graph's selected data set reaches past X 0 and its
 * last point can be selected. The popup built for that graph must then link first to packet 998.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.ContextOnlyCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.DelegatingUiContext;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.awt.EventQueue;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * A PID's timing graphs with its last PCR (packet 998 of the file) selected: the timing popup's
 * go-to-packet link goes to that packet. Needs a display: the program's main window.
 */
class TimingGraphPopUpTest {
    @Test
    @Timeout(60)
    void goToPacketGoesToTheSelectedPacket(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        StandInCore core = new StandInCore(dir);
        try {
            MpegSession session = StandInCore.program(core.programFile("pcr.ts", 1000), StandInCore::analysed);
            TimingGraphContainerPanel panel = new TimingGraphContainerPanel("TimingGraphs", session, true, true, true, false, false, 12543);
            EventQueue.invokeAndWait(() -> {
                // The context carries the PID itself, so the panel graphs that PID.
                panel.initialise(new ContextOnlyCommand(new DelegatingUiContext(null, session.getTransportStream().getPID(0x100))));
                panel.startUpdating();
            });
            String[] link = new String[1];
            for (int i = 0; i < 100 && link[0] == null; i++, Thread.sleep(100)) {
                EventQueue.invokeAndWait(() -> {
                    // Every lookup is repeated on each poll because graphs and data arrive while
                    // analysis goes on; a null graph or data set just means another try.
                    TimingGraph graph = panel.getNumPlottedGraphs() > 0 ? (TimingGraph) panel.getPlottedGraphs().get(0) : null;
                    DataSet data = graph != null ? graph.getSelectedDataSet() : null;
                    // The link is read only when selectPoint succeeds, so until then link stays
                    // null and the loop continues.
                    if (data != null && data.getLastXPoint() > 0 && graph.selectPoint(data, data.getLastXPoint())) {
                        link[0] = new TimingGraphPopUp(panel, graph, 0, session.getNavigationManager()).getNavigationLinks()[0].toString();
                    }
                });
            }
            // Both the text and the navigate target must name packet 998.
            assertEquals("Go to packet 998 [navigate://PacketTree/packet?998]", link[0]);
        } finally {
            core.stop();
        }
    }
}
