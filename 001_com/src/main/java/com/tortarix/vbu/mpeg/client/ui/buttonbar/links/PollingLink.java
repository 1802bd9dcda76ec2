/*
 * Button-bar link for channel polling. Its note text and test status come from the polling
 * overview API, and clicking opens the polling view or brings it forward. The Available wrapper is
 * fetched from the API at construction and again on every availability change, and updateHandlers
 * then replaces both handlers so their sources read the fresh wrapper. Each source registers as an
 * overview listener only while the wrapper reports available. Each pushes an initial value on
 * startUpdating and a recomputed value on the listener events it reacts to. PollingAction looks
 * through torn-off frames for the polling URI before falling back to normal navigation.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar.links;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.PollingOverview;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.AvailabilityHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.StatusHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.StatusSource;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TextHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TextSource;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.client.ui.polling.PollingOverviewTable;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.util.List;

/**
 * Navigation link for polling.
 *
 */
public class PollingLink extends NavigationLink {

    /**
     * Each source keeps its own reference to this wrapper, so the handlers must be rebuilt
     * whenever it is replaced.
     */
    private Available<PollingOverview> polling;
    private TextHandler pollingTextHandler;
    private StatusHandler pollingStatusHandler;
    /**
     * Kept so that setAvailability can fetch the wrapper again; dispose sets it to null.
     */
    private MPEGAPI api;

    public PollingLink(MpegSession session) {
        super("Polling");
        
        api = session.getApi();
        polling = api.getPollingOverview();

        setTitle(UiString.getString("Polling"));
        setTarget(new PollingAction(session.getNavigationManager()));

        // Builds the handlers from the wrapper fetched above, so text and status exist before any
        // availability change.
        updateHandlers();

        new AvailabilityHandler(session, ApiFeature.ChannelPolling).hook(this);
    }


    @Override
    public void dispose() {
        api = null;
        polling = null;
        super.dispose();
    }

    /**
     * Each existing handler is unhooked before it is replaced, so its source stops listening.
     * Called from the constructor and from setAvailability.
     */
    protected void updateHandlers() {
        if(pollingTextHandler != null) {
            pollingTextHandler.unhook();
        }

        pollingTextHandler = new TextHandler(new PollingTextSource(polling));
        pollingTextHandler.hook(this);

        if(pollingStatusHandler != null) {
            pollingStatusHandler.unhook();
        }

        pollingStatusHandler = new StatusHandler(new PollingStatusSource(polling));
        pollingStatusHandler.hook(this);
    }


    /**
     * Fetches the wrapper again so the new sources see the current availability, then rebuilds the
     * handlers before passing the reason to the superclass.
     */
    protected void setAvailability(Available.Reason reason) {
        polling = api.getPollingOverview();
        updateHandlers();
        super.setAvailability(reason);
    }

    private static class PollingStatusSource implements StatusSource, PollingOverview.OverviewListener {

        private final Available<PollingOverview> polling;
        private Callback callback = null;

        public PollingStatusSource(Available<PollingOverview> polling) {
            this.polling = polling;
        }

