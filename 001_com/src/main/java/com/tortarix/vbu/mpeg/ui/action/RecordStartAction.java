/*
 * Action that starts a recording in real-time mode. Enablement is recomputed from the latest
 * RecordingStatus that RecordingAction keeps, using its record type, state and trigger. On a
 * click, PCAP and PCAP_NS recordings first pass the recording dialog's doStartPcapRecord check,
 * which can abort. Then state 2 is written to the recorder through the superclass, under a modal
 * progress dialog, and the result goes to processResponse.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.record.Recorder.RecordType;
import com.tortarix.vbu.mpeg.api.record.RecordingStatus;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.dialog.RecordingDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.images.Images.ImagesEnum;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class RecordStartAction extends RecordingAction {

    /**
     * Holds the same session reference that the superclass stores in its protected mpegSession.
     */
    private final MpegSession mpegSession;

    public RecordStartAction(final MpegSession application, AnalysisMode analysisMode) {
        super(application, UiString.getString("RecordStart"), Images.ImagesEnum.ManualRecord.getIcon(), //$NON-NLS-1$
                analysisMode);
        mpegSession = application;
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_S, InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK));
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_RecordStart")); //$NON-NLS-1$
        putValue( "imagesEnum", ImagesEnum.ManualRecord);
    }

    @Override
    protected boolean enableInOffline( AnalysisMode analysisMode) {
        return false;
    }

    @Override
    protected boolean enableInRealTime( AnalysisMode analysisMode, RecordingStatus status) {
        // In demo mode, a "DisableReason" entry is put on the action alongside the disabled state.
        if(isDemo) {
            putValue("DisableReason", UiString.getString("RecordDisabledDemo"));
            return false;
        }
        // With no status received yet, because the listener was never registered or has not fired,
        // the action stays disabled.
        if( status == null)
            return false;
        // Enabled for PCAP in any state, for PCAP_NS only in state 3 or 0, and for any type when
        // state is 1 and trigger is 0. Example: PCAP_NS with state 1 and trigger 0 fails the
        // second clause but passes the third.
        return  status.getRecordType() == RecordType.PCAP ||
                (status.getRecordType() == RecordType.PCAP_NS
                  && (status.getState() == 3  || status.getState() == 0)) ||
                (status.getState() == 1 && status.getTrigger() == 0);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Demo mode returns here without touching the recorder.
        if (isDemo) {
            return;
        }
        MPEGAPI mpegapi = mpegSession.getApi();
        // Without an API the recorder is null, both PCAP branches are skipped, and setRecordState
        // below finds no recorder.
        Recorder recorder = mpegapi != null ? mpegapi.getRecorder(): null;
        // For PCAP, a false result from the dialog's start check aborts the click. If no recording
        // dialog exists yet, the check is skipped and the state change goes ahead.
        if( null != recorder && recorder.getRecordingStatus().getRecordType() == RecordType.PCAP) {
            RecordingDialog recDlg = mpegSession.getRecordingDialog();
            if(recDlg != null) {
                if(recDlg.doStartPcapRecord(RecordType.PCAP) == false) {
                    return;
                }
            }
        }
        else if( null != recorder && recorder.getRecordingStatus().getRecordType() == RecordType.PCAP_NS) {
        	RecordingDialog recDlg = mpegSession.getRecordingDialog();
        	if(recDlg != null) {
        		if(recDlg.doStartPcapRecord(RecordType.PCAP_NS) == false) {
        			return;
        		}
        	}
        }
        // Progress and error dialogs are parented to the event source when it is a Component,
        // otherwise to the main frame.
        Component parent = e.getSource() instanceof Component ? (Component)e.getSource() : mpegSession.getMainFrame();
        // Writes state 2 into the recorder's current status and submits it. The returned code then
        // goes to processResponse.
        int resp = setRecordState( 2, parent );
        processResponse(resp);
    }
}
