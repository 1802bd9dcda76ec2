package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.DecHexRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.ProgramPidInfoTable;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SortOrder;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * The PID info table's layer column is for ISDB-T channels only. The table cases list the PIDs of
 * a file the program has analysed (PIDs 0, 0x100, 0x1000 and 0x1FFF). Needs a display.
 */
class PidInfoTableTest {
    private static StandInCore core;
    private static MpegSession session;

    @BeforeAll
    static void analyse(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        core = new StandInCore(dir);
        session = StandInCore.program(core.programFile("pids.ts", 1000), StandInCore::analysed);
    }

    @AfterAll
    static void stop() {
        core.stop();
    }

    private static PidInfoTable table() {
        PidInfoTable table = new PidInfoTable(session);
        table.setPidDataSource(new StreamPidDataSource(session.getAnalysis()));
        table.startUpdating();
        return table;
    }

    @Test
    void aNonIsdbStreamHasNoLayerColumn() {
        PidInfoTable.PidInfoModel model = new PidInfoTable.PidInfoModel(null);

        model.setShowIsdbLayer(false);

        assertEquals(-1, model.getColumnIndex(PidInfoTable.ISDBT_LAYER_COLUMN));
    }

    /** Sorted by PID the other way, a right-click on the first row opens the menu of that row's PID. */
    @Test
    void theMenuIsForThePidRightClicked() throws Exception {
        EventQueue.invokeAndWait(() -> {
            PidInfoTable table = table();
            JFrame frame = new JFrame();
            frame.add(new JScrollPane(table));
            frame.setSize(600, 400);
            frame.setVisible(true);
            table.sortByColumn(table.getColumn(PidInfoTable.PID_COLUMN).getModelIndex(), SortOrder.DESCENDING);
            int column = table.getColumnModel().getColumnIndex(PidInfoTable.PID_COLUMN);
            Rectangle cell = table.getCellRect(0, column, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
            DefaultPopupMenu menu = null;
            for (Window w : Window.getWindows()) {
                if (menu == null) menu = StandInCore.find(w, DefaultPopupMenu.class, DefaultPopupMenu::isVisible);
            }
            assertEquals("<html>" + table.getValueAt(0, column), ((JMenuItem) menu.getComponent(0)).getText());
            frame.dispose();
        });
    }

    /** The layer column coming (an ISDB-T channel) rebuilds the columns; the Type column still shows the basic type. */
    @Test
    void theTypeColumnKeepsItsBasicTypeWhenTheLayerColumnComes() throws Exception {
        EventQueue.invokeAndWait(() -> {
            PidInfoTable table = table();
            String before = typeText(table);
            ((PidInfoTable.PidInfoModel) table.getModel()).setShowIsdbLayer(true);
            assertEquals(before, typeText(table));
        });
    }

    /** The same for a program's PID table: its component tag column still shows decimal and hex. */
    @Test
    void theComponentTagColumnKeepsItsRendererWhenTheLayerColumnComes() throws Exception {
        EventQueue.invokeAndWait(() -> {
            PidInfoTable table = new ProgramPidInfoTable(session);
            ((PidInfoTable.PidInfoModel) table.getModel()).setShowIsdbLayer(true);
            assertTrue(table.getColumn("ComponentTag").getCellRenderer() instanceof DecHexRenderer);
        });
    }

    /** The Type cell of the PAT's row as drawn. */
    private static String typeText(PidInfoTable table) {
        int column = table.getColumnModel().getColumnIndex(PidInfoTable.BASIC_TYPE_COLUMN);
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(0, column), 0, column)).getText();
    }
}
