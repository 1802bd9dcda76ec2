/*
 * Provides an action that removes the colouring of one log event from a log table, passing the
 * table only that event's id.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ResetEventAction extends AbstractAction {
	private LogEvent event;
	private LogTable logTable;

	public ResetEventAction(LogTable logTable, LogEvent event) {
		super(UiString.getString("Reset"));
		this.logTable = logTable;
		this.event = event;
	}

	public void actionPerformed(ActionEvent e) {
		logTable.removeColouredEvent(event.getEventId());
	}

}
