/*
 * Provides an action that calls reset on one test, with its label and tooltip taken from UiString;
 * its enableWhenComplete answers false to ModeDependentAction.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ResetTestAction extends ModeDependentAction {
	private Test test;

	public ResetTestAction(Test test, AnalysisMode inUse) {
		super(UiString.getString("Reset"), inUse);
		this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ResetTest"));
		this.test = test;
	}

	public void actionPerformed(ActionEvent e) {
		test.reset();
	}

	@Override
	protected boolean enableWhenComplete() {
		return false;
	}
}
