package com.tortarix.vbu.mpeg.client.ui.framework;

/**
 * Performs an action on each navigation tree node visited during a traversal.
 */
public interface NavigationTreeVisitor
{
    /**
     * Visits a node. The returned behaviour flags control how the traversal continues.
     *
     * @param node the node being visited
     * @param behaviourFlags the current behaviour flags
     * @return the behaviour flags for the rest of the traversal
     */
    public int visit(NavigationTreeNode node, int behaviourFlags);
}
