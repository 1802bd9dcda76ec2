/*
 * Tree navigation command that keeps a weak reference to its tree node and an optional anchor in
 * localContext.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import java.lang.ref.WeakReference;

public class DefaultNavigationCommand extends TreeNavigationCommand {
    private final WeakReference node;
    public DefaultNavigationCommand(final NavigationTree navTree, final NavigationTreeNode node) {
        this(navTree,node,null);
    }
    public DefaultNavigationCommand(final NavigationTree navTree, final NavigationTreeNode node, String anchor) {
        super(navTree);
        // Being weak, the reference lets the node be collected, after which getNavigationTreeNode
        // returns null.
        this.node = new WeakReference(node);
        localContext = anchor;
    }
    /**
     * The copy shares the same tree, node and anchor.
     */
    public NavigationCommand clone() {
        return new DefaultNavigationCommand(getNavigationTree(),getNavigationTreeNode(),localContext);
    }
    public NavigationTreeNode getNavigationTreeNode() {
        return (NavigationTreeNode)(node != null ? node.get() : null);
    }
}
