/*
 * Modal configuration dialog. The left tree lists settings nodes built by SettingsTreeBuilder, and
 * selecting one swaps that node's panel into the centre; typing in the search bar replaces the
 * tree model with a filtered root. OK and Apply push edits through treeBuilder.applyChanges, which
 * returns the first node still dirty, and the dialog selects that node instead of closing. Button
 * enablement is recomputed from SettingsState, connection and availability events, and dirty-flag
 * property changes. Static fields carry size, position and the last visited node to the next
 * instance, and dispose detaches the session, state, search and builder listeners before nulling
 * its fields.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.LinkableLabel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SearchFilterBar;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as its own listener for buttons, tree selection, connection changes, search filtering and
 * links, so a single instance routes every UI event into the methods below.
 */
public class SettingsDialog extends AnalyserDialog implements ActionListener, TreeSelectionListener, ConnectionListener, SearchFilterBar.SearchFilterListener, LinkableLabel.LinkListener {

    private static final int TREE_WIDTH = 175;
    /**
     * The -1 values mean no earlier dialog has closed yet; dispose overwrites both, and they are
     * shared by all instances.
     */
    private static Point startPosition = new Point(-1, -1);
    private static Dimension startSize = new Dimension(-1, -1);
    private MpegSession mpegSession;
    private SettingsTreeBuilder treeBuilder;
    private JTree tree;
    private JPanel panel;
    private JPanel centre;
    private SettingsWarningBar warning;
    private JButton apply;
    private JButton ok;
    private JButton cancel;
    private SearchFilterBar searchBar;
    /**
     * Holds a path string from getPathStringForNode, so selectNode can resolve it again in a later
     * dialog built on a fresh tree.
     */
    private static String lastVisitedNode;
    private SettingsState stateHandler;
    /**
     * Makes repeated dispose calls after the first return early.
     */
    private boolean isDisposed = false;
    /**
     * Kept in a field so dispose can remove exactly this instance from stateHandler.
     */
    private final SettingsState.StateListener stateListener = new SettingsState.StateListener() {
        @Override
        public void stateChanged(SettingsState state) {
            updateEnabledStates();
        }
    };

    /**
     * Passes a null node name, so the last visited node or the first node is selected.
     */
    public SettingsDialog(Component parent, final MpegSession mpegSession) {
        this(parent, mpegSession, null);
    }

    public SettingsDialog(Component parent, final MpegSession mpegSession, String selectedNodeName) {
        // modal
        super(parent, UiString.getString("Configuration"), true);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        this.mpegSession = mpegSession;

        mpegSession.getApi().addConnectionListener((ConnectionListener) this);

        // stateHandler and treeBuilder must exist before the panels are built: the warning bar,
        // buildTreePanel and the updateEnabledStates call in buildBottomPanel all read them.
        stateHandler = new SettingsState(mpegSession);
        stateHandler.addListener(stateListener);

        treeBuilder = new SettingsTreeBuilder(stateHandler);

        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        // Created before buildBottomPanel, which adds it to the bottom panel.
        warning = new SettingsWarningBar(this, stateHandler);

        panel.add(buildTreePanel(mpegSession), BorderLayout.WEST);

        centre = new JPanel(new BorderLayout());
        panel.add(centre, BorderLayout.CENTER);

        panel.add(buildBottomPanel(), BorderLayout.SOUTH);

        add(panel);

        // An explicit node name wins; otherwise the path remembered from the previous dialog is
        // tried. Selecting a node fires valueChanged, which fills the centre panel.
        boolean nodeSelected = false;
        if (selectedNodeName == null) {
            if (lastVisitedNode != null && !lastVisitedNode.isEmpty()) {
                nodeSelected = selectNode(lastVisitedNode);
            }
        }
        else {
            nodeSelected = selectNode(selectedNodeName);
        }
        // Covers both an unknown requested name and a remembered path that no longer resolves, so
        // the dialog never opens with an empty centre.
        if (!nodeSelected) {
            selectNode(treeBuilder.getFirstNodeName());
        }

        mpegSession.addAvailabilityChangeListener(UiFeature.TestParameters, availListener);
        treeBuilder.addPropertyChangedListeners((PropertyChangeListener) this);
        // Runs last so pack measures the finished content when no saved size exists.
        setSizeAndPosition();
    }

    private void setSizeAndPosition() {
        // Size and position are checked independently, by width and by x alone, each against its
        // -1 sentinel.
        if (startSize.width == -1) {
            pack();
        }
        else {
            setSize(startSize);
        }
        if (startPosition.x == -1) {
            setLocationRelativeTo(getParent());
        }
        else {
            setLocation(startPosition);
        }
    }

