/*
 * Sorts a three-row model ascending on its one column, inserts 25 at model row 0, and reads the
 * sorter back: 10 20 25 30 shows the new row placed by value, not at the top.
 */
package com.tortarix.vbu.mpeg.uicomponents.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * A row inserted into the model of a sorted table lands in its sorted place.
 */
class TableSorterInsertTest {

    @Test
    void aRowInsertedAboveOthersIsSortedAmongThem() {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{10}, {30}, {20}}, new Object[] {"n"});
        TableSorter sorter = new TableSorter(model);
        sorter.sortByColumn(0, true);

        // Inserting at index 0 shifts every existing model row up by one.
        model.insertRow(0, new Object[] {25});

        StringBuilder shown = new StringBuilder();
        for (int row = 0; row < sorter.getRowCount(); row++) {
            shown.append(sorter.getValueAt(row, 0)).append(' ');
        }
        assertEquals("10 20 25 30 ", shown.toString());
    }
}
