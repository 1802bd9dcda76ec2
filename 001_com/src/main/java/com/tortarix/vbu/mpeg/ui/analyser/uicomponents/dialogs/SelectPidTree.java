package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.AllPidsNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidTree;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidTreeCellRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.UpdatePidTreeVisitor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EventListener;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree containing PIDs from the specified transport stream.
 */
public class SelectPidTree extends PidTree {

    /**
     * Listeners notified when the selection changes.
     */
    EventListenerList selectionListeners;

    /**
     * The pid renderer.
     */
    private TreeCellRenderer pidRenderer;

    /**
     * Public constructor.
     *
     * @param session The session object.
     */
    public SelectPidTree(MpegSession session) {
        // By default only pids present in the stream are listed.
        this(session, true);
    }

    /**
     * Public constructor.
     *
     * @param session The session object.
     * @param showOnlyPresentPids Whether the tree should only show pids which
     * are present in the stream.
     */
    public SelectPidTree(MpegSession session, boolean showOnlyPresentPids) {
        super(session, new SelectPidTreeFactory(session, showOnlyPresentPids));

        selectionListeners = new EventListenerList();

        pidRenderer = new SelectPidTreeRenderer(session);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidTree#getRenderer(java.lang.Object)
     */
    @Override
    protected TreeCellRenderer getRenderer(Object lastPathComponent) {
        // Only PID rows get the type suffix; group rows keep the base renderer.
        if (lastPathComponent instanceof PidNode) {
            return pidRenderer;
        } else {
            return super.getRenderer(lastPathComponent);
        }
    }

    /**
     * Configures whether the tree allows multiple elements to be selected at
     * once.
     *
     * @param enable TRUE to enable multiple selection, FALSE to disable
     * multiple selection.
     */
    public void setMultiSelectMode(boolean enable) {
        treeComponent.getSelectionModel().setSelectionMode(enable ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * Notifies the registered selection listeners that the selection has
     * changed.
     */
    @Override
    protected void onSelectionChanged() {
        // Now notify any listeners which may be waiting..
        ChangeEvent changeEvent = new ChangeEvent(this);

        // getListeners returns a new array, so a listener that removes itself during notification
        // does not disturb this loop.
        EventListener[] listeners = selectionListeners.getListeners(ChangeListener.class);
        for (int i = 0; i < listeners.length; i++) {
            ((ChangeListener) listeners[i]).stateChanged(changeEvent);
        }
    }

    /**
     * Registers a listener to be notified when a PIDs selection state changes.
     *
     * @param listener The listener.
     */
    public void addSelectionListener(ChangeListener listener) {
        selectionListeners.add(ChangeListener.class, listener);
    }

    /**
     * Removes a selection listener.
     *
     * @param listener The listener to remove.
     */
    public void removeSelectionListener(ChangeListener listener) {
        selectionListeners.remove(ChangeListener.class, listener);
    }

    /**
     * Returns the PID objects currently selected within the tree.
     *
     * @return The PID objects currently selected within the tree.
     */
    public SortedSet<PID> getSelectedPids() {
        // Returns an empty set when nothing is selected, since getSelectionPaths gives null then.
        // Selected PidNodes whose user object is not a PID are skipped.
        SortedSet<PID> retVal = new TreeSet<>(UpdatePidTreeVisitor.PidComparator.instance);

        TreePath[] selectedPaths = treeComponent.getSelectionPaths();
        if (selectedPaths != null) {
            for (int i = 0; i < selectedPaths.length; i++) {
                NavigationTreeNode nextNode = getNodeFromPath(selectedPaths[i]);
                if ((nextNode instanceof PidNode) && (nextNode.getUserObject() instanceof PID)) {
                    retVal.add((PID) nextNode.getUserObject());
                }
            }
        }

        return retVal;
    }

    /**
     * Sets the PIDs selected within the tree.
     *
     * @param newSelection The set of PIDs to select.
     */
    public void setSelectedPids(Collection<PID> newSelection) {
        // Pids without a node in the tree, such as not-present pids when only encountered pids are
        // shown, are dropped without notice. An empty collection clears the selection.
        Collection<TreePath> nodePaths = new ArrayList<>(newSelection.size());

        // Now locate the corresponding tree nodes...
        for (Object element : newSelection) {
            NavigationTreeNode foundNode = findNode(element);

            // If we found one then add it's path to the collection
            if (foundNode != null) {
                TreePath nodePath = getPathToNode(foundNode);
                nodePaths.add(nodePath);
            }
        }

        // Now pass the nodes selected on to the tree in order to select them...
        TreePath[] selectionPaths = new TreePath[nodePaths.size()];
        nodePaths.toArray(selectionPaths);

        // This goes through LeafNodeOnlySelection, so any group path here is widened to its
        // leaves.
        treeComponent.setSelectionPaths(selectionPaths);
    }

    /**
     * @return True if at least one pid is selected.
     */
    public boolean anySelected() {
        boolean any = false;

        TreePath[] selected = treeComponent.getSelectionPaths();
        if (selected != null) {
            // See if any of the selected paths are PidNodes. If so, exit the loop (stop looking)...
            for (int i = 0; !any && (i < selected.length); i++) {
                NavigationTreeNode next = getNodeFromPath(selected[i]);
                if (next instanceof PidNode) {
                    any = true;
                }
            }
        }

        return any;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidTree#onMouse(java.awt.event.MouseEvent)
     */
    @Override
    protected void onMouse(MouseEvent mouseEvent) {
        // Mouse events are ignored.
        return;
    }

    /**
     * Selection model which only allows leaf nodes to be selected.
     */
    private static class LeafNodeOnlySelection extends DefaultTreeSelectionModel {

        /**
         * The tree model associated with the selection.
         */
        private final TreeModel model;

        /**
         * Constructor.
         *
         * @param selModel The tree model associated with the selection.
         */
        public LeafNodeOnlySelection(TreeModel selModel) {
            super();
            model = selModel;
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.tree.DefaultTreeSelectionModel#addSelectionPaths(javax.swing.tree.TreePath[])
         */
        @Override
        public void addSelectionPaths(TreePath[] paths) {
            // The single-path setters of DefaultTreeSelectionModel delegate to these two methods,
            // so clicking a group row also ends up selecting its leaves instead.
            super.addSelectionPaths(makeLeafOnlySelection(paths));
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.tree.DefaultTreeSelectionModel#setSelectionPaths(javax.swing.tree.TreePath[])
         */
        @Override
        public void setSelectionPaths(TreePath[] paths) {
            super.setSelectionPaths(makeLeafOnlySelection(paths));
        }

        /**
         * Returns a copy of the specified paths array in which any path
         * addressing a non-leaf node is replaced by the paths of its leaf
         * descendants.
         *
         * @param paths The paths array to copy.
         * @return The copy of the specified path array.
         */
        protected TreePath[] makeLeafOnlySelection(TreePath[] paths) {
            // Recurses through the model: a group is replaced by every leaf below it at any depth,
            // and a group with no children adds nothing. For example, selecting a group holding
            // three pid leaves selects those three.
            Collection<TreePath> leafOnlyCollection = new ArrayList<>(paths.length);

            // Copy only the leaf nodes from the paths...
            for (int i = 0; i < paths.length; i++) {
                Object lastSelectedComponent = paths[i].getLastPathComponent();

                if (model.isLeaf(lastSelectedComponent)) {
                    // This is a leaf node...
                    leafOnlyCollection.add(paths[i]);
                } else {
                    // Non-leaf node...
                    TreePath[] extraPaths = new TreePath[model.getChildCount(lastSelectedComponent)];
                    for (int pathIndex = 0; pathIndex < extraPaths.length; pathIndex++) {
                        // Each child path extends the parent's full path, so the results stay
                        // valid paths from the root.
                        extraPaths[pathIndex] = paths[i].pathByAddingChild(model.getChild(lastSelectedComponent, pathIndex));
                    }

                    TreePath[] leafPaths = makeLeafOnlySelection(extraPaths);
                    leafOnlyCollection.addAll(Arrays.asList(leafPaths));
                }
            }

            TreePath[] retVal = new TreePath[leafOnlyCollection.size()];
            leafOnlyCollection.toArray(retVal);

            return retVal;
        }
    }

    /**
     * Factory for select pid tree components.
     */
    protected static class SelectPidTreeFactory extends PidTreeFactory {

        /**
         * Passed to TreeBuilder; when true, pids not yet encountered in the stream are left out of
         * the tree.
         */
        private final boolean onlyEncounteredPids;

        /**
         * Constructor.
         *
         * @param session The session object.
         * @param onlyEncounteredPids Whether the tree should only show pids
         * which are present in the stream.
         */
        public SelectPidTreeFactory(MpegSession session, boolean onlyEncounteredPids) {
            super(session);
            this.onlyEncounteredPids = onlyEncounteredPids;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidTree.PidTreeFactory#constructTree(javax.swing.tree.TreeModel)
         */
        @Override
        public JTree constructTree(javax.swing.tree.TreeModel model) {
            JTree retVal = super.constructTree(model);

            // Non-standard customizations...
            retVal.setRootVisible(false);
            // With the root hidden, the contents of the AllPidsNode show directly. The selection
            // model is built on this tree's model so it can find a group's leaves.
            retVal.setSelectionModel(new LeafNodeOnlySelection(model));

            return retVal;
        }

        /**
         * The root is an AllPidsNode, which constructTree hides.
         */
        @Override
        public NavigationTreeNode constructRootNode(NavigationTreeUpdater treeUpdater) {
            // The root node holds all pids...
            return new AllPidsNode(session, treeUpdater);
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidTree.PidTreeFactory#constructTreeBuilder(com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater)
         */
        @Override
        protected NavigationTreeVisitor constructTreeBuilder(NavigationTreeUpdater treeUpdaterIn) {
            return new TreeBuilder(treeUpdaterIn, session, onlyEncounteredPids);
        }
    }

    /**
     * Tree renderer for the select pid tree.
     */
    private static class SelectPidTreeRenderer extends PidTreeCellRenderer {

        /**
         * Constructor.
         *
         * @param session The session.
         */
        SelectPidTreeRenderer(MpegSession session) {
            super(session);
        }

        /*
         * (non-Javadoc)
         *
         * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
         * java.lang.Object, boolean, boolean, boolean, int, boolean)
         */
        @Override
        public Component getTreeCellRendererComponent(JTree treeObj, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(treeObj, value, selected, expanded, leaf, row, hasFocus);

            if (value instanceof NavigationTreeNode) {
                // The row text becomes the base text followed by " - " and the pid type
                // description.
                PidTypeInfo pidType = getType(((NavigationTreeNode) value).getUserObject());

                // Add the type description onto the end of the text...
                StringBuilder buffer = new StringBuilder(getText());
                buffer.append(" - "); //$NON-NLS-1$
                buffer.append(pidType.getPidTypeDescription(session.getScriptParser()));

                setText(buffer.toString());
            }

            return this;
        }
    }

    /**
     * Visitor that populates the select tree.
     */
    private static class TreeBuilder extends UpdatePidTreeVisitor {

        /**
         * Whether to only show pids which have been encountered in the
         * transport stream.
         */
        private final boolean onlyEncounteredPids;

        /**
         * Constructor.
         *
         * @param treeUpdaterIn The tree updater holding the tree counterpart.
         * @param session The session.
         * @param onlyEncounteredPids Whether the tree should only show pids
         * which are present in the stream.
         */
        public TreeBuilder(NavigationTreeUpdater treeUpdaterIn, MpegSession session, boolean onlyEncounteredPids) {
            super(treeUpdaterIn, session);
            this.onlyEncounteredPids = onlyEncounteredPids;
        }

        /**
         * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.UpdatePidTreeVisitor#visit(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidNode,
         * int)
         */
        @Override
        public int visit(PidNode nodeIn, int treeMsgFlags) {
            // Don't try to set the column (not applicable to the select tree)
            return treeMsgFlags;
        }

        /**
         * Returns true (include in tree) if the pid should be included.
         *
         * @param pid The pid.
         *
         * @return true (include in tree) if the pid should be included.
         */
        @Override
        protected boolean includePidInTree(PID pid) {
            // Only pids which have been seen in the stream are included when onlyEncounteredPids is set.
            return (!onlyEncounteredPids || pid.getEncountered());
        }
    }
}
