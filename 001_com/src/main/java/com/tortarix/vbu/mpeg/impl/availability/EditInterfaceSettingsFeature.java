package com.tortarix.vbu.mpeg.impl.availability;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.PollingOverview;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;

import java.util.List;
import java.util.Set;

/**
 * Available unless channel polling reports a valid mode other than Stopped. Registration on the
 * PollingOverview is deferred until the first availability query.
 */
class EditInterfaceSettingsFeature extends MutableFeatureAvailability implements Disposable, Availability.AvailabilityListener, PollingOverview.OverviewListener {
    private MPEGAPI api;
    /** The current registration for this feature on the PollingOverview object */
    private Available<PollingOverview> polling = null;

    EditInterfaceSettingsFeature(MPEGAPI api, Listener callback) {
        super(ApiFeature.EditInterfaceSettings, callback);
        this.api = api;
    }

    @Override
    public void dispose() {
        api = null;
        // An empty Available removes the current overview registration. It leaves the feature
        // AVAILABLE, with a notification.
        setPolling(new Available<PollingOverview>(), true);
    }

    @Override
    public Available.Reason getAvailability() {
        // Register on the PollingOverview on the first query
        if (polling == null) setPolling(api.getPollingOverview(), false);
        return super.getAvailability();
    }

    @Override
    public void availabilityChanged(Availability source, Set<? extends AvailableFeature> changes) {
        // The overview is fetched again whenever ChannelPolling availability changes, so the
        // registration follows it.
        if (changes.contains(ApiFeature.ChannelPolling)) {
            // ChannelPolling has become either valid or invalid, so refresh the PollingOverview registration
            setPolling(api.getPollingOverview(), true);
        }
    }

    private void setPolling(Available<PollingOverview> polling, boolean notify) {
        // The listener is removed from the previous overview before switching. At most one
        // registration is held at a time.
        if (this.polling != null && this.polling.isAvailable()) this.polling.getApi().removeOverviewListener(this);
        this.polling = polling;
        if (this.polling.isAvailable()) {
            this.polling.getApi().addOverviewListener(this);
            // The current mode is applied straight away rather than waiting for the next event.
            streamPollModeChanged(polling.getApi().getPollingMode());
        } else {
        // Without polling, the EditInterfaceSettings can be regarded as available
            setAvailability(Available.Reason.AVAILABLE, true);
        }
    }

    @Override
    public void pollStatusChanged(Validated<PollingOverview.PollingStatus> status) {
        // Not relevant to this feature
    }

    @Override
    public void rowDataChanged(List<PollingOverview.Row> rows) {
        // Not relevant to this feature
    }

    @Override
    public void streamPollModeChanged(Validated<PollingOverview.PollingMode> pollMode) {
        // The feature is supported as long as polling is stopped.
        if (!pollMode.isValid()) {
            // Without a known polling mode, the EditInterfaceSettings can be regarded as available
            setAvailability(Available.Reason.AVAILABLE, true);
        } else {
            // Any valid mode other than Stopped gives EXCLUDED_BY_POLLING.
            setAvailability(pollMode.getValue().equals(PollingOverview.PollingMode.Stopped) ? Available.Reason.AVAILABLE : Available.Reason.EXCLUDED_BY_POLLING, true);
        }

    }
}
