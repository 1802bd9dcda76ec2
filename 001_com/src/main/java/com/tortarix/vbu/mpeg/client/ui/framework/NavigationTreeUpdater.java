package com.tortarix.vbu.mpeg.client.ui.framework;

/**
 * Receives notifications of changes to navigation tree nodes.
 */
public interface NavigationTreeUpdater
{
    /**
     * @param node The node that has changed.
     */
    void nodeChanged(NavigationTreeNode node);

    /**
     * @param node The node whose user object has changed.
     */
    void nodeUserObjectChanged(NavigationTreeNode node);

    /**
     * @param node The node that has expired.
     */
    void nodeExpired(NavigationTreeNode node);

    /**
     * @param parentNode The node into which the nodes were inserted.
     * @param arrs The indices of the nodes inserted.
     */
    void nodesInserted(NavigationTreeNode parentNode, int [] arrs);

    /**
     * @param parentFolder The node from which the nodes were removed.
     * @param arrs The indices of the nodes removed.
     * @param removedNodes The nodes removed.
     */
    void nodesRemoved(NavigationTreeNode parentFolder, int[] arrs, Object[] removedNodes);

    /**
     * @param node The node for which the child node structure has changed.
     */
    void childStructureChanged(NavigationTreeNode node);

    /**
     * @return the currently selected node.
     */
    NavigationTreeNode getSelectedNode();

    /**
     * @param node The node to select.
     */
    void changeSelection(NavigationTreeNode node);
}
