package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.LinkableLabel;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;

/**
 * A node of the settings tree. Extensions of this one are used to display
 * the specific settings.
 * <p/>
 * This object also implements a TreeNode bit so that it can be used as such
 */
abstract class SettingsNode extends AbstractSettingsNode implements Disposable {

    /**
     * Held for the node's lifetime and handed to createChildren when the tree is built.
     */
    private final MpegSession mpegSession;
    private final String displayName;
    private final String nodeName;
    private final String displayInfo;

    protected final SettingsState stateHandler;
    private JPanel panel;
    private JLabel title;
    private JScrollPane scroller;
    /**
     * Null until traverseToBuildTree runs; after that it is never null, because a null from
     * createChildren is replaced by an empty list. Every traversal below iterates it, so the tree
     * must be built first.
     */
    private java.util.List<SettingsNode> childNodes;
    private JComponent contents;

    /**
     * Indicates that the set of values in the UI are not the same as those that were applied
     */
    public static final String DIRTY_PROPERTY = "setting.dirtyFlag";

    public static final String EXTRA_INFO_VISIBILITY="setting.extraInfoVisible";

    protected final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private LinkableLabel displayInfoLabel;

    private ToggleInfoVisibility toggleAction;

    /**
     * Simple constructor
     * @param nodeName name. Used to retrieve via path
     * @param displayName The node's display name
     * @param displayInfo additional information about the node
     * @param stateHandler an object that the settings can use to convey information to decide on other changes
     * @param mpegSession the MPEG session
     */
    public SettingsNode(final String nodeName, final String displayName,
                        final String displayInfo,
                        final SettingsState stateHandler,final MpegSession mpegSession) {
        this.mpegSession = mpegSession;
        this.displayName = displayName;
        this.nodeName = nodeName;
        this.displayInfo = displayInfo;
        this.stateHandler = stateHandler;
    }

    protected MpegSession getMpegSession() {
        return mpegSession;
    }

    /**
     * Not all nodes will have anything to display
     * @return a component to be added to the panel
     */
    protected JComponent createContents() {
        return new JLabel("TODO: ADD CONTENTS");
    }

    /**
     * Return the list of child nodes
     * @param stateHandler settings state
     * @param mpegSession the MPEG session
     * @return a list of zero or more setting nodes (or null)
     */
    protected java.util.List<SettingsNode> createChildren(final SettingsState stateHandler, MpegSession mpegSession) {
        return null;
    }


    /**
     * Called to ensure that the settings are all OK before they are applied
     * @return true if OK otherwise false
     */
    protected boolean validateContents() {
        return true;
    }

    /**
     * Called when we want to apply the settings
     */
    public void applyChanges() {
        return;
    }

    /**
     * Dispose all assets of the panel
     */
    @Override
    public void dispose() {
        // The debug message is posted before any child is disposed, so it appears parent first.
        // Runtime failures propagate; a checked exception is not expected here.
        try {
            stateHandler.setStateValue(SettingsState.StateType.DebugMessage,
                    "<html><b>Debug:</b> Disposing "+ displayName +"</html>");
        } catch(RuntimeException rte) {
            throw rte;
        } catch(Exception e) { /*DOES NOT ERROR*/ assert false; }

        // A failing child does not stop the loop, so every remaining child still gets disposed.
        for (SettingsNode childNode : this.childNodes) {
            try {
                childNode.dispose();
            } catch (Exception e) {
                // ignored so the remaining children are still disposed
            }
        }
        this.childNodes.clear();

        if (this.contents instanceof Disposable) {
            try {
                ((Disposable) this.contents).dispose();
            } catch (Exception e) {
                // ignored
            }
        }
        this.contents = null;

        // scroller is only assigned in traverseToBuildContents, so dispose expects the contents to
        // have been built.
        this.scroller.setViewport(null);

        // Detaches the tree-node children as well, after the childNodes list has been emptied.
        super.removeAllChildren();
    }

    /**
     * Get the list of words to use as "search terms" to find this item.
     * Do not include the displayName, it is included automatically
     * @return list search terms or null if there are none
     */
    protected java.util.List<String> searchWords() {
        return null;
    }

    /**
     * Traverse the tree building and return a list of child Nodes
     * Note if it creates a child, it must make sure it calls its children
     */
    public final void traverseToBuildTree() {
        // The returned list is kept as this node's child list. Its order becomes the order in the
        // tree, in every traversal and in path lookup.
        this.childNodes = this.createChildren(this.stateHandler,mpegSession);
        if (this.childNodes != null) {
            for (SettingsNode node : this.childNodes) {
                // Each child is attached to the tree before its own children are created, so the
                // tree is built parent first, depth first.
                this.add(node);
                node.traverseToBuildTree();
            }
        } else {
            this.childNodes = new ArrayList<>();
        }
    }

