/*
 * Action that resumes a paused offline analysis. ModeDependentAction decides when to ask the
 * enableIn hooks. This class also re-evaluates whenever the "PlayControl" mode value changes, so
 * pausing or stopping at a packet enables it at once. It is never enabled in real time.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus.State;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ModeDependentAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.images.Images.ImagesEnum;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class ResumeAnalysisAction extends ModeDependentAction {

    private MpegSession mpegSession;

    public ResumeAnalysisAction(MpegSession mpegSession, AnalysisMode analysisMode) {
        // The label is the literal text "Resume", not a UiString lookup like the tooltip.
        super("Resume", Images.ImagesEnum.Resume.getIcon(), analysisMode);
        this.mpegSession = mpegSession;
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ResumeAnalysis"));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_M);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_M, InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK));
        putValue( "imagesEnum", ImagesEnum.Resume);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        mpegSession.getAnalysis().resumeAnalysis();
    }

    @Override
    public void analysisModeChanged(AnalysisMode analysisMode, String key, Object oldValue, Object newVal) {
        // A "PlayControl" change re-evaluates enablement directly. Every other key keeps the
        // superclass handling.
        if( key.equals("PlayControl")) //$NON-NLS-1$
            updateEnabledState( analysisMode);
        else
            super.analysisModeChanged(analysisMode, key, oldValue, newVal);
    }

    @Override
    protected boolean enableInOffline( AnalysisMode analysisMode) {
        // The "PlayControl" value is cast to PlayControlStatus; a missing value leaves the action
        // disabled.
        PlayControlStatus state = (PlayControlStatus) analysisMode.getValue( "PlayControl"); //$NON-NLS-1$
        // Enabled only in the PAUSE or ARRIVED_AT_PACKET states; any other state disables it.
        return state != null
                && ( state.getState() == State.PAUSE || state.getState() == State.ARRIVED_AT_PACKET);
    }

    @Override
    protected boolean enableInRealTime( AnalysisMode analysisMode) {
        return false;
    }
}
