/*
 * Specialises the PID summary layout for one user PID group. The occupancy panel adds a pie chart,
 * a group PID table and the group info panel, and puts rename and remove-group buttons in the
 * title bar. One remove-selected-PIDs action is shared by the table and the info panel. It is
 * handed to the info panel in the constructor, attached to the table's selection in
 * initialiseTable and detached in releaseTable. The table's popup gains a remove-from-group item
 * when group management is allowed and a group is bound.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TitleLabel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.RemovePidFromGroupAction;
import com.tortarix.vbu.mpeg.ui.graphs.PieChartContainerPanel;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class UserPidGroupLayout extends PidSummaryLayout
{
    public UserPidGroupLayout(MpegSession session)
    {
        // The layout's only content is the group occupancy panel built here.
        super(session, new UserPidGroupOccupancyPanel(session));
    }

    // =================================================
    // UserPidGroupOccupancyPanel
    // =================================================
    public static class UserPidGroupOccupancyPanel extends PidSummaryLayout.PidGroupOccupancyPanel
    {
        /**
         * Sits at the east of the title bar; its background follows the title label so its buttons
         * match the theme.
         */
        private JToolBar pidGroupTB = new JToolBar();
        /**
         * Built in the constructor so it exists before initialiseTable or the info panel use it.
         */
        private RemoveSelectedPidsAction removeSelectedPidsAction;
        /**
         * Built for the current group in initialiseImpl and dropped in releaseImpl.
         */
        private UserPidGroupPopup menuContent;

        public UserPidGroupOccupancyPanel(MpegSession session)
        {
            super(session, new PieChartContainerPanel("PidPie", "", session), new UserPidGroupPidTable(session),
                  new UserPidGroupInfoPanel(session));

            // Create the Pid Group toolbar and add it after the title.
            pidGroupTB.setFloatable(false);
            // Only the first TitleLabel in the title component is used as the colour source; the
            // loop breaks after it.
            JComponent titlePanel = getUiComponent().getTitleComponent();
            int count = titlePanel.getComponentCount();
            for (int index = 0; index < count; index++)
            {
                Component titleComp = titlePanel.getComponent(index);
                if (titleComp instanceof TitleLabel)
                {
                    pidGroupTB.setBackground(titleComp.getBackground());

                    // for dynamic theme changes
                    titleComp.addPropertyChangeListener("background", new PropertyChangeListener()
                    {
                        public void propertyChange(PropertyChangeEvent propertyChangeEvent)
                        {
                            // When the label's background changes, the toolbar and every button
                            // already in it take the new colour.
                            pidGroupTB.setBackground((Color) propertyChangeEvent.getNewValue());
                            int count = pidGroupTB.getComponentCount();
                            for (int index = 0; index < count; index++)
                            {
                                pidGroupTB.getComponent(index).setBackground(pidGroupTB.getBackground());
                            }
                        }
                    });
                    break;
                }
            }
            // Added at the east whether or not a TitleLabel was found; without one the toolbar
            // keeps its default colour.
            getUiComponent().getTitleComponent().add(pidGroupTB, BorderLayout.EAST);

            // Relies on the info panel being registered as a child under its NAME, since the
            // lookup result is cast directly.
            removeSelectedPidsAction = new RemoveSelectedPidsAction();
            ((UserPidGroupInfoPanel) getChild(UserPidGroupInfoPanel.NAME)).setRemoveSelectedPidsAction(
                removeSelectedPidsAction);
        }

        @Override
        public UserPidGroupOccupancyPanel newInstance()
        {
            return new UserPidGroupOccupancyPanel(session);
        }

        @Override
        protected void initialiseImpl(NavigationCommand command)
        {
            // The base initialisation runs first. The title buttons are added only when the
            // context object is a user PID group, and releaseImpl removes them so repeated
            // initialisation does not stack them.
            super.initialiseImpl(command);
            Object apiContextObject = command.getApiContextObject();

            if (apiContextObject instanceof UserPidGroup)
            {
                UserPidGroupSet pidGroups = session.getTransportStream().getPidGroups();
                UserPidGroup pidGroup = (UserPidGroup) apiContextObject;
                menuContent = new UserPidGroupPopup(session, pidGroups, pidGroup);

                // make sure the icon isnt grey on grey
                JButton renameButton = new JButton(menuContent.renameAction);
                // Clearing the text leaves icon-only buttons in the narrow title bar.
                renameButton.setText(null);
                renameButton.setBackground(pidGroupTB.getBackground());
                pidGroupTB.add(renameButton);

                JButton removeButton =  new JButton(menuContent.removeAction);
                removeButton.setText(null);
                removeButton.setBackground(pidGroupTB.getBackground());
                pidGroupTB.add(removeButton);
            }
        }

        @Override
        protected void initialiseTable(BandwidthTable table, UiContext uiContext)
        {
            // Assumes the table is the group PID table and the context object is a UserPidGroup,
            // as both casts require. Binding the group enables the per-PID popup item, and
            // setTable makes the shared action follow the table's selection.
            super.initialiseTable(table, uiContext);
            UserPidGroupSet pidGroups = session.getTransportStream().getPidGroups();
            UserPidGroup pidGroup = (UserPidGroup) uiContext.getApiContextObject();
            ((UserPidGroupPidTable) table).setPidGroup(pidGroups, pidGroup);
            removeSelectedPidsAction.setTable(table);
        }

        @Override
        protected void releaseTable(BandwidthTable table)
        {
            ((UserPidGroupPidTable) table).setPidGroup(null, null);
            removeSelectedPidsAction.setTable(null);
        }

        @Override
        protected void releaseImpl()
        {
            // Empties the title toolbar so the next initialisation adds fresh buttons for its
            // group.
            super.releaseImpl();
            pidGroupTB.removeAll();
            menuContent = null;
        }

        // =================================================
        // RemovePidFromGroupMenuWrapper
        // =================================================
        private static class RemovePidFromGroupMenuWrapper implements MenuContent
        {
            /**
             * Wraps a PID's normal popup so a remove-from-group item and a separator come before
             * the original items. Navigation links pass through unchanged.
             */
            private final MenuContent originalMenu;
            private final Action removePidAction;

            private RemovePidFromGroupMenuWrapper(
                MenuContent originalMenu,
                MpegSession session,
                UserPidGroupSet pidGroups,
                UserPidGroup pidGroup,
                PID pid)
            {
                this.originalMenu = originalMenu;
                this.removePidAction = new RemovePidFromGroupAction(
                    session, pidGroups, pidGroup, pid, RemovePidFromGroupAction.NameFormat.RemoveFromGroup);
            }

            public void buildMenu(JPopupMenu menu)
            {
                menu.add(removePidAction);
                menu.addSeparator();
                originalMenu.buildMenu(menu);
            }

            public Action[] getNavigationLinks()
            {
                return originalMenu.getNavigationLinks();
            }
        }

        /** Listens to the selected rows and enables the action when rows are selected */
        private class RemoveSelectedPidsAction extends AbstractAction implements ListSelectionListener
        {
            /**
             * The table whose selection drives the enabled state and supplies the PIDs to remove;
             * null when no table is bound.
             */
            private JTable table = null;

            public RemoveSelectedPidsAction()
            {
                super(UiString.getString("UserPidGroupRemoveSelected"), Images.ImagesEnum.Subtract.getIcon());
                setEnabled(false);
            }

            /**
             * Detaches from the old table's selection model before attaching to the new one, so a
             * released table no longer toggles the action. It then recomputes the enabled state at
             * once; for example, a null table leaves the action disabled.
             */
            public void setTable(JTable table)
            {
                if (this.table != null)
                {
                    this.table.getSelectionModel().removeListSelectionListener(this);
                }

                this.table = table;

                if (this.table != null)
                {
                    this.table.getSelectionModel().addListSelectionListener(this);
                }

                valueChanged(null);
            }

            /**
             * Reads each selected row's PID through the PID column's model index and collects the
             * ids. It then asks the group set to remove them from the panel's current group.
             */
            public void actionPerformed(ActionEvent actionEvent)
            {
                if (table == null)
                {
                    return; // shouldn't happen
                }

                TableModel model = table.getModel();
                TableColumn column = table.getColumn("PID");
                final int[] selectedRows = table.getSelectedRows();
                final List<Integer> pids = new ArrayList<Integer>(selectedRows.length);
                for (int row: selectedRows)
                {
                    pids.add(((PID) model.getValueAt(row, column.getModelIndex())).getId());
                }

                final UserPidGroupSet pidGroups = session.getTransportStream().getPidGroups();
                // The group comes from the panel context, not the table; if either the group set
                // or the group is null, nothing happens.
                UserPidGroup pidGroup = ((UserPidGroup) getContext().getApiContextObject());
                if (pidGroups != null && pidGroup != null)
                {
                    try
                    {
                        // Waits up to 60 seconds behind a modal progress dialog titled with the
                        // action's name. A false result is turned into an exception so that it and
                        // any thrown error reach the same error message.
                        if (!ModalProgressDialog.waitWithDialog(pidGroups.removePidsFromGroup(pidGroup.getId(), pids),
                                                                60, TimeUnit.SECONDS,
                                                                UiString.getString("UserPidGroupRemovingPids"), null,
                                                                getValue(NAME).toString(),
                                                                getUiComponent()))
                        {
                            throw new IllegalStateException("Failed to remove pid");
                        }
                    }
                    catch (Exception e)
                    {
                        JOptionPane.showMessageDialog(
                            getUiComponent(), UiString.getString("UserPidGroupRemovePidsFailed"),
                            getValue(NAME).toString(), JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

            /**
             * The event argument is never read, so setTable can call this with null. Enabled only
             * when group management is allowed, a table is bound and at least one row is selected.
             */
            public void valueChanged(ListSelectionEvent listSelectionEvent)
            {
                setEnabled(session.allowFeature(ApiFeature.PidGroupManagement) &&
                           table != null && table.getSelectedRowCount() > 0);
            }
        }

        // =================================================
        // UserPidGroupPidTable
        // =================================================
        private static class UserPidGroupPidTable extends PidTable
        {
            /**
             * Both stay null until initialiseTable binds them and return to null in releaseTable;
             * the popup item is only added while both are set.
             */
            private UserPidGroupSet pidGroups;
            private UserPidGroup pidGroup;

            public UserPidGroupPidTable(MpegSession session)
            {
                super(session);
                setRowSelectionAllowed(true);
                // Multiple-interval selection lets one remove action cover several, not
                // necessarily adjacent, PIDs.
                getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            }

            public void setPidGroup(UserPidGroupSet pidGroups, UserPidGroup pidGroup)
            {
                this.pidGroups = pidGroups;
                this.pidGroup = pidGroup;
            }

            @Override
            protected MenuContent getPopupContent(PID pid)
            {
                // Starts from the base popup and wraps it only when the feature is allowed and a
                // group is bound; otherwise the base content is returned unchanged.
                MenuContent content = super.getPopupContent(pid);

                if (getMpegSession().allowFeature(ApiFeature.PidGroupManagement) &&
                    pidGroups != null && pidGroup != null)
                {
                    content = new RemovePidFromGroupMenuWrapper(content, getMpegSession(), pidGroups, pidGroup, pid);
                }
                
                return content;
            }
        }
    }
}
