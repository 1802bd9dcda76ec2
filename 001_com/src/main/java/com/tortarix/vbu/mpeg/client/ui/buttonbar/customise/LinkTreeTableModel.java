package com.tortarix.vbu.mpeg.client.ui.buttonbar.customise;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.LinkContainer;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLink.HideMode;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLinks;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModel;
import com.tortarix.vbu.mpeg.uicomponents.treetable.AbstractTreeTableModel;
import com.tortarix.vbu.mpeg.uicomponents.treetable.TreeTableModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Edits are kept in the two maps and shown through this model without touching the links; only
 * applyChanges writes them back. Hide mode edits are keyed by link, display order edits by
 * top-level item.
 */
public class LinkTreeTableModel extends AbstractTreeTableModel implements IdentifiableTableModel {
	/**
	 * Map describing user-edited display orders of sub-menu items
	 */
	private final Map<NavigationLinks.TopLevelItem, int[]> editedDisplayOrders = 
		new HashMap<NavigationLinks.TopLevelItem, int[]>();

	/**
	 * Map describing user-edited hide modes of items
	 */
	private final Map<NavigationLink, NavigationLink.HideMode> editedHideModes = 
		new HashMap<NavigationLink, NavigationLink.HideMode>();

	
	/**
	 * Creates a new instance of the LinkTreeTableModel class.
	 * @param root Container that acts as the root of the tree. The
	 * model reflects a snapshot of the state of this object.
	 */
	public LinkTreeTableModel(NavigationLinks root) {
		// Store the root node
		super(root);
	}


	/**
	 * Applies the edited hide modes and display orders to the links of the root container.
	 */
	public void applyChanges() {
		// Nothing is written when no edit is pending. Edits for links not found under the root are
		// dropped by the clear below.
		if (!editedDisplayOrders.isEmpty() || !editedHideModes.isEmpty()) {
			NavigationLinks root = (NavigationLinks)getRoot();
			
			for (int i = 0; i < root.getItemCount(); i++) {
				NavigationLinks.TopLevelItem item = root.getItemAt(i);
				HideMode itemHideMode = editedHideModes.get(item.link);
				if (itemHideMode != null) {
					item.link.setHideMode(itemHideMode);
				}
			
				// Display orders are only applied to items with a sub-menu. Each child's hide mode
				// is applied before the item's order.
				if (item.children != null) {
					for (NavigationLink child : item.children.getChildren()) {
						HideMode childHideMode = editedHideModes.get(child);
						if (childHideMode != null) {
							child.setHideMode(childHideMode);
						}
					}

					int[] displayOrder = editedDisplayOrders.get(item);
					if (displayOrder != null) {
						item.children.setDisplayOrder(displayOrder);
					}
				}
			}
			
			// Clear the edited data
			editedDisplayOrders.clear();
			editedHideModes.clear();
		}
	}
	

	/**
	 * Sets the hiding mode for the specified link
	 * @param link The link being updated
	 * @param hideMode Specifies the new hiding mode
	 */
	public void setHideMode(NavigationLink link, HideMode hideMode) {
		// Find the path from the root to the link
		Object[] path = findPath(link);
		// findPath returns null for links not under the root, so such calls store nothing and fire
		// nothing. A found path has at least root and item, so path.length - 2 is never negative.
		if (path != null) {
			// Store the edited hide mode
			editedHideModes.put(link, hideMode);

			// Notify listeners that the link's node changed within its parent
			Object[] lastBranch = new Object[path.length - 1];
			Object lastLeaf = path[path.length - 1];
			System.arraycopy(path, 0, lastBranch, 0, lastBranch.length);
			// The parent is the root for a top-level link, or the top-level item for a sub-menu
			// link.
			int lastIndex = getIndexOfChild(path[path.length - 2], lastLeaf);
			fireTreeNodesChanged(this, lastBranch, new int[] {lastIndex}, new Object[] {lastLeaf});
		}
	}


