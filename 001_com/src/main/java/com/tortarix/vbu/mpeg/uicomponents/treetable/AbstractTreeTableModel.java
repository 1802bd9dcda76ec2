package com.tortarix.vbu.mpeg.uicomponents.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of tree table models: the root, the tree model listeners and the events sent to them.
 * Subclasses give the children and the columns. Only the tree column is editable by default,
 * which lets the tree take the mouse clicks that expand and collapse it.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel
{
	protected Object root;

	protected EventListenerList listenerList = new EventListenerList();

	public AbstractTreeTableModel(Object root)
	{
		this.root = root;
	}

	@Override
	public Object getRoot()
	{
		return root;
	}

	@Override
	public boolean isLeaf(Object node)
	{
		return getChildCount(node) == 0;
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue)
	{
	}

	@Override
	public int getIndexOfChild(Object parent, Object child)
	{
		for (int i = 0; i < getChildCount(parent); i++)
		{
			if (getChild(parent, i).equals(child))
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public void addTreeModelListener(TreeModelListener l)
	{
		listenerList.add(TreeModelListener.class, l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l)
	{
		listenerList.remove(TreeModelListener.class, l);
	}

	@Override
	public Class getColumnClass(int column)
	{
		return Object.class;
	}

	@Override
	public boolean isCellEditable(Object node, int column)
	{
		return getColumnClass(column) == TreeTableModel.class;
	}

	@Override
	public void setValueAt(Object node, Object value, int column)
	{
	}

	/**
	 * Tells listeners that the children at childIndices of the node at path have changed. Null
	 * indices and children mean the node at path itself changed.
	 */
	protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children)
	{
		TreeModelEvent e = null;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == TreeModelListener.class)
			{
				if (e == null)
				{
					e = new TreeModelEvent(source, path, childIndices, children);
				}
				((TreeModelListener) listeners[i + 1]).treeNodesChanged(e);
			}
		}
	}

	/**
	 * Tells listeners that everything below the node at path has changed. Null indices and
	 * children are allowed, and a path of the root alone means the whole tree.
	 */
	protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children)
	{
		TreeModelEvent e = null;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == TreeModelListener.class)
			{
				if (e == null)
				{
					e = new TreeModelEvent(source, path, childIndices, children);
				}
				((TreeModelListener) listeners[i + 1]).treeStructureChanged(e);
			}
		}
	}
}
