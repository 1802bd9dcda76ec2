/*
 * Provides an action that clears all coloured events from a log table; its enableWhenComplete
 * answers false to ModeDependentAction.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTable;

import java.awt.event.ActionEvent;

public class ResetAllEventsAction extends ModeDependentAction {
	private LogTable logTable;

	public ResetAllEventsAction(LogTable logTable, AnalysisMode inUse) {
		super(UiString.getString("ResetAll"), inUse);
		this.logTable = logTable;
	}

	public void actionPerformed(ActionEvent e) {
		logTable.removeAllColouredEvents();
	}

	@Override
	protected boolean enableWhenComplete() {
		return false;
	}
}
