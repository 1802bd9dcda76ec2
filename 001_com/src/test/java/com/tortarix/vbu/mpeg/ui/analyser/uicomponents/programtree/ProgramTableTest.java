/*
 * Checks that each row of the Summary program table shows its own tooltip once sorted. The test
 * starts the program on a generated file and waits for the table to hold two rows. It then sorts
 * by Number in each direction, renders every view row and requires the Null PID tooltip exactly on
 * the row whose number is empty.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.awt.EventQueue;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * Summary's program table, sorted either way by number: each row's tooltip is its own row's, the
 * Null PID's naming its PID once. Needs a display: the program's main window.
 */
class ProgramTableTest {
    @Test
    @Timeout(60)
    void aSortedRowShowsItsOwnTooltip(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        StandInCore core = new StandInCore(dir);
        try {
            // program 1 and null packets
            MpegSession session = StandInCore.program(core.programFile("program.ts", 400), StandInCore::analysed);

            // The one-element array lets the lambda on the event thread hand the found table back.
            // The loop polls up to 50 times, 100 ms apart, because the table fills only as
            // analysis ends.
            ProgramTable[] table = new ProgramTable[1];
            for (int i = 0; i < 50 && table[0] == null; i++, Thread.sleep(100))
                EventQueue.invokeAndWait(() -> table[0] = StandInCore.find(session.getMainFrame(), ProgramTable.class, t -> t.getRowCount() == 2));
            EventQueue.invokeAndWait(() -> {
                int number = table[0].getColumn("Number").getModelIndex();
                // The sort key takes the model index, but prepareRenderer and getValueAt take view
                // indices, so the column is converted before use.
                int column = table[0].convertColumnIndexToView(number);
                for (SortOrder order : new SortOrder[] {SortOrder.ASCENDING, SortOrder.DESCENDING}) {
                    table[0].getRowSorter().setSortKeys(List.of(new RowSorter.SortKey(number, order)));
                    for (int row = 0; row < 2; row++) {
                        // Renders the cell as painting would, so the tooltip is the one the
                        // renderer set for this view row.
                        String tip = ((JComponent) table[0].prepareRenderer(table[0].getCellRenderer(row, column), row, column)).getToolTipText();
                        // the Null PID's row has no number
                        assertEquals("".equals(table[0].getValueAt(row, column)), "Shows PID 8191 (0x1FFF).".equals(tip), order + " row " + row + ": " + tip);
                    }
                }
            });
        } finally {
            core.stop();
        }
    }
}
