/*
 * Follows a card firmware upgrade on one host from a background thread. The thread polls the
 * host's card details every two seconds, maps the reported firmware state to an update state and
 * posts state and percentage to the listener on the AWT event thread. A lost connection, or an
 * upgrade that runs past thirty minutes, is reported as Rebooting. Unless setup fails, the loop
 * ends once the state leaves the in-progress set after the first ten seconds, and a final 100
 * percent update follows.
 */
package com.tortarix.vbu.mpeg.impl.mtm;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.CardUpgradeTrackerApi;
import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbCommonIFCards;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.logging.Logger;

public class CardUpgradeTracker implements CardUpgradeTrackerApi {
    /**
     * Minimum time the polling loop runs, even when the first state already lies outside the
     * in-progress set.
     */
    private static final int MaxTimeToStartReboot_ms = 10000;		// 10 seconds
    /**
     * After this long the MTM server is restarted once, and the tracker treats the card as
     * rebooting.
     */
    private static final int CardUpgradeTimeout_ms = 1800000;		// 30 minutes
    /**
     * How long Unknown may persist before the state becomes NoInterfaceCard.
     */
    private static final int UnknownTimeout_ms = 30000; // 30 seconds

    private final Host host;
    private final CardUpgradeTrackerApi.Listener listener;
    /**
     * A Thread can be started only once, so a second start call on the same tracker throws
     * IllegalThreadStateException.
     */
    private final TrackerThread thread = new TrackerThread();

    public CardUpgradeTracker(Host host, CardUpgradeTrackerApi.Listener listener) {
        this.host = host;
        this.listener = listener;
    }

    public void startTrackCipCardUpgrade(Host host) {
        this.thread.start();
    }

