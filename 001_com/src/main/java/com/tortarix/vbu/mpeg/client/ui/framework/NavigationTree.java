package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.TekTreeCellRenderer;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class NavigationTree implements Updateable, Disposable,
		ToolbarContent, PropertyChangeListener {
	protected boolean updating = false;

	public abstract static class ContentFactory {
		protected final static boolean colourCodedPanes = false;

		protected ContentFactory() {
		}

		abstract public NavigationTreeNode constructRootNode(
				NavigationTreeUpdater updater);

		public JTree constructTree(TreeModel model) {
			JTree rval = new JTree(model);
			// With single selection, the loops over getSelectionPaths in this class see at most
			// one path.
			rval.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			rval.setShowsRootHandles(true);
			rval.setExpandsSelectedPaths(true);
			rval.setScrollsOnExpand(true);

			return rval;

		}

		protected DefaultTreeCellRenderer constructDefaultCellRenderer() {
			return new NavigationTreeNodeRenderer();
		}

		public TreeModel constructModel(NavigationTreeUpdater updater) {
			return new DefaultTreeModel(constructRootNode(updater));
		}
	}

	protected JTree treeComponent;
	protected NavigationTreeUpdater updater;
	protected DefaultTreeCellRenderer defaultTreeCellRenderer;
	private List pendingDeletes;
	private String name;
	private String description;
	private boolean ignoreSelectionEvent = false;
	protected final NavigationManager navManager;
	private NavigationTreeToolbarContent toolbarContentHandler;

	protected NavigationTree(NavigationManager navManager, String name,
			String description, ContentFactory factory) {
		this.name = name;
		this.description = description;
		this.navManager = navManager;
		pendingDeletes = new LinkedList();
		updater = new DefaultNavigationTreeUpdater();
		// treeComponent must exist before the row height, toolbar and handler steps below, which
		// all read it.
		treeComponent = factory
				.constructTree(factory.constructModel(updater));
		new FontUpdater("_STREAM_CONTENT", treeComponent);
		treeComponent.setRowHeight(getMinimumRowHeight());
		// The handler's constructor calls getTreeComponent and the overridable getCollapseLevel.
		// An override runs here before the subclass's own field initializers.
		toolbarContentHandler = new NavigationTreeToolbarContent();
		// This is paired with release(null) in dispose.
		getRoot().addRef(null);
		treeComponent.setName(getName());
		defaultTreeCellRenderer = factory.constructDefaultCellRenderer();
		defaultTreeCellRenderer.setOpaque(false);
		registerHandlers(treeComponent);
		registerFontListeners();
	}

	public void startUpdating() {
		updating = true;
	}

	public void stopUpdating() {
		updating = false;
	}

	/**
	 * Loads the preference set into the tree.
	 */
	public void loadPreferences(PropertyStore prefs) {
	}

	/**
	 * Saves the preferences of this tree into the given prefs
	 */
	public void savePreferences(PropertyStore prefs) {
	}

	/**
	 * Gets the next node whose status matches the one that's passed in. By
	 * default this returns null, but override this if your subclass has the
	 * necessary information to supply an answer for this.
	 */
	protected NavigationTreeNode getNextNodeWithStatus(NavigationTreeNode node,
			int nodeState) {
		return null;
	}

	private class NavigationTreeToolbarContent implements ToolbarContent {
		List<Component> buttons = new ArrayList<Component>();

		public NavigationTreeToolbarContent() {
			buttons.add(Box.createHorizontalGlue());

			buttons.add(new JButton(new ExpandAllNodesAction(
					(JTree) getTreeComponent(), null)));

			buttons.add(new JButton(new CollapseAllNodesAction(
					(JTree) getTreeComponent(), getCollapseLevel(), null)));

		}

		public Action[] getNavigationLinks() {
			return null;
		}

		public List<? extends Component> getToolbarComponents() {
			return buttons;
		}

		public void update() {
		}

	}

	/*
	 * Tree-specific toolbar elements.
	 */
	public Action[] getNavigationLinks() {
		return toolbarContentHandler.getNavigationLinks();
	}

	/**
	 * Gets the toolbar components of this tree, with the left and right
	 * components added around the tree's own buttons.
	 */

	public List<? extends Component> getToolbarComponents() {
		// The handler's list is copied so the insertions below never change it. It always starts
		// with the glue, so get(0) exists.
		List<Component> buttons = new ArrayList<Component>(
				toolbarContentHandler.getToolbarComponents());
		if (!(buttons.get(0) instanceof Box.Filler))
			buttons.add(Box.createHorizontalGlue());
		// Right components go in at index 1, just after the leading glue, before the left
		// components shift everything along. For example, handler [glue, E, C], left [L] and right
		// [R] give [L, glue, R, E, C]. Swapping these two calls would give [L, R, glue, E, C].
		buttons.addAll(1, getRightToolbarComponents());
		buttons.addAll(0, getLeftToolbarComponents());
		return buttons;
	}

	/**
	 * Gets any components that should be placed on the left of the menu
	 */
	protected Collection<? extends Component> getLeftToolbarComponents() {
		return Collections.EMPTY_LIST;
	}

	/**
	 * Gets any components that should be placed on the right of the menu
	 */
	protected Collection<? extends Component> getRightToolbarComponents() {
		return Collections.EMPTY_LIST;
	}

	/**
	 * Simply updates this nav pane
	 */
	public void update() {
		toolbarContentHandler.update();
	}

	/**
	 * Hiding first makes isShowing false, so nodeExpired deletes instead of deferring, and it does
	 * so without model notifications. The root has no parent and is never removed, so its children
	 * are cleared explicitly. The selection is cleared before the nodes are released, since
	 * clearing it later (in setModel) has the UI render the released selected node. After this,
	 * getModel and getRoot return null.
	 */
	public void dispose() {
		treeComponent.setVisible(false);
		treeComponent.clearSelection();
		unregisterFontListeners();
		NavigationTreeNode root = getRoot();
		if (root != null) {
			nodeExpired(root, false);
			root.removeAllChildren();
			root.release(null);
		}
		defaultTreeCellRenderer = null;
		treeComponent.setModel(null);
		treeComponent = null;
		updater = null;
		pendingDeletes = null;
	}

	public JComponent getTreeComponent() {
		return treeComponent;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * form: navigate://Test%20Trees
	 */
	public NavigationCommand resolveURI(URI uri) {

		// Only navigate URIs whose authority equals this tree's name, ignoring case, are resolved.
		// Others give null.
		if (!uri.getScheme().equals("navigate")
				|| !uri.getAuthority().equalsIgnoreCase(getName()))
			return null;
		return resolveMyUri(uri.getPath(), uri.getQuery());
	}

	protected NavigationCommand resolveMyUri(String path, String query) {
		NavigationTreeNode node = findNode(getRoot(), path);
		return node != null ? makeNavigationCommand(node) : null;
	}

	public URI getURI(TreeNavigationCommand cmd) {
		if (cmd.getNavigationTree() != this)
			return null;
		PathAndQuery pathQuery = getPathAndQuery(cmd);
		if (pathQuery != null)
			try {
				return new URI("navigate", getName(), pathQuery.path,
						pathQuery.query, cmd.getFragment());
			} catch (URISyntaxException e) {
				Logger.getLogger("global").log(
						Level.SEVERE,
						"Invalid URI generated for command " + cmd, e);
			}
		return null;
	}

	public static class PathAndQuery {
		final public String path;
		final public String query;

		public PathAndQuery(String path, String query) {
			this.path = path;
			this.query = query;
		}
	}

	protected PathAndQuery getPathAndQuery(TreeNavigationCommand cmd) {
		TreePath path = getPathToNode(cmd.getNavigationTreeNode());
		if (path != null) {
			StringBuilder rval = new StringBuilder();
			// This walks up from the node, stopping before the root, and prefixes "/" and each id.
			// Root, a, b gives "/a/b", and the root alone gives "". Any null id on the way means
			// the node has no path.
			for (; path.getPathCount() > 1; path = path.getParentPath()) {
				NavigationTreeNode current = getNodeFromPath(path);
				String name = current.getId();
				if (name == null)
					return null;
				rval.insert(0, name);
				rval.insert(0, "/");
			}
			return new PathAndQuery(rval.toString(), null);
		}
		return null;
	}

	/**
	 * Selects the given node in the navigation tree.
	 * 
	 * @return true if the node was selected
	 */
	public boolean selectNode(NavigationTreeNode targetOrParent) {
		// The previous flag is restored, not cleared, so a nested call keeps an outer caller's
		// suppression. While the flag is set, the listener fired by addSelectionPath does not
		// navigate.
		boolean saved = ignoreSelectionEvent;
		boolean rval = false;
		ignoreSelectionEvent = true;
		TreePath toSelect = getPathToNode(targetOrParent);
		if (isMine(toSelect)) {
			treeComponent.addSelectionPath(toSelect);
			// The root is expanded but not scrolled to.
			if (!targetOrParent.isRoot())
				treeComponent.scrollPathToVisible(toSelect);
			treeComponent.expandPath(toSelect);
			// This reports the tree's actual state. A path not under this root is never selected
			// and gives false.
			rval = treeComponent.isPathSelected(toSelect);
		}
		ignoreSelectionEvent = saved;
		return rval;
	}

	public NavigationTreeNode getSelectedNode() {
		return getNodeFromPath(treeComponent.getSelectionPath());
	}

	public NavigationTreeNode getRoot() {
		TreeModel model = getModel();
		return model != null ? (NavigationTreeNode) model.getRoot() : null;
	}

	public boolean isRootHidden() {
		return !treeComponent.isRootVisible();
	}

	/**
	 * Finds the first node with the given user object under the given subtree.
	 * 
	 * @param parentOrAncestor
	 *            the subtree to search; null finds nothing
	 * @param levels
	 *            The number of levels to search, where 0 means find the object
	 *            as self and a negative value means no limit
	 */
	public NavigationTreeNode findNode(NavigationTreeNode parentOrAncestor,
			Object userObject, int levels) {
		if (parentOrAncestor == null)
			return null;
		// A null userObject matches the first node whose user object is null.
		if (userObject == null && parentOrAncestor.getUserObject() == null)
			return parentOrAncestor;
		if (parentOrAncestor.getUserObject() != null
				&& parentOrAncestor.getUserObject().equals(userObject))
			return parentOrAncestor;
		// no levels left: only the node itself is checked
		if (levels == 0)
			return null;
		// A negative limit stays negative, so the search is unbounded. Levels 1 checks the node
		// and its direct children.
		if (levels > 0)
			levels--;
		NavigationTreeNode found = null;
		TreeModel model = getModel();
		int count = model.getChildCount(parentOrAncestor);
		for (int i = 0; found == null && i < count; i++) {
			found = findNode(
					(NavigationTreeNode) model.getChild(parentOrAncestor, i),
					userObject, levels);
		}
		return found;
	}

	public NavigationTreeNode findNode(NavigationTreeNode parentOrAncestor,
			Object userObject) {
		return findNode(parentOrAncestor, userObject, -1);
	}

	public NavigationTreeNode findNode(Object userObject) {
		return findNode(getRoot(), userObject, -1);
	}

	/**
	 * Finds the node that matches the display path relative to this nav object.
	 * 
	 * @param ancestorOrParent
	 * @param relativePath
	 *            A "/" delimited series of ids
	 * @return the next node down that matches after stripping off the first
	 *         part of the path (from / to /), recursively, or null if no child
	 *         has a matching id
	 */
	public NavigationTreeNode findNode(NavigationTreeNode ancestorOrParent,
			String relativePath /* path relative to parent */) {
		// A null or empty path returns the start node. A non-empty path needs a non-null start.
		if (relativePath == null)
			return ancestorOrParent;
		if (relativePath.startsWith("/"))
			relativePath = relativePath.substring(1);
		if (relativePath.length() == 0)
			return ancestorOrParent;
		// This splits off the first id: "a/b" finds child "a" and recurses with "b". A trailing
		// slash leaves an empty rest, which returns the node reached. The first child with a
		// matching id wins, so a later duplicate's branch is never searched.
		int trimEnd = relativePath.indexOf('/');
		String find = trimEnd > -1 ? relativePath.substring(0, trimEnd)
				: relativePath;
		String lastBit = trimEnd > -1 ? relativePath.substring(trimEnd + 1)
				: null;
		for (int i = 0; i < ancestorOrParent.getChildCount(); i++) {
			NavigationTreeNode node = (NavigationTreeNode) ancestorOrParent
					.getChildAt(i);
			String id = node.getId();
			if (id == null)
				continue;
			if (id.equals(find)) {
				return findNode(node, lastBit);
			}
		}
		return null;
	}

	public NavigationTreeNode findNodeType(NavigationTreeNode parentOrAncestor,
			Class type, int levels) {
		if (parentOrAncestor == null)
			return null;
		if (type.isAssignableFrom(parentOrAncestor.getClass()))
			return parentOrAncestor;
		// no levels left: only the node itself is checked
		if (levels == 0)
			return null;
		// This uses the same level rule as findNode: a negative limit is unbounded.
		if (levels > 0)
			levels--;
		NavigationTreeNode found = null;
		TreeModel model = getModel();
		int count = model.getChildCount(parentOrAncestor);
		for (int i = 0; found == null && i < count; i++) {
			found = findNodeType(
					(NavigationTreeNode) model.getChild(parentOrAncestor, i),
					type, levels);
		}
		return found;
	}

	public NavigationTreeNode findNodeType(NavigationTreeNode parentOrAncestor,
			Class type) {
		return findNodeType(parentOrAncestor, type, -1);
	}

	public NavigationTreeNode findNodeType(Class type) {
		return findNodeType(getRoot(), type, -1);
	}

	/**
	 * Finds the next node with the given status and selects it.
	 */
	public void gotoNextNode(int nodeState) {
		NavigationTreeNode currentNode = getSelectedNode();
		// The search runs forward from the current selection, then wraps to the root. The second
		// search is skipped when the root is the selection, since it would repeat the first. The
		// default getNextNodeWithStatus returns null, so this does nothing unless overridden.
		NavigationTreeNode node = findNode(currentNode, nodeState, true);
		// check the root as well
		if (node == null && getRoot() != currentNode)
			node = findNode(getRoot(), nodeState, true);
		if (node != null) {
			NavigationCommand cmd = makeNavigationCommand(node);
			navManager.selectAll(cmd);
		}

	};

	protected TreeModel getModel() {
		return treeComponent != null ? treeComponent.getModel() : null;
	}

	/**
	 * Gets a tree path that points to the given node by traversing its parents.
	 * 
	 * @return the tree path, or null if there is no model
	 */
	protected TreePath getPathToNode(NavigationTreeNode target) {
		TreeModel model = getModel();
		if (model instanceof DefaultTreeModel) {
			// getPathToRoot stops at the topmost ancestor, so a detached node yields a path that
			// does not start at this root, which isMine rejects.
			TreeNode[] path = ((DefaultTreeModel) model)
					.getPathToRoot(target);
			return new TreePath(path);
		}
		// Only a DefaultTreeModel or no model at all, as after dispose, is expected.
		assert model == null;
		return null;
	}

	/**
	 * Returns true if the path is visibly selected in the tree or any of it's
	 * descendants are.
	 */
	protected boolean isPathOrDescendantVisiblySelected(TreePath path) {
		// A tree that is not showing counts as having nothing visibly selected, so its expired
		// nodes are deleted at once rather than deferred.
		if (!getTreeComponent().isShowing())
			return false;
		TreePath[] selectedNodes = treeComponent.getSelectionPaths();
		if (selectedNodes == null)
			return false;
		boolean rval = false;
		for (int i = 0; !rval && i < selectedNodes.length; i++) {
			if (path.isDescendant(selectedNodes[i]))
				rval = true;
		}
		return rval;
	}

	/**
	 * True if path is currently selected
	 */
	protected boolean isPathSelected(TreePath path) {
		boolean rval = false;
		TreePath[] selectedNodes = treeComponent.getSelectionPaths();
		if (selectedNodes == null)
			return false;
		for (int i = 0; !rval && i < selectedNodes.length; i++) {
			if (path.equals(selectedNodes[i]))
				rval = true;
		}
		return rval;
	}

	protected boolean isMine(TreePath path) {
		// Comparing the first component with the current root rejects paths of removed nodes and
		// of other models.
		return path != null && path.getPathCount() != 0
				&& path.getPathComponent(0).equals(getRoot());
	}

	protected NavigationTreeNode getNodeFromPath(TreePath path) {
		return path != null && path.getPathCount() != 0 ? (NavigationTreeNode) path
				.getLastPathComponent()
				: null;
	}

	/**
	 * Expires the given node and its sub-tree (if in this tree) and deletes it
	 * unless it or a descendant is visibly selected.
	 */
	protected void nodeExpired(NavigationTreeNode node, boolean notify) {
		// Expiring marks the subtree and queues it. The delete then happens at once unless the
		// node or something below it is visibly selected. In that case it waits in pendingDeletes
		// until deleteExpiredNodes runs on the next selection or structure change.
		TreePath path = getPathToNode(node);
		if (!isMine(path))
			return;
		if (!isExpired(path))
			expire(path, notify);
		if (!isPathOrDescendantVisiblySelected(path))
			deletePath(path);
	}

	/**
	 * Deletes the path from the model
	 */
	protected void deletePath(TreePath expiredPath) {
		if (isMine(expiredPath)) {
			// Pending paths at or below the deleted path go with it. TreePath.isDescendant is also
			// true for an equal path.
			for (Iterator it = pendingDeletes.iterator(); it.hasNext();) {
				TreePath pending = (TreePath) it.next();
				if (expiredPath.isDescendant(pending))
					it.remove();
			}
			assert getModel() instanceof DefaultTreeModel;
			DefaultTreeModel model = (DefaultTreeModel) getModel();
			NavigationTreeNode toDelete = getNodeFromPath(expiredPath);
			// The root has no parent and is never removed here, since removeNodeFromParent rejects
			// a parentless node.
			if (toDelete != null && toDelete.getParent() != null)
				model.removeNodeFromParent(toDelete);
		}
	}

	/**
	 * Override to allow for extra checks on whether the node is expired.
	 */
	protected boolean isExpired(TreePath path) {
		// The path must hold at least one node.
		return getNodeFromPath(path).isExpired();
	}

	/**
	 * Simply deletes all the nodes that can be deleted.
	 */
	protected void deleteExpiredNodes() {
		// Drop pending paths that are no longer in this tree
		for (Iterator it = pendingDeletes.iterator(); it.hasNext();) {
			TreePath pending = (TreePath) it.next();
			if (!isMine(pending))
				it.remove();
		}
		// This iterates a copy because deletePath removes entries from pendingDeletes, which would
		// break a live iterator.
		for (TreePath expiredPath : new ArrayList<TreePath>(pendingDeletes)) {
			if (isPathOrDescendantVisiblySelected(expiredPath))
				continue;
			deletePath(expiredPath);
		}
	}

	private void expire(TreePath path, boolean notify) {
		if (!isMine(path))
			return;
		// Add/refresh it in the pending deletes
		for (Iterator it = pendingDeletes.iterator(); it.hasNext();) {
			TreePath pending = (TreePath) it.next();
			if (path.isDescendant(pending))
				it.remove();
		}
		// Entries under this path were dropped above, so an expired subtree is queued only by its
		// top path.
		pendingDeletes.add(path);
		setExpiredFlag(getNodeFromPath(path), notify);

	}

	/**
	 * Recurses the tree below the given node, marks every node expired and
	 * optionally notifies the model of the change.
	 */
	private void setExpiredFlag(Object userNode, boolean notify) {
		TreeModel model = getModel();
		// Children are flagged before their parent, so the whole subtree is expired by the time
		// the parent reports its change.
		for (int i = 0; i < model.getChildCount(userNode); i++)
			setExpiredFlag(model.getChild(userNode, i), notify);
		if (userNode instanceof NavigationTreeNode) {
			((NavigationTreeNode) userNode).setExpired(this);
			if (notify) {
				if (model instanceof DefaultTreeModel) {
					((DefaultTreeModel) model)
							.nodeChanged((NavigationTreeNode) userNode);
				} else {
					assert false;
				}
			}
		}
	}

	protected class DefaultNavigationTreeUpdater implements
			NavigationTreeUpdater {
		public void nodeChanged(NavigationTreeNode node) {
			if (getModel() instanceof DefaultTreeModel)
				((DefaultTreeModel) getModel()).nodeChanged(node);
		}

		public void nodeUserObjectChanged(NavigationTreeNode node) {
			nodeChanged(node);
			TreePath path = getPathToNode(node);

			// A changed user object on the selected node refreshes all views
			if (isPathSelected(path)) {
				navManager.refreshAll();
			}
		}

		public void nodeExpired(NavigationTreeNode node) {
			NavigationTree.this.nodeExpired(node, true);
		}

		public void nodesInserted(NavigationTreeNode parentOfInserted,
				int[] childIndices) {
			if (getModel() instanceof DefaultTreeModel) {
				((DefaultTreeModel) getModel()).nodesWereInserted(
						parentOfInserted, childIndices);
				// A parentless node here is taken as the root. It is expanded so inserted
				// top-level nodes show even when the root is hidden.
				if (parentOfInserted.getParent() == null) {
					((JTree) getTreeComponent()).expandPath(getPathToNode(parentOfInserted));
				}
			}
		}

		public void nodesRemoved(NavigationTreeNode parent, int[] childIndices,
				Object[] removedChildren) {
			if (getModel() instanceof DefaultTreeModel) {
				((DefaultTreeModel) getModel()).nodesWereRemoved(parent,
						childIndices, removedChildren);
			}
			// Removals can move the selection, which frees nodes whose deletion was deferred.
			deleteExpiredNodes();
		}

		public void childStructureChanged(NavigationTreeNode nodeWithChanges) {
			if (getModel() instanceof DefaultTreeModel)
				((DefaultTreeModel) getModel())
						.nodeStructureChanged(nodeWithChanges);
			// Structure changes can move the selection, which frees nodes whose deletion was
			// deferred.
			deleteExpiredNodes();
		}

		public NavigationTreeNode getSelectedNode() {
			return NavigationTree.this.getSelectedNode();
		}

		/**
		 * selectNode suppresses the listener, so selectView is reached only through the explicit
		 * call below.
		 */
		public void changeSelection(NavigationTreeNode newSelection) {
			selectNode(newSelection);
			onSelectionChanged();

		}
	}

	/**
	 * Invoked when the tree selection has changed; unless selection events are
	 * being ignored this selects the corresponding view.
	 */
	protected void onSelectionChanged() {
		// Suppression skips only navigation. Pending deletes and the toolbar update still run.
		if (!ignoreSelectionEvent) {
			TreePath newSelection = treeComponent.getSelectionPath();
			if (newSelection != null) {
				NavigationTreeNode node = (NavigationTreeNode) newSelection
						.getLastPathComponent();
				if (node != null) {
					NavigationCommand cmd = makeNavigationCommand(node);
					navManager.selectView(cmd);
				}
			}
		}
		deleteExpiredNodes();
		update();
	}

	public NavigationCommand makeNavigationCommand(NavigationTreeNode node) {
		// a hidden root is represented by its first child
		if (node == getRoot() && isRootHidden() && node.getChildCount() > 0)
			node = (NavigationTreeNode) node.getChildAt(0);
		// A hidden root without children is used as is.
		return new DefaultNavigationCommand(this, node);
	}

	/**
	 * Finds the next node with the given status after the given node. If
	 * descend is set and the found node has children, the search continues
	 * from that node.
	 */
	public NavigationTreeNode findNode(NavigationTreeNode node, int nodeState,
			boolean descend) {
		if (node != null) {
			NavigationTreeNode found = getNextNodeWithStatus(node, nodeState);
			// With descend, a found node that has children is not returned; the search continues
			// from it.
			if (found != null && descend) {
				if (found.getChildCount() > 0) {
					return findNode(found, nodeState, descend);
				}
				return found;
			}
			node = found;
		}
		return node;
	}

	/**
	 * Passes mouse events to the node under the pointer; if the node does not
	 * handle a popup trigger, the node is selected and its popup is shown.
	 */

	protected void onMouse(MouseEvent e) {
		TreePath path = treeComponent.getPathForLocation(e.getX(), e.getY());
		if (path != null) {
			NavigationTreeNode node = (NavigationTreeNode) path
					.getLastPathComponent();
			// A true return means the node handled the event itself.
			if (!node.onMouse(this, e)) {
				if (e.isPopupTrigger()) {
					// The node is selected first so the popup acts on the node under the pointer.
					// Navigation follows after the popup.
					selectNode(node);
					node.invokePopup(this, e.getX(), e.getY());
					onSelectionChanged();
				}
			}
		}
	}

	protected int getCollapseLevel() {
		return 1;
	}

	/**
	 * Returns a cell renderer for the given node or null if none
	 */
	protected TreeCellRenderer getRenderer(Object node) {
		if (node instanceof NavigationTreeNode)
			return defaultTreeCellRenderer;
		return null;
	}

	protected void registerHandlers(JTree componentTree) {
		componentTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent event) {
				onSelectionChanged();
			}
		});
		// popup triggers may arrive on either press or release
		componentTree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				onMouse(e);
			}

			public void mouseReleased(MouseEvent e) {
				onMouse(e);
			}
		});

		componentTree.setCellRenderer(new TekTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree tree,
					Object value, boolean sel, boolean expanded, boolean leaf,
					int row, boolean hasFocus) {
				// Values that are not NavigationTreeNodes fall back to the base renderer.
				TreeCellRenderer renderer = getRenderer(value);
				if (renderer != null) {
					return renderer.getTreeCellRendererComponent(tree, value,
							sel, expanded, leaf, row, hasFocus);
				}
				return super.getTreeCellRendererComponent(tree, value, sel,
						expanded, leaf, row, hasFocus);
			}
		});
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("_STREAM_CONTENT")) {
			treeComponent.setFont(UIConstants.getFont("_STREAM_CONTENT"));
			// Row height depends on the font, so it is recomputed with it.
			treeComponent.setRowHeight(getMinimumRowHeight());
		}
	}

	/**
	 * Rows take the taller of the font's line height and the status icon. A 15-pixel line and a
	 * 16-pixel icon give 16-pixel rows.
	 */
	private int getMinimumRowHeight() {
		Images.getInstance();
		int iconHeight = Images.getIconForTestStatus(TestStatus.GREEN)
				.getIconHeight();
		FontMetrics metrics = treeComponent
				.getFontMetrics(UIConstants.getFont("_STREAM_CONTENT"));
		int height = metrics.getAscent() + metrics.getDescent()
				+ metrics.getLeading();
		return Math.max(height, iconHeight);
	}

	protected void registerFontListeners() {
		UIConstants.getInstance().addPropertyChangeListener(
				"_STREAM_CONTENT", this);
	}

	protected void unregisterFontListeners() {
		UIConstants.getInstance().removePropertyChangeListener(
				"_STREAM_CONTENT", this);
	}
}
