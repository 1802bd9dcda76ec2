/*
 * Opens a media file for offline analysis on a background thread, and is also the progress model
 * that a dialog can watch while this happens. It also provides a helper that measures a file's
 * transport rate. The constructor starts the worker. run() may switch the standard, may destroy
 * the current API, and then creates an empty offline API for the same host. It configures the file
 * analysis from the parameters and the general preferences, then starts it. Success ends in
 * setComplete() and any exception ends in fail(). detectBitrate can be called from any thread, and
 * it moves the measurement onto the event dispatch thread because that work shows modal dialogs.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisException;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.SecurityFailure;
import com.tortarix.vbu.mpeg.api.analysis.TransportRateMeasurer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AbstractProgressModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.UserCancelledException;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;

import java.awt.EventQueue;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/** Thread used for setting up the API object
 *
 */
class StartOpenFileThread extends AbstractProgressModel implements Runnable
{
    private final MpegSessionImpl mpegSession;
    private final File file;
    private final FileAnalysisParameters params;
    /**
     * When true, the API is destroyed before it is recreated even if the standard did not change.
     */
    private final boolean alwaysDestroyAPI;
    private final int bitrate;

    /** Create & start */
    StartOpenFileThread(MpegSessionImpl mpegSession, File file, FileAnalysisParameters params,
            int bitrate, boolean alwaysDestroyAPI)
    {
        super(UiString.getString("OpeningFile"), params.getFileName());
        this.mpegSession = mpegSession;
        this.file   = file;
        this.params = params;
        this.alwaysDestroyAPI = alwaysDestroyAPI;
        this.bitrate = bitrate;

        // The thread is started last, after every field is assigned, so the worker sees a fully
        // built object; constructing this object is enough to begin opening the file.
        new Thread(this, "OpenFileInitialiser").start();
    }

    @Override
    public void run() {
        try {

            setMainText(UiString.getString("ChangingStandard"));

            // The host is read before any destroyApi call because the new empty offline API is
            // created for that same host.
            Host host = mpegSession.getApi().getHost();
            boolean changed = false;
            // A negative standard or region id skips setStandard, so changed stays false and only
            // alwaysDestroyAPI can force the API to be destroyed.
            if (params.getStandardId() >=0 && params.getRegionId() >= 0)
            {
                changed = mpegSession.getApi().setStandard(params.getStandardId(), params.getRegionId());
            }
            if (changed || alwaysDestroyAPI)
            {
                mpegSession.destroyApi();
            }

            setMainText(UiString.getString("CreatingAPI"));
            mpegSession.createApi(new EmptyOfflineAnalysisParameters(host));

            // The cast expects the API built from EmptyOfflineAnalysisParameters to return an
            // OfflineAnalysis; any other type throws ClassCastException, which ends in fail().
            OfflineAnalysis analysis = (OfflineAnalysis)mpegSession.getApi().getAnalysis();

            final GeneralPreferences generalPreferences = mpegSession.getGeneralPreferences();
            // Missing preferences count as false for both the slow-hardware option and thumbnails.
            final boolean optimizeSlow = generalPreferences != null && generalPreferences.getOptimizeForSlowHardware();

            setMainText(UiString.getString("OpeningFile"));
            analysis.setAnalysisParameters(file,
                                           params.getFileType(),
                                           bitrate,
                                           params.useTimestamps(),
                                           params.useTTSTimestamps(),
                                           params.analyseToPacket(),
                                           optimizeSlow,
                                           params.getIPFilterParams());

            analysis.enableThumbnails(
                    generalPreferences != null && generalPreferences.getEnableThumbnails());

            try
            {
                analysis.startAnalysis();
                // The new API is displayed only after startAnalysis returns without throwing.
                mpegSession.displayNewApi();
            }
            catch (SecurityFailure ex)
            {
                mpegSession.showCheckDongleMessage();
                // After the dongle message, the failure is turned into a user cancellation, which
                // fail() receives like any other exception.
                throw new UserCancelledException();
            }
            catch (AnalysisException ex)
            {
                // The core's licence refusal (DongleFail) comes wrapped. Unwrapped, startDeferred
                // shows its licence message once the progress dialog has closed.
                throw ex.getCause() instanceof SecurityException ? (SecurityException) ex.getCause() : ex;
            }

            // Reached only when every step above succeeded; any exception skips it.
            setComplete();
        }
        catch (Exception ex)
        {
            // Catches checked and unchecked exceptions alike, so the progress model finishes on
            // any exception.
            fail(ex);
        }
    }

