/*
 * Provides an action that resets the PID rates of the session's transport stream;
 * enableWhenComplete answers false.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.event.ActionEvent;

public class ResetPidRatesAction extends ModeDependentAction {
	private final MpegSession session;

	public ResetPidRatesAction(MpegSession session, AnalysisMode inUse) {
		super(UiString.getString("ResetPidRates"), inUse);
		this.session = session;
	}

	public void actionPerformed(ActionEvent e) {
		// The stream is fetched each time the action fires. A null result means there is no
		// stream, and nothing is reset.
		final TransportStream ts = session.getTransportStream();
		if (ts != null) {
			ts.resetRates();
		}
	}

	@Override
	protected boolean enableWhenComplete() {
		return false;
	}
}
