/*
 * Runs navigation to a node of a weakly held navigation tree, as a command that also carries a
 * fragment string such as a selected tab name. doCommand selects the node, makes its tree current,
 * gets the node's view layout from the factory, stops the previous layout, initialises the new one
 * with this command and then starts it updating. doFloat does the same lookup but returns the
 * layout's floatTarget panel instead. Subclasses supply the node and the clone.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import java.lang.ref.WeakReference;
import java.net.URI;

/**
 * Implements the execution of a <code>NavigationCommand</code> using the
 * <code>NavigationTree</code> / <code>NavigationTreeNode</code> system.
 *
 */
public abstract class TreeNavigationCommand extends ModeSelectionCommand
                                            implements NavigationCommand
{
    /**
     * Weak, so the command does not keep its tree alive; once the tree is collected
     * getNavigationTree returns null and every method below treats that as failure or no result.
     */
    private final WeakReference<NavigationTree> treeRef;
    protected String localContext; // holds the fragment, e.g. the selected tab

    /**
     * TreeNavigationCommands must implement clone() to return a new instance of
     * themselves, initialised to the fragment of their model.
     */
    public abstract NavigationCommand clone();

    protected TreeNavigationCommand(NavigationTree navigationTree) {
        super("NavigationTree", null);
        treeRef = new WeakReference<NavigationTree>(navigationTree);
    }

    /**
     * Always stores the fragment and returns true, so a caller that pushes the command only on a
     * true result pushes it every time unless a subclass overrides this.
     */
    public boolean resolveFragment(String context) {
        this.localContext = context;
        return true;
    }

    public String getFragment() {
        return localContext;
    }

    public final NavigationTree getNavigationTree() {
        return treeRef.get();
    }

    public abstract NavigationTreeNode getNavigationTreeNode();

    /**
     * The tree node itself serves as the UI context.
     */
    public UiContext getUiContext() {
        return getNavigationTreeNode();
    }

    public boolean isNavigable() {
        NavigationTree tree = getNavigationTree();

        if (tree == null) {
            return false;
        }

        NavigationTreeNode node = getNavigationTreeNode();
        if (node == null || node.isExpired() || node.isDisposed()) {
            return false;
        }

        return true;
    }

    public NavigationCommand makeParentCommand() {
        NavigationTreeNode child = getNavigationTreeNode();
        if (child == null) {
            return null;
        }

        NavigationTreeNode parent = (NavigationTreeNode)child.getParent();
        NavigationTree tree = getNavigationTree();
        // A parent with no parent of its own is the root, so when the root is hidden there is no
        // parent to navigate up to.
        if (parent == null || tree == null
            || (parent.getParent() == null && tree.isRootHidden()))
        {
            return null;
        }

        return tree.makeNavigationCommand(parent);
    }

    /**
     * Implements the navigation / creation of views based on the values
     * calculated for the selected tree node.
     */
    public boolean doCommand(NavigationTreeMode navModel,
                             ViewLayoutFactory viewFactory)
    {
        NavigationTreeNode item = getNavigationTreeNode();
        NavigationTree model = getNavigationTree();

        if (model == null) {
            return false;
        }

        // A command with no node means the tree's root.
        if (item == null) {
            item = model.getRoot();
        }

        if (item == null || item.isExpired() || item.isDisposed()) {
            return false;
        }

        model.selectNode(item);

        if (navModel.getCurrentNavigationTree() != model) {
            navModel.setCurrentNavigationTree(model);
        }

        // Unlike doFloat, a missing layout class here is treated as a broken node and throws.
        Class viewLayoutClass = item.getViewLayoutClass();
        if (viewLayoutClass == null) {
             throw new IllegalStateException("Selectable tree node must NOT have a null view layout class (node "
                + item + ", class = " + item.getClass().toString() + ")");
        }

        ViewLayout previousLayout = navModel.getViewLayout();
        ViewLayout newLayout = viewFactory.getViewLayout(viewLayoutClass);
        // The old layout stops before the new one initialises. When the factory returns the same
        // instance, it is also released first so it drops its state from the previous command
        // before initialise reuses it.
        if (previousLayout != null) {
            if (previousLayout instanceof Updateable) {
                ((Updateable) previousLayout).stopUpdating();
            }

            if (previousLayout == newLayout) {
                previousLayout.release();
            }
        }

        // Initialise the view
        newLayout.initialise(this);
        // Updating starts only after initialise, so it runs against the state of this command.
        if (newLayout instanceof Updateable) {
            ((Updateable)newLayout).startUpdating();
        }

        // Map the view to the eventing model
        navModel.setViewLayout(newLayout);

        return true;
    }

    /**
     * Implements the tear-off of a command. This is similar to the
     * implementation of doCommand(). In particular, they
     * both use the viewFactory to obtian a ViewLayout for the NavigationTreeMode.
     */
    public BasePanel doFloat(NavigationTreeMode navModel,
                             ViewLayoutFactory viewFactory)
    {
        NavigationTreeNode item = getNavigationTreeNode();
        NavigationTree model = getNavigationTree();

        if (model == null) {
            return null;
        }

        if (item == null) {
            item = model.getRoot();
        }

        if (item == null || item.isExpired() || item.isDisposed()) {
            return null;
        }

        Class viewLayoutClass = item.getViewLayoutClass();
        // Tear-off reports every lookup failure as a null panel rather than throwing.
        if (viewLayoutClass == null) {
            return null;
        }

        ViewLayout newLayout = viewFactory.getViewLayout(viewLayoutClass);
        if (newLayout == null) {
            return null;
        }

        return newLayout.floatTarget(this);
    }

    public URI getMyURI(MainFrame ui)
    {
        NavigationTree tree = getNavigationTree();
        // The URI is built by the tree from this command, or is null once the tree is gone.
        return tree != null ? tree.getURI(this) : null;
    }

}
