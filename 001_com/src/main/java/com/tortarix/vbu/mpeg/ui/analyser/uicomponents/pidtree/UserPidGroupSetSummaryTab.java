/*
 * Shows a summary tab for a set of user PID groups. It has a filterable bandwidth table of the
 * groups, a control panel with one occupancy test's status, a drop-down of actions for that test,
 * and a tool bar of group and limit actions. The constructor builds the widgets once.
 * initialiseImpl binds them to the UserPidGroupSet found in the UI context by creating a fresh
 * table model, sort, tool bar content and test menu, and releaseImpl unbinds them.
 * startUpdatingImpl and stopUpdatingImpl add and remove this tab as a listener on the group set
 * and the test, and those callbacks move to the Swing event thread before touching labels. Mouse
 * handlers turn popup triggers and left double-clicks into menus or actions, and removing selected
 * groups is handed to a modal progress dialog as a CallableWithProgress.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.client.ui.pidgroup.UserPidGroupBandwidth;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CallableWithProgress;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FilterableTableContainerPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.HumaneStringComparator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestBorder;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestState;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestStateRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.TestPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoTestAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.SetLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.UserPidGroupTableModel.Columns;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.uicomponents.DropDownAction;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The tab listens to its own group set, test and theme. The theme listener lives from construction
 * until disposeImpl, while the group set and test listeners are held only between
 * startUpdatingImpl and stopUpdatingImpl.
 */
