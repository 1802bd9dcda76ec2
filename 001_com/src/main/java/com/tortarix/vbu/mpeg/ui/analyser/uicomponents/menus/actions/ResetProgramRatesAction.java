/*
 * Provides an action that resets the rates of the program list in the session's MPEG SI;
 * enableWhenComplete answers false.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.event.ActionEvent;

public class ResetProgramRatesAction extends ModeDependentAction {
	private final MpegSession session;

	public ResetProgramRatesAction(MpegSession session, AnalysisMode mode) {
		super(UiString.getString("ResetProgramRates"), mode);
		this.session = session;
	}

	public void actionPerformed(ActionEvent e) {
		// The SI is read each time the action fires. Null means no SI is available, and the action
		// then does nothing.
		final MPEGSI mpegSi = session.getMpegSi();
		if (mpegSi != null) {
			mpegSi.getProgramList().resetRates();
		}
	}
	
	@Override
	protected boolean enableWhenComplete() {
		return false;
	}
}