    private JPanel buildTreePanel(final MpegSession mpegSession) {
        final JPanel panel = new JPanel(new BorderLayout());
        final GeneralPreferences preferences = mpegSession.getGeneralPreferences();
        // Must run before the JTree is created, because the tree's root comes from the builder.
        treeBuilder.buildTree(mpegSession, this, preferences.getShowExtraConfigInfo());
        tree = new JTree(treeBuilder.getRootNode());
        tree.addTreeSelectionListener(SettingsDialog.this);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // getRowCount is re-read on every pass, so rows exposed by expanding a parent are expanded
        // later in the same loop and the whole tree ends up open.
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        tree.setExpandsSelectedPaths(true);
        tree.setCellRenderer(new EditedDefaultCellRenderer());
        tree.setRowHeight(getDefaultRowHeight());

        JScrollPane treeScroll = new JScrollPane(tree);
        treeScroll.setBorder(BorderFactory.createEmptyBorder());

        // Pins the width at TREE_WIDTH; the height of 1 is only a placeholder because the WEST
        // slot of BorderLayout stretches the scroll pane to the dialog's height.
        treeScroll.setMinimumSize(new Dimension(TREE_WIDTH, 1));
        treeScroll.setMaximumSize(new Dimension(TREE_WIDTH, 1));
        treeScroll.setPreferredSize(new Dimension(TREE_WIDTH, 1));
        panel.add(treeScroll, BorderLayout.CENTER);

        searchBar = new SearchFilterBar(UiString.getString("TypeSearchQuery"), UiString.getString("tt_TypeConfigQuery"));
        searchBar.setBackground(tree.getBackground());
        searchBar.addListener(this);

        // Wraps the bar's existing border in a 4-pixel top gap and a light grey bottom rule that
        // separates it from the tree.
        searchBar.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createCompoundBorder(new EmptyBorder(4, 0, 0, 0), BorderFactory.createMatteBorder(0, 0, 1, 0, Color.lightGray)), searchBar.getBorder()));
        panel.add(searchBar, BorderLayout.NORTH);
        return panel;
    }

    private JPanel buildBottomPanel() {
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());

        // The grey line over a white line gives a two-tone separator above the warning bar and
        // buttons.
        p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0.65f, 0.65f, 0.65f)), BorderFactory.createMatteBorder(
                1, 0, 0, 0, Color.WHITE)));

        // With no constraint, BorderLayout puts the warning bar in CENTER, above the buttons in
        // SOUTH.
        p.add(warning);

        JPanel panelButtons = new JPanel();
        panelButtons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.LINE_AXIS));
        panelButtons.add(Box.createHorizontalGlue());
        apply = new JButton(UiString.getString("Apply"));
        apply.setToolTipText(UiString.getString("tt_ApplyAllSettings"));
        apply.setActionCommand("apply");
        apply.addActionListener(this);

        ok = new JButton(UiString.getString("OK"));
        ok.setActionCommand("ok");
        ok.setToolTipText(UiString.getString("tt_OKSettings"));
        ok.addActionListener(this);

        cancel = new JButton(UiString.getString("Cancel"));
        cancel.setToolTipText(UiString.getString("tt_CancelSettings"));
        cancel.setActionCommand("cancel");
        cancel.addActionListener(this);

        panelButtons.add(ok);
        panelButtons.add(Box.createHorizontalStrut(5));
        panelButtons.add(apply);
        panelButtons.add(Box.createHorizontalStrut(5));
        panelButtons.add(cancel);
        p.add(panelButtons, BorderLayout.SOUTH);
        // Safe this early because mpegSession, stateHandler and treeBuilder are already set by the
        // constructor and buildTreePanel.
        updateEnabledStates();

        makeAllComponentsTheSameWidth(new Component[] { ok, cancel, apply });
        return p;
    }

    /**
     * Every entry is cast to JButton, so any other component type throws ClassCastException. With
     * preferred widths 60, 70 and 90, all three get width 90 and keep their own heights.
     */
    private void makeAllComponentsTheSameWidth(Component[] c) {
        int maxWidth = 0;
        for (int i = 0; i < c.length; i++) {
            int width = ((JButton) c[i]).getPreferredSize().width;
            maxWidth = Math.max(width, maxWidth);
        }
        for (int i = 0; i < c.length; i++) {
            c[i].setPreferredSize(new Dimension(maxWidth, c[i].getPreferredSize().height));
        }
    }

    /**
     * Returns false without changing the selection when the name has no path in the current tree
     * model.
     */
    private boolean selectNode(String nodeName) {
        TreePath nodePath = treeBuilder.getTreePath(nodeName);
        if (nodePath != null) {
            tree.setSelectionPath(nodePath);
        }
        return nodePath != null;
    }

    @Override
    public void dispose() {
        // Logs before the guard, so every call is logged, including ignored repeats.
        Logger.getLogger("global").info("dispose SettingsDialog");
        if (isDisposed) {
            return;
        }
        isDisposed = true;

        // Save this dialog's size and position so that next time it opens in the same place.
        startPosition = getLocation();
        startSize = getSize();

        try {
            setVisible(false);
            // A disposed session is left alone, and its API may be null, so both checks avoid
            // calling into torn-down objects.
            if (!mpegSession.isDisposed()) {
                mpegSession.removeAvailabilityChangeListener(availListener);
                MPEGAPI api = mpegSession.getApi();
                if (api != null) {
                    api.removeConnectionListener((ConnectionListener) this);
                }
            }
            treeBuilder.removePropertyChangedListeners((PropertyChangeListener) this);
            treeBuilder.dispose();
            searchBar.removeListener((SearchFilterBar.SearchFilterListener) this);
            stateHandler.removeListener(stateListener);
            tree.removeAll();
            panel.removeAll();
            centre.removeAll();
        }
        finally {
            tree = null;
            panel = null;
            centre = null;
            searchBar = null;
            treeBuilder = null;
            mpegSession = null;
            super.dispose();
        }
    }

    /**
     * Warns the user and hides the dialog without disposing it, so its listeners stay registered.
     */
    public void panic() {
        JOptionPane.showMessageDialog(this, UiString.getString("ConfigurationPanic"));
        setVisible(false);
    }

    @Override
    public void linkClicked(String path) {
        // Restores the full tree first, because a filtered model may not contain the linked node
        // and selectNode would then fail.
        clearSearch(false);
        selectNode(path);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();

        if (command.equals("cancel")) {
            dispose();
        }
        else if (command.equals("ok")) {
            // A null result means nothing is left dirty, so the dialog closes. Otherwise it stays
            // open on the first node whose changes did not apply.
            SettingsNode firstDirtyNode = treeBuilder.applyChanges();
            if (firstDirtyNode == null) {
                dispose();
            }
            else {
                selectNode(treeBuilder.getPathStringForNode(firstDirtyNode));
            }
        }
        else if (command.equals("apply")) {
            // Same as OK except that the dialog stays open even when every change applied.
            SettingsNode firstDirtyNode = treeBuilder.applyChanges();

            if (firstDirtyNode != null) {
                selectNode(treeBuilder.getPathStringForNode(firstDirtyNode));
            }
        }
    }

    @Override
    public void valueChanged(TreeSelectionEvent evt) {
        // Replaces whatever panel was shown and revalidates so the new node's panel is laid out at
        // once.
        centre.removeAll();
        centre.add(((AbstractSettingsNode) evt.getPath().getLastPathComponent()).getPanel(), BorderLayout.CENTER);
        centre.validate();
        centre.repaint();

        // Remembered in the static field so the next dialog reopens on this node.
        lastVisitedNode = treeBuilder.getPathStringForNode(((AbstractSettingsNode) evt.getPath().getLastPathComponent()));

        updateEnabledStates();
    }

    private void clearSearch(boolean notify) {
        searchBar.clearSearch(notify);
        // A fresh model on the full root discards the filtered one, and rows then have to be
        // expanded again.
        tree.setModel(new DefaultTreeModel(treeBuilder.getRootNode()));
        // force update of the expanded rows
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }

    @Override
    public void connectionChanged(final boolean connected) {
        // Posted with invokeLater so the button updates run on the event dispatch thread; the same
        // applies to availability changes below.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                updateEnabledStates();
            }
        });
    }

    private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener() {
        @Override
        public void availabilityChanged(Availability source, Set<? extends AvailableFeature> changed) {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    updateEnabledStates();
                }
            });
        }
    };

    private void updateEnabledStates() {
        // This method can be called while the dialog is being disposed so perform enabled checks to avoid npes.
        if (mpegSession == null) {
            return;
        }

        // OK needs a connection, scheduling switched off and the StreamSettings feature allowed;
        // Apply additionally needs a dirty node. For example, when connected with nothing edited,
        // OK is enabled and Apply is disabled.
        boolean enabled = stateHandler.getStateValue(SettingsState.StateType.Connection) && !stateHandler.getStateValue(SettingsState.StateType.ScheduleEnable)
                && mpegSession.allowFeature(UiFeature.StreamSettings);
        apply.setEnabled(isDirty() && enabled);
        ok.setEnabled(enabled);
    }

    private void editFieldChanged() {
        // The builder returns a new root holding only matches for the entered text; when nothing
        // matches, zero rows remain and the search bar shows its warning.
        tree.setModel(new DefaultTreeModel(treeBuilder.buildSearchTree(searchBar.getEnteredText())));
        // force update of the expanded rows
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        searchBar.showWarning(tree.getRowCount() == 0);
    }

    @Override
    public void filterChanged() {
        editFieldChanged();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Repainting lets the renderer add or drop the dirty marker on tree rows.
        if (evt.getPropertyName().equals("setting.dirtyFlag")) {
            tree.invalidate();
            tree.repaint();
            updateEnabledStates();
        }
        else if (evt.getPropertyName().equals("_STANDARD_FONT")) {
            // ok is null until buildBottomPanel runs. Clearing the preferred sizes lets the
            // buttons recompute their natural widths under the new font before they are equalised
            // again.
            if (ok != null) {
                ok.setPreferredSize(null);
                cancel.setPreferredSize(null);
                apply.setPreferredSize(null);
                // Update component UI hierarchy.
                SwingUtilities.updateComponentTreeUI(this);
                // Update component trees of the settings nodes.
                if (treeBuilder != null) {
                    treeBuilder.updateComponentTreesForAllNodes();
                }
                // Row height follows the new font, because it was set explicitly from font
                // metrics.
                tree.setRowHeight(getDefaultRowHeight());
                // Set components preferred widths.
                makeAllComponentsTheSameWidth(new Component[] { ok, cancel, apply });
            }
        }
        else if (evt.getPropertyName().equals("setting.extraInfoVisible")) {
            if (treeBuilder != null) {
                treeBuilder.updateComponentVisibilityForAllNodes((Boolean) evt.getNewValue());
            }
            // Persists the choice, which buildTreePanel reads the next time a dialog opens.
            mpegSession.getGeneralPreferences().setShowExtraConfigInfo((Boolean) evt.getNewValue());
        }
    }

    private int getDefaultRowHeight() {
        // Returns the line height of the tree's current font.
        final FontMetrics fm = tree.getFontMetrics(tree.getFont());
        return fm.getHeight();
    }

    private SettingsNode getFirstDirtyNode() {
        // The builder's isDirty returns the first dirty node, or null when no node is dirty.
        return treeBuilder.isDirty();
    }

    private boolean isDirty() {
        return getFirstDirtyNode() != null;
    }

    /**
     * Drops all node icons and shows dirty nodes in italics with a trailing asterisk, so a dirty
     * node whose text is Network renders as html-wrapped italic Network*.
     */
    public static class EditedDefaultCellRenderer extends DefaultTreeCellRenderer {

        private final int ICON_WIDTH = 0;

        public EditedDefaultCellRenderer() {
            super();
            setLeafIcon(null);
            setClosedIcon(null);
            setOpenIcon(null);
        }

        public Component getTreeCellRendererComponent(JTree aTree, Object aValue, boolean aSelected, boolean aIsExpanded, boolean aIsLeaf, int aRow, boolean aHasFocus) {
            super.getTreeCellRendererComponent(aTree, aValue, aSelected, aIsExpanded, aIsLeaf, aRow, aHasFocus);
            if (aValue instanceof AbstractSettingsNode && ((AbstractSettingsNode) aValue).isDirty()) {
                this.setText("<html><i>" + getText() + "*</i>");
            }
            return this;
        }

        /**
         * Width is the icon-text gap plus ICON_WIDTH plus the summed character widths, plus one
         * pixel per character. With a gap of 4 and text Ab whose characters are 8 and 7 wide, the
         * width is 4+0+15+2=21. For dirty nodes, the HTML tags are counted as characters too.
         */
        public Dimension getPreferredSize() {
            Dimension d = super.getPreferredSize();

            FontMetrics fm = getFontMetrics(getFont());
            char[] buf = getText().toCharArray();
            int textWidth = getIconTextGap() + ICON_WIDTH;
            for (char c : buf) {
                textWidth += fm.charWidth(c);
            }
            d.width = textWidth + getText().length();

            return d;
        }
    }
}