	/**
	 * Returns TRUE if the specified node may be moved from its current position to the new position
	 * @param fromPath TreePath to the node about to be moved
	 * @param toPath TreePath to the node currently occupying the new position
	 */
	public boolean canMove(Object[] fromPath, Object[] toPath) {
		return canMove(getMoveParameters(fromPath, toPath));
	}

	/**
	 * Returns TRUE if the specified node may be moved from its current position to the new position
	 * @param fromPath TreePath to the node about to be moved
	 * @param directionOffset Specifies the push direction (-1 ==> push up in tree, +1 ==> push down)
	 */
	public boolean canMove(Object[] fromPath, int directionOffset) {
		return canMove(getMoveParameters(fromPath, directionOffset));
	}
	
	/**
	 * Returns TRUE if the specified move is valid
	 * @param params MoveParameters instance describing the move
	 */
	protected boolean canMove(MoveParameters params) {
		// A null params means the paths gave no valid move, which yields false. Range and order
		// rules are left to LinkContainer.canMove.
		boolean canSwap = false;
		
		if (params != null) {
			canSwap = LinkContainer.canMove(params.fromIndex, params.toIndex, params.displayOrder);
		}

		return canSwap;
	}

	
	/**
	 * Moves the specified node from it's current position to the new position
	 * @param fromPath TreePath to the node about to be moved
	 * @param toPath TreePath to the node currently occupying the new position
	 * @return TRUE if the move was performed, FALSE otherwise
	 */
	public boolean move(Object[] fromPath, Object[] toPath) {
		return move(getMoveParameters(fromPath, toPath));
	}

	/**
	 * Moves the specified node one position in the tree
	 * @param fromPath TreePath to the node about to be moved
	 * @param directionOffset Specifies the push direction (-1 ==> push up in tree, +1 ==> push down)
	 * @return TRUE if the move was performed, FALSE otherwise
	 */
	public boolean move(Object[] fromPath, int directionOffset) {
		return move(getMoveParameters(fromPath, directionOffset));
	}

	/**
	 * Moves the specified node from its current position to the new position
	 * @param params MoveParameters instance describing the move
	 * @return TRUE if the move was performed, FALSE otherwise
	 */
	protected boolean move(MoveParameters params) {
		if (params != null) {
			// On success, the same array given to LinkContainer.move is stored as this item's
			// edited order, which getChild and later moves read. The event is rooted at the item,
			// so only its sub-menu is rebuilt.
			if (LinkContainer.move(params.fromIndex, params.toIndex, params.displayOrder)) {
				// Store the edited display order
				editedDisplayOrders.put(params.item, params.displayOrder);
	
				// Fire a tree-structure-changed event
				fireTreeStructureChanged(this, new Object[] {getRoot(), params.item}, null, null);
				return true;
			}
		}

		return false;
	}


	/** Resets the menu ordering and hide modes to their default values */
	public void resetToDefaults() {
		// Reset only records edits; the links change only in applyChanges. A hide mode is reset
		// only where the link's applied mode allows user change.
		NavigationLinks root = (NavigationLinks)getRoot();

		for (int i = 0; i < root.getItemCount(); i++) {
			NavigationLinks.TopLevelItem item = root.getItemAt(i);
			if (item.link.getHideMode().allowUserModeChange()) {
				editedHideModes.put(item.link, HideMode.WhenNotAvailable);
			}

			if (item.children != null) {
				// The default order is the identity: three children give {0, 1, 2}.
				int[] displayOrder = new int[item.children.getChildCount()];
				for (int j = 0; j < displayOrder.length; j++) {
					displayOrder[j] = j;
				}
				editedDisplayOrders.put(item, displayOrder);

				for (int j = 0; j < item.children.getChildCount(); j++) {
					NavigationLink link = item.children.getChildAt(j);
					if (link.getHideMode().allowUserModeChange()) {
						editedHideModes.put(link, HideMode.WhenNotAvailable);
					}
				}
			}
		}

		// Fire a tree-structure-changed event
		fireTreeStructureChanged(this, new Object[] {getRoot()}, null, null);
	}


