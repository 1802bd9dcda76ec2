/*
 * Shows a tree of strings in a Swing JTree inside a tab, with a FreezableTitle above it that lets
 * the user pause live updates. The JTree reads through a TreeComparatorModel built with a
 * comparator that treats "name = value" strings as the same node when their names match. The model
 * reports structure changes to structureUpdated, which expands the affected paths on the Swing
 * event thread. freezeStateChanged and startUpdatingImpl start the model only when
 * title.isRunning() is true, while stopUpdatingImpl stops it unconditionally.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.Tree;
import com.tortarix.vbu.mpeg.TreeComparator;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TreeComparatorModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.FreezableTitle;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.uicomponents.TekTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The implementation of the UI component responsible for displaying a string tree in a packet analyser.
 *
 */
public class StringTreePanel extends Tab<JPanel>
implements TreeComparatorModel.TreeUpdateListener, FreezableTitle.FreezeStateChangedListener {
    private final Tree<String> tree;
    private final TreeComparatorModel<String> model;
    private final JTree uiTree;
    private final FreezableTitle title;
    private final NavigationManager nav;
    private final ThemeManager themes;
    private final String displayName;

    /**
     * Makes the first structure update expand the whole tree from the root; later updates expand
     * only the reported paths. It is read and written only inside the invokeLater runnable, so
     * only on the event thread.
     */
    private boolean first = true;

    /**
     * Constructor.
     *
     * @param name The tab name.
     * @param displayName The display name.
     * @param panelName The name given to the panel component.
     * @param tree The tree being displayed.
     * @param nav The navigation manager.
     * @param themes The theme manager.
     */
    public StringTreePanel(String name, String displayName, String panelName, Tree<String> tree,
            NavigationManager nav, ThemeManager themes) {
        super(name, new JPanel(new BorderLayout(5, 5)), nav, themes);

        this.tree = tree;
        this.nav = nav;
        this.themes = themes;

        this.displayName = displayName;

        JPanel panel = getUiComponent();

        panel.setName(panelName);
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        model = new TreeComparatorModel<String>(tree, new StringTreeComparator());
        uiTree = new JTree(model);

        uiTree.setRootVisible(false);
        new FontUpdater("_STREAM_CONTENT", uiTree);
        uiTree.setCellRenderer(new StringTreeCellRenderer());

        panel.add(new JScrollPane(uiTree), BorderLayout.CENTER);

        title = new FreezableTitle(themes, UiString.getString(displayName));
        title.addFreezeStateChangedListener(this);
        panel.add(title, BorderLayout.NORTH);

        // Registered after uiTree and title are built, so any callback from the model finds uiTree
        // ready to expand.
        model.setTreeUpdateListener(this);
    }

    @Override
    public void freezeStateChanged() {
        // Called when the user toggles the title, so updates follow the title's running state
        // directly.
        if (title.isRunning()) {
            model.startUpdating();
        } else {
            model.stopUpdating();
        }
    }

    @Override
    public void startUpdatingImpl() {
        // Starting the tab resumes updates only if the title is not frozen; a frozen panel stays
        // paused until freezeStateChanged runs.
        if (title.isRunning()) {
            model.startUpdating();
        }
    }

    @Override
    public void stopUpdatingImpl() {
        // Stops the model whatever the title state is, so a hidden tab never keeps updating.
        model.stopUpdating();
    }

    @Override
    public StringTreePanel newInstance() {
        // The copy shares the same tree, nav and themes but builds its own model, JTree and title,
        // so its freeze state and first flag start fresh.
        return new StringTreePanel(getName(), displayName, getUiComponent().getName(), tree, nav, themes);
    }
    @Override
    public void structureUpdated(List<TreePath> updates) {
        // The callback may arrive off the event thread, and JTree expansion must run on it, so the
        // work is deferred; the updates list is read only when the runnable runs.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (first) {
                    first = false;
                    expandNodeAndChildren(new TreePath(model.getRoot()));
                } else {
                    Iterator<TreePath> itr = updates.iterator();

                    while (itr.hasNext()) {
                        TreePath path = itr.next();

                        expandNodeAndChildren(path);
                    }
                }
            }
        });
    }

    /**
     * Expands the given path, then recurses into every child through the model, so the whole
     * subtree ends up open; recursion depth equals the subtree's depth.
     */
    private void expandNodeAndChildren(TreePath path) {
        uiTree.expandPath(path);

        Object node = path.getLastPathComponent();
        int childCount = model.getChildCount(node);

        for (int i = 0; i < childCount; i++) {
            expandNodeAndChildren(path.pathByAddingChild(model.getChild(node, i)));
        }
    }

    private class StringTreeCellRenderer extends TekTreeCellRenderer {
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(
                    tree, value, selected, expanded, leaf, row, hasFocus);

            // Leaves get a dot icon, branches get braces.
            if (value instanceof TreeNode) {
                // Set after the super call so it replaces whatever icon the base renderer chose.
                setIcon(((TreeNode) value).isLeaf()
                        ? Images.ImagesEnum.Dot.getIcon()
                                : Images.ImagesEnum.Braces.getIcon());
            }

            return this;
        }
    }

    /**
     * The tree comparator for string trees.
     *
     *
     */
    private class StringTreeComparator extends TreeComparator<String> {
        @Override
        public boolean sameNode(String n1, String n2) {
                // "name = value" nodes match on the name part only.
                int i1 = n1.indexOf(" = "), i2;
                // Short-circuiting means i2 is computed only when n1 contains " = ". Example: "PID
                // = 0x10" and "PID = 0x20" both split at index 3, compare "PID" with "PID" and
                // match; "PID = 1" against "PID" falls back to equals and does not match.
                return (((i1 > -1) && ((i2 = n2.indexOf(" = ")) > -1))
                        ? n1.subSequence(0, i1).equals(n2.subSequence(0, i2))
                        : n1.equals(n2));
        }
    }
}
