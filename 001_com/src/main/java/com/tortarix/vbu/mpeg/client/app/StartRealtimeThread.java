/*
 * Brings up real-time analysis on a background thread, and is also the progress model for the
 * opening dialog; nothing runs until start() is called. run() makes sure an API exists and may
 * switch the standard, waiting for the host to reconnect. It then recreates the API and waits for
 * licensing, standard detection and the physical interface before starting analysis. On hosts that
 * support it, the TTS timestamp stream parameter is set and read back first. Success displays the
 * new API and calls setComplete(); any exception goes to fail().
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisException;
import com.tortarix.vbu.mpeg.api.analysis.PortInUseException;
import com.tortarix.vbu.mpeg.api.analysis.SecurityFailure;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.ui.GlassPaneHandler;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AbstractProgressModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.UserCancelledException;

import java.util.logging.Logger;

import javax.swing.JOptionPane;

/** Thread used for setting up the API object
 *
 */
public class StartRealtimeThread extends AbstractProgressModel implements Runnable
{
    private final MpegSessionImpl mpegSession;
    private final AnalysisParameters params;
    private final boolean changeStandard;

    /** Create the thread; call start() to run it */
    public StartRealtimeThread(MpegSessionImpl mpegSession,
                               AnalysisParameters params,
                               boolean changeStandard)
    {
        super(UiString.getString("OpeningFile"), "");
        this.mpegSession = mpegSession;
        this.params = params;
        // The host must be present with a non-blank name; this is checked only when assertions are
        // enabled.
        assert this.params.getHost() != null
            && this.params.getHost().name.trim().length() > 0;
        this.changeStandard = changeStandard;
    }

    /** begin opening the file */
    public void start()
    {
        // Each call starts another worker thread running this same object.
        new Thread(this, "OpenFileInitialiser").start();
    }

