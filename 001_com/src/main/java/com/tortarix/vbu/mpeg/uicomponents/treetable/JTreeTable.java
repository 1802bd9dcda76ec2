package com.tortarix.vbu.mpeg.uicomponents.treetable;

import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.RowValueTableModel;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A table showing a TreeTableModel: each row is a node the tree shows (so rows come and go as
 * nodes expand and collapse), and the column of class TreeTableModel.class is drawn by the tree
 * itself. The table's model is a RowValueTableModel whose row value is the row's node, and an
 * IdentifiableTableModel with the tree model's column identifiers. Selecting rows selects their
 * nodes in the tree, and clicks in the tree column reach the tree, so its handles work.
 */
public class JTreeTable extends FilterableTable
{
	/** The tree that draws the tree column; it is also the renderer of that column. */
	protected TreeTableCellRenderer tree;

	private final ListToTreeSelectionModelWrapper selectionWrapper;

	public JTreeTable(TreeTableModel treeTableModel, ThemeManager themeManager)
	{
		super(themeManager, false);

		tree = constructTree(treeTableModel);
		tree.setRowHeight(getRowHeight());

		selectionWrapper = new ListToTreeSelectionModelWrapper();
		tree.setSelectionModel(selectionWrapper);
		setSelectionModel(selectionWrapper.getListSelectionModel());

		TreeTableModelAdapter adapter = new TreeTableModelAdapter(treeTableModel);
		tree.addTreeExpansionListener(adapter);
		treeTableModel.addTreeModelListener(adapter);
		setModel(adapter);

		setDefaultRenderer(TreeTableModel.class, tree);
		setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());
	}

	/**
	 * Makes the tree that draws the tree column. Subclasses may return their own kind.
	 */
	protected TreeTableCellRenderer constructTree(TreeTableModel treeTableModel)
	{
		return new TreeTableCellRenderer(treeTableModel);
	}

	public JTree getTree()
	{
		return tree;
	}

	/**
	 * Expands the node at path and every node below it.
	 */
	public void expandNodeAndChildren(TreePath path)
	{
		tree.expandPath(path);
		TreeModel model = tree.getModel();
		Object node = path.getLastPathComponent();
		int childCount = model.getChildCount(node);
		for (int i = 0; i < childCount; i++)
		{
			Object child = model.getChild(node, i);
			if (!model.isLeaf(child))
			{
				expandNodeAndChildren(path.pathByAddingChild(child));
			}
		}
	}

	/**
	 * Tree and table rows keep the same height.
	 */
	@Override
	public void setRowHeight(int rowHeight)
	{
		super.setRowHeight(rowHeight);
		if (tree != null && tree.getRowHeight() != rowHeight)
		{
			tree.setRowHeight(rowHeight);
		}
	}

	@Override
	public void updateUI()
	{
		super.updateUI();
		// Called by JTable's constructor before the tree exists.
		if (tree != null)
		{
			tree.updateUI();
		}
	}

	/**
	 * While the tree column is being "edited" (a click passed on to the tree) the tree is still
	 * drawn as the renderer, so no row counts as editing there.
	 */
	@Override
	public int getEditingRow()
	{
		return (editingColumn >= 0 && getColumnClass(editingColumn) == TreeTableModel.class) ? -1 : editingRow;
	}

	/**
	 * Rows are about to move: an edit in progress is finished first, or dropped if its value is
	 * refused.
	 */
	private void finishEditing()
	{
		if (isEditing() && !getCellEditor().stopCellEditing())
		{
			getCellEditor().cancelCellEditing();
		}
	}

	/**
	 * The tree that draws the tree column: for row r it paints itself shifted up r rows, clipped
	 * to the cell.
	 */
	public class TreeTableCellRenderer extends JTree implements TableCellRenderer
	{
		/** The row being drawn. */
		protected int visibleRow;

		public TreeTableCellRenderer(TreeModel model)
		{
			super(model);
		}

		/**
		 * The tree is as tall as the whole table, whatever cell it is drawn in.
		 */
		@Override
		public void setBounds(int x, int y, int w, int h)
		{
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		@Override
		public void paint(Graphics g)
		{
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			visibleRow = row;
			return this;
		}
	}

	/**
	 * Editor of the tree column: it never edits, but passes mouse presses on to the tree, so
	 * clicking a handle expands or collapses its node.
	 */
	private class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			return tree;
		}

		@Override
		public Object getCellEditorValue()
		{
			return null;
		}

		@Override
		public boolean isCellEditable(EventObject e)
		{
			if (e instanceof MouseEvent)
			{
				MouseEvent me = (MouseEvent) e;
				for (int column = getColumnCount() - 1; column >= 0; column--)
				{
					if (getColumnClass(column) == TreeTableModel.class)
					{
						MouseEvent treeEvent = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiersEx(),
								me.getX() - getCellRect(0, column, true).x, me.getY(), me.getClickCount(),
								me.isPopupTrigger(), me.getButton());
						tree.dispatchEvent(treeEvent);
						break;
					}
				}
			}
			return false;
		}
	}

	/**
	 * The table model: one row per node the tree shows, cells from the tree table model.
	 */
	private class TreeTableModelAdapter extends AbstractTableModel
			implements RowValueTableModel, IdentifiableTableModel, TreeExpansionListener, TreeModelListener
	{
		private final TreeTableModel treeTableModel;

		TreeTableModelAdapter(TreeTableModel treeTableModel)
		{
			this.treeTableModel = treeTableModel;
		}

		@Override
		public int getRowCount()
		{
			return tree.getRowCount();
		}

		@Override
		public int getColumnCount()
		{
			return treeTableModel.getColumnCount();
		}

		@Override
		public String getColumnName(int column)
		{
			return treeTableModel.getColumnName(column);
		}

		@Override
		public Class<?> getColumnClass(int column)
		{
			return treeTableModel.getColumnClass(column);
		}

		/**
		 * The node shown in the row, or null for a row the tree doesn't show.
		 */
		@Override
		public Object getRowValue(int row)
		{
			TreePath path = tree.getPathForRow(row);
			return (path != null) ? path.getLastPathComponent() : null;
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			Object node = getRowValue(row);
			return (node != null) ? treeTableModel.getValueAt(node, column) : null;
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			Object node = getRowValue(row);
			return node != null && treeTableModel.isCellEditable(node, column);
		}

		@Override
		public void setValueAt(Object value, int row, int column)
		{
			Object node = getRowValue(row);
			if (node != null)
			{
				treeTableModel.setValueAt(node, value, column);
			}
		}

		@Override
		public Object getColumnIdentifier(int column)
		{
			return treeTableModel.getColumnIdentifier(column);
		}

		@Override
		public int getColumnIndex(Object columnId)
		{
			if (treeTableModel instanceof IdentifiableTableModel)
			{
				return ((IdentifiableTableModel) treeTableModel).getColumnIndex(columnId);
			}
			for (int i = 0; i < getColumnCount(); i++)
			{
				Object id = getColumnIdentifier(i);
				if (id != null && id.equals(columnId))
				{
					return i;
				}
			}
			return -1;
		}

		@Override
		public Object getValueAt(int row, Object columnId)
		{
			int column = getColumnIndex(columnId);
			return (column >= 0) ? getValueAt(row, column) : null;
		}

		@Override
		public void treeExpanded(TreeExpansionEvent event)
		{
			rowsChanged();
		}

		@Override
		public void treeCollapsed(TreeExpansionEvent event)
		{
			rowsChanged();
		}

		/**
		 * Row counts and nodes are read from the tree as needed, so the table only has to be
		 * told that everything may have moved. The selected nodes stay selected in the tree, and
		 * their rows are selected again once the tree has laid out its new rows.
		 */
		private void rowsChanged()
		{
			finishEditing();
			selectionWrapper.fireWithoutSync(new Runnable()
			{
				public void run()
				{
					fireTableDataChanged();
				}
			});
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					selectionWrapper.resetRowSelection();
				}
			});
		}

		/**
		 * Tree model events are handled once the tree has handled them, as they come before the
		 * tree has updated its rows.
		 */
		@Override
		public void treeNodesChanged(TreeModelEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (getRowCount() > 0)
					{
						fireTableRowsUpdated(0, getRowCount() - 1);
					}
				}
			});
		}

		@Override
		public void treeNodesInserted(TreeModelEvent e)
		{
			delayedRowsChanged();
		}

		@Override
		public void treeNodesRemoved(TreeModelEvent e)
		{
			delayedRowsChanged();
		}

		@Override
		public void treeStructureChanged(TreeModelEvent e)
		{
			delayedRowsChanged();
		}

		private void delayedRowsChanged()
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					rowsChanged();
				}
			});
		}
	}

	/**
	 * The tree's selection model, whose list selection model is the table's: rows selected in the
	 * table select their nodes in the tree, and when the tree's rows move the table's selection
	 * follows the selected nodes.
	 */
	private class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel
	{
		/** Set while one side is being updated from the other, so the update doesn't echo. */
		private boolean syncing;

		ListToTreeSelectionModelWrapper()
		{
			listSelectionModel.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					updateSelectedPathsFromSelectedRows();
				}
			});
		}

		ListSelectionModel getListSelectionModel()
		{
			return listSelectionModel;
		}

		/**
		 * Sets the table's selection from the selected nodes.
		 */
		@Override
		public void resetRowSelection()
		{
			if (!syncing)
			{
				syncing = true;
				try
				{
					super.resetRowSelection();
				}
				finally
				{
					syncing = false;
				}
			}
		}

		/**
		 * Runs a change of the table during which its row selection must not change the nodes
		 * selected.
		 */
		void fireWithoutSync(Runnable change)
		{
			boolean wasSyncing = syncing;
			syncing = true;
			try
			{
				change.run();
			}
			finally
			{
				syncing = wasSyncing;
			}
		}

		private void updateSelectedPathsFromSelectedRows()
		{
			if (!syncing)
			{
				syncing = true;
				try
				{
					int min = listSelectionModel.getMinSelectionIndex();
					int max = listSelectionModel.getMaxSelectionIndex();
					clearSelection();
					if (min != -1 && max != -1)
					{
						for (int row = min; row <= max; row++)
						{
							if (listSelectionModel.isSelectedIndex(row))
							{
								TreePath path = tree.getPathForRow(row);
								if (path != null)
								{
									addSelectionPath(path);
								}
							}
						}
					}
				}
				finally
				{
					syncing = false;
				}
			}
		}
	}
}
