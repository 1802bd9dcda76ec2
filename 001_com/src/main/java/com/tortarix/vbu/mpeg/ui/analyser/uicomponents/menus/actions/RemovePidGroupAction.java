/*
 * Builds a navigation-aware action that deletes a user PID group through the group set and waits
 * up to 60 seconds for it under a modal progress dialog. After the attempt it looks at the page
 * the navigation manager is showing. If that page's context object is the group with the stored
 * id, it navigates to the parent page. A false result or an exception produces one error message
 * box, and the page check runs after either outcome.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationAction;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class RemovePidGroupAction extends NavigationAction {
	private final UserPidGroupSet pidGroups;
	/**
	 * Only the id is kept, and the current page's group is compared against it after the removal.
	 */
	private final int groupId;
	private final MpegSession session;
	
	public RemovePidGroupAction(final MpegSession session, final UserPidGroupSet pidGroups, final UserPidGroup group) {
		super(UiString.getString("UserPidGroupRemove"), Images.ImagesEnum.CloseFile.getIcon(), session.getNavigationManager());
		this.session = session;
		putValue(SHORT_DESCRIPTION, UiString.getString("tt_UserPidGroupRemove"));
		this.pidGroups = pidGroups;
		this.groupId = group.getId();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final Component parent = e.getSource() instanceof Component ? (Component) e.getSource() : session.getMainFrame();
		try {
			// A false return is rethrown as an exception, so the catch handles a failed wait and
			// any other error in the same way.
			if (!ModalProgressDialog.waitWithDialog(pidGroups.removeGroup(groupId), 60, TimeUnit.SECONDS,
														UiString.getString("UserPidGroupRemovingGroups"), null, this.getValue(Action.NAME).toString(), parent)) {
				throw new IllegalStateException("Failed to remove group");
			}
		} catch (final Exception ex) {
			JOptionPane.showMessageDialog(parent, UiString.getString("UserPidGroupRemoveGroupsFailed"), this.getValue(Action.NAME).toString(), JOptionPane.ERROR_MESSAGE);
		}

		// Have we just deleted the current page?
		final NavigationCommand cmd = getCurrentCommand();
		final Object obj = cmd.getApiContextObject();
		// The match is by id, so any UserPidGroup object carrying the same id counts as the
		// deleted group.
		if ((obj instanceof UserPidGroup) && (((UserPidGroup)obj).getId() == groupId)) {
			// Navigate to parent
			navigateTo(cmd.makeParentCommand());
		}
	}

}