    /**
     * Registers the same listener on this node and on every descendant, so the tree must already
     * be built.
     */
    void addPropertyChangedListeners(final PropertyChangeListener listener) {
        this.addPropertyChangeListener(listener);
        for(final SettingsNode childNode : this.childNodes) {
            childNode.addPropertyChangedListeners(listener);
        }
    }
    void removePropertyChangedListeners(final PropertyChangeListener listener) {
        this.removePropertyChangeListener(listener);
        for(final SettingsNode childNode : this.childNodes) {
            childNode.removePropertyChangedListeners(listener);
        }
    }

    /**
     * Traverse the tree building and return a list of child Nodes
     * Note if it creates a child, it must make sure it calls its children
     */
    public final void traverseToBuildContents(final LinkableLabel.LinkListener linkListener,boolean showInfoText) {

        // CREATE THE PANEL DISPLAY ITEMS ////////////////////////////////////////////////////////
        this.panel = new JPanel();
        this.panel.setLayout(new BorderLayout());
        this.panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,1,0,0,new Color(0.65f, 0.65f, 0.65f)),
                BorderFactory.createMatteBorder(0,1,0,0,Color.white)
        ));

        final JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
        topPanel.setBorder(BorderFactory.createCompoundBorder(
           BorderFactory.createCompoundBorder(
                   BorderFactory.createMatteBorder(0,0,1,0,Color.white),
                   BorderFactory.createMatteBorder(0,0,1,0,new Color(0.65f, 0.65f, 0.65f))
           ),new EmptyBorder(2,4,2,0))
        );

        this.title = new JLabel(this.displayName);
        this.title.setHorizontalTextPosition(SwingConstants.LEFT);
        this.title.setHorizontalAlignment(SwingConstants.LEFT);
        this.title.setOpaque(false);

        new FontUpdater("_STANDARD_FONT",this.title,1.3f, Font.BOLD);

        topPanel.add(this.createTitleRow(showInfoText),BorderLayout.NORTH);

        // A null or empty info text creates no label. displayInfoLabel then stays null, which
        // setInfoVisibility and traverseToUpdateComponents both allow for.
        if(this.displayInfo != null && !this.displayInfo.equals("")) {
            this.displayInfoLabel = new LinkableLabel(this.displayInfo);
            this.displayInfoLabel.addLinkListener(linkListener);
            this.displayInfoLabel.setOpaque(false);
            topPanel.add(this.displayInfoLabel,BorderLayout.CENTER);
        }

        // Must follow createTitleRow above, which creates toggleAction; before that call the
        // action is null.
        this.setInfoVisibility(this.toggleAction,showInfoText);

        this.panel.add(topPanel,BorderLayout.NORTH);

        // createContents must not return null, because a border is set on the result straight
        // away.
        this.contents = this.createContents();
        this.contents.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.scroller = new JScrollPane(this.contents);
        this.scroller.setBorder(null);
        this.panel.add(this.scroller, BorderLayout.CENTER);

        // scale the preferred width to the screen resolution
        final double scale = this.panel.getToolkit().getScreenResolution() / (double) 96;
        this.panel.setPreferredSize(new Dimension((int) (500 * scale), 500));

        // BUILD TREE FOR CHILD NODES
        for (final SettingsNode node : this.childNodes) {
            node.traverseToBuildContents(linkListener,showInfoText);
        }
    }

    private JPanel createTitleRow(boolean showInfoText) {
        final JButton display = new JButton();
        // A new action replaces the previous one each time the contents are built; later
        // visibility updates go to this latest action.
        this.toggleAction = new ToggleInfoVisibility(showInfoText);
        display.setAction(this.toggleAction);

        new FontUpdater("_STANDARD_FONT",display,0.8f,Font.PLAIN);
        display.setContentAreaFilled( false );
        display.setMargin(new Insets(1,1,1,1));
        display.setFocusPainted(false);
        display.setHorizontalAlignment(SwingConstants.RIGHT);
        display.setVerticalAlignment(SwingConstants.BOTTOM);
        display.setVerticalTextPosition(SwingConstants.TOP);
        display.setHorizontalTextPosition(SwingConstants.LEFT);
        display.setIconTextGap(2);
        final JPanel rowPanel = new JPanel();
        rowPanel.setOpaque(false);
        rowPanel.setLayout(new BoxLayout(rowPanel, BoxLayout.X_AXIS));
        rowPanel.add(this.title);
        rowPanel.add(Box.createHorizontalGlue());
        rowPanel.add(display);
        return rowPanel;
    }

    /**
     * Traverse the tree building and return a list of child Nodes. Returns the first node it finds
     * node that initially fails the test. Will initially try the top nodes. But if it somehow fails
     * to validate, that node or one of its children will be returned
     * Note if it creates a child, it must make sure it calls its children
     */
    public final SettingsNode traverseToValidateContents() {

        // Validation is pre-order: this node is checked before its children, and the walk stops at
        // the first node that fails.
        stateHandler.setStateValue(SettingsState.StateType.DebugMessage,
                "<html><b>Debug:</b> Validating settings for "+ this.displayName +"</html>");
        if (!this.validateContents()) {
            return this;
        }

        for (final SettingsNode node : this.childNodes) {
            SettingsNode badNode = node.traverseToValidateContents();
            if (badNode != null) {
                return badNode;
            }
        }
        return null;
    }

    /**
     * Apply all the changes to the UI except in cases where the UI
     * does not support applying changes
     * Note if it creates a child, it must make sure it calls its children
     */
    public final void traverseToApplyChanges() {
        stateHandler.setStateValue(SettingsState.StateType.DebugMessage,
                "<html><b>Debug:</b> Applying settings for "+ this.displayName +"</html>");
        // applyChanges runs only on nodes that both support apply and are dirty. Children are
        // still visited when the parent is skipped.
        if (this.supportsApply() && this.isDirty()) {
            this.applyChanges();
        }

        for (final SettingsNode node : this.childNodes) {
            node.traverseToApplyChanges();
        }
    }

    /**
     * Update all the components in the tree within this and all child nodes
     * Note if it creates a child, it must make sure it calls its children
     */
    @Override
    public void traverseToUpdateComponents() {
        // Needs the panel from traverseToBuildContents.
        SwingUtilities.updateComponentTreeUI(this.getPanel());
        if (this.displayInfoLabel != null) {
            this.displayInfoLabel.updateFont(UIConstants.getFont("_STANDARD_FONT", 1.0));
        }

        for (final SettingsNode node : this.childNodes) {
            node.traverseToUpdateComponents();
        }
    }

    /**
     * Uses toggleAction, so the contents must have been built first.
     */
    public void traverseToUpdateComponentVisibility(boolean showInfoText) {
        setInfoVisibility(toggleAction,showInfoText);

        for (final SettingsNode node : this.childNodes) {
            node.traverseToUpdateComponentVisibility(showInfoText);
        }
   }

    /**
     * Build a search-node out of this tree (only nodes that match the search or have matching children are included)
     * Note if it creates a child, it must make sure it calls its children
     */
    public final AbstractSettingsNode traverseToBuildSearchTree(java.util.List<String> searchArr) {

        // All terms must match. With an empty term list every node matches, but the size check
        // leaves none of them highlighted.
        final boolean selfMatches = this.matchesQuery(searchArr);
        final SearchNode selfNode = new SearchNode(this, selfMatches && searchArr.size() > 0);

        // A node is kept if it matches itself or if any descendant was kept. Otherwise null is
        // returned, pruning the whole branch.
        boolean childSelected = selfMatches;

        for (final SettingsNode node : this.childNodes) {
            final AbstractSettingsNode childNode = node.traverseToBuildSearchTree(searchArr);
            if (childNode != null) {
                selfNode.add(childNode);
                childSelected = true;
            }
        }

        if (!childSelected) {
            return null;
        }
        return selfNode;
    }

    /**
     * Test the node name against the search terms
     * @param searchTerms to match
     * @return true if the node contains the text else false
     */
    private boolean matchesQuery(final java.util.List<String> searchTerms) {
        // Terms are ANDed, and the loop returns on the first term that is missing.
        boolean found = true;
        for (final String term : searchTerms) {
            found = found && this.hasTerm(term);
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Indicates if the search term is part of the title or "searchWords"
     * @param searchTerm term to look for
     * @return true if part of the title
     */
    private boolean hasTerm(final String searchTerm) {
        // A term matches if it is a prefix of any space-separated word, checked in searchWords
        // first and then in displayName. Words are lower-cased but the term is not, so only
        // lower-case terms can match. For example, "aud" matches "Audio Settings", but "Aud" does
        // not.
        final java.util.List<String> otherSearchItems = this.searchWords();
        if (otherSearchItems != null) {
            for(final String otherItem : otherSearchItems) {
                final String[] chunks = otherItem.toLowerCase().split(" ");
                for(final String chunk : chunks) {
                    if (chunk.startsWith(searchTerm)) {
                        return true;
                     }
                }
            }
        }

        final String[] chunks = this.displayName.toLowerCase().split(" ");
        for(final String chunk : chunks) {
            if (chunk.startsWith(searchTerm)) {
                return true;
             }
        }
        return false;
    }

    /**
     * Return the panel that can be rendered into a UI
     * @return the settings panel
     */
    @Override
    public final JPanel getPanel() {
        return this.panel;
    }

    /**
     * Get a node by name
     * @param path path to find using . as separator
     * @param candidate current position within tree
     * @return path to the node name
     */
    public final TreePath getNode(final String path, final TreePath candidate) {

        // The path is matched against the children of this node, not the node itself. For example,
        // "a.b" finds child "a", then recurses with "b" and the extended path. The first child
        // with a matching name wins, and a missing segment returns null.
        final int pos = path.indexOf('.');
        if (pos > -1) {
            final String nextPart = path.substring(0,pos);
            for (final SettingsNode child : this.childNodes) {
                if (child.getNodeName().equals(nextPart)) {
                    final TreePath newPath = candidate.pathByAddingChild(child);
                    return child.getNode(path.substring(pos+1),newPath);
                }
            }
        } else {
            for (final SettingsNode child : this.childNodes) {
                if (child.getNodeName().equals(path)) {
                    return candidate.pathByAddingChild(child);
                }
            }
        }
        return null;
    }

    /**
     * @return minimum sized panel to contain tree
     */
    public final Dimension getMinimumPanelSize() {
        // Returns the maximum of each axis separately over the subtree. For example, 750 x 500
        // here and 600 x 800 in a child give 750 x 800.
        final Dimension preferred = this.panel.getPreferredSize();
        for (final SettingsNode child : this.childNodes) {
            final Dimension point = child.getMinimumPanelSize();
            if (preferred.width < point.width) {
                preferred.width = point.width;
            }
            if (preferred.height < point.height) {
                preferred.height = point.height;
            }
        }
        return preferred;
    }

    /**
     * @return The display name
     */
    @Override
    public String toString() {
        return this.displayName;
    }

    /**
     * @return node name
     */
    @Override
    public String getNodeName() {
        return this.nodeName;
    }

    /**
     * @return true if supports apply feature
     */
    @Override
    public boolean supportsApply() {
        return false;
    }

    /**
     * @return true if the node allows closing, otherwise false
     */
    @Override
    public boolean canClose() {
        return true;
    }

    protected void firePropertyChange(final String propertyId,
                                      final Object oldValue,
                                      final Object newValue) {
        propertyChangeSupport.firePropertyChange(propertyId,
                oldValue,
                newValue);
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(final String propertyId, final PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyId, listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final String propertyId, final PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(propertyId,listener);
    }

    /**
     * Indicates if this entry is dirty (does not apply to children)
     * @param recursive indicates that the children will be checked too - earlier
     * node in list (including current node) will be returned first
     * @return the child that is first dirty otherwise null
     */
    public SettingsNode isDirty(final boolean recursive) {
        // The recursive search is pre-order, so an ancestor is reported before any dirty
        // descendant.
        if (recursive) {
            if (this.isDirty()) {
                return this;
            }
            for(final SettingsNode child : this.childNodes) {
                final SettingsNode dn = child.isDirty(true);
                if (dn != null) {
                    return dn;
                }
            }
            return null;
        } else {
            return this.isDirty() ? this : null;
        }
    }

    /**
     * action must not be null; see the ordering in traverseToBuildContents.
     */
    private void setInfoVisibility(final ToggleInfoVisibility action,boolean infoVisible)
    {
        if (this.displayInfoLabel != null) {
            this.displayInfoLabel.setVisible(infoVisible);
        }
        action.update(infoVisible);
    }

    private class ToggleInfoVisibility extends AbstractAction {

        private boolean infoVisible;

        public ToggleInfoVisibility(final boolean infoVisible) {
            this.update(infoVisible);
        }
        void update(final boolean infoVisible) {
            this.infoVisible = infoVisible;
            // The tooltip describes what a click will do next. The icon points up while the info
            // is shown.
            putValue(SHORT_DESCRIPTION,!infoVisible ? UiString.getString("tt_ShowsInfoText") : UiString.getString("tt_HideinfoText"));
            putValue(SMALL_ICON, infoVisible ? Images.ImagesEnum.ChevronUp.getIcon() : Images.ImagesEnum.ChevronDown.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Visibility is not changed here. The action only fires EXTRA_INFO_VISIBILITY with the
            // inverted current state, for example false to true. It reads displayInfoLabel, or the
            // last state given to update when the node has no info text.
            boolean oldValue=displayInfoLabel != null ? displayInfoLabel.isVisible() : infoVisible;
            // fire in opposite direction
            propertyChangeSupport.firePropertyChange(EXTRA_INFO_VISIBILITY,oldValue,!oldValue);
        }
    }

}
