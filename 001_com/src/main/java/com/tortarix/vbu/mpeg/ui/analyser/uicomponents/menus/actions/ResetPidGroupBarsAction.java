/*
 * Provides an action that resets the rates held by a user PID group set by calling its resetRates.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ResetPidGroupBarsAction extends AbstractAction {
	private final UserPidGroupSet pidGroups;
	
	public ResetPidGroupBarsAction(final UserPidGroupSet pidGroups) {
		super(UiString.getString("ResetAllRates"));
		this.pidGroups = pidGroups;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		pidGroups.resetRates();
		
	}

}
