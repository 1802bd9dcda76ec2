/*
 * Holds a list of root nodes plus weakly held change listeners; MutableTree is the variant that
 * can replace the roots and then tell each listener. Reading and replacing the roots lock the
 * tree, but listeners are notified after the lock is released, on the thread that set the roots.
 */
package com.tortarix.vbu.mpeg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Tree<T>
{
    public static class MutableTree<T> extends Tree<T>
    {
        public MutableTree()
        {
            // Starts with an immutable empty list; roots are meant to be replaced as a whole
            // through setRootNodes.
            rootNodes = Collections.EMPTY_LIST;
        }

        public MutableTree(List<TreeNode<T>> rootNodes)
        {
            // Keeps the caller's list itself, not a copy.
            this.rootNodes = rootNodes;
        }

        public void setRootNodes(List<TreeNode<T>> rootList)
        {
            synchronized (this)
            {
                rootNodes = rootList;
            }
            // Called outside the synchronized block, so listeners run without holding the tree's
            // monitor.
            notifyListeners();
        }

        /** convenience routine for creating lists of one element (saves caller one line) */
        public void setRootNode(TreeNode<T> rootNode)
        {
            List<TreeNode<T>> rootList = new ArrayList<TreeNode<T>>(1);
            rootList.add(rootNode);
            setRootNodes(rootList);
        }

        protected void notifyListeners()
        {
            // Iterates a snapshot of strong references, so adding or removing listeners during
            // notification does not disturb this loop.
            for (TreeChangedListener l : listeners.getListenerCollection())
            {
                l.treeChanged(this);
            }
        }
    }

    public static interface TreeChangedListener
    {
        /**
         * An 'unspecified' change in the tree structure/tree nodes.
         * @param treeRoot the tree that changed
         */
        public void treeChanged(Tree treeRoot);
    }

    protected List<TreeNode<T>> rootNodes;
    /**
     * Listeners are held only weakly, so a caller must keep its own reference to a listener or it
     * may stop receiving changes.
     */
    protected SimpleListenerSupport<TreeChangedListener> listeners = new SimpleListenerSupport<TreeChangedListener>();

    public synchronized List<TreeNode<T>> getRootNodes() { return rootNodes; }

    public boolean addTreeChangedListener(TreeChangedListener l) { return listeners.addListener(l); }
    public boolean removeTreeChangedListener(TreeChangedListener l) { return listeners.removeListener(l); }
}
