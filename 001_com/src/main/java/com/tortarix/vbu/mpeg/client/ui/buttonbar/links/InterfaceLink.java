/*
 * Shows the currently selected physical interface on the button bar: a combined test status and a
 * note naming the interface with its lock state. While updating, it listens to Physical for
 * interface changes and re-posts each change to the Swing event thread, where updateInterface
 * unhooks the previous status and text handlers and hooks new ones for the new interface. The
 * status comes from the interface's input-card test group, filtered by three event IDs. The text
 * comes from LockedTextSource, which combines the interface's lock indicator with whether the
 * transport stream reports a positive bit rate. Clicking navigates to the RF tree view.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar.links;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.TSBitRateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.physical.InterfaceChangedListener;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicatorChangedListener;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.AvailabilityHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.StatusHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TestStatusSource;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TextHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TextSource;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;

import java.net.URI;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

public class InterfaceLink extends NavigationLink implements InterfaceChangedListener {
    /**
     * Supplies the current interface and the interface-change events; it is read in startUpdating
     * and stopUpdating, and dispose sets it to null.
     */
    private Physical physical;
    /**
     * Handlers for the interface now shown. Each is null when nothing is hooked: the status
     * handler when there is no test group, the text handler when there is no interface.
     */
    private StatusHandler statusHandler;
    private TextHandler textHandler;
    private TransportStream ts;
    
    
    /**
     * The three event IDs that the status source uses to filter the input-card test group.
     */
    private static final int EVID_LOCK = 0x3800;
    private static final int EVID_IF_TESTS = 0x3816;
    private static final int EVID_IF_WARNINGS = 0xc01e;

    public InterfaceLink(MpegSession session) {
        super("Interface");
        setTitle(UiString.getString("Interface"));
        new AvailabilityHandler(session, ApiFeature.InterfaceView).hook(this);
        setTarget(new UriNavigationAction("Interface", URI.create("navigate://RFTree/"), session.getNavigationManager()));

        // Note shown until an interface is applied, and again whenever the interface becomes null.
        setNoteText(UiString.getString("NoInterface"));
        physical = session.getPhysical();
        ts = session.getTransportStream();
    }

    public void startUpdating() {
        // The isUpdating guard keeps repeated starts from registering the listener twice. The
        // current interface is applied at once, so the link does not wait for the first change
        // event.
        if (!isUpdating()) {
            physical.addInterfaceChangedListener(this);
            updateInterface(physical.getCurrentInterface().getValue());
        }
        super.startUpdating();
    }

    public void stopUpdating() {
        // The listener is removed only if it was added; this check runs before super.stopUpdating
        // changes the updating state.
        if (isUpdating())
            physical.removeInterfaceChangedListener(this);
        super.stopUpdating();
    }

    @Override
    public void dispose() {
        physical = null;
    }
    
    /**
     * Updates the active interface.
     */
    private void updateInterface(PhysicalInterface pi) {
        assert(SwingUtilities.isEventDispatchThread());

        // The old handlers are unhooked first; otherwise the previous interface's sources would
        // keep pushing status and text into this link.
        if (statusHandler != null) {
            statusHandler.unhook();
            statusHandler = null;
        }

        if (textHandler != null) {
            textHandler.unhook();
            textHandler = null;
        }

        // With no interface, or one without an input-card test group, the state resets to 0 rather
        // than keeping the previous interface's status.
        TestGroup group = (pi != null) ? pi.getInputCardTestGroup() : null;
        if (group != null) {
            statusHandler = new StatusHandler(new TestStatusSource(group, 
                                                                   new int[] { EVID_LOCK, EVID_IF_TESTS, EVID_IF_WARNINGS }));
            statusHandler.hook(this);
        } else
            setState(0);
        
        // Text needs only an interface, not a test group, so an interface with no group still gets
        // its lock text.
        if (pi != null) {
            textHandler = new TextHandler(new LockedTextSource(pi, ts));
            textHandler.hook(this);
        } else {
            setNoteText(UiString.getString("NoInterface"));
        }
    }

    public void interfaceChanged(final PhysicalInterface physicalInterface) {
        // Change events may arrive off the event thread; posting here lets updateInterface pass
        // its event-thread assertion.
        SwingUtilities.invokeLater(new Runnable() { 
            public void run() {
                updateInterface(physicalInterface);
            }
        });
    }
    
    /**
     * Note-text source that formats the interface description with a lock-state string. The text
     * is recomputed on every lock-indicator change, but on a bit-rate change only when the rate
     * crosses zero.
     */
    private static class LockedTextSource implements TextSource, InterfaceIndicatorChangedListener,
            TSBitRateChangedListener {

        private final PhysicalInterface iface;
        private final TransportStream ts;
        private final InterfaceIndicator lock;
        private Callback callback;
        /**
         * Only whether the rate is positive is kept, so bit-rate events that leave it on the same
         * side of zero cause no refresh.
         */
        private boolean hasBitrate = false;

        public LockedTextSource(PhysicalInterface iface, TransportStream ts) {
            this.iface = iface;
            this.ts = ts;
            // Initial value, read once at construction and afterwards changed only by
            // tsBitRateChanged.
            hasBitrate = ts.getBitRate() > 0;
            
            // RF lock indicator
            lock = iface.getIndicatorByMetricID(1);
        }

        public String getText() {
            String state;
            try {
                Object val = (lock != null) ? lock.getValue() : null;
                // Lock TRUE with bit rate gives Locked, and TRUE without it gives RFLockNoBitrate.
                // FALSE gives Unlocked. Any other value, including a missing indicator, gives
                // Locked if there is a bit rate and Unlocked otherwise.
                if (Boolean.TRUE.equals(val))
                    state = hasBitrate ? UiString.getString("InterfaceLockState_Locked")
                                       : UiString.getString("InterfaceLockState_RFLockNoBitrate");
                else if (Boolean.FALSE.equals(val))
                    state = UiString.getString("InterfaceLockState_Unlocked");
                else
                    // Lock indicator invalid - determine state from packet presence only
                    state = hasBitrate ? UiString.getString("InterfaceLockState_Locked")
                                       : UiString.getString("InterfaceLockState_Unlocked");
            } catch (NumberFormatException e) {
                // A NumberFormatException while reading the indicator is shown as unlocked.
                state = UiString.getString("InterfaceLockState_Unlocked");
            }

            // The format pattern receives the interface description as argument 0 and the state
            // string as argument 1.
            return MessageFormat.format(UiString.getString("InterfaceLockFormat"), iface.getDescription(), state);
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public void startUpdating() {
            // The indicator listener is added only when the indicator exists; the bit-rate
            // listener is always added.
            if (lock != null)
                lock.addInterfaceIndicatorChangedListener(this);
            ts.addTSBitRateChangedListener(this);
        }

        public void stopUpdating() {
            if (lock != null)
                lock.removeInterfaceIndicatorChangedListener(this);
            ts.removeTSBitRateChangedListener(this);
        }

        public void interfaceIndicatorChanged(InterfaceIndicator data) {
            // The callback is copied to a local so that the null check and the call use the same
            // reference.
            Callback callback = this.callback;
            if (callback != null)
                callback.textChanged(getText());
        }

        public void tsBitRateChanged(double bitRate) {
            // Example: the rate goes from 0 to 2.5, hasBitrate flips from false to true, and the
            // text is refreshed. A later change from 2.5 to 3.0 keeps it true, so no callback
            // fires.
            boolean lastHasBitrate = hasBitrate;
            hasBitrate = bitRate > 0;
            Callback callback = this.callback;
            if (hasBitrate != lastHasBitrate && callback != null)
                callback.textChanged(getText());
        }
    }
}
