package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.client.theme.ThemeManager;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A <code>ViewLayout</code> that shows its child panels as tabs.
 *
 */
public class TabbedViewLayout extends BasePanelViewLayout<JTabbedPane>
    implements PropertyChangeListener
{
    /**
     * Attached in initialise and detached in releaseImpl, so each initialise and release pair adds
     * and removes it exactly once.
     */
    private ChangeListener	tabChangeHandler;

    /**
     * <code>PropertyChangeEvent</code> name that is fired when the selected
     * child changes. This listens to changes in both the child <code>BasePanel</code>
     * objects' 'updateUnselected' property and the tabbed pane's selection
     * and is fired after those changes have happened.
     */
    public static final String SELECTED_CHILD_PROPERTY = "selectedChild";

    /**
     * Cached selection. It is null when the selected tab has no BasePanel client property or its
     * panel belongs to another parent.
     */
    private BasePanel		selectedChild;

    public TabbedViewLayout(NavigationManager navManager, ThemeManager themeMgr) {
        super("TabbedViewLayout", new TabbedViewPane() {
                    // Returning true makes revalidation inside a tab stop at this pane instead of
                    // spreading to the enclosing window.
                    public boolean isValidateRoot() {
                        return true;
                    }
                }, navManager, themeMgr);
        selectedChild = null;
        tabChangeHandler = new TabChangeHandler(navManager);
    }


    public void add(BasePanel child, boolean releasable,
                    Object constraints, int index)
    {
        super.add(child, releasable, constraints, index);
        // Lets propertyChange restart updating when a child changes whether it updates while
        // unselected.
        child.addPropertyChangeListener(
            "updateUnselected", this);
        // JTabbedPane selects the first tab added, so adding a child can change the selection.
        updateSelectedChild();
    }

    public BasePanel remove(BasePanel child, boolean release) {
        BasePanel result = super.remove(child, release);

        // A null result means nothing was removed, so there is no listener to detach.
        if (result != null) {
            result.removePropertyChangeListener(
                "updateUnselected", this);
        }

        // Removing the selected tab moves the selection, so the cache is refreshed even when
        // nothing was removed.
        updateSelectedChild();
        return result;
    }

    public BasePanel remove(int index, boolean release) {
        BasePanel result = super.remove(index, release);

        if (result != null) {
            result.removePropertyChangeListener(
                "updateUnselected", this);
        }

        updateSelectedChild();
        return result;
    }

    private void updateSelectedChild() {
        BasePanel oldSelectedChild = selectedChild;

        selectedChild = null;
        Component selectedChildComponent = getUiComponent().getSelectedComponent();
        if (selectedChildComponent instanceof JComponent) {
            selectedChild = (BasePanel)((JComponent)selectedChildComponent).
                getClientProperty("com.tortarix.vbu.mpeg.ui.framework.basepanel");

            if (selectedChild != null) {
                if (selectedChild.getParent() != this) {
                    selectedChild = null;
                }
            }
        }

        // A restart is needed only when a panel that updates solely while selected enters or
        // leaves the selection. startUpdatingImpl then starts just the right children.
        if (selectedChild != oldSelectedChild && isUpdating()) {
            if ((oldSelectedChild != null
                 && !oldSelectedChild.shouldUpdateWhenNotSelected())
                || (selectedChild != null
                    && !selectedChild.shouldUpdateWhenNotSelected()))
            {
                stopUpdating();
                startUpdating();
            }
        }

        firePropertyChange(SELECTED_CHILD_PROPERTY, oldSelectedChild, selectedChild);
    }

    /**
     * Returns the currently selected child contained in this
     * <code>ViewLayout</code>.
     */
    public final BasePanel getSelectedChild() {
        return selectedChild;
    }

    /**
     * Captures the selected tab (or the first tab) as the command's fragment
     * if the command has none yet.
     *
     * Subclasses should override this method to capture different kinds
     * of fragments.
     */
    public void initialise(TreeNavigationCommand command) {
        // An existing fragment is kept. Otherwise the current tab's name becomes the fragment,
        // using tab 0 when getSelectedIndex reports -1.
        if (command.getFragment() == null) {
            // On first intialisation, update the command's fragment with current
            // child selection
            int index = getUiComponent().getSelectedIndex();
            if (index < 0) {
                index = 0;
            }

            String fragment = index < getUiComponent().getTabCount() ? getTabName(index) : null;
            if (fragment != null) {
                command.resolveFragment(fragment);
            }
        }

        super.initialise(command);

        // The handler is attached only after super.initialise, so tab changes made during
        // initialisation are not sent to the navigation manager.
        JTabbedPane tabs = getUiComponent();
        tabs.addChangeListener(tabChangeHandler);
    }

    /**
     * Resolution order is the BasePanel name, then the component name, then the tab title. The
     * same name is used as a fragment and matched by selectPath.
     */
    protected String getTabName(int index) {
        JTabbedPane tabs = getUiComponent();
        Component tabComponent = tabs.getComponentAt(index);

        if (tabComponent instanceof JComponent) {
            BasePanel basePanel = (BasePanel)
                ((JComponent)tabComponent).
                getClientProperty("com.tortarix.vbu.mpeg.ui.framework.basepanel");

            if (basePanel != null) {
                return basePanel.getName();
            }
        }

        String name = tabComponent.getName();
        if (name == null) {
            name = tabs.getTitleAt(index);
        }
        return name;
    }

    protected void releaseImpl() {
        getUiComponent().removeChangeListener(tabChangeHandler);
        super.releaseImpl();
    }

    protected void disposeImpl() {
        // The cache is cleared before disposing the children, so getSelectedChild never returns a
        // disposed panel afterwards.
        selectedChild = null;
        super.disposeImpl();
        tabChangeHandler = null;
    }

    protected void startUpdatingImpl() {
        Collection<? extends BasePanel> children = getChildPanels();
        Iterator<? extends BasePanel> iter = children.iterator();

        while (iter.hasNext()) {
            BasePanel child = iter.next();

            // Hidden tabs never update. Visible ones update if they allow unselected updates or
            // are selected.
            if (isTabVisible(child)
                && (child.shouldUpdateWhenNotSelected() ||
                    child == getSelectedChild()))
            {
                child.startUpdating();
            }
        }
    }

    /**
     * Selects the child panel or tab named by the first path segment. If it is
     * a child panel the rest of the path is passed on to it; if it is only a tab,
     * the path is only fully resolved when nothing follows the tab name.
     *
     * Subclasses should override this.
     */
    public boolean selectPath(String pathFromUs) {
        BasePanel.ChildAndDescendantPath child = splitPath(pathFromUs);

        if (!child.hasChild()) {
            return true;
        } else {
            BasePanel childPanel = getChild(child.childId);
            if (childPanel != null) {
                selectChild(childPanel);
                return childPanel.selectPath(child.descendantPath);
            } else {
                // Must be a tab name. Enable that tab.
                for( int i = 0; i < getUiComponent().getTabCount(); i++) {
                   if (getTabName(i).equals(child.childId)) {
                       getUiComponent().setSelectedIndex(i);
                       break;
                   }
                }
                // A plain tab cannot resolve a deeper path, so this succeeds only when nothing
                // follows the tab name.
                return (child.descendantPath == null || child.descendantPath.length() == 0);
            }
        }
    }

    public void selectChild(BasePanel child) {
        // If the panel's tab is hidden the index is -1 and the selection is unchanged, but the
        // cache is still refreshed.
        int index = getUiComponent().indexOfComponent(child.getDisplayComponent());
        if (index > -1) {
            getUiComponent().setSelectedIndex(index);
        }
        updateSelectedChild();
    }

    /**
     * Shows or hides the tab associated with this <code>BasePanel</code> object.
     * This can be a convenient way to turn off part of the interface if it
     * is not currently used, or to 'paginate' intensive component creation.
     *
     * @param panel   Child <code>BasePanel</code> that owns the tab to be
     *                shown or hidden.
     * @param visible Whether to show or hide the content associated with the tab
     */
    public void setTabVisible(BasePanel panel, boolean visible) {
        // Does nothing when the tab is already in the requested state.
        if (isTabVisible(panel) != visible) {
            if (visible) {
                String tabTitle = panel.getName();
                Icon tabIcon = null;
                if (panel instanceof Tab) {
                    tabTitle = ((Tab)panel).getTabTitle();
                    tabIcon = ((Tab)panel).getTabIcon();
                }

                List<? extends BasePanel> children = getChildPanels();
                int controlIndex = children.indexOf(panel);
                // The last child is always appended at the end of the pane.
                if (controlIndex == children.size() - 1) {
                    getUiComponent().addTab(tabTitle, tabIcon,
                                    panel.getDisplayComponent());
                } else {
                    // Hidden children have no tab, so the insert index is the child's position
                    // minus the number of hidden children before it. With children A, B, C, D and
                    // B hidden, showing C gives 2 - 1 = 1.
                    int adjustedIndex = controlIndex;
                    for (int i = 0; i < controlIndex; ++i) {
                        BasePanel otherPanel = children.get(i);
                        if (!isTabVisible(otherPanel)) {
                            --adjustedIndex;
                        }
                    }

                    getUiComponent().insertTab(tabTitle, tabIcon,
                                    panel.getDisplayComponent(),
                                    null, adjustedIndex);
                }

                // Uses the same start rule as startUpdatingImpl, and only while the layout itself
                // is updating.
                if (isUpdating()
                    && (panel.shouldUpdateWhenNotSelected()
                        || getSelectedChild() == panel))
                {
                    panel.startUpdating();
                }
            } else {
                // A hidden tab always stops updating, whatever its updateUnselected setting.
                getUiComponent().remove(panel.getDisplayComponent());
                panel.stopUpdating();
            }
        }
    }

    /**
     * Returns whether the tab associated with this <code>BasePanel</code> object
     * is currently being displayed.
     *
     * @param panel   Child <code>BasePanel</code> that owns the tab.
     * @returns <tt>true</tt> if this <code>BasePanel</code> object is currently
     *          visible.
     */
    public boolean isTabVisible(BasePanel panel) {
        // Throws IllegalArgumentException for panels that are not children of this layout.
        if (panel.getParent() != this) {
            throw new IllegalArgumentException("Tab " + panel.toString() + " is not a child of this object");
        }

        return getUiComponent().indexOfComponent(panel.getDisplayComponent()) > -1;
    }

    /**
     * Handle changes in the children's 'updateUnselected' property when it
     * affects which children of this tabbed pane should be updating.
     */
    public void propertyChange(PropertyChangeEvent e) {
        if (isUpdating()
            && e.getPropertyName().equals("updateUnselected")
            && e.getSource() instanceof BasePanel
            && ((BasePanel)e.getSource()).getParent() == this)
        {
            // Turning the flag on may start an unselected child. Turning it off matters only for
            // an unselected child, which must stop. The selected child keeps updating either way.
            if (Boolean.TRUE.equals(e.getNewValue())
                || (Boolean.FALSE.equals(e.getNewValue())
                    && selectedChild != e.getSource()))
            {
                stopUpdating();
                startUpdating();
            }
        }
    }

    /**
     * Implementation class that propagates tab change events to the navigation
     * manager so that the NavigationCommand fragment is updated.
     */
    private class TabChangeHandler implements javax.swing.event.ChangeListener
    {
        private final NavigationManager navManager;

        public TabChangeHandler(NavigationManager navManager) {
            this.navManager = navManager;
        }

        public void stateChanged(ChangeEvent e) {
            JTabbedPane tabs = (JTabbedPane)e.getSource();
            int index = tabs.getSelectedIndex();

            // An index of -1 means no tab is selected, so no fragment is recorded.
            if (index < 0) {
                return;
            }

            NavigationCommand command = navManager.getCurrentNavigationCommand();
            // The clone is edited so the current command, possibly already in history, is not
            // changed.
            command = command.clone();

            // If the fragment was actually updated, add this command to the stack
            // Note: the listener will also receive events when the selected tab
            // is changed as a result of updating the model to reflect navigation
            if (command.resolveFragment(getTabName(index))) {
                navManager.addCommand(command);
            }

            // Runs whether or not a command was added, so the cache follows selection changes made
            // by navigation too.
            updateSelectedChild();
        }
    }
}