public class UserPidGroupSetSummaryTab
        extends Tab<FilterableTableContainerPanel>
        implements UserPidGroupSet.PidGroupsListener
        , TestChangedListener
        , ThemeListener {

    /** Table model data. */
    UserPidGroupTableModel tableModel = null;
    /** Session reference. */
    private final MpegSession session;
    /** Handler for right-click menus for groups. */
    private MouseListener tableMouseHandler;
    /** Handler for right-click menus for the test. */
    private MouseListener testMouseHandler;
    /** Label for the occupancy test. */
    private JLabel occupancyTestLabel;
    /** Tool bar on the control panel. */
    private JToolBar toolBar;
    /** Content for the tool bar actions. */
    private UserPidGroupSetPopup toolbarContent;
    /** Right-click menu for the test. */
    private MenuContent testRightClick;
    /** Drop-down actions for the test. */
    private DropDownAction testActions;
    /** Action to remove the currently selected group(s). */
    private RemoveSelectedGroupsAction removeSelectedAction;
    /** Panel containing the actions tool bar and the configured/allocated label. */
    private JPanel controlPanel;

    /**
     * Construct the tab.
     *
     * @param session The session.
     */
    public UserPidGroupSetSummaryTab(MpegSession session) {
        super("Summary", null, session.getNavigationManager(), session.getThemeManager());
        this.session = session;
        // disposeImpl removes this theme listener. themeChanged is also called once at the end of
        // the constructor so the current theme applies immediately.
        session.getThemeManager().addThemeListener(this);
        // Setup table
        BandwidthTable table = new BandwidthTable(session, "PidGroupSummary", UserPidGroupTableModel.Columns.BitrateBar, UserPidGroupTableModel.Columns.BitrateValue, true);
        // Columns are not rebuilt from the model when setModel is called; initialiseImpl builds
        // them explicitly through FilterableTable.setupColumns after each new model.
        table.setAutoCreateColumnsFromModel(false);
        table.setDefaultRenderer(TestState.class, new TestStateRenderer());
        // JTable looks up renderers by column class and walks up superclasses, and Integer is a
        // Number. Without this entry, Integer columns would be drawn by the BitrateRenderer
        // registered below for Number.
        table.setDefaultRenderer(Integer.class, new DefaultTableCellRenderer());
        BitrateRenderer renderer = new BitrateRenderer(2, 3, false, false);
        table.setDefaultRenderer(Number.class, renderer);
        // The handler is kept in a field so disposeImpl can remove the same instance.
        table.addMouseListener(tableMouseHandler = new TableMouseHandler());
        // Setup table buttons
        removeSelectedAction = new RemoveSelectedGroupsAction();
        // The action follows the table selection so its enabled state tracks whether any row is
        // selected; it starts disabled.
        table.getSelectionModel().addListSelectionListener(removeSelectedAction);
        // Create the control panel.
        controlPanel = new JPanel(new BorderLayout());
        // Create panel for the actions and label.
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createTitledBorder(UiString.getString("UserPidGroupsBitrateTest")));
        // Create state label for test.
        occupancyTestLabel = new JLabel(Images.getIconForTestStatus(0));
        occupancyTestLabel.setHorizontalAlignment(JLabel.LEFT);
        // updateOccupancyLabel casts this border back to TestBorder, so the label's border must
        // stay a TestBorder.
        occupancyTestLabel.setBorder(new TestBorder(session, true));
        // The handler is stored so disposeImpl can detach it.
        occupancyTestLabel.addMouseListener(testMouseHandler = new TestMouseHandler());
        panel.add(occupancyTestLabel);
        panel.add(Box.createHorizontalStrut(5));
        // Setup test actions
        testActions = new DropDownAction(UiString.getString("Actions"), Images.ImagesEnum.DownArrow.getIcon(), null);
        JButton button = new JButton(testActions);
        button.setHorizontalTextPosition(JButton.LEFT);
        new FontUpdater("_STANDARD_FONT", button, 0.9f, 0);
        // The button takes the control panel's background so it blends with the titled panel.
        button.setBackground(controlPanel.getBackground());
        button.setMargin(new Insets(1, 3, 1, 3));
        panel.add(button);
        panel.add(Box.createHorizontalGlue());
        controlPanel.add(panel, BorderLayout.CENTER);
        // Add a tool bar below the actions and status label.
        toolBar = new JToolBar();
        toolBar.setBackground(controlPanel.getBackground());
        toolBar.setFloatable(false);
        controlPanel.add(toolBar, BorderLayout.SOUTH);
        // Put the control panel above the table.
        FilterableTableContainerPanel tablePanel = new FilterableTableContainerPanel(session, table);
        tablePanel.getTopPanel().add(controlPanel, BorderLayout.SOUTH);
        // Add to the UI.
        themeChanged(session.getTheme());
        setUiComponent(tablePanel);
    }

    @Override
    protected void disposeImpl() {
        // Each listener added in the constructor is removed here: table mouse, label mouse,
        // selection and theme.
        super.disposeImpl();
        getUiComponent().getTable().removeMouseListener(tableMouseHandler);
        occupancyTestLabel.removeMouseListener(testMouseHandler);
        getUiComponent().getTable().getSelectionModel().removeListSelectionListener(removeSelectedAction);
        session.getThemeManager().removeThemeListener(this);
    }

    @Override
    protected void startUpdatingImpl() {
        // tableModel is null until the first initialiseImpl whose context holds a UserPidGroupSet.
        if (tableModel != null) {
            tableModel.startUpdating();
        }
        UserPidGroupSet pidGroups = getPidGroupsFromContext(getContext());
        if (pidGroups != null) {
            // The group count may have changed while the tab was not listening, so the title is
            // refreshed right after registering.
            pidGroups.addListener(this);
            updateTitle();
        }
        Test groupTest = getOccupancyTest();
        if (groupTest != null) {
            // The label is refreshed as well, since test state changes were missed while not
            // updating.
            groupTest.addTestChangedListener(this);
            updateOccupancyLabel();
        }
        // The superclass is started only after the listeners and labels are in place.
        super.startUpdatingImpl();
    }

    @Override
    protected void stopUpdatingImpl() {
        // Stops in reverse order of startUpdatingImpl: the superclass first, then the model and
        // listeners.
        super.stopUpdatingImpl();
        if (tableModel != null) {
            tableModel.stopUpdating();
        }
        UserPidGroupSet pidGroups = getPidGroupsFromContext(getContext());
        if (pidGroups != null) {
            pidGroups.removeListener(this);
        }
        Test groupTest = getOccupancyTest();
        if (groupTest != null) {
            groupTest.removeTestChangedListener(this);
        }
    }

    @Override
    protected void initialiseImpl(NavigationCommand command) {
        // When the context holds no UserPidGroupSet, the model and toolbarContent keep their
        // earlier values. After releaseImpl those are an empty DefaultTableModel and null, so
        // updateToolBar then adds nothing.
        UserPidGroupSet pidGroups = getPidGroupsFromContext(getContext());
        if (pidGroups != null) {
            // Refresh table model.
            tableModel = new UserPidGroupTableModel(pidGroups);
            FilterableTable table = (FilterableTable) getUiComponent().getTable();
            // Because auto-created columns are off, setupColumns must follow setModel to give the
            // new model its columns.
            table.setModel(tableModel);
            table.setupColumns(session);
            // Rows are sorted by group name, ascending, using HumaneStringComparator for that
            // column.
            table.sortByColumn(UserPidGroupTableModel.indexOfColumn(UserPidGroupTableModel.Columns.Name), SortOrder.ASCENDING);
            table.setComparator(UserPidGroupTableModel.indexOfColumn(UserPidGroupTableModel.Columns.Name), HumaneStringComparator.DEFAULT);
            // Create the tool bar content.
            toolbarContent = new UserPidGroupSetPopup(session, pidGroups);
        }
        // Setup test
        Test occupancyTest = getOccupancyTest();
        // The same TestPopUp content serves both the Actions drop-down and the label's right-click
        // menu. TestMouseHandler treats a null testRightClick as not initialised.
        testRightClick = new TestPopUp(occupancyTest, true, session);
        testActions.setMenuContent(testRightClick);
        // The drop-down reads its menu heading from the MenuTitle property.
        testActions.putValue("MenuTitle", occupancyTest.getDescription());
        // Update labels.
        updateTitle();
        updateOccupancyLabel();
        // Add actions to the tool bar.
        updateToolBar();
        // Call super.
        super.initialiseImpl(command);
    }

    @Override
    protected void releaseImpl() {
        super.releaseImpl();
        // Clear table
        getUiComponent().getTable().setModel(new DefaultTableModel());
        // Clear tool bar
        toolbarContent = null;
        // Clear test actions
        testRightClick = null;
        // Clears the drop-down so it no longer offers the released test's actions.
        testActions.setMenuContent(null);
    }

    /**
     * Convert a UI context into the user PID group set.
     *
     * @param context The UI Context.
     * @return The user PID group set, or {@code null}.
     */
    protected UserPidGroupSet getPidGroupsFromContext(UiContext context) {
        Object ctxObject = context.getApiContextObject();
        // Any context object that is not a UserPidGroupSet, including null, yields null, and
        // callers skip group work in that case.
        return (ctxObject instanceof UserPidGroupSet) ? (UserPidGroupSet) ctxObject : null;
    }

    /**
     * Get the occupancy test for user-allocated PIDs.
     *
     * @return The test.
     */
    protected Test getOccupancyTest() {
        // Delegates to the static lookup on UserPidGroupSetPidsNode, so this tab and its
        // double-click actions use the same test.
        return UserPidGroupSetPidsNode.getOccupancyTest(session);
    }

    /**
     * Update the title label based on the current objects.
     */
    protected void updateTitle() {
        // Get number of groups.
        Integer numGroups = 0;
        // Before initialisation the title shows 0 groups, whatever the context holds.
        if (isInitialised()) {
            UserPidGroupSet pidGroups = getPidGroupsFromContext(getContext());
            if (pidGroups != null) {
                numGroups = pidGroups.getNumGroups();
            }
        }
        // Update title.
        getUiComponent().setTitle(MessageFormat.format(UiString.getString("PidGroupsNodeFormat"), numGroups), false);
    }

    /**
     * Update the occupancy test label and icon.
     */
    protected void updateOccupancyLabel() {
        Test test = getOccupancyTest();
        // The icon is chosen from the test's current status value.
        occupancyTestLabel.setIcon(Images.getIconForTestStatus(test.getStatus()));
        occupancyTestLabel.setText(test.getDescription());
        TestBorder border = (TestBorder) occupancyTestLabel.getBorder();
        // The border is updated first, so the tooltip read next reflects this test.
        border.setTest(test, false, true);
        occupancyTestLabel.setToolTipText(border.getTooltipText());
        // The description text can change length, so layout is revalidated before repainting.
        occupancyTestLabel.revalidate();
        occupancyTestLabel.repaint();
    }

    /**
     * Update the tool bar actions.
     */
    protected void updateToolBar() {
        if (toolbarContent != null) {
            // Clearing first keeps repeated initialisation from piling up buttons; without it, a
            // second call would append another five buttons and a separator.
            toolBar.removeAll();
            // Add/remove groups
            JButton button = new JButton(toolbarContent.addGroupAction);
            button.setBackground(toolBar.getBackground());
            toolBar.add(button);
            // Remove Selected uses the tab's own selection-driven action rather than one from
            // toolbarContent, so it survives re-initialisation.
            button = new JButton(removeSelectedAction);
            button.setBackground(toolBar.getBackground());
            toolBar.add(button);
            button = new JButton(toolbarContent.removeAllGroupsAction);
            // Only this button's label is shortened; the action's own name is left as it is.
            button.setText(UiString.getString("UserPidGroup_RemoveAll_Short"));
            button.setBackground(toolBar.getBackground());
            toolBar.add(button);
            // Set limits
            toolBar.add(new JToolBar.Separator());
            button = new JButton(toolbarContent.clearAllLimitsAction);
            button.setText(UiString.getString("UserPidGroup_ClearLimits_Short"));
            button.setBackground(toolBar.getBackground());
            toolBar.add(button);
            button = new JButton(toolbarContent.resetMinMaxBarsAction);
            button.setText(UiString.getString("UserPidGroup_ResetRange_Short"));
            button.setBackground(toolBar.getBackground());
            toolBar.add(button);
        }
    }

    @Override
    public BasePanel<FilterableTableContainerPanel> newInstance() {
        // A new tab on the same session; it starts unbound until initialised.
        return new UserPidGroupSetSummaryTab(session);
    }

    @Override
    public void pidGroupsChanged(Map<Integer, UserPidGroup> pidGroups) {
        // Swing components must be changed on the event dispatch thread, so the update is queued
        // there.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Checked when the queued task runs, since the tab may have been released after
                // the event was raised.
                if (isInitialised()) {
                    updateTitle();
                }
            }
        });
    }

    @Override
    public void pidGroupsDataChanged(Map<Integer, UserPidGroup.Data> data) {
        // Do nothing
    }

    @Override
    public void testChanged(Test t) {
        // The label is updated on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // A task queued just before stopUpdatingImpl removed the listener still runs, so
                // it only acts while the tab is updating.
                if (isUpdating()) {
                    updateOccupancyLabel();
                }
            }
        });
    }

    /**
     * Create right-click menu content for a group.
     *
     * @param group The group.
     * @return The menu.
     */
    protected MenuContent getPopupContent(UserPidGroup group) {
        // A fresh menu is built for each popup, tied to the clicked group and the current
        // context's set.
        return new UserPidGroupPopup(session, getPidGroupsFromContext(getContext()), group);
    }

    /**
     * Get the double-click action on a group table row.
     *
     * @param group The group.
     * @param column The column that was clicked on.
     * @return The action.
     */
    protected Action getDoubleClickAction(UserPidGroup group, UserPidGroupTableModel.Columns column) {
        Action action;
        // Behaviour depends on the clicked column; any column not listed below returns null, and
        // handleDoubleClick then does nothing.
        switch (column) {
            case BitrateBar:
                // Opens the limits editor for this group's bandwidth within the context's group
                // set.
                action = new SetLimitsAction(session, new UserPidGroupBandwidth(getPidGroupsFromContext(getContext()), group.getId()));
                break;
            case Name:
                action = new UriNavigationAction(
                        "GotoPidGroup"
                        , URI.create("navigate://PIDTree/UserPidGroups/UserPidGroup" + group.getId())
                        , session.getNavigationManager());
                break;
            case Status:
                // Every row's Status cell leads to the same occupancy test.
                action = new GotoTestAction(UserPidGroupSetPidsNode.getOccupancyTest(session), session.getNavigationManager());
                break;
            default:
                action = null;
                break;
        }
        return action;
    }

    @Override
    public void themeChanged(Theme theme) {
        // The colour is read from the session's current theme, the NAME colour of the main table
        // scheme.
        Color color = session.getTheme().getMainTableScheme().getColour(TableScheme.TableColour.NAME);
        // Draws a line border in that colour with inner padding of 2 (top), 4 (left), 4 (bottom)
        // and 2 (right) pixels.
        controlPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(color), BorderFactory.createEmptyBorder(2, 4, 4, 2)));
    }

    /**
     * Runs the {@link UserPidGroupSet#removeGroup(int)}
     * operation for multiple groups returning {@code true} if all the groups
     * are removed successfully.
     */
    private static class RemoveGroupsRunner implements CallableWithProgress<Boolean> {
        /** Progress callback. */
        private ProgressCallback callback;
        /** The pid groups from which the groups shall be removed. */
        private final UserPidGroupSet pidGroups;
        /** Groups to be removed. */
        private final ArrayList<UserPidGroup> toRemove;

        /**
         * Create the task to remove multiple groups.
         *
         * @param pidGroups The pid groups from which the groups shall be removed.
         * @param toRemove Groups to be removed.
         */
        public RemoveGroupsRunner(UserPidGroupSet pidGroups, List<UserPidGroup> toRemove) {
            this.pidGroups = pidGroups;
            // Copying the list means later changes to the caller's list do not affect the run.
            this.toRemove = new ArrayList<UserPidGroup>(toRemove);
        }

        @Override
        public void setProgressCallback(ProgressCallback callback) {
            // The callback is optional; call checks for null before reporting.
            this.callback = callback;
        }

        @Override
        public Boolean call() throws Exception {
            boolean ret = true;
            // An empty list skips the loop, so there is no division by zero, and the result is
            // true.
            int count = toRemove.size();
            for (int i = 0; i < count; i++) {
                UserPidGroup group = toRemove.get(i);
                if (callback != null) {
                    // Progress is reported before each removal. With 4 groups the values are 0,
                    // 25, 50 and 75, so the loop itself never reports 100.
                    callback.progressChanged((i * 100) / count, UiString.getString("UserPidGroupRemoveSelected"), group.getName());
                }
                // removeGroup is called before ret is tested, so every group is still attempted
                // after a failure. Each future is waited on for up to 30 seconds, and a timeout or
                // failure throws out of call and ends the loop early.
                ret = pidGroups.removeGroup(group.getId()).get(30, TimeUnit.SECONDS) && ret;
            }
            // True only if every removal reported true.
            return ret;
        }
    }

    /**
     * Action to remove the currently selected groups.
     */
    private class RemoveSelectedGroupsAction
            extends AbstractAction
            implements ListSelectionListener {
        /**
         * Create an action to remove the currently selected groups.
         */
        public RemoveSelectedGroupsAction() {
            super(UiString.getString("UserPidGroupRemoveSelected"), Images.ImagesEnum.Subtract.getIcon());
            // Disabled until valueChanged sees a selection and the feature is allowed.
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Get the groups to remove
            JTable table = getUiComponent().getTable();
            TableModel model = table.getModel();
            int[] selected = table.getSelectedRows();
            List<UserPidGroup> toRemove = new ArrayList<UserPidGroup>(selected.length);
            for (int row : selected) {
                // Selected rows are view indices; the table may be sorted or filtered.
                toRemove.add((UserPidGroup) model.getValueAt(table.convertRowIndexToModel(row), -1));
            }
            // Start removing
            try {
                // The groups to remove come from the current context's set, with the action name
                // passed in as the dialog's title text.
                ModalProgressDialog.waitWithDialog(
                        new RemoveGroupsRunner(getPidGroupsFromContext(getContext()), toRemove)
                        , UiString.getString("UserPidGroupRemovingSelected")
                        , null
                        , getValue(Action.NAME).toString()
                        , getUiComponent());
            } catch (ExecutionException ex) {
                // Ignore;
            }
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Enabled only when the session allows PidGroupManagement and at least one row is
            // selected; this is re-evaluated on each selection change.
            setEnabled(session.allowFeature(ApiFeature.PidGroupManagement)
                    && (getUiComponent().getTable().getSelectedRowCount() > 0));
        }
    }

    /**
     * Mouse handler for the group table.
     */
    private class TableMouseHandler
            extends MouseAdapter {
        /**
         * Default constructor.
         */
        public TableMouseHandler() {
            // Do nothing
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // Platforms differ on whether press or release is the popup trigger, so both events
            // are checked.
            if (e.isPopupTrigger()) {
                handlePopup(e);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                handlePopup(e);
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // We care only about left double-click events.
            if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2)) {
                handleDoubleClick(e);
            }
        }

        /**
         * Handle pop-ups.
         *
         * @param e The mouse event.
         */
        protected void handlePopup(MouseEvent e) {
            // Clicks outside any row give no group, so no menu appears.
            UserPidGroup pidGroup = getPidGroupForEvent(e);
            if (pidGroup != null) {
                DefaultPopupMenu popup = new DefaultPopupMenu(pidGroup.getName(), getPopupContent(pidGroup));
                // This handler is only attached to the BandwidthTable, so the event source can be
                // cast to it.
                popup.show((BandwidthTable) e.getSource(), e.getPoint().x, e.getPoint().y);
            }
        }

        /**
         * Handle double-clicks.
         *
         * @param e The mouse event.
         */
        protected void handleDoubleClick(MouseEvent e) {
            Columns col = getColumnForEvent(e);
            UserPidGroup pidGroup = getPidGroupForEvent(e);
            // Both a known column and a group are needed before an action is looked up.
            if ((col != null) && (pidGroup != null)) {
                Action action = getDoubleClickAction(pidGroup, col);
                if (action != null) {
                    // A synthetic ActionEvent carries the mouse event's source, id, time and
                    // modifiers, with the command "DoubleClick".
                    action.actionPerformed(
                            new ActionEvent(
                            e.getSource()
                            , e.getID()
                            , "DoubleClick"
                            , e.getWhen()
                            , e.getModifiers()));
                }
            }
        }

        /**
         * Get the column enumeration for a table mouse event.
         *
         * @param e The event.
         * @return The enumeration, or {@code null}.
         */
        protected Columns getColumnForEvent(MouseEvent e) {
            BandwidthTable table = (BandwidthTable) e.getSource();
            int colIndex = table.columnAtPoint(e.getPoint());
            // columnAtPoint returns -1 outside all columns.
            if (colIndex < 0) {
                return null;
            }
            Object ident = table.getColumnModel().getColumn(colIndex).getIdentifier();
            // A column whose identifier is not a Columns constant yields null, so no double-click
            // action is taken.
            return (ident instanceof Columns) ? (Columns) ident : null;
        }

        /**
         * Get the group record for a table mouse event.
         *
         * @param e The event.
         * @return The group, or {@code null}.
         */
        protected UserPidGroup getPidGroupForEvent(MouseEvent e) {
            BandwidthTable table = (BandwidthTable) e.getSource();
            int rowIndex = table.rowAtPoint(e.getPoint());
            // rowAtPoint returns -1 below the last row or outside the table.
            if (rowIndex < 0) {
                return null;
            }
            // The view may be sorted or filtered; for example, with the sort by name, view row 0
            // can be model row 5.
            rowIndex = table.convertRowIndexToModel(rowIndex);
            Object o = table.getModel().getValueAt(rowIndex, -1);
            if (o instanceof UserPidGroup) {
                return (UserPidGroup) o;
            } else {
                return null;
            }
        }
    }

    /**
     * Mouse handler for the test.
     */
    private class TestMouseHandler
            extends MouseAdapter {
        /**
         * Default constructor.
         */
        public TestMouseHandler() {
            // Do nothing
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // As in the table handler, both press and release are checked for the popup trigger.
            if (e.isPopupTrigger()) {
                handlePopup(e);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                handlePopup(e);
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // We care only about left double-click events.
            if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2)) {
                handleDoubleClick(e);
            }
        }

        /**
         * Handle pop-ups.
         *
         * @param e The event.
         */
        protected void handlePopup(MouseEvent e) {
            // testRightClick is null before initialisation and after release, so no menu is shown
            // then.
            if (testRightClick != null) {
                Test groupsTest = getOccupancyTest();
                // The menu heading is the test's current description.
                DefaultPopupMenu popup = new DefaultPopupMenu(groupsTest.getDescription(), testRightClick);
                popup.show((Component) e.getSource(), e.getPoint().x, e.getPoint().y);
            }
        }

        /**
         * Handle double-clicks.
         *
         * @param e The event.
         */
        protected void handleDoubleClick(MouseEvent e) {
            if (testRightClick != null) {
                // A double-click on the label runs the first navigation link of the test menu, and
                // does nothing if there is none.
                Action[] actions = testRightClick.getNavigationLinks();
                if ((actions != null) && (actions.length > 0)) {
                    actions[0].actionPerformed(
                            new ActionEvent(
                            e.getSource()
                            , e.getID()
                            , "DoubleClick"
                            , e.getWhen()
                            , e.getModifiers()));
                }
            }
        }
    }
}
