/*
 * Base for actions whose enabled state follows the recorder's status as well as the analysis mode.
 * startUpdating registers the action as a recorder state listener and seeds it with the current
 * status. Each callback stores the status in currentStatus and re-evaluates enablement against the
 * session's analysis mode. The single-argument enableIn hooks are routed to two-argument overloads
 * that also receive that status, and subclasses override those overloads. State changes go through
 * setRecorderStatus under a modal progress dialog, and processResponse reacts to non-zero codes.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.record.RecordingStateListener;
import com.tortarix.vbu.mpeg.api.record.RecordingStatus;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.ui.MainFrameImpl;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ModeDependentAction;
import com.tortarix.vbu.mpeg.ui.dialog.RecordingDialog;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.MessageFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.swing.Icon;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public abstract class RecordingAction extends ModeDependentAction implements Updateable, RecordingStateListener {

    /**
     * Read once at construction. In demo mode startUpdating registers no listener, so the listener
     * path never fills currentStatus.
     */
    protected boolean isDemo;
    /**
     * Last status passed to updateRecordingProgress; null until the first call.
     */
    protected RecordingStatus currentStatus = null;
    protected final MpegSession mpegSession;

    public RecordingAction(final MpegSession application, String name, Icon icon, AnalysisMode analysisMode) {
        super(name, icon, analysisMode);
        mpegSession = application;
        isDemo = AppAvailability.isDemo();
    }

    @Override
    public void startUpdating() {
        MPEGAPI mpegapi = mpegSession.getApi();
        Recorder recorder = null != mpegapi ? mpegapi.getRecorder() : null;

        // Registration is skipped in demo mode or when there is no API or recorder. stopUpdating
        // applies the same test, so add and remove stay paired while the flag and recorder are
        // unchanged.
        if(isDemo == false && recorder != null) {
            recorder.addStateListener(this);
            // Reads the current status right away so enablement is correct before the first change
            // event arrives.
            final RecordingStatus rp = recorder.getRecordingStatus();
            if( rp != null)
                updateRecordingProgress(rp);
        }
    }

    @Override
    public void stopUpdating() {
        MPEGAPI mpegapi = mpegSession.getApi();
        Recorder recorder = null != mpegapi ? mpegapi.getRecorder() : null;
        if(isDemo == false && recorder != null) {
            recorder.removeStateListener(this);
        }
    }

    @Override
    public void updateRecordingProgress( final RecordingStatus rp) {
        // Stored before updateEnabledState runs, so the enableIn overloads see the new status.
        currentStatus = rp;
        Analysis analysis = mpegSession.getAnalysis();
        // A null mode is passed when the session has no analysis.
        updateEnabledState( null != analysis ? analysis.getAnalysisMode() : null);
    }

    protected void processResponse(final int resp)
    {
        // A code of 0 ends handling here. Any other code beeps and shows the recording dialog,
        // building it if needed, but only when the main frame is a MainFrameImpl.
        if(resp == 0)
            return;
        Toolkit.getDefaultToolkit().beep();
        MainFrame mainFrame = mpegSession.getMainFrame();
            if(mainFrame instanceof MainFrameImpl) {
                RecordingDialog ipd = ((MainFrameImpl)mainFrame).getOrConstructRecordingDialog();
                if(ipd != null)
                    ipd.setVisible(true);
            }
    }

    @Override
    protected boolean enableInOffline( AnalysisMode analysisMode) {
        // Forwards to the overload with currentStatus, so subclasses can decide from both the mode
        // and the status.
        return enableInOffline(analysisMode, currentStatus);
    }

    protected boolean enableInOffline( AnalysisMode analysisMode, RecordingStatus rp) {
        // By default the status is ignored and the superclass rule applies.
        return super.enableInOffline(analysisMode);
    }

    @Override
    protected boolean enableInRealTime( AnalysisMode analysisMode) {
        return enableInRealTime(analysisMode, currentStatus);
    }

    protected boolean enableInRealTime( AnalysisMode analysisMode, RecordingStatus rp) {
        return super.enableInRealTime(analysisMode);
    }

    /**
     * Wraps the recorder call as a Callable so ModalProgressDialog.waitWithDialog can run it while
     * the progress dialog is shown.
     */
    private static class SetRecorderState implements Callable<Integer> {

        private final Recorder recorder;
        private final RecordingStatus status;

        public SetRecorderState(final Recorder recorder, final RecordingStatus status) {
            this.recorder = recorder;
            this.status = status;
        }

        @Override
        public Integer call()  throws Exception {
            // Boxes the recorder's int result to satisfy the Callable<Integer> contract.
            return Integer.valueOf(recorder.setRecordingStatus(status));
        }
    }

    /**
     * Returns the recorder's result code. If the call ends in an ExecutionException, it shows an
     * error message that includes the exception text and returns 1.
     */
    public static int setRecorderStatus(Component parent, Recorder recorder, final RecordingStatus rp) {
        // Default kept when the call throws, so callers see a failure as a non-zero response.
        int resp = 1;
        try {
            Integer ret = ModalProgressDialog.waitWithDialog(
                    new SetRecorderState(recorder, rp), UiString.getString(
                    "SettingRecordState"), //$NON-NLS-1$
                    null, UiString.getString("SettingRecordState"), parent); //$NON-NLS-1$
            resp = ret.intValue();
        }
        catch (ExecutionException e1) {
            JOptionPane.showMessageDialog( parent,
                    MessageFormat.format(UiString.getString("SettingRecordStateException"), e1.toString()),
                    UiString.getString("SettingRecordState"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
        }
        return resp;
    }

    /**
     * Changes only the state field of the recorder's current status object, in place, then submits
     * that object. Nothing is sent when there is no API, recorder or status.
     */
    protected int setRecordState( int state, Component parent)
    {
        MPEGAPI mpegapi = mpegSession.getApi();
        Recorder recorder = null != mpegapi ? mpegapi.getRecorder() : null;
        if(recorder != null) {
            final RecordingStatus rp = recorder.getRecordingStatus();
            if(rp != null) {
                rp.setState(state);
                setRecorderStatus(parent, recorder, rp);
            }
        }
        return 1;
    }

    /**
     * Returns the current state, -1 when a recorder exists but reports no status, and 1 when there
     * is no recorder. Example: no API means a null recorder, so the result is 1.
     */
    protected int getRecordState()
    {
        MPEGAPI mpegapi = mpegSession.getApi();
        Recorder recorder = null != mpegapi ? mpegapi.getRecorder() : null;
        int recordState = -1;
        if(null != recorder) {
            final RecordingStatus rp = recorder.getRecordingStatus();
            if( rp != null)
            {
                recordState = rp.getState();
            }
        }
        else
        {
            recordState = 1;
        }
        return recordState;
    }
}
