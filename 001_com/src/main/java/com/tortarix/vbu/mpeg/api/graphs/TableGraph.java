package com.tortarix.vbu.mpeg.api.graphs;

import java.util.List;

import javax.swing.event.TableModelListener;

/**
 * Graph that is represented by a 2D table with columns and rows
 */
public interface TableGraph extends Graph {
    /**
     * Returns the row and column model that backs this graph.
     */
    TableGraphData getTableData();
    
    /**
     * Table data that uses objects to keep track of entries in the table.
     * For tables with checkbox selection column, when the selection column
     * is checked, getValueAt with isRowSelected(rowIndex) == true should be 
     * selected column index equals to  "true".
     */
    public interface TableGraphData {
        /**
         * @return the number of rows in this table
         */
        int getRowCount();
        
        /**
         * @return the number of columns in this table
         */
        int getColumnCount();
        
        /**
         * @param column index
         * @return the name of the column that is at the supplied index
         */
        String getColumnName(int column);
        
        /**
         * Type of the values held in the given column, as in Swing's TableModel.getColumnClass.
         */
        Class getColumnClass(int columnIndex);
        
        /**
         * Gets the data at a specific location in the table.
         * @param rowIndex the index of the row to get data from
         * @param columnIndex the index of the column to get data from
         * @return the object that is found at the supplied row and column index
         */
        Object getValueAt(int rowIndex, int columnIndex);
        
        /**
         * Gets a key that identifies the supplied row.  This key can later be passed to {@link #activateRow(Object)}.
         * @param rowIndex the index of the row to get key information for
         * @return a key object that uniquely identifies this row from other 
         * rows in the table.  There are no requirements for how this object
         * is used or displayed, and the results returned by {@link #getValueAt(int, int)}
         * are also not constrained in any way based on the returnable behavior 
         * of the key returned by this method.
         */
        Object getRowKey(int rowIndex);
        
        /**
         * Activates a row so that it is displayed in the table.
         * @param row the object that identifies the row to activate.  Must be a key that was retrieved
         * with an earlier call to {@link #getRowKey(int)}
         */
        void activateRow(Object row);
        
        /**
         * True when the row is checked in a checkbox selection column; for such a row, getValueAt
         * on the selection column is expected to return "true". activateRow takes keys from
         * getRowKey, not row indexes.
         */
        boolean isRowSelected(int rowIndex);
        
        /**
         * All column names as one list, alongside the per-index getColumnName.
         */
        List<String> getColumns();
        
        /**
         * Adds a TableModelListener to this model
         * @param listener the listener to add
         */
        void addTableModelListener(TableModelListener listener);
        
        /**
         * Removes a TableModelListener from this model
         * @param listener the listener to remove
         */
        void removeTableModelListener(TableModelListener listener);
    }
}
