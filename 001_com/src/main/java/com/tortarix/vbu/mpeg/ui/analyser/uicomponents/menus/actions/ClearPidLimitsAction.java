/*
 * Mode-dependent action that clears the PID limits on the session's current transport stream.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.event.ActionEvent;

@SuppressWarnings("serial")
public class ClearPidLimitsAction extends ModeDependentAction {
    private final MpegSession session;

    public ClearPidLimitsAction(MpegSession session, AnalysisMode mode) {
        super( UiString.getString("ResetPidLimits"), mode );
        this.session = session;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	TransportStream ts = session.getTransportStream();
    	// With no transport stream in the session, the action does nothing.
    	if (ts!=null) {
    		ts.clearLimits();
    	}
    }
    @Override
    protected boolean enableWhenComplete() {
    	return false;
    }

}
