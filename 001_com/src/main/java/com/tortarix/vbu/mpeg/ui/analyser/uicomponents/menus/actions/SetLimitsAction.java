/*
 * Provides an action that opens the limits dialog matching the kind of Bandwidth it holds:
 * program, PID or user PID group. The item may be set at construction or replaced later through
 * setBandwidth, so one instance can follow a changing selection. Whether the dialog shows mean
 * values comes from the general preferences, which are asked with a flag that reflects whether the
 * analysis is deferred.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.pidgroup.UserPidGroupBandwidth;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SetPidGroupLimitsDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SetPidLimitsDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SetProgramLimitsDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SetLimitsAction extends AbstractAction {
	private final MpegSession session;
	private Bandwidth item;

	public SetLimitsAction(MpegSession session, Bandwidth item) {
		super(UiString.getString("SetLimits"));
		this.session = session;
		this.item = item;
	}

	public SetLimitsAction(MpegSession session) {
		super(UiString.getString("SetLimits"));
		this.session = session;
		// Until setBandwidth supplies an item, firing the action opens nothing.
		this.item = null;
	}

	public void setBandwidth(final Bandwidth item) {
		this.item = item;
	}

	public void actionPerformed(ActionEvent e) {
		final Component parent = e.getSource() instanceof Component ? (Component) e.getSource() : session.getMainFrame();
		// The flag passed is true only when the current analysis is of the Deferred type.
		boolean hasMean = session.getGeneralPreferences().getShowMeanInTables(session.getAnalysis().getAnalysisType() == Analysis.Type.Deferred);
		// The types are checked in this order. An item of none of these types, including null,
		// opens no dialog.
		if (item instanceof MPEGProgram) {
			SetProgramLimitsDialog.showProgramLimitsDialog(parent, (MPEGProgram)item, hasMean);
		} else if (item instanceof PID) {
			// The PID dialog also receives the session's transport stream.
			SetPidLimitsDialog.showPidLimitsDialog(parent, (PID)item, session.getTransportStream(), hasMean);
		} else if (item instanceof UserPidGroupBandwidth) {
			SetPidGroupLimitsDialog.showPidGroupLimitsDialog(parent, (UserPidGroupBandwidth)item, hasMean);
		}
	}

}
