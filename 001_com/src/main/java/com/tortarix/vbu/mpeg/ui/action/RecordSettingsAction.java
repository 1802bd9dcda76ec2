/*
 * Menu action that opens the recording dialog, enabled only while the analysis runs in real time.
 * ModeDependentAction asks the two enableIn hooks for the enabled state: offline is always false
 * and real time is always true. The demo flag is read once when the action is built. In demo mode,
 * a click shows a message box instead of the dialog.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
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

@SuppressWarnings("serial")
public class RecordSettingsAction extends ModeDependentAction {

    private final MpegSession app;
    /**
     * Captured at construction, so a later change in availability is not seen by this action.
     */
    private final boolean isDemo;

    public RecordSettingsAction(MpegSession app, AnalysisMode analysisMode) {
        super(UiString.getString(
                "RecordSettings") + UiString.getString("MenuEllipses"), Images.ImagesEnum.RecordSetting.getIcon(), //$NON-NLS-1$//$NON-NLS-2$
                analysisMode);
        this.app = app;
        isDemo = AppAvailability.isDemo();

        // The mnemonic and the Ctrl+Shift accelerator both use the R key.
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_RecordSettings")); //$NON-NLS-1$
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke( KeyEvent.VK_R, InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK));
        putValue( "imagesEnum", Images.ImagesEnum.RecordSetting);
    }

    @Override
    protected boolean enableInOffline( AnalysisMode analysisMode) {
        // Never enabled when analysing offline.
        return false;
    }

    @Override
    protected boolean enableInRealTime( AnalysisMode analysisMode) {
        // Always enabled in real time, even in demo mode, because the demo check happens on click
        // rather than in enablement.
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (isDemo == false) {
            app.openRecordingDialog();
        }
        else {
            // In demo mode, an informational message parented to the main frame replaces the
            // recording dialog.
            JOptionPane.showMessageDialog( app.getMainFrame(), UiString.getString("RecordDisabledDemo"));
        }
    }
}