	/**
	 * Returns the number of columns in the model. A JXTreeTable determines the number of columns to display from this method. It is the number of
	 * columns that the tree table needs to display.
	 * @return 2
	 */
	public int getColumnCount() {
		// Column count and indices follow the declaration order of Columns.
		return Columns.values().length;
	}
	

	/**
	 * Returns the Columns value associated with a column index value
	 * @param column Column index to convert to an enum value
	 */
	protected Columns getColumn(int column) {
		// column must lie in 0..values().length - 1; any other value throws
		// ArrayIndexOutOfBoundsException.
		return Columns.values()[column];
	}
	
	/**
	 * Returns the name for column.
	 * @param column Index of the column to return the name of
	 */
	public String getColumnName(int column) {
		return getColumn(column).getColumnTitle();
	}

	
	/**
	 * Returns the class of values in the specified column
	 * @param column Index of the column to return the value class for
	 */
	public Class getColumnClass(int column) {
		Class columnClass = Object.class;
		switch (getColumn(column)) {
			case Title:
				// Always returns TreeTableModel so the table's hierarchy cell renderer is used
				columnClass = TreeTableModel.class;
				break;
			
			case HideMode: 
				// Reporting HideMode as the class lets the table pick the renderer and editor
				// registered for that type.
				columnClass = HideMode.class;
				break;
		}
		
		return columnClass;
	}
	
	/**
	 * Returns the value to be displayed for node, column.
	 * @param node
	 *            node to obtain the value for
	 * @param column
	 *            column to return value for.
	 */
	public Object getValueAt(Object node, int column) {
		Object value = null;
		
		Columns columnEnum = getColumn(column);
		// The root has only a title. Its HideMode cell is null, which also keeps it non-editable.
		if (node == getRoot()) {
			if (columnEnum == Columns.Title) {
				value = UiString.getString("ButtonBar");
			}
		}
		else if (node instanceof NavigationLinks.TopLevelItem) {
			value = getValue(((NavigationLinks.TopLevelItem)node).link, columnEnum);
		}
		else if (node instanceof NavigationLink) {
			value = getValue((NavigationLink)node, columnEnum);
		}
		
		return value;
	}
	
	/**
	 * Returns the value to be displayed for the specified link and column index
	 * @param link NavigationLink whose value is being requested
	 * @param columnEnum Enumeration defining the column being requested
	 * @return Value to display. null if the column is not applicable or is set to an unknown value
	 */
	protected Object getValue(NavigationLink link, Columns columnEnum) {
		Object value = null;
		
		switch (columnEnum) {
			case Title:
				value = link.getTitle();
				break;
			
			case HideMode:
				// An edited hide mode takes precedence over the link's own, so the table shows
				// pending changes.
				HideMode hideMode = editedHideModes.get(link);
				if (hideMode == null) {
					hideMode = link.getHideMode();
				}
				value = hideMode;
				break;
		}
		
		return value;
	}

	/**
	 * Sets the value at the given node and column
	 * @param node Node whose value is to be set
	 * @param aValue New value for the column
	 * @param column Column index representing which column value is to be set in
	 */
	public void setValueAt(Object node, Object aValue, int column) {
		if (getColumn(column) == Columns.HideMode) {
			if (aValue instanceof HideMode) {
				// A top-level row is edited through its link, matching how applyChanges looks up
				// item.link.
				if (node instanceof NavigationLinks.TopLevelItem) {
					node = ((NavigationLinks.TopLevelItem)node).link;
				}

				if (node instanceof NavigationLink) {
					setHideMode((NavigationLink)node, (HideMode)aValue);
				}
			}
		}
	}

	/**
	 * Returns true if the cell at column and node is editable. Otherwise, setValueAt on the cell will not change the value of that cell.
	 * @param node
	 *            corresponding to the cell to check for editability
	 * @param column
	 *            the column of the cell to check
	 * @return true if the cell is editable.
	 * @see #setValueAt
	 */
	@Override
	public boolean isCellEditable(Object node, int column) {
		boolean cellIsEditable = super.isCellEditable(node, column);
		if (!cellIsEditable) {
			// Is this a NavigationLink.HideMode entry?
			Object value = getValueAt(node, column);
			// Only HideMode cells become editable here. The check uses the displayed value, so an
			// edited mode decides editability just as the link's own would.
			if (value instanceof NavigationLink.HideMode) {
				// Yes, cell is editable unless the current setting doesn't allow for it
				cellIsEditable = ((NavigationLink.HideMode)value).allowUserModeChange();
			}
		}
		
		return cellIsEditable;
	}
	

