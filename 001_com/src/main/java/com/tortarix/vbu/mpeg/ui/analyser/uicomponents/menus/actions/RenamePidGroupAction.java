/*
 * Provides an action that renames a user PID group. When it fires, it looks up the group by the
 * stored id and shows the rename dialog seeded with the current name. It calls renameGroup only
 * when the user confirms a name that differs from the current one. If the lookup result is not
 * valid, no dialog is shown.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RenamePidGroupAction extends AbstractAction {
	private final MpegSession session;
	private final UserPidGroupSet pidGroups;
	private final int groupId;

	
	public RenamePidGroupAction(final MpegSession session, final UserPidGroupSet pidGroups, final UserPidGroup group) {
		super(UiString.getString("UserPidGroupRename"), Images.ImagesEnum.Rename.getIcon());
		putValue(SHORT_DESCRIPTION, UiString.getString("tt_UserPidGroupRename"));
		this.session = session;
		this.pidGroups = pidGroups;
		this.groupId = group.getId();
	}
	
	@Override
	public void actionPerformed(final ActionEvent e) {
		// The group is looked up again each time the action fires, so the dialog starts from the
		// current name rather than the name at construction.
		final Validated<UserPidGroup> group = pidGroups.getPidGroup(groupId);
		final Component parent = e.getSource() instanceof Component ? (Component) e.getSource() : session.getMainFrame();
		if (group.isValid()) {
			// Passing false for isNew exempts the current name from the in-use check. A null
			// result means OK was not chosen.
			String newName = RenamePidGroupTask.showRenameDialog(parent, this.getValue(Action.NAME).toString(), null, pidGroups, group.getValue().getName(), false);
			if ((newName != null) && (!newName.equals(group.getValue().getName()))) {
				pidGroups.renameGroup(groupId, newName);
			}
		}
	}
	
}
