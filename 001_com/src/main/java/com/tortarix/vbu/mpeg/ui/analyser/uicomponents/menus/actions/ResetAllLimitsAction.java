/*
 * Provides an action that clears both limits, by passing null for each to setLimits, on every
 * Bandwidth in a raw list.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class ResetAllLimitsAction extends AbstractAction {
	private List bandwidths;

	public ResetAllLimitsAction(List bandwidths) {
		super(UiString.getString("ResetAllLimits"));
		this.bandwidths = bandwidths;
	}

	public void actionPerformed(ActionEvent e) {
		// A null list makes the action do nothing.
		if (bandwidths == null) {
			return;
		}

		for (Object o : bandwidths) {
			// Elements that are not Bandwidth are skipped silently.
			if (o instanceof Bandwidth) {
				((Bandwidth) o).setLimits(null, null);
			}
		}
	}
}