    /**
     * Posts to the AWT event queue, so the listener runs on the event dispatch thread in the order
     * the updates were posted.
     */
    private void updateProgress(final CardUpgradeTrackerApi.UpdateState state, final int percent) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                listener.updateProgress(state, percent);
            }
        });
    }

    /**
     * Tracks the card upgrade of the CIP card.
     * Computes the percentage along for each card upgrade segment,
     * uploading, programming and verifying.
     * Forces an MTM restart if the upgrade takes too long.
     * Must be called from a background thread.
     */
    private void trackCipCardUpgrade() {
        CardUpgradeTrackerApi.UpdateState state = CardUpgradeTrackerApi.UpdateState.CheckingVersion;
        CardUpgradeTrackerApi.UpdateState prevState = CardUpgradeTrackerApi.UpdateState.CheckingVersion;
        double percent = 0.0;
        long longestRebootTimeout = System.currentTimeMillis() + MaxTimeToStartReboot_ms;
        long cardUpgradeTimeout = System.currentTimeMillis() + CardUpgradeTimeout_ms;
        // Stays at Long.MAX_VALUE until Unknown is first seen, so the NoInterfaceCard check cannot
        // fire earlier.
        long unknownTimeout = Long.MAX_VALUE;
        // Once this is true, a later "Normal" report maps to UpToDate instead of CheckingVersion,
        // which lets the loop end.
        boolean cipCardRebooting = false;
        CoreComm coreComm;
        RemoteVar<JaxbCommonIFCards> cardUpdater;
        try {
            coreComm = new CoreComm(this.host, false);
            HttpGetter<JaxbCommonIFCards> upgradeGetter =
                    new HttpGetter<JaxbCommonIFCards>(
                            coreComm,
                            HttpCommand.GenericCardDetails,
                            new HttpAccessor.QueryParameter("card", 0),
                            new HttpAccessor.QueryParameter("input", 0));
            cardUpdater = new RemoteVar<JaxbCommonIFCards>(coreComm, "GenericCardDetails", CoreComm.RelativeTime.DEFAULT, upgradeGetter, null, 0);
        } catch (IllegalStateException err) {
            // If setup fails, the thread ends without sending the listener any update.
            Logger.getLogger("global").warning("failed to get card firmware updater" );
            return;
        } catch (IOException err) {
            Logger.getLogger("global").warning("failed to get card firmware updater");
            return;
        }

        // The loop goes on while the state is in progress or the first ten seconds have not
        // passed; UpToDate, Success, Failure and NoInterfaceCard end it after that window.
        while (state == CardUpgradeTrackerApi.UpdateState.CheckingVersion
            || state == CardUpgradeTrackerApi.UpdateState.UpgradeAvailable
            || state == CardUpgradeTrackerApi.UpdateState.Uploading
            || state == CardUpgradeTrackerApi.UpdateState.Programming
            || state == CardUpgradeTrackerApi.UpdateState.Verifying
            || state == CardUpgradeTrackerApi.UpdateState.Rebooting
            || state == CardUpgradeTrackerApi.UpdateState.Unknown
            || System.currentTimeMillis() < longestRebootTimeout) {

            boolean reconnect = false;

            if (System.currentTimeMillis() > cardUpgradeTimeout) {
                // safety mechanism - restart the MTM server if something got stuck
                cardUpgradeTimeout = Long.MAX_VALUE;
                // The deadline set to Long.MAX_VALUE just above makes this restart happen at most
                // once per run.
                CoreComm.forceMTMRestart(this.host.name);
                reconnect = true;
            } else if (!coreComm.isConnected()) {
                reconnect = true;
            }

            // While reconnecting, the card state is not polled; Rebooting is reported with the
            // last percentage every five seconds, and the loop keeps running because Rebooting
            // counts as in progress.
            if (reconnect) {
                cipCardRebooting = true;
                state = CardUpgradeTrackerApi.UpdateState.Rebooting;
                updateProgress(state, (int) percent);
                waitFor(5000);		// slowly try to reconnect
                continue;
            }

            // track the 'unknown' state for a period of time; when it lasts too long, report no interface card
            if (state == CardUpgradeTrackerApi.UpdateState.Unknown) {
                // For example, the first Unknown starts a 30-second timer; a later pass after the
                // timer has run out switches to NoInterfaceCard, and the fetch keeps that state
                // while the server still reports Unknown.
                if (prevState != CardUpgradeTrackerApi.UpdateState.Unknown) {
                    unknownTimeout = System.currentTimeMillis() + UnknownTimeout_ms;
                } else if (System.currentTimeMillis() > unknownTimeout) {
                    state = CardUpgradeTrackerApi.UpdateState.NoInterfaceCard;
                }
            }

            // An invalid result leaves state, prevState and percent unchanged and sends no update
            // for this pass.
            Validated<JaxbCommonIFCards> cardDetails = cardUpdater.get(RemoteVar.GetTimeout.MED);
            if (cardDetails.isValid()) {
                String cipFirmwareState = cardDetails.getValue().getCIPFirmwareInfo().getState().trim();
                // prevState holds the state before this poll; both the Unknown timer and the
                // NoInterfaceCard rule read it.
                prevState = state;
                state = getUpdateState(cipFirmwareState, cipCardRebooting);
                // keep NoInterfaceCard while the card still reports unknown
                if (state == CardUpgradeTrackerApi.UpdateState.Unknown && prevState == CardUpgradeTrackerApi.UpdateState.NoInterfaceCard) {
                    state = prevState;
                }

                // only compute percent rate when upgrading card
                if (state == CardUpgradeTrackerApi.UpdateState.Uploading || state == CardUpgradeTrackerApi.UpdateState.Programming || state == CardUpgradeTrackerApi.UpdateState.Verifying) {
                    String cipUploadState = cardDetails.getValue().getCIPFirmwareInfo().getUpload().trim();
                    int nextPercent = getProgressPercent(cipUploadState, state);
                    // A zero result comes from a short or unreadable upload string while
                    // Uploading; it keeps the earlier percentage instead of dropping the bar to
                    // zero.
                    if (nextPercent > 0) {
                        percent = nextPercent;
                    }

                }
                updateProgress(state, (int) percent);
            }

            // 2 seconds between polling
            waitFor(2000);
        }

        // The final report always uses 100 percent, whatever state ended the loop.
        updateProgress(state, 100);
        cardUpdater.dispose();
        coreComm.dispose();
    }

    /**
     * An interrupt only cuts the wait short; the loop keeps running.
     */
    private void waitFor( int millis ) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException x) {
            // ignore
        }
    }

    /**
     * Computes the total percentage split into 3 equal parts: uploading maps to
     * 0 - 33 percent, programming to 33 - 66 percent and verifying to 66 - 100 percent.
     * The percentage changes according to the percent state from MTM server.
     */
    private int getProgressPercent(String uploadState, CardUpgradeTrackerApi.UpdateState state) {
        int progress = 0;

        // The last character is dropped, so "45%" gives 45; strings of two characters or fewer,
        // such as "5%", count as 0.
        if (uploadState.length() > 2) {
            // strip % sign
            String percentString = uploadState.substring(0, uploadState.length()-1);
            try {
                progress = Integer.parseInt(percentString);
            } catch (Throwable err) {
                // A non-numeric value is logged and leaves progress at 0.
                Logger.getLogger("global").warning(err.getMessage());
            }
        } else {
            progress = 0;
        }

        if (state == CardUpgradeTrackerApi.UpdateState.Uploading) {
            progress /= 3;
        } else if (state == CardUpgradeTrackerApi.UpdateState.Programming) {
            // For example, Programming at "45%" gives (int)(33.3 + 15.0) = 48, while Uploading at
            // "45%" gives 15.
            progress = (int) (33.3 + progress/3.0);
        } else if (state == CardUpgradeTrackerApi.UpdateState.Verifying) {
            // Verifying at "100%" gives (int)(66.7 + 33.33) = 100, which completes the scale.
            progress = (int) (66.7 + progress/3.0);
        }
        return progress;
    }

    // Maps the CIP firmware state reported by the server to an update state.
    private CardUpgradeTrackerApi.UpdateState getUpdateState(String cipState, boolean reboot) {
        CardUpgradeTrackerApi.UpdateState state;

        if (cipState.equalsIgnoreCase("Normal")) {
            // report CheckingVersion unless the card has been rebooting
            if (!reboot) {
                state = CardUpgradeTrackerApi.UpdateState.CheckingVersion;
            } else {
                state = CardUpgradeTrackerApi.UpdateState.UpToDate;
            }
        } else if (cipState.equalsIgnoreCase("Upgrade-Available")) {
            state = CardUpgradeTrackerApi.UpdateState.UpgradeAvailable;
        } else if (cipState.equalsIgnoreCase("Uploading")) {
            state = CardUpgradeTrackerApi.UpdateState.Uploading;
        } else if (cipState.equalsIgnoreCase("Programming")) {
            state = CardUpgradeTrackerApi.UpdateState.Programming;
        } else if (cipState.equalsIgnoreCase("Verifying")) {
            state = CardUpgradeTrackerApi.UpdateState.Verifying;
        } else if (cipState.equalsIgnoreCase("Success")) {
            state = CardUpgradeTrackerApi.UpdateState.Success;
        } else if (cipState.equalsIgnoreCase("Unknown")) {
            state = CardUpgradeTrackerApi.UpdateState.Unknown;
        } else {
            // Any text not listed above maps to Failure, which ends the loop after the first ten
            // seconds.
            state = CardUpgradeTrackerApi.UpdateState.Failure;
        }

        return state;
    }

    public boolean isActive() {
        // True from start until trackCipCardUpgrade returns, including its early return when setup
        // fails.
        return this.thread.isAlive();
    }

    private class TrackerThread extends Thread {
        public void run() {
            trackCipCardUpgrade();
        }
    }
}
