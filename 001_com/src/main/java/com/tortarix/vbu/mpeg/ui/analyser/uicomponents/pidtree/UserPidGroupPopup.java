/*
 * Builds the context menu for one user pid group and keeps its actions enabled or disabled
 * according to the session's feature availability. The constructor registers for
 * PidGroupManagement availability changes, creates the rename, remove, add-pids and limit actions,
 * and then sets their starting enabled states. buildMenu looks the group up again by id on every
 * call, so the remove-pid submenu always lists the group's current pids. availabilityChanged runs
 * updateEnabledStates again when either PidGroupManagement or BitrateLimits changes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.pidgroup.UserPidGroupBandwidth;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.AddPidsToGroupAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.RemovePidFromGroupAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.RemovePidGroupAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.RenamePidGroupAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetLimitsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.SetLimitsAction;

import java.util.Collections;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * This class provides the popup actions for a single pid group.
 */
public class UserPidGroupPopup implements MenuContent, Availability.AvailabilityListener {
    private final MpegSession session;
    private final UserPidGroupSet pidGroups;
    /**
     * Only the id is kept, so buildMenu can fetch the group's current state from pidGroups rather
     * than use the object passed to the constructor.
     */
    private final int groupId;
    final Action renameAction;
    final Action removeAction;
    final Action addPidsAction;
    final Action setLimitsAction;
    final Action clearLimitsAction;

    /**
     * Constructor.
     *
     * @param session the current session
     * @param pidGroups pid groups
     * @param group the pid group
     */
    public UserPidGroupPopup(MpegSession session, UserPidGroupSet pidGroups, UserPidGroup group) {
        this.session = session;
        // This registration is undone in finalize.
        session.addAvailabilityChangeListener(ApiFeature.PidGroupManagement, this);
        this.pidGroups = pidGroups;
        groupId = group.getId();
        renameAction = new RenamePidGroupAction(session, pidGroups, group);
        removeAction = new RemovePidGroupAction(session, pidGroups, group);
        addPidsAction = new AddPidsToGroupAction(session, pidGroups, group);
        // Both limit actions get this single bandwidth object, so setting and resetting limits act
        // on the same group id.
        UserPidGroupBandwidth bandwidth = new UserPidGroupBandwidth(pidGroups, group.getId());
        setLimitsAction = new SetLimitsAction(session, bandwidth);
        clearLimitsAction = new ResetLimitsAction(bandwidth);
        // This sets the starting enabled states; later changes arrive through availabilityChanged.
        updateEnabledStates();
    }

    @Override
    public void finalize() {
        session.removeAvailabilityChangeListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void buildMenu(JPopupMenu menu) {
        menu.add(renameAction);
        menu.add(removeAction);
        menu.addSeparator();
        menu.add(addPidsAction);
        JMenu removePidsSubMenu = new JMenu(UiString.getString("RemovePidFromGroup"));
        if (session.allowFeature(ApiFeature.PidGroupManagement)) {
            // If the group no longer exists, the result is invalid and the loop runs over an empty
            // list, leaving the submenu empty.
            Validated<UserPidGroup> pidGroup = pidGroups.getPidGroup(groupId);
            for (Integer pid : (pidGroup.isValid() ? pidGroup.getValue().getPids() : Collections.<Integer>emptyList())) {
                // This adds one item per pid in the group, labelled by its pid number.
                removePidsSubMenu.add(new RemovePidFromGroupAction(session, pidGroups, pidGroup.getValue(),
                        pid, RemovePidFromGroupAction.NameFormat.Pid));
            }
        }
        // The submenu is empty when the feature is not allowed, the group is gone or the group has
        // no pids; it is still added to the menu, but disabled.
        if (removePidsSubMenu.getItemCount() == 0) {
            removePidsSubMenu.setEnabled(false);
        }
        menu.add(removePidsSubMenu);
        menu.addSeparator();
        menu.add(setLimitsAction);
        menu.add(clearLimitsAction);
    }

    @Override
    public Action[] getNavigationLinks() {
        // A single group offers no navigation links.
        return null;
    }

    protected void updateEnabledStates() {
        // The group editing actions follow PidGroupManagement, and the two limit actions follow
        // BitrateLimits.
        boolean bitrateLimits = session.allowFeature(ApiFeature.BitrateLimits);
        boolean pidGroupManagement = session.allowFeature(ApiFeature.PidGroupManagement);
        renameAction.setEnabled(pidGroupManagement);
        removeAction.setEnabled(pidGroupManagement);
        addPidsAction.setEnabled(pidGroupManagement);
        setLimitsAction.setEnabled(bitrateLimits);
        clearLimitsAction.setEnabled(bitrateLimits);
    }

    @Override
    public void availabilityChanged(Availability availability, Set<? extends AvailableFeature> features) {
        // Changes to any other feature leave the actions as they are.
        if (features.contains(ApiFeature.PidGroupManagement) || features.contains(ApiFeature.BitrateLimits)) {
            updateEnabledStates();
        }
    }
}
