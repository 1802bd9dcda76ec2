/*
 * Provides an action that calls reset on every test in a given collection. The caller supplies the
 * label and tooltip, and enablement is set from an availability reason. enableWhenComplete answers
 * false.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.avail.Available;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.Action;

public class ResetTestsAction extends ModeDependentAction {
	private final Collection<Test> tests;

	public ResetTestsAction(String name, String description, Collection<Test> tests, AnalysisMode inUse,
			Available.Reason reason) {
		super(name, inUse);
		this.tests = tests;
		setAvailableState(reason, description);
	}

	public void setAvailableState(Available.Reason reason, String toolTipText) {
		// Unlike ResetAllTestsAction, a USER_NOT_PERMITTED reason still leaves the action enabled
		// with the normal tooltip. Other unavailable reasons disable it and show the reason's
		// tooltip when it has a key.
		setEnabled(reason.isAvailable() || reason == Available.Reason.USER_NOT_PERMITTED);
		
		if (isEnabled()) {
			this.putValue(Action.SHORT_DESCRIPTION, toolTipText);
		} else {
			String tooltip = reason.tooltipText.isEmpty() ? "" : UiString.getString(reason.tooltipText);
			
			if (!tooltip.isEmpty()) {
				this.putValue(Action.SHORT_DESCRIPTION, tooltip);
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		for (final Test test : tests) {
			test.reset();
		}
	}

	@Override
	protected boolean enableWhenComplete() {
		return false;
	}
}
