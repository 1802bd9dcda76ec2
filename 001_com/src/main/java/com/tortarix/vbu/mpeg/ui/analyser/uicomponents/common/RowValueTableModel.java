package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import javax.swing.table.TableModel;

/**
 * Additional interface for a <code>TableModel</code>
 * Allows access to a value associated with a row.
 * 
 *
 */
public interface RowValueTableModel extends TableModel {
    /**
     * Return the value associated with the specified row.
     * @return
     *      value object, or null if the model does
     *          not hold any value for that row.
     */
    Object getRowValue(int row);
}
