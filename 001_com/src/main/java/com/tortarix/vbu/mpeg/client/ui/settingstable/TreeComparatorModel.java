/*
 * Mirrors a Tree<T> into a Swing tree of DefaultMutableTreeNode for a tree-table. Each updateTree
 * call compares the current root nodes against the previous snapshot using TreeComparator. If the
 * root differs, the whole mirror is rebuilt; otherwise only structure-changed subtrees are rebuilt
 * and then matched nodes get their newest items. Each step fires tree-model events, and the
 * rebuilt paths go to an optional TreeUpdateListener. startUpdating subscribes to the tree's
 * change notifications, and the column methods throw, so a subclass must supply them.
 */
package com.tortarix.vbu.mpeg.client.ui.settingstable;

import com.tortarix.vbu.mpeg.Tree;
import com.tortarix.vbu.mpeg.TreeComparator;
import com.tortarix.vbu.mpeg.TreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.uicomponents.treetable.AbstractTreeTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeComparatorModel<T> extends AbstractTreeTableModel implements Tree.TreeChangedListener, Updateable {
	protected final Tree<T> tree;
	protected final TreeComparator<T> treeComparator;
	protected boolean updating = false;
	/**
	 * The root node handed to the superclass is never replaced; updates only change its children,
	 * which mirror the tree's root nodes.
	 */
	private DefaultMutableTreeNode realRoot;
	/**
	 * Starts empty, so the first update compares against an empty list.
	 */
	private List<TreeNode<T>> lastRoot;
	private TreeUpdateListener listener;
	
	public TreeComparatorModel(Tree<T> tree, TreeComparator<T> treeComparator) {
		super(new DefaultMutableTreeNode());
		realRoot = (DefaultMutableTreeNode)getRoot(); 
		
		lastRoot = new ArrayList<TreeNode<T>>();
		
		this.tree = tree;
		this.treeComparator = treeComparator;
		
		// The listener is still null here, so this first build notifies nobody.
		updateTree();
	}
	
	public TreeComparatorModel(Tree<T> tree) {
		this(tree, new TreeComparator<T>());
	}
	
	public synchronized void setTreeUpdateListener(TreeUpdateListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Synchronized together with setTreeUpdateListener, so the listener read at the end is
	 * consistent with the one that was set.
	 */
	protected synchronized void updateTree() {
		List<TreeNode<T>> root = tree.getRootNodes();
		List<TreePath> updates = new LinkedList<TreePath>();
		DefaultMutableTreeNode updatedNode;
		int updatedIndex;
		
		//-- Compare the new tree from the previous one. Updating the real tree depending on the result.
		TreeComparator<T>.TreeDifferences differences = treeComparator.compare(lastRoot, root);
		//-- Update the last tree with the new one
		lastRoot = root;
		
		if (differences.isRootDifferent()) {
			// Wraps the root list in an item-less TreeNode so the rebuild treats the root nodes as
			// children of realRoot.
			updateTreeStructureFromRoot(realRoot, new TreeNode<T>(null, lastRoot));			
			updates.add(new TreePath(realRoot));
			fireTreeStructureChanged(this, new Object[]{realRoot}, null, null);
		}
		else {
			List<DefaultMutableTreeNode> realNodePath;
			for (TreeComparator<T>.TreePath nodePath : differences.getStructureChangedNodes()) {
				// Empty paths are skipped. The comparator's path starts at a top-level node, while
				// getRealNodePath adds realRoot in front.
				if (nodePath.getPath().size() > 0) {
					realNodePath = getRealNodePath(nodePath);
					updatedNode = realNodePath.get(realNodePath.size() - 1);
					updateTreeStructureFromRoot(updatedNode, nodePath.getPath().get(nodePath.getPath().size() - 1));
					updates.add(new TreePath(realNodePath.toArray()));
					// Position of the rebuilt node in its parent, which the structure-changed
					// event needs.
					updatedIndex = updatedNode.getParent().getIndex(updatedNode);
					//-- The event path ends at the parent of the changed node
					fireTreeStructureChanged(this, realNodePath.subList(0, realNodePath.size() - 1).toArray(), new int[]{updatedIndex}, new Object[]{updatedNode});
				}
			}
			
			// Runs only when the root did not change, because a full rebuild already stores the
			// newest items.
			updateTreeValuesFromRoot(realRoot, new TreeNode<T>(null, lastRoot));
		}
		
		if (listener != null)
			listener.structureUpdated(updates);
	}
	
	/**
	 * Clears the children and then recreates them depth first, so every user object is the item of
	 * the matching TreeNode.
	 */
	private void updateTreeStructureFromRoot(DefaultMutableTreeNode realNodeRoot, TreeNode<T> newRoot) {
		realNodeRoot.removeAllChildren();
		DefaultMutableTreeNode newNodeRoot;
		
		for (TreeNode<T> childRoot : newRoot.getChildren()) {
			newNodeRoot = new DefaultMutableTreeNode(childRoot.getItem());
			realNodeRoot.add(newNodeRoot);
			updateTreeStructureFromRoot(newNodeRoot, childRoot);
		}
	}
	
	/**
	 * For each new child, only the first real child that sameNode matches gets the new item, is
	 * recursed into and has a nodes-changed event fired. New children with no match, and real
	 * children that no new child matches, are left as they are.
	 */
	private void updateTreeValuesFromRoot(DefaultMutableTreeNode realNodeRoot, TreeNode<T> newRoot) {
		DefaultMutableTreeNode realChildNodeRoot;
		int index;
		
		for (TreeNode<T> childRoot : newRoot.getChildren()) {
			index = 0;
			for (index = 0; index < realNodeRoot.getChildCount(); index++) {
				realChildNodeRoot = (DefaultMutableTreeNode)realNodeRoot.getChildAt(index);
				if (treeComparator.sameNode((T)realChildNodeRoot.getUserObject(), childRoot.getItem())) {
					realChildNodeRoot.setUserObject(childRoot.getItem());
					updateTreeValuesFromRoot(realChildNodeRoot, childRoot);
					realNodeRoot = ((DefaultMutableTreeNode)realChildNodeRoot.getParent());
					index = realNodeRoot.getIndex(realChildNodeRoot);
					fireTreeNodesChanged(this, realNodeRoot.getPath(), new int[]{index}, new Object[]{realChildNodeRoot});
					break;
				}
			}
		}
	}
	
	/**
	 * Example: a path [A, B] gives [realRoot, A', B'], where each primed node is the first child
	 * that sameNode matches. If any step finds no match, the result is an empty list.
	 */
	private List<DefaultMutableTreeNode> getRealNodePath(TreeComparator<T>.TreePath nodePath) {
		List<DefaultMutableTreeNode> realNodePath = new LinkedList<DefaultMutableTreeNode>();
		List<TreeNode<T>> path = nodePath.getPath();
		DefaultMutableTreeNode root = realRoot, child;
		
		realNodePath.add(root);
		boolean found;
		for (TreeNode<T> childNode : path) {
			found = false;
			for (int index = 0; index < root.getChildCount(); index++) {
				child = (DefaultMutableTreeNode)root.getChildAt(index);
				if (treeComparator.sameNode((T)child.getUserObject(), childNode.getItem())) {
					found = true;
					root = child;
					realNodePath.add(root);
					break;
				}
			}
			
			if (!found)
				return Collections.emptyList();
		}
		
		return realNodePath;
	}
	
	/**
	 * These column methods throw IllegalStateException until a subclass overrides them.
	 */
	@Override
	public int getColumnCount() { throw new IllegalStateException("TreeTableModel methods must be implemented by a subclass"); }
	@Override
	public Object getColumnIdentifier(int column)  { throw new IllegalStateException("TreeTableModel methods must be implemented by a subclass"); }
	@Override
	public String getColumnName(int column)  { throw new IllegalStateException("TreeTableModel methods must be implemented by a subclass"); }
	@Override
	public Object getValueAt(Object node, int column) { throw new IllegalStateException("TreeTableModel methods must be implemented by a subclass"); }
	
	@Override
	public Object getChild(Object parent, int index) {
		// Every node must be a DefaultMutableTreeNode; any other object fails the cast.
		return ((DefaultMutableTreeNode)(parent)).getChildAt(index);
	}
	
	@Override
	public int getChildCount(Object parent) {
		return ((DefaultMutableTreeNode)(parent)).getChildCount();
	}
	
	@Override
	public void treeChanged(Tree tree) {
		// The identity check ignores notifications from any other tree.
		if (this.tree == tree)
			updateTree();
	}
	
	@Override
	public void startUpdating() {
		// Registers first and then refreshes once, so the mirror catches up on changes made while
		// it was not listening.
		tree.addTreeChangedListener(this);
		updateTree();
	}
	
	@Override
	public void stopUpdating() {
		tree.removeTreeChangedListener(this);
	}
	
	/**
	 * Receives one list per update: realRoot alone after a full rebuild, otherwise the path of
	 * each rebuilt node, or an empty list when only values were refreshed.
	 */
	public interface TreeUpdateListener {
		public void structureUpdated(List<TreePath> pathReference);
	}
}
