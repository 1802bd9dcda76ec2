/*
 * Builds the context menu for the whole set of user pid groups: adding and removing groups,
 * clearing all limits, resetting min/max bars, and resetting, enabling or disabling the occupancy
 * test. The constructor finds the occupancy test through UserPidGroupSetPidsNode.getOccupancyTest.
 * If the test is not found, the four test actions and the navigation links stay null and
 * isComplete returns false, which the tree node uses to decide whether to cache this popup. The
 * popup listens to both the pid group set and feature availability. It re-evaluates enabled states
 * when the set of groups changes or either relevant feature changes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.AddPidGroupAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ClearAllPidGroupLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.DisableTestAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.EnableTestAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoTestAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.RemoveAllPidGroupsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetPidGroupBarsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetTestAction;

import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * This class provides the popup actions for the overall pid group set.
 */
public class UserPidGroupSetPopup implements MenuContent, UserPidGroupSet.PidGroupsListener, Availability.AvailabilityListener {
    private final MpegSession session;
    final Action resetOccAction;
    final Action enableOccAction;
    final Action disableOccAction;
    final Action clearAllLimitsAction;
    final Action resetMinMaxBarsAction;
    final Action addGroupAction;
    final Action removeAllGroupsAction;
    final Action gotoTestAction;
    /**
     * Holds just gotoTestAction when the test was found, or null otherwise; the tree node adds its
     * own goto-next action after these links.
     */
    final Action[] navLinks;
    private final UserPidGroupSet pidGroups;

    /**
     * Constructor.
     *
     * @param session the current MPEG Session
     * @param pidGroups user defined pid groups
     */
    public UserPidGroupSetPopup(MpegSession session, UserPidGroupSet pidGroups) {
        this.session = session;
        this.pidGroups = pidGroups;
        // The listener is registered only for PidGroupManagement and is removed again in finalize.
        session.addAvailabilityChangeListener(ApiFeature.PidGroupManagement, this);
        Test occTest = UserPidGroupSetPidsNode.getOccupancyTest(session);
        if (occTest != null) {
            // getAnalysis is not null at this point, because getOccupancyTest returns null
            // whenever the session has no analysis.
            resetOccAction = new ResetTestAction(occTest, session.getAnalysis().getAnalysisMode());
            // This replaces the action's default name with the pid-group-specific label.
            resetOccAction.putValue(Action.NAME, UiString.getString("UserPidGroupResetOccupancy"));
            enableOccAction = new EnableTestAction(occTest, UiString.getString("UserPidGroupEnableOccupancy"));
            disableOccAction = new DisableTestAction(occTest, UiString.getString("UserPidGroupEnableOccupancy"));
            gotoTestAction = new GotoTestAction(occTest, UiString.getString("UserPidGroupGotoTest"), "TestsTree", session.getNavigationManager());
            navLinks = new Action[] {gotoTestAction};
        } else {
            // All four test actions are null together, so buildMenu skips them and isComplete
            // returns false; a later build by the tree node can then try again once the analysis
            // contains the test.
            resetOccAction = enableOccAction = disableOccAction = gotoTestAction = null;
            navLinks = null;
        }
        clearAllLimitsAction = new ClearAllPidGroupLimitsAction(pidGroups);
        resetMinMaxBarsAction = new ResetPidGroupBarsAction(pidGroups);
        addGroupAction = new AddPidGroupAction(session, pidGroups);
        removeAllGroupsAction = new RemoveAllPidGroupsAction(session, pidGroups);
        // The set listener is added only after every action field is assigned, so a
        // pidGroupsChanged callback finds no null action in updateEnabledStates.
        this.pidGroups.addListener(this);
        updateEnabledStates();
    }

    /**
     * Query if the popup is complete.
     *
     * @return true if all the members have been constructed
     */
    public boolean isComplete() {
        // Checking only resetOccAction is enough, because it is null exactly when the other test
        // actions are null.
        return resetOccAction != null;
    }

    @Override
    public void finalize() {
        // This removes the two listeners added in the constructor.
        pidGroups.removeListener(this);
        session.removeAvailabilityChangeListener(this);
    }

    @Override
    public void buildMenu(JPopupMenu menu) {
        menu.add(addGroupAction);
        menu.add(removeAllGroupsAction);
        menu.addSeparator();
        // These actions are null when the occupancy test was not found, and are then left out of
        // the menu.
        if (resetOccAction != null) {
            menu.add(resetOccAction);
        }
        if (disableOccAction != null) {
            menu.add(disableOccAction);
        }
        if (enableOccAction != null) {
            menu.add(enableOccAction);
        }
        menu.addSeparator();
        menu.add(clearAllLimitsAction);
        menu.add(resetMinMaxBarsAction);
    }

    @Override
    public Action[] getNavigationLinks() {
        return navLinks;
    }

    /**
     * Update the enabled state of the actions.
     */
    protected void updateEnabledStates() {
        // With zero groups, clear-all-limits, reset-bars and remove-all are disabled whatever the
        // features allow.
        boolean pidGroupsAvailable = pidGroups.getNumGroups() > 0;
        boolean bitrateLimits = session.allowFeature(ApiFeature.BitrateLimits);
        boolean pidGroupManagement = session.allowFeature(ApiFeature.PidGroupManagement);
        clearAllLimitsAction.setEnabled(pidGroupsAvailable && bitrateLimits);
        resetMinMaxBarsAction.setEnabled(pidGroupsAvailable);
        // For example, if management is allowed but canAddGroup returns false, adding a group
        // stays disabled.
        addGroupAction.setEnabled(pidGroupManagement && pidGroups.canAddGroup());
        removeAllGroupsAction.setEnabled(pidGroupManagement && pidGroupsAvailable);
    }

    /**
     * PidGroupsListener method.
     *
     * Called when the pid groups in the pid group set have changed.
     * @param pidGroups map of pid groups
     */
    @Override
    public void pidGroupsChanged(Map<Integer, UserPidGroup> pidGroups) {
        // The map argument is not used; the counts are read from the pidGroups field instead.
        updateEnabledStates();
    }

    /**
     * PidGroupsListener method.
     *
     * Called when pid group data within the pid group set has been updated.
     * @param dataMap map of pid group data
     */
    @Override
    public void pidGroupsDataChanged(Map<Integer, UserPidGroup.Data> dataMap) {
        // ignore
    }

    @Override
    public void availabilityChanged(Availability availability, Set<? extends AvailableFeature> features) {
        // Changes to any other feature are ignored.
        if (features.contains(ApiFeature.PidGroupManagement) || features.contains(ApiFeature.BitrateLimits)) {
            updateEnabledStates();
        }
    }
}
