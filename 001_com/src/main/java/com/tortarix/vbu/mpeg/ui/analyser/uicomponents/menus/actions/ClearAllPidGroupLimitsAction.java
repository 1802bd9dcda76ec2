/*
 * Swing action that clears the limits on every group in a user PID group set.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class ClearAllPidGroupLimitsAction extends AbstractAction {
	private final UserPidGroupSet pidGroups;
	public ClearAllPidGroupLimitsAction(UserPidGroupSet pidGroups) {
		super( UiString.getString("ResetAllLimits"));
		this.pidGroups = pidGroups;
		}
	@Override
	public void actionPerformed(ActionEvent e) {
		// The whole set is cleared in one call, not group by group.
		pidGroups.clearLimits();
	}
}
