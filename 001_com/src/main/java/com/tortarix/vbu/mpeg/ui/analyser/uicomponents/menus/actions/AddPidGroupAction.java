/*
 * Navigation action that creates a new user PID group. It proposes a free default name, lets the
 * user confirm or edit it in the rename dialog, then asks the group set to add the group and
 * blocks behind a modal progress dialog until the add completes or the wait times out. A checked
 * failure from the wait is reported in an error message box; runtime exceptions are passed on to
 * the caller.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class AddPidGroupAction extends NavigationAction {
	private final MpegSession session;
	private final UserPidGroupSet pidGroups;
	/**
	 * A MessageFormat pattern with one argument, the running number, resolved once when the class
	 * loads.
	 */
	private static final String DEFAULT_GROUP_NAME_FORMAT = UiString.getString("UserPidGroupDefaultName");

	public AddPidGroupAction(MpegSession session, UserPidGroupSet pidGroups) {
		super(UiString.getString("UserPidGroupAdd")+"...", Images.ImagesEnum.Plus.getIcon(), session.getNavigationManager());
		this.session = session;
		this.pidGroups = pidGroups;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Work out a suitable default name
		String newGroupName = null;
		for (int x=1;x<33;x++) {
			// Tries numbers 1 to 32 in turn: the name built with 1 is kept if the group set
			// accepts it, otherwise 2 is tried, and so on.
			newGroupName = MessageFormat.format(DEFAULT_GROUP_NAME_FORMAT, x);
			if (pidGroups.isValidGroupName(newGroupName)) {
				break;
			}
			// Clearing the name here means that if all 32 candidates are taken, the dialog opens
			// with a null default name.
			newGroupName = null;
		}
		Component root = e.getSource() instanceof Component ? (Component)e.getSource() : session.getMainFrame();
		// A null result from the dialog skips the add entirely.
		newGroupName = RenamePidGroupTask.showRenameDialog(root, UiString.getString("UserPidGroupAdd"), UiString.getString("UserPidGroupAddDescription"), pidGroups, newGroupName, true);

		if (newGroupName != null) {
			try {
				// Waits up to 60 seconds, showing the group name in the progress message and the
				// action name as the dialog title.
				final Validated vGroup = ModalProgressDialog.waitWithDialog(pidGroups.addGroup(newGroupName), 60, TimeUnit.SECONDS,
						MessageFormat.format(UiString.getString("UserPidGroupAddingGroupName"), newGroupName),
						UiString.getString("UserPidGroupAddingGroup"),
						getValue(Action.NAME).toString(),
						root);
				// An invalid result becomes a runtime exception, so it is rethrown below rather
				// than shown in the failure message box.
				if (!vGroup.isValid()) {
					throw new NullPointerException("Failed to add group");
				}
			}
			catch (RuntimeException ex) {
				throw ex;
			}
			catch (Exception ex) {
				// Reached only for checked exceptions from the wait, such as an interruption or a
				// failure inside the add.
				JOptionPane.showMessageDialog(root, UiString.getString("UserPidGroupAddFailed"), getValue(Action.NAME).toString(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
