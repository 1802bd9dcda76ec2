/*
 * Defines the hidden command "polling", which opens a PollingOverviewTable for the session. Its
 * context wraps the session's polling-overview API, or null when that API is unavailable. The
 * context never expires and keeps no listeners.
 */
package com.tortarix.vbu.mpeg.client.ui.polling;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.PollingOverview;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.HiddenCommands;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;

/**
 * Hidden command to navigate to polling overview.
 */
public class PollingNavCommand extends HiddenCommands.AbstractHiddenCommand {

    public static final String NAME = "polling";

    /**
     * The parent session.
     */
    private final MpegSession session;

    /**
     * Constructor.
     * @param ses the parent session.
     */
    public PollingNavCommand(MpegSession ses) {
        // Availability is checked once, here; a later change is not reflected in the context.
        super(new PollingContext(ses.getApi().getPollingOverview()), NAME);
        session = ses;
    }

    @Override
    public BasePanel newTarget() {
        // Gives no panel when there is no API object to show.
        return getApiContextObject() == null ? null : new PollingOverviewTable(session);
    }

    private static class PollingContext implements UiContext {

        private final PollingOverview pollingOverview;

        /**
         * Constructor.
         * @param pollingOverview the polling-overview API.
         */
        PollingContext(Available<PollingOverview> pollingOverview) {
            // Null when the API is unavailable, which makes newTarget return null.
            this.pollingOverview = pollingOverview.isAvailable() ? pollingOverview.getApi() : null;
        }

        @Override
        public void addRef(UiContext.ExpirationListener listener) throws IllegalArgumentException, IllegalStateException {
            // Stateless, nothing to do here.
        }

        @Override
        public Object getApiContextObject() {
            return pollingOverview;
        }

        @Override
        public String getShortText() {
            return getText();
        }

        @Override
        public String getText() {
            return UiString.getString("Polling");
        }

        @Override
        public boolean isExpired() {
            // Always false, so the command's context stays valid for its whole life.
            return false;
        }

        @Override
        public void release(UiContext.ExpirationListener listener) throws IllegalArgumentException, IllegalStateException {
            // Stateless, nothing to do here.
        }
    }
}
