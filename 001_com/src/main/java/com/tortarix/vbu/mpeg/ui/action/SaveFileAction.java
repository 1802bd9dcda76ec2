/*
 * Action that opens the session's save dialog. It is enabled only in real-time mode while play
 * control reports PAUSE. Like its siblings, it re-evaluates enablement on every "PlayControl" mode
 * change. The demo flag is read when the action is built, and in demo mode a message replaces the
 * dialog. The action disables itself while a click is being handled.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus.State;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ModeDependentAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class SaveFileAction extends ModeDependentAction {

    private final MpegSession app;
    /**
     * Field initializer, evaluated once per instance before the constructor body runs.
     */
    private final boolean isDemo = AppAvailability.isDemo();
    public SaveFileAction( MpegSession app, AnalysisMode analysisMode) {
        super( UiString.getString( "SaveDialogTitle"), Images.ImagesEnum.SaveFile.getIcon(),  //$NON-NLS-1$
            analysisMode);
        this.app = app;
        // The mnemonic and the accelerator use different keys: O for the mnemonic and Ctrl+S for
        // the accelerator.
        putValue(Action.MNEMONIC_KEY, Integer.valueOf( KeyEvent.VK_O));
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_SaveFile")); //$NON-NLS-1$
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_S, InputEvent.CTRL_MASK));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Disabled while the message box or the save dialog call runs. The setEnabled(true)
        // afterwards ignores the mode rule until enablement is next recomputed.
        setEnabled( false);
        if( isDemo)
            JOptionPane.showMessageDialog(app.getMainFrame(), UiString.getString("SaveDisabledDemo")); //$NON-NLS-1$
        else
            app.showSaveDialog();
        setEnabled( true);
    }

    @Override
    public void analysisModeChanged(AnalysisMode analysisMode, String key, Object oldValue, Object newVal) {
        if( key.equals("PlayControl")) //$NON-NLS-1$
            updateEnabledState( analysisMode);
        else
            super.analysisModeChanged(analysisMode, key, oldValue, newVal);
    }

    @Override
    protected boolean enableInOffline( AnalysisMode analysisMode) {
        // Never enabled offline.
        return false;
    }

    @Override
    protected boolean enableInRealTime( AnalysisMode analysisMode) {
        // Only PAUSE enables saving, and a missing status disables it. Unlike
        // ResumeAnalysisAction, ARRIVED_AT_PACKET does not count.
        PlayControlStatus state = (PlayControlStatus) analysisMode.getValue( "PlayControl"); //$NON-NLS-1$
        return state != null
                && ( state.getState() == State.PAUSE);
    }
}
