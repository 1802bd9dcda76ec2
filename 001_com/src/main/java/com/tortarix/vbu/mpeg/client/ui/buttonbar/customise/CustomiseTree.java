/*
 * A JTreeTable set up for editing navigation links. It allows single selection only, hides the
 * root but shows root handles, fixes the column order, and shows and edits a HideMode column with
 * localized text. Whenever the tree model reports a structure change at the root, a shared handler
 * runs on a later event-queue pass. It expands the whole tree again and caps the preferred
 * viewport height at the height of the rows shown. The same handler also runs directly once at the
 * end of construction.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar.customise;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLinks;
import com.tortarix.vbu.mpeg.uicomponents.treetable.JTreeTable;
import com.tortarix.vbu.mpeg.uicomponents.treetable.TreeTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class CustomiseTree extends JTreeTable {
    /**
     * One Runnable instance is shared by the constructor's direct call and every deferred
     * root-change call.
     */
    private RootChangeHandler rootChangeHandler = new RootChangeHandler();

    public CustomiseTree(TreeTableModel customiseModel,
                         MpegSession session) {
        super(customiseModel, session.getThemeManager());
        // Keyed by column class: any column the model reports as HideMode gets the renderer and
        // combo editor defined below.
        setDefaultRenderer(NavigationLink.HideMode.class, new HideModeCellRenderer());
        setDefaultEditor(NavigationLink.HideMode.class, new HideModeEditor());
        getTree().setCellRenderer(new CustomiseTreeRenderer());
        // The tree and the table are both limited to single selection, so only one path is
        // selected at a time.
        getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setAllowColumnRemoval(false);
        setColumnSelectionAllowed(false);
        // The root is hidden; root handles stay visible so the top-level items can still be
        // expanded and collapsed.
        getTree().setRootVisible(false);
        getTree().setShowsRootHandles(true);
        // A look-and-feel client property that asks for connecting lines; look-and-feels that do
        // not read it ignore it.
        getTree().putClientProperty("JTree.lineStyle", "Both");
        getTableHeader().setReorderingAllowed(false);
        setAutoscrolls(false);

        setupColumns(session);
        getTree().getModel().addTreeModelListener(
                new TreeModelListener() {
                    public void treeNodesChanged(TreeModelEvent e) {
                    }

                    public void treeNodesInserted(TreeModelEvent e) {
                    }

                    public void treeNodesRemoved(TreeModelEvent e) {
                    }

                    public void treeStructureChanged(TreeModelEvent e) {
                        // A path of length 1 holds only the root, meaning the whole tree changed;
                        // deeper structure changes are ignored. The handler is deferred so
                        // expansion happens after the tree has processed the event.
                        if (e.getPath().length == 1) {
                            SwingUtilities.invokeLater(rootChangeHandler);
                        }
                    }
                });

        // The Title column gets a fixed width of 200, and the HideMode column is sized from the
        // WhenNotAvailable value.
        sizeToFixedWidth(getColumn(LinkTreeTableModel.Columns.Title),
                200, true);
        sizeToValue(getColumn(LinkTreeTableModel.Columns.HideMode),
                NavigationLink.HideMode.WhenNotAvailable, true, true);
        // Runs once directly, because the listener above fires only on later changes, not on the
        // initial model.
        rootChangeHandler.run();
    }

    @Override
    protected DefaultTableCellRenderer constructHeaderRenderer() {
        DefaultTableCellRenderer rend = super.constructHeaderRenderer();
        // Header text is left-aligned instead of the inherited alignment.
        rend.setHorizontalAlignment(SwingConstants.LEFT);
        return rend;
    }

    /**
     * Handle the root change/setup by expanding
     * and resizing
     */
    private class RootChangeHandler implements Runnable {
        public void run() {
            // Expansion comes first, so the row count below includes every expanded row.
            expandNodeAndChildren(
                    new TreePath(
                            getTree().getModel().getRoot()));
            Dimension prefSize = CustomiseTree.this.getPreferredSize();
            // The cap is row height times row count plus the top and bottom insets. For example,
            // 10 rows of 20 with insets of 1 give 202. A larger preferred height is cut to 202 at
            // the same width; a smaller one is used unchanged.
            int maxHeight = getRowHeight() * CustomiseTree.this.getRowCount();
            Insets i = CustomiseTree.this.getInsets();
            maxHeight += (i.top + i.bottom);
            CustomiseTree.this.setPreferredScrollableViewportSize(
                    prefSize.height > maxHeight ?
                            new Dimension(prefSize.width,
                                    maxHeight) :
                            prefSize);
        }
    }

    private static class HideModeCellRenderer extends DefaultTableCellRenderer {
        protected void setValue(Object value) {
            if (value instanceof NavigationLink.HideMode) {
                // The key is "HideMode_" plus the enum's toString, so UserHidden looks up
                // "HideMode_UserHidden". Values that are not HideMode are shown unchanged.
                String modeStr = "HideMode_" + value.toString();
                value = UiString.getString(modeStr);
            }
            super.setValue(value);
        }
    }

    private static class HideModeEditor extends DefaultCellEditor {
        /**
         * Only these three modes are offered in the editor's combo box. Any other HideMode value
         * can be displayed but not chosen.
         */
        private static final NavigationLink.HideMode[] USER_SELECTABLE_MODES = new NavigationLink.HideMode[]{
                NavigationLink.HideMode.UserHidden,
                NavigationLink.HideMode.WhenNotAvailable,
                NavigationLink.HideMode.UserShown};

        public HideModeEditor() {
            // The combo box lists the modes as enum values, and its renderer replaces each one's
            // text with the localized string.
            super(new JComboBox(USER_SELECTABLE_MODES));
            ((JComboBox) editorComponent).setRenderer(new HideModeComboRenderer());
        }
    }

    private static class HideModeComboRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index,
                                                      boolean selected,
                                                      boolean focused) {
            // The super call sets the colours and selection look; for HideMode values only the
            // text is replaced afterwards.
            super.getListCellRendererComponent(list, value, index, selected,
                    focused);
            if (value instanceof NavigationLink.HideMode) {
                String modeStr = "HideMode_" +
                        ((NavigationLink.HideMode) value).toString();
                setText(UiString.getString(modeStr));
            }
            return this;
        }
    }


    private static class CustomiseTreeRenderer extends DefaultTreeCellRenderer {
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                      boolean selected,
                                                      boolean expanded,
                                                      boolean leaf,
                                                      int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded,
                    leaf, row, hasFocus);
            // Icons are removed for every node, leaves and folders alike.
            setIcon(null);
            // A TopLevelItem is unwrapped to its link, so top-level rows and nested links both
            // show the link title. Other values keep the default text.
            if (value instanceof NavigationLinks.TopLevelItem) {
                value = ((NavigationLinks.TopLevelItem) value).link;
            }
            if (value instanceof NavigationLink) {
                setText(((NavigationLink) value).getTitle());
            }
            return this;
        }
    }
}
