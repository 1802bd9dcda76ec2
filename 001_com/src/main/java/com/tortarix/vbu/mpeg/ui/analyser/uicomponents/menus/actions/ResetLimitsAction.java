/*
 * Provides an action that clears both limits of one Bandwidth item by passing null for each to
 * setLimits.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ResetLimitsAction extends AbstractAction {
	private Bandwidth item;

	public ResetLimitsAction(Bandwidth item) {
		super(UiString.getString("ResetLimits"));
		this.item = item;
	}

	public void actionPerformed(ActionEvent e) {
		item.setLimits(null, null);
	}
}
