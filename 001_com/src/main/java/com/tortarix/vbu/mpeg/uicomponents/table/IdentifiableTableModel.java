package com.tortarix.vbu.mpeg.uicomponents.table;

/**
 * A model whose columns can also be addressed by identifier objects rather than only by index.
 */
public interface IdentifiableTableModel {
	/**
	 * Returns the "identifier" for the column -- a unique ID rather than the usual column label.
	 */
	Object getColumnIdentifier(int columnIndex);
	int getColumnIndex(Object columnId);
	Object getValueAt(int row, Object columnId);
}
