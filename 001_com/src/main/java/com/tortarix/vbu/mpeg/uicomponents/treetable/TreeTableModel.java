package com.tortarix.vbu.mpeg.uicomponents.treetable;

import javax.swing.tree.TreeModel;

/**
 * A tree model whose nodes also have a value in each of a number of columns, so each node can be
 * shown as a table row. Cell methods take the node first. The column whose class is
 * TreeTableModel.class shows the tree itself.
 */
public interface TreeTableModel extends TreeModel
{
	int getColumnCount();

	String getColumnName(int column);

	Class getColumnClass(int column);

	/**
	 * Returns the column's identifier, a unique id rather than its label.
	 */
	Object getColumnIdentifier(int column);

	Object getValueAt(Object node, int column);

	boolean isCellEditable(Object node, int column);

	void setValueAt(Object node, Object value, int column);
}