    public void run() {
        try {

            MpegHostType hostType = mpegSession.getHostType();
            MPEGAPI api = mpegSession.getApi();

            // An API is created from params when none exists, so the standard calls below have one
            // to work on.
            if (api == null)
            {
                setMainText(UiString.getString("CreatingAPI"));
                mpegSession.createApi(params);

                api = mpegSession.getApi();
            }

            // Nothing changes unless the caller asked for it and the session reports that the
            // requested ids need a standard change.
            boolean changed = changeStandard
                           && mpegSession.requiresStandardChange(params.getStandardId(), params.getRegionId());

            if (changed)
            {
                GlassPaneHandler gph = mpegSession.getGlassPaneHandler();
                if (gph != null)
                {
                    // The glass pane is told about the planned reboot before the change begins; a
                    // missing handler is skipped.
                    gph.notifyPlannedReboot();
                }

                if (hostType.standardChangeIsSlow())
                {
                    setMainText(UiString.getString("ChangingStandardLong"));
                }
                else
                {
                    setMainText(UiString.getString("ChangingStandard"));
                }
            }

            // explicit parameters set? we'll switch to those
            if (params.getStandardId() >=0 && params.getRegionId() >= 0 && changeStandard)
            {
                // With explicit ids, changed is replaced by the result of setStandard, so the
                // value computed above only drives the glass pane and the progress text.
                changed = api.setStandard(params.getStandardId(), params.getRegionId());
            }

            // Hosts that need a new API after the change have it destroyed here, and api is set to
            // null so the reconnect wait below is skipped.
            if (changed && api.standardChangeRequiresRecreateApi())
            {
                mpegSession.destroyApi();
                api = null;
            }

            if (changed && api != null)
            {
                Logger.getLogger("global").info("await reconnect after standard change");

                try
                {
                    // some hosts restart after a standard change; give them
                    // time before polling for the connection
                    if (hostType.awaitRestartOnStandardChange())
                    {
                        // Waits 40 seconds before polling starts, only on host types that restart
                        // after a standard change.
                        Thread.sleep(40000);
                    }
                    // Polls once a second, with no limit, until the API reports a connection; an
                    // interrupt ends the wait and opening continues.
                    do
                    {
                        Thread.sleep(1000);
                    }
                    while (!api.isConnected());
                }
                catch (InterruptedException ex)
                {
                }
            }

            Logger.getLogger("global").info("reconnected after standard change");

            // if we destroyed it, recreate it
            mpegSession.createApi(params);
            // createApi runs on every path, whether the API was destroyed, kept or never changed,
            // and the reference is read back afterwards.
            api = mpegSession.getApi();

            // Blocks until licensing is valid, with 20000 passed as the limit.
            api.getSystemInfo().getLicensing().awaitValidLicensing(20000);
            Logger.getLogger("global").info("got licensing");

            // When the standard changed, the changing-standard text stays on screen during the
            // detection wait.
            if (!changed) {
                setMainText(UiString.getString("InitializingPhysicalInterface"));
            }
            try
            {
                // await standard & physical detection
                do
                {
                    // Polls every 500 ms, with no limit, until the cached standard is valid and
                    // isAllAvailable() is true; an interrupt ends the wait early.
                    Thread.sleep(500);
                }
                while (!api.getAnalysis().getCachedStandard().isValid()
                    || !api.getPhysical().isAllAvailable());
            }
            catch (InterruptedException ex)
            {
            }

            Logger.getLogger("global").info("got standard and physical");

            // now analyze the physical interface as well
            Validated ci = api.getPhysical().getCurrentInterface();
            if (ci.isValid())
            {
                ((PhysicalInterface) ci.getValue()).getInputCardTestGroup();
            }

            setMainText(UiString.getString("StartingMonitor"));

            // only some host types support TTS timestamps
            Analysis analysis = api.getAnalysis();
            if (hostType.supportsTTSTimestamps())
            {
                // start the file off with the requested timestamping
                final String value = params.useTTSTimestamps() ? "1" : "0";

                StreamParameters p = analysis.getStreamParameters();
                StreamParametersChangedListener listener = new StreamParametersChangedListener() {
                    public void parametersChanged(StreamParameters ps) {
                    }
                };
                // The listener stays registered for the whole read-back wait and is removed once
                // the parameter has a value.
                p.addParametersChangedListener(listener);
                Parameter tsParam = p.getStreamParameter(301);
                tsParam.setValue(value);

                // now we have to wait until this setting comes back
                while (tsParam.getValue() == Validated.INVALID)
                {
                    // Polls every 30 ms until the value is no longer Validated.INVALID; an
                    // interrupt is swallowed and the loop keeps waiting.
                    try
                    {
                        Thread.sleep(30);
                    }
                    catch (InterruptedException ex)
                    {
                    }
                }

                p.removeParametersChangedListener(listener);
            }

            analysis.enableThumbnails(
                    mpegSession.getGeneralPreferences().getEnableThumbnails());

            try
            {
                analysis.startAnalysis();
            }
            catch (SecurityFailure ex)
            {
                mpegSession.showCheckDongleMessage();
                throw new UserCancelledException();
            }
            catch (PortInUseException ex)
            {
                // Rethrown before the AnalysisException clause can catch it, so a port conflict
                // reaches fail() without the failure dialog.
                throw ex;
            }
            catch (AnalysisException ex)
            {
                // Any other analysis failure shows an error dialog first and is then rethrown to
                // fail().
                JOptionPane.showMessageDialog(mpegSession.getMainFrame(),
                        UiString.getString("RealTimeAnalysisFailure"),
                        UiString.getString("OpenDialogErrorTitle"),
                        JOptionPane.ERROR_MESSAGE);

                throw ex;
            }

            // Reached only after startAnalysis succeeds.
            mpegSession.displayNewApi();

            setComplete();
        }
        catch (RuntimeException ex)
        {
            // Unchecked exceptions reach fail() as well, so the progress model always finishes.
            fail(ex);
        }
        catch (Exception ex)
        {
            fail(ex);
        }
    }
}
