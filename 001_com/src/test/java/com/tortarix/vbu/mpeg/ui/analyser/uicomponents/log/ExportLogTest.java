package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeout;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Export on an event log: the log of a file the program analysed (a packet cut out of it, and no
 * PAT) is frozen and written to the CSV file the user names in the save dialog, one row per
 * entry, or to an XML file with the core's stylesheets beside it; a test's log with no entries
 * exports as the header alone. Needs a display: the program's main window.
 */
class ExportLogTest {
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
    void theExportedFileHoldsTheLogsEntries() throws Exception {
        // 20 packets of PID 0x100 with packet 10 cut out, each with a PCR (one a millisecond), named
        // on the command line
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] counters = new int[0x2000];
        for (int i = 0; i < 20; i++) StandInCore.packet(i == 10 ? new ByteArrayOutputStream() : out, counters, 0x100, null, out.size() / 188 * 27000L);
        File file = core.file("cut.ts", out.toByteArray());
        MpegSession session = StandInCore.program(file, StandInCore::analysed);

        // the transport stream's log, as the event log tab gives it to its table: the continuity
        // error (at packet 10 of the file) and the PAT error (no packet), in the log's order
        MpegSession s = session;
        List<LogTable> table = new ArrayList<>();
        EventQueue.invokeAndWait(() -> table.add(new LogTable(s)));
        table.get(0).setLogEvents(session.getTransportStream().getEvents());
        assertEquals(Arrays.asList("EventID,State,Time,Packet,Message",
                "12308,12288,T,10,\"Continuity count error on PID 256: expected 10, got 11\"",
                "12312,12288,T,N/A,\"PAT error: no PAT on PID 0, or a scrambled one\""), export(session, table.get(0), dir.resolve("log.csv")));
        // the same log as XML: its entries, and the core's stylesheets copied next to it
        String xml = String.join("\n", export(session, table.get(0), dir.resolve("log.xml")));
        assertTrue(xml.matches("(?s).*<entries><entry eid=\"12308\" packet=\"10\" state=\"12288\" time=\"[^\"]+\">Continuity count error on PID 256: expected 10, got 11</entry>"
                + "<entry eid=\"12312\" packet=\"N/A\" state=\"12288\" time=\"[^\"]+\">PAT error: no PAT on PID 0, or a scrambled one</entry></entries>.*"), xml);
        for (String name : new String[] {"mts400log.xsl", "mts400log.css"}) assertTrue(Files.size(dir.resolve(name)) > 0, name);

        // the CRC error test's log, with no entries: the header alone, at once
        for (com.tortarix.vbu.mpeg.api.analysis.test.Test test : session.getAllTests()) {
            if (test.getId() == 0x3022) table.get(0).setLogEvents(test.getEvents());
        }
        assertEquals(Arrays.asList("EventID,State,Time,Packet,Message"),
                assertTimeout(Duration.ofSeconds(10), () -> export(s, table.get(0), dir.resolve("none.csv"))));
    }

    /**
     * Export on the log table, naming the file in the save dialog; the file's lines, with the time
     * of day (of the file's analysis) as T.
     */
    private static List<String> export(MpegSession session, LogTable table, Path target) throws Exception {
        new Thread(() -> {
            try {
                for (int i = 0; i < 200; i++, Thread.sleep(100)) {
                    List<JFileChooser> chooser = new ArrayList<>();
                    EventQueue.invokeAndWait(() -> Arrays.stream(Window.getWindows())
                            .filter(w -> w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
                            .forEach(w -> chooser.add((JFileChooser) ((JDialog) w).getContentPane().getComponent(0))));
                    if (!chooser.isEmpty()) {
                        EventQueue.invokeAndWait(() -> {
                            chooser.get(0).setSelectedFile(target.toFile());
                            chooser.get(0).approveSelection();
                        });
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        EventQueue.invokeAndWait(() -> new ExportLogAction(session, table).actionPerformed(new ActionEvent(session.getMainFrame(), 0, "")));
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(target)) lines.add(line.replaceFirst(",\\d\\d:\\d\\d:\\d\\d\\.\\d{3},", ",T,"));
        return lines;
    }
}
