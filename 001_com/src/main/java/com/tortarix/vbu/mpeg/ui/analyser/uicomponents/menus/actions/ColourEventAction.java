/*
 * Swing action that lets the user pick a colour and records it in a log table for one event.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTable;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JColorChooser;

@SuppressWarnings("serial")
public class ColourEventAction extends AbstractAction {
	private LogEvent event;
	private LogTable logTable;

	public ColourEventAction(LogTable logTable, LogEvent event) {
		super(UiString.getString("Colour"));
		this.logTable = logTable;
		this.event = event;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The chooser opens with no parent and white selected. On cancel it returns null, and that
		// null is still passed on.
		Color colour = JColorChooser.showDialog(null, UiString.getString("Colour"), Color.white);
		// The colour is recorded by event id, not by the event object.
		logTable.addColouredEvent(event.getEventId(), colour);
	}
	
}
