/*
 * Action that stops the session's current analysis. Enablement follows ModeDependentAction's mode
 * rules, with enableWhenComplete overridden to false. It is also re-evaluated whenever the
 * "PlayControl" mode value changes.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ModeDependentAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class StopAnalysisAction extends ModeDependentAction {

    private MpegSession mpegSession;

    public StopAnalysisAction(MpegSession mpegSession, AnalysisMode analysisMode) {
        super(UiString.getString("StopAnalysis"), Images.ImagesEnum.Stop.getIcon(), analysisMode);
        this.mpegSession = mpegSession;
        putValue(Action.MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_S));
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_StopAnalysis"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_S, InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Stops whichever analysis object the session holds at the moment of the click.
        mpegSession.getAnalysis().stopAnalysis();
    }

    @Override
    protected boolean enableWhenComplete() {
        // Answers false to the superclass's completion check, replacing its default.
        return false;
    }

    @Override
    public void analysisModeChanged(AnalysisMode analysisMode, String key, Object oldValue, Object newVal) {
        if(key.equals("PlayControl")) {
            // A "PlayControl" change re-evaluates enablement directly instead of going through the
            // superclass handler.
            updateEnabledState(analysisMode);
        }
        else {
            super.analysisModeChanged(analysisMode, key, oldValue, newVal);
        }
    }
}
