/*
 * Provides an action that calls reset on every test the session returns from getAllTests. One
 * constructor sets enablement and the tooltip from an availability reason. The other leaves
 * enablement to ModeDependentAction and always sets the normal tooltip. enableWhenComplete answers
 * false.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ResetAllTestsAction extends ModeDependentAction {
	private final MpegSession mpegSession;

	public ResetAllTestsAction(MpegSession mpegSession, AnalysisMode inUse, Available.Reason reason) {
		super(inUse);

		this.mpegSession = mpegSession;

		Object resetAllText = UiString.getString("ResetAllTests");
		this.putValue(Action.NAME, resetAllText);
		setAvailableState(reason, UiString.getString("tt_ResetAllTests"));
	}

	public ResetAllTestsAction(MpegSession mpegSession, AnalysisMode inUse) {
		super(inUse);

		this.mpegSession = mpegSession;

		Object resetAllText = UiString.getString("ResetAllTests");
		this.putValue(Action.NAME, resetAllText);
		this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ResetAllTests"));
	}

	/**
	 * The action is enabled only when the reason reports it as available, and then the given
	 * tooltip is shown. When it is disabled, the reason's tooltip key is looked up instead. An
	 * empty key leaves the previous tooltip in place.
	 */
	public void setAvailableState(Available.Reason reason, String toolTipText) {
		setEnabled(reason.isAvailable());
		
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
		for (final Test test : mpegSession.getAllTests()) {
			test.reset();
		}
	}

	@Override
	protected boolean enableWhenComplete() {
		return false;
	}
}
