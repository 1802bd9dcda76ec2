/*
 * Builds a menu action that removes one PID from one user PID group and waits for the removal
 * under a modal progress dialog. The label comes from a localized pattern picked by NameFormat and
 * filled in with the PID and the group name. Only the ids are kept, so the group set is asked to
 * act by id when the action fires. A false result and an exception both end in the same error
 * message box.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PidUtil;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class RemovePidFromGroupAction extends AbstractAction {
	private final UserPidGroupSet pidGroups;
	private final int groupId;
	private final int pid;
	private final MpegSession session;
	
	/**
	 * Each constant selects a label pattern: its name is appended to "RemovePidFormat_" to form
	 * the UiString key, so Group gives the key "RemovePidFormat_Group".
	 */
	public enum NameFormat {
		RemovePid,
		RemoveFromGroup,
		RemovePidFromGroup,
		Pid,
		Group,
		PidFromGroup
	}
	
	public RemovePidFromGroupAction(final MpegSession session, final UserPidGroupSet pidGroups, final UserPidGroup group, final PID pid, final NameFormat namefmt) {
		this(session, pidGroups, group, pid.getId(), namefmt);
	}
	
	public RemovePidFromGroupAction(final MpegSession session, final UserPidGroupSet pidGroups, final UserPidGroup group, final int pidId, final NameFormat namefmt) {
		// The pattern gets the PID text as argument 0 and the group name as argument 1, and each
		// pattern may use either or both.
		super(MessageFormat.format(UiString.getString("RemovePidFormat_" + namefmt.name()), PidUtil.PidToString(pidId), group.getName()));
		this.session = session;
		this.pidGroups = pidGroups;
		this.groupId = group.getId();
		this.pid = pidId;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The event source becomes the owner of the dialogs when it is a component; otherwise the
		// session's main frame is used.
		final Component parent = e.getSource() instanceof Component ? (Component) e.getSource() : session.getMainFrame();
		try {
			// Waits up to 60 seconds. A false return is turned into an exception, so the catch
			// below shows one failure message for both cases.
			if (!ModalProgressDialog.waitWithDialog(pidGroups.removePidsFromGroup(groupId, Collections.singletonList(pid)), 60, TimeUnit.SECONDS,
														UiString.getString("UserPidGroupRemovingPids"), null, this.getValue(Action.NAME).toString(), parent)) {
				throw new IllegalStateException("Failed to remove pid");
			}
		} catch (final Exception ex) {
			JOptionPane.showMessageDialog(parent, UiString.getString("UserPidGroupRemovePidsFailed"), this.getValue(Action.NAME).toString(), JOptionPane.ERROR_MESSAGE);
		}
	}

}
