/*
 * Pushes an integer status from a StatusSource onto the NavigationLink it is hooked to, and
 * applies each change on the Swing event dispatch thread. Hooking registers this handler as the
 * source's callback and pushes the current status at once; unhooking clears the callback. The
 * source is started only while the link reports itself available, and "nl.available" property
 * events start or stop it while the hook is in its updating state.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import java.beans.PropertyChangeEvent;

import javax.swing.SwingUtilities;

/**
 * Uses a StatusSource and a update this value to a NavigationLink when
 * hooked to that link.
 */
public class StatusHandler extends NavigationLinkHook implements StatusSource.Callback {
    private final StatusSource source;

    public StatusHandler(StatusSource source) {
        this.source = source;
    }

    /**
     * It starts listening to status changes
     */
    @Override
    public void hook(NavigationLink nl) {
        super.hook(nl);
        // The callback is set before the current status is read, so changes the source reports
        // from now on reach statusChanged.
        source.setCallback(this);
        statusChanged(source.getTestStatus());
    }

    @Override
    public void unhook() {
        // The callback is cleared before the base unhook, so the source no longer calls back into
        // this handler.
        source.setCallback(null);
        super.unhook();
    }

    /**
     * It starts only if the nav link is available.
     */
    @Override
    protected void startUpdating() {
        // With no link, or an unavailable one, the source stays idle. A later "nl.available" event
        // with value true starts it through propertyChange.
        NavigationLink nl = getTarget();
        if (nl != null && nl.isAvailable()) {
            source.startUpdating();
            statusChanged(source.getTestStatus());
        }
    }

    @Override
    protected void stopUpdating() {
        source.stopUpdating();
    }


    /**
     * The source may call this on any thread. While unhooked there is no target, and the status is
     * dropped.
     */
    public void statusChanged(int newState) {
        NavigationLink nl = getTarget();
        if (nl != null) {
            StateUpdate.updateInEventThread(nl, newState);
        }
    }

    /**
     * Handles changes of the nav link availability
     */
    @Override
    public void propertyChange(PropertyChangeEvent ev) {
        super.propertyChange(ev);
        // Only the availability property is handled here. Every other property goes only to the
        // superclass.
        if (ev.getPropertyName().equals("nl.available")) {
            if (isUpdating()) {
                // A null or non-Boolean new value counts as not available and stops the source.
                if (Boolean.TRUE.equals(ev.getNewValue())) {
                    startUpdating();
                } else {
                    stopUpdating();
                }
            }
        }
    }

    /**
     * Updating in AWT thread
     */
    private static class StateUpdate implements Runnable {
        /**
         * The target and state are captured per call, so a queued update applies its own value
         * even if newer ones follow.
         */
        private final NavigationLink target;
        private final int state;

        private StateUpdate(NavigationLink target, int state) {
            this.target = target;
            this.state = state;
        }

        public void run() {
            target.setState(state);
        }

        public static void updateInEventThread(NavigationLink target, int state) {
            Runnable updater = new StateUpdate(target, state);
            // On the event thread the update runs inline. From any other thread it is queued with
            // invokeLater, which runs queued updates in order.
            if (SwingUtilities.isEventDispatchThread()) {
                updater.run();
            } else {
                SwingUtilities.invokeLater(updater);
            }
        }
    }

}
