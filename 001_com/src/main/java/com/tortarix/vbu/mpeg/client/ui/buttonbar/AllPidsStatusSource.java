package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;

/**
 * This trivial status source reports the worst PID status of a transport
 * stream.
 */
public class AllPidsStatusSource implements StatusSource, PIDsChangedListener {

    private final TransportStream ts;
    /**
     * Null until setCallback is called. Until then, change events are dropped rather than
     * reported.
     */
    private Callback callback;

    /**
     * Create a new status source for a transport stream. This requires a
     * reference to the {@link TransportStream} because it needs to attach
     * and detach from the listeners defined on the transport stream for the
     * status that it is monitoring.
     *
     * @param ts The transport stream that this object uses as a source of status
     *            information.
     */
    public AllPidsStatusSource(TransportStream ts) {
        this.ts = ts;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTestStatus() {
        // Overridden by subclasses. pidsChanged always reports through this method, so the
        // override decides what status is pushed.
        return ts.getWorstPidStatus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startUpdating() {
        // Must be paired with stopUpdating. Status is pushed to the callback only while
        // registered.
        ts.addPIDsChangedListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopUpdating() {
        ts.removePIDsChangedListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void pidsChanged() {
        // Read into a local once, so the null check and the call use the same callback even if
        // setCallback runs concurrently.
        Callback callback = this.callback;
        if (callback != null)
            callback.statusChanged(getTestStatus());
    }
}