    // we're trying to return the result of an operation - which turns out to
    // be much harder than you'd think in java.
    private static class Result<T> {
        /**
         * The invokeAndWait runnable sets one of val or ex on the event dispatch thread, and they
         * are read only after invokeAndWait returns.
         */
        public T val = null;
        public Exception ex = null;
    }

    /**
     * Returns the measured or user-entered transport rate. On the event dispatch thread it calls
     * detectBitrateET directly. From any other thread it blocks in invokeAndWait and rethrows the
     * exception the measurement threw, so callers get the same outcome either way.
     */
    static int detectBitrate(final MpegSession mpegSession,
            final File file,
            final FileAnalysisParameters params,
            final OfflineAnalysis analysis) throws Exception
    {
        if (EventQueue.isDispatchThread())
        {
            return detectBitrateET(mpegSession, file, params, analysis);
        }
        else
        {
            final Result<Integer> iresult = new Result<Integer>();
            EventQueue.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    try {
                        iresult.val = detectBitrateET(mpegSession, file, params, analysis);
                    }
                    catch (Exception ex) {
                        iresult.ex = ex;
                    }
                }
            });
            if (iresult.ex != null) {
                throw iresult.ex;
            }
            else
            {
                // Unboxes the value stored by the runnable, e.g. 4500000.
                return iresult.val;
            }
        }
    }

    // detect bitrate; only valid from the event dispatching thread, because it
    // puts up a modal dialog.
    private static int detectBitrateET(MpegSession mpegSession,
            File file,
            FileAnalysisParameters params,
            OfflineAnalysis analysis) throws Exception
    {
        assert EventQueue.isDispatchThread();

        int bitrate = 0;
        // The measurer is released in the finally block on every path, including the thrown
        // SecurityException or UserCancelledException and a NumberFormatException from parsing the
        // user's entry.
        TransportRateMeasurer m = analysis.measureTransportRate(
                file, params.getPrescanAmount(), params.useTimestamps());
        try
        {
            ModalProgressDialog mpd = new ModalProgressDialog(mpegSession.getMainFrame(),
                    new TransportRateProgressAdapter(m), UiString.getString("FileAnalysis"));
            // The status is read only after setVisible returns and the dialog has been disposed.
            mpd.setVisible(true);
            mpd.dispose();

            // status 2: measurement done
            if (m.getStatus() == 2)
            {
                // The PCR rate is preferred, and the timestamp rate is used when the PCR rate is
                // not positive. Adding 0.5 before the cast rounds to nearest, e.g. 3999999.6
                // becomes 4000000.
                if (m.getPcrBitrate() > 0.0)
                {
                    bitrate = (int)(m.getPcrBitrate() + 0.5);
                }
                else
                {
                    bitrate = (int)(m.getTimestampBitrate() + 0.5);
                }
            }
            else
            {
                MessageFormat mf = new MessageFormat(UiString.getString("TransportRateError"));
                String errMsg = "unknown";

                // error code 5: security failure
                if (m.getErrorCode() == 5)
                {
                    // Checked before the switch, so a security failure skips the input dialog and
                    // leaves through the finally block.
                    throw new SecurityException("BitrateCalcErrSecurity");
                }

                // Codes 1 to 4 select a message key; any other code keeps "unknown" as the
                // inserted reason.
                switch (m.getErrorCode())
                {
                case 1:
                    errMsg = UiString.getString("BitrateCalcErrCancelled");
                    break;
                case 2:
                    errMsg = UiString.getString("BitrateCalcErrEof");
                    break;
                case 3:
                    errMsg = UiString.getString("BitrateCalcErrIo");
                    break;
                case 4:
                    errMsg = UiString.getString("BitrateCalcErrSync");
                    break;
                }

                String msg = mf.format(new Object[] { errMsg });

                // The user is offered the PCR rate divided by a million as an editable default,
                // e.g. 3750000 appears as 3.75.
                String ret = (String) JOptionPane.showInputDialog(
                        mpegSession.getMainFrame(),
                        msg,
                        UiString.getString("OpenDialogErrorTitle"),
                        JOptionPane.ERROR_MESSAGE,
                        null,
                        null,
                        Double.toString(m.getPcrBitrate() / 1e6));

                // Null means the dialog was cancelled rather than answered.
                if (ret == null)
                {
                    throw new UserCancelledException();
                }
                else
                {
                    // The entry is multiplied back by a million and rounded, e.g. "4.5" gives
                    // 4500000; text that is not a number throws NumberFormatException.
                    bitrate = (int)(Double.parseDouble(ret) * 1.0e6 + 0.5);
                }
            }
        }
        finally
        {
            m.dispose();
        }
        return bitrate;
    }
}
