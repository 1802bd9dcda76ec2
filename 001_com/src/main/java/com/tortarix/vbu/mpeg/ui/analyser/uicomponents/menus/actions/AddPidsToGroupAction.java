/*
 * Swing action that lets the user pick PIDs and adds them to one user PID group. The group is
 * looked up again by id each time the action runs, so the action does nothing if the group is no
 * longer valid. The chosen PIDs are converted to ids and sent to the group set in a single call,
 * and the action blocks behind a modal progress dialog for up to 60 seconds. A false result is
 * raised as a runtime exception, while a checked failure during the wait is shown in an error
 * message box.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SelectPidTask;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class AddPidsToGroupAction extends AbstractAction {
	private final MpegSession session;
	private final UserPidGroupSet pidGroups;
	/**
	 * Only the id is kept, not the group object, so every run reads the group's current state and
	 * name.
	 */
	private final int groupId;
	public AddPidsToGroupAction(MpegSession session, UserPidGroupSet pidGroups, UserPidGroup group) {
		super(UiString.getString("AddPidsToGroup"), Images.ImagesEnum.Plus.getIcon());
		this.session = session;
		this.pidGroups = pidGroups;
		this.groupId = group.getId();
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		final Validated vGroup = this.pidGroups.getPidGroup(groupId);
		// Skips everything, including the dialog, when the group lookup is not valid.
		if (vGroup.isValid()) {
			Component root = e.getSource() instanceof Component ? (Component)e.getSource() : session.getMainFrame();
			UserPidGroup group = (UserPidGroup) vGroup.getValue();
			// The dialog title includes the group's current name through the AddPidsToGroupName
			// format.
			Collection<PID> selectedPids = SelectPidTask.showSelectPidDialog(session, root, MessageFormat.format(UiString.getString("AddPidsToGroupName"), group.getName()), true, true);
			// An empty selection makes no call on the group set and shows no progress dialog.
			if (selectedPids.size()>0) {
				List<Integer> pids = new ArrayList<Integer>(selectedPids.size());
				for (PID pid : selectedPids) {
					pids.add(pid.getId());
				}
				try {
					// A false result from the wait means the add did not succeed. It is turned
					// into an IllegalStateException, which the next catch rethrows.
					boolean ok = ModalProgressDialog.waitWithDialog(pidGroups.addPidsToGroup(groupId, pids), 60, TimeUnit.SECONDS, UiString.getString("UserPidGroupAddingPids"), null, getValue(Action.NAME).toString(), root);
					if (!ok) {
						throw new IllegalStateException("Failed to add pids");
					}
				}
				catch (RuntimeException ex) {
					throw ex;
				}
				catch (Exception ex) {
					// Only checked exceptions from the wait reach this error box.
					JOptionPane.showMessageDialog(root, UiString.getString("UserPidGroupAddPidsFailed"), getValue(Action.NAME).toString(), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

}