        /**
         * Returns 0 when polling is unavailable or the mode is not valid. Running or Paused gives
         * the worst row status, and any other valid mode gives TestStatus.NA.
         */
        public int getTestStatus() {
            if(!polling.isAvailable()) {
                return 0;
            }

            PollingOverview api = polling.getApi();

            Validated<PollingOverview.PollingMode> mode = api.getPollingMode();
            if(!mode.isValid()) {
                return 0;
            }

            switch(mode.getValue()) {
            case Running:
            case Paused:
                return api.getWorstRowStatus();
            default:
                return TestStatus.NA;
            }
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        /**
         * The listener is added only when available, but the initial push always happens, so an
         * unavailable source still reports 0.
         */
        public void startUpdating() {
            if(polling.isAvailable()) {
                polling.getApi().addOverviewListener(this);
            }

            Callback cback = callback;
            if(cback != null) {
                cback.statusChanged(getTestStatus());
            }
        }

        public void stopUpdating() {
            // Uses the same availability check as startUpdating before removing the listener.
            if(polling.isAvailable()) {
                polling.getApi().removeOverviewListener(this);
            }
        }

        /**
         * Poll-status events leave the test status unchanged; only row data and mode changes
         * recompute it.
         */
        public void pollStatusChanged(Validated<PollingOverview.PollingStatus> pollingStatus) {}

        public void rowDataChanged(List<PollingOverview.Row> row) {
            Callback cback = callback;
            if(cback != null) {
                cback.statusChanged(getTestStatus());
            }
        }

        public void streamPollModeChanged(Validated<PollingOverview.PollingMode> pollingMode) {
            Callback cback = callback;
            if(cback != null) {
                cback.statusChanged(getTestStatus());
            }
        }
    }


    /**
     * Unlike the status source, this source refreshes on all three overview events, poll-status
     * changes included.
     */
    private static class PollingTextSource implements TextSource, PollingOverview.OverviewListener {

        private final Available<PollingOverview> polling;
        private Callback callback = null;

        public PollingTextSource(Available<PollingOverview> polling) {
            this.polling = polling;
        }

        /**
         * Available gives the status text from PollingOverviewTable. NO_LICENSE gives NotLicensed,
         * and any other reason gives NotSupported.
         */
        public String getText() {
            if(polling.isAvailable()) {
                return PollingOverviewTable.getPollingStatusText(polling.getApi());
            } else {
                switch(polling.reason()) {

                case NO_LICENSE:
                    return UiString.getString("NotLicensed");
                default:
                    return UiString.getString("NotSupported");
                }
            }
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public void startUpdating() {
            if(polling.isAvailable()) {
                polling.getApi().addOverviewListener(this);
            }

            Callback cback = callback;
            if(cback != null) {
                cback.textChanged(getText());
            }
        }

        public void stopUpdating() {
            if(polling.isAvailable()) {
                polling.getApi().removeOverviewListener(this);
            }
        }

        public void pollStatusChanged(Validated<PollingOverview.PollingStatus> pollingStatus) {
            Callback cback = callback;
            if(cback != null) {
                cback.textChanged(getText());
            }
        }

        public void rowDataChanged(List<PollingOverview.Row> row) {
            Callback cback = callback;
            if(cback != null) {
                cback.textChanged(getText());
            }
        }

        public void streamPollModeChanged(Validated<PollingOverview.PollingMode> pollingMode) {
            Callback cback = callback;
            if(cback != null) {
                cback.textChanged(getText());
            }
        }
    }


    /**
     * Action, which will bring a hidden "polling" URI to top if it's
     * already open.
     */
    private static class PollingAction extends UriNavigationAction {

        public PollingAction(NavigationManager manager) {
            super(UiString.getString("Polling"), URI.create("hidden:polling"), manager);
            shouldTearOff(true);
        }


        @Override
        public void actionPerformed(ActionEvent event) {
            // With no tear-off support, the loop is skipped and normal navigation runs.
            TearOffSupport support = getTearOffSupport();
            NavigationManager navManager = getNavigationManager();

            if(support != null) {

                // Each hosted panel's local command is mapped to a URI. The first frame whose URI
                // equals the polling target is raised, and navigation is skipped. A frame without
                // a panel gets a null URI, which never equals the target.
                for(TearOffFrame frame : support.getTearOffs()) {
                    BasePanel panel = frame.getHostedPanel();
                    URI frameUri = panel != null ? navManager.getURI(panel.getLocalCommand()) : null;
                    if(target.equals(frameUri)) {
                        support.bringToFront(frame);
                        return;
                    }
                }
            }

            // No tear-off shows the polling URI, so navigation proceeds normally.
            super.actionPerformed(event);
        }

    }
}