	/**
	 * Returns the child of parent at index.
	 * @param parent
	 *            a node in the tree, obtained from this data source
	 * @return the child of parent at index
	 */
	public Object getChild(Object parent, int index) {
		Object child = null;

		if (parent instanceof NavigationLinks) {
			// This is the root: return its top-level item
			NavigationLinks root = (NavigationLinks)parent;
			// Top-level items are returned in their stored order; only sub-menus are reordered.
			child = root.getItemAt(index);
		}
		else if (parent instanceof NavigationLinks.TopLevelItem) {
			// This is a sub-menu item. Lookup any new display orders for its children
			NavigationLinks.TopLevelItem topItem = (NavigationLinks.TopLevelItem)parent;
			if (topItem.children != null) {
				int[] displayOrder = editedDisplayOrders.get(topItem);
				if (displayOrder == null) {
					displayOrder = topItem.children.getDisplayOrder();
				}
				// displayOrder maps display position to child index: with {2, 0, 1}, position 0
				// shows child 2. Positions past the end of the order give null.
				if (index < displayOrder.length) {
					// Return the next child
					child = topItem.children.getChildAt(displayOrder[index]);
				}
			}
		}

		return child;
	}	

	/**
	 * Returns the number of children of parent.
	 * @param parent
	 *            a node in the tree, obtained from this data source
	 * @return the number of children of the node parent
	 */
	public int getChildCount(Object parent) {
		int childCount = 0;

		if (parent instanceof NavigationLinks) {
			// This is the root: count its top-level items
			NavigationLinks root = (NavigationLinks)parent;
			childCount = root.getItemCount();
		}
		else if (parent instanceof NavigationLinks.TopLevelItem) {
			NavigationLinks.TopLevelItem topItem = (NavigationLinks.TopLevelItem)parent;
			if (topItem.children != null) {
				childCount = topItem.children.getChildCount();
			}
		}

		return childCount;
	}

	
	/**
	 * Finds the node path from the root to a specified link
	 * @param link NavigationLink to get the path for
	 * @return Object array containing the path from the root to the link. Null if the link is unknown
	 */
	protected Object[] findPath(NavigationLink link) {
		Object[] path = null;
		
		NavigationLinks root = (NavigationLinks)getRoot();
		// Stops at the first top-level item that is, or contains, the link. A top-level link is
		// matched by identity, children by equals through List.contains.
		for (int i = 0; i < root.getItemCount() && path == null; i++) {
			NavigationLinks.TopLevelItem item = root.getItemAt(i);
			if (item.link == link) {
				// The item is a top-level menu item, so don't return a path to any of its children
				path = new Object[] {root, item};
			}
			else if (item.children != null && Arrays.asList(item.children.getChildren()).contains(link))  {
				// Return the link's path
				path = new Object[] {root, item, link};
			}
		}
		
		return path;
	}


	/**
	 * Returns a MoveParameters instance describing a move from fromPath to toPath
	 * @param fromPath TreePath to the node about to be moved
	 * @param toPath TreePath to the node currently occupying the new position
	 * @return MoveParameters instance describing the move to make. null if the move is not allowed
	 */
	protected MoveParameters getMoveParameters(Object[] fromPath, Object[] toPath) {
		MoveParameters params = null;
		
		// Only sub-menu links (root, item, link) can move, and only among siblings of the same
		// top-level item; top-level items never move.
		if (fromPath.length == 3 && toPath.length == 3) {
			if (fromPath[1] == toPath[1]) {
				NavigationLinks.TopLevelItem item = (NavigationLinks.TopLevelItem)fromPath[1];
				if (item.children != null) {
					int fromIndex = getIndexOfChild(item, fromPath[2]);
					int toIndex = getIndexOfChild(item, toPath[2]);
					// A negative index means the node was not found as a child, so no move is
					// built.
					if (fromIndex >= 0 && toIndex >= 0) {
						int[] displayOrder = editedDisplayOrders.get(item);
						if (displayOrder == null) {
							displayOrder = item.children.getDisplayOrder();
						}
						params = new MoveParameters(item, fromIndex, toIndex, displayOrder);
					}
				}
			}
		}
		
		return params;
	}
	
