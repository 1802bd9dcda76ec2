/*
 * Action that writes packets out as a TS file through SavePcapAsTsFile, offered only for offline
 * analysis of a PCAP file. ModeDependentAction checks the "File" and "FileTypePCap" mode flags
 * through enableInOffline. "PlayControl" changes also trigger a re-check, although the rule does
 * not read play control. In demo mode, a message is shown instead of saving. The action disables
 * itself while the save runs.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.app.SavePcapAsTsFile;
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
public class SaveTSAction extends ModeDependentAction {

    private final MpegSession mpegSession;
    /**
     * Evaluated once per instance, when the action is created.
     */
    private final boolean isDemo = AppAvailability.isDemo();
    public SaveTSAction( MpegSession mpegSession, AnalysisMode analysisMode) {
        super( UiString.getString( "SaveTSPackets") + UiString.getString("MenuEllipses"), //$NON-NLS-1$ //$NON-NLS-2$
                Images.ImagesEnum.SaveFile.getIcon(), analysisMode);
        this.mpegSession = mpegSession;
        putValue(Action.MNEMONIC_KEY, Integer.valueOf( KeyEvent.VK_P));
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_SaveTSPackets")); //$NON-NLS-1$
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_P, InputEvent.CTRL_MASK));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        setEnabled( false);
        if( isDemo)
            JOptionPane.showMessageDialog(mpegSession.getMainFrame(), UiString.getString("SaveDisabledDemo")); //$NON-NLS-1$
        else {
            // The whole save is delegated, with the session as its only input.
            SavePcapAsTsFile.attemptSaveTSFile(mpegSession);
        }
        // Re-enabled unconditionally afterwards, even where the mode rule would disable it, until
        // enablement is next recomputed.
        setEnabled( true);
    }

    @Override
    public void analysisModeChanged(AnalysisMode analysisMode, String key, Object oldValue, Object newVal) {
        // "PlayControl" changes re-check enablement, even though the offline rule below depends
        // only on file flags.
        if( key.equals("PlayControl")) //$NON-NLS-1$
            updateEnabledState( analysisMode);
        else
            super.analysisModeChanged(analysisMode, key, oldValue, newVal);
    }


    @Override
    protected boolean enableInOffline( AnalysisMode analysisMode) {
        // Both flags must be set. For example, a file analysis without "FileTypePCap" stays
        // disabled.
        return analysisMode.checkFlag("File")
                && analysisMode.checkFlag("FileTypePCap");
    }

    @Override
    protected boolean enableInRealTime( AnalysisMode analysisMode) {
        // Never enabled in real time.
        return false;
    }

}
