/*
 * Mode-dependent action that clears the limits on the program list of the session's MPEG SI data.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.event.ActionEvent;

@SuppressWarnings("serial")
public class ClearProgramLimitsAction extends ModeDependentAction {
    private final MpegSession session;

    public ClearProgramLimitsAction(MpegSession session, AnalysisMode mode) {
        super( UiString.getString("ResetProgramLimits") , mode);
        this.session = session;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	MPEGSI mpegSi = session.getMpegSi();
    	// With no MPEG SI in the session, the action does nothing.
    	if (mpegSi!=null) {
    		mpegSi.getProgramList().clearLimits();
        }
    }

    @Override
    protected boolean enableWhenComplete() {
    	return false;
    }
}