	/**
	 * Returns a MoveParameters instance describing a move of one position from fromPath
	 * @param fromPath TreePath to the node about to be moved
	 * @param directionOffset Specifies the push direction (-1 ==> push/move up, +1 ==> push/move down)
	 * @return MoveParameters instance describing the move to make. null if the move is not allowed
	 */
	protected MoveParameters getMoveParameters(Object[] fromPath, int directionOffset) {
		MoveParameters params = null;
		
		if (fromPath.length == 3) {
			NavigationLinks.TopLevelItem item = (NavigationLinks.TopLevelItem)fromPath[1];
			if (item.children != null) {
				int fromIndex = getIndexOfChild(item, fromPath[2]);
				if (fromIndex >= 0) {
					// toIndex may fall outside the children, e.g. -1 when pushing the first link
					// up. The range check is left to LinkContainer.
					int toIndex = fromIndex + directionOffset;
					int[] displayOrder = editedDisplayOrders.get(item);
					if (displayOrder == null) {
						displayOrder = item.children.getDisplayOrder();
					}
					params = new MoveParameters(item, fromIndex, toIndex, displayOrder);
				}
			}
		}
		
		return params;
	}
	
	
	/**
	 * Returns an identifier for accessing column data
	 * @param columnIndex Table column index
	 */
	public Object getColumnIdentifier(int columnIndex) {
		return getColumn(columnIndex);
	}

	/**
	 * Returns the column model index of the table for the specified column identifier
	 * @param identifier Identifier returned by getColumnIdentifier
	 * @return The table column index that contains the specifed identifier's data
	 */
	public int getColumnIndex(Object identifier) {
		int index = -1;
		if (identifier instanceof Columns) {
			// This matches getColumn, which indexes Columns.values(), so ordinal and column index
			// agree.
			index = ((Columns)identifier).ordinal();
		}
		
		return index;
	}
	
	/**
	 * Returns the value for the intersection of the specified row and column
	 * @param row Table row being queried
	 * @param column Column identifier for the column data is required for
	 * @return Always null
	 */
	public Object getValueAt(int row, Object column) {
		return null;
	}
	

	/**
	 * Defines Identifiers used to represent the different data columns associated with this model
	 */
	enum Columns {
		/**
		 * The arguments are UiString keys, resolved on each call to getColumnTitle.
		 */
		Title("Button"),
		HideMode("Hidden");
		
		private final String uiKey;
		
		
		Columns(String uiKey) {
			this.uiKey = uiKey;
		}
		
		public String getColumnTitle() {
			return UiString.getString(uiKey);
		}
	}

	/**
	 * Class containing details on a pending move
	 */
	private static class MoveParameters {
		/**
		 * Specifies the top-level menu item whose children are about to be moved
		 */
		public final NavigationLinks.TopLevelItem item;
		
		/**
		 * Specifies the index of the link to move
		 */
		public final int fromIndex;
		
		/**
		 * Specifies the new index for the link to move
		 */
		public final int toIndex;
		
		/**
		 * display order values to use to describe the move
		 */
		public final int[] displayOrder;

		
		/**
		 * Creates a new instance of the MoveParameters class
		 * @param item Top-level menu item whose children are about to be moved
		 * @param fromIndex Index of the link to move
		 * @param toIndex New index for the link to move
		 * @param displayOrder display order values to describe the move
		 */
		public MoveParameters(NavigationLinks.TopLevelItem item, int fromIndex, int toIndex, int[] displayOrder) {
			this.item = item;
			this.fromIndex = fromIndex;
			this.toIndex = toIndex;
			this.displayOrder = displayOrder;
		}
	}
}
