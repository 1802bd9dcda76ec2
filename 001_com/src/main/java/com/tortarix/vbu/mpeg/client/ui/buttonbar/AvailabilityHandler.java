package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.Collections;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Some links are only active for certain setups, monitor/analyser, licensing
 * etc. This class is used to update the availability of a given
 * {@link NavigationLink} based on a specific feature of an
 * {@link Availability}.
 */
public class AvailabilityHandler extends NavigationLinkHook implements Availability.AvailabilityListener {

    private final MpegSession session;
    private final AvailableFeature feature;


    /**
     * Create an observer for a specified feature. This handler needs to be
     * constructed with a specific feature in mind, even though the hook has
     * not yet been applied to a link.
     *
     * @param session the current application level context.
     * @param feature the feature which is being observed.
     */
    public AvailabilityHandler(MpegSession session, AvailableFeature feature) {
        this.session = session;
        this.feature = feature;
    }

    @Override
    public void hook(NavigationLink link) {
        // The link must be stored first, because availabilityChanged reads it through getTarget
        // and does nothing while it is null.
        super.hook(link);
        // If we have a target, then update the availability information
        // immediately (even if we aren't started yet), otherwise, skip this.
        availabilityChanged(session, Collections.singleton(feature));
    }

    @Override
    protected void startUpdating() {
        // The listener is registered before the current state is read, so a change between the two
        // steps is still delivered.
        session.addAvailabilityChangeListener(feature, this);

        // And since we're starting now, we're going to have to pick up on the
        // availability of this feature (if its not currently set correctly).
        availabilityChanged(session, Collections.singleton(feature));
    }

    @Override
    protected void stopUpdating() {
        // Since nobody is listening, stop observing the availability of the
        // MPEG host.
        session.removeAvailabilityChangeListener(this);
    }

    /**
     * May be called on any thread. Only the final setAvailability on the link is moved to the
     * event dispatch thread.
     */
    @Override
    public void availabilityChanged(Availability availability, Set<? extends AvailableFeature> set) {

        NavigationLink target = getTarget();

        // Senders may report many features at once (UiAvailabilityImpl always sends all of them),
        // so only sets containing this feature trigger an update.
        if (target != null && set.contains(feature)) {
            // The availability is queried on the calling thread. The link receives that snapshot
            // later if the update is deferred.
            AvailabilityUpdate.updateInEventThread(target, availability.isFeatureAvailable(feature));
        }
    }

    /**
     * This is a simple runnable that updates the availability for a link.
     * It is used with {@link SwingUtilities#invokeLater(java.lang.Runnable)}
     * when called outside the event dispatch thread.
     */
    private static class AvailabilityUpdate implements Runnable {

        private final NavigationLink target;
        private final Available.Reason availability;

        /**
         * Create a new update object that will set the given availability on
         * the target when run.
         *
         * @param target the target of the availability status.
         * @param availability the new availability for the target.
         */
        private AvailabilityUpdate(NavigationLink target, Available.Reason availability) {
            this.target = target;
            this.availability = availability;
        }

        @Override
        public void run() {
            target.setAvailability(availability);
        }

        /**
         * Given a link and the availability property that needs updating, this
         * method will ensure that the update occurs in the event dispatch
         * thread.
         *
         * @param target the target to update.
         * @param available the new available property of the target.
         */
        public static void updateInEventThread(NavigationLink target, Available.Reason available) {

            // Run directly on the event dispatch thread, otherwise defer
            // the update with invokeLater().
            Runnable r = new AvailabilityUpdate(target, available);
            // On the event dispatch thread the link is updated before this method returns.
            // Elsewhere the update is queued and runs later.
            if (SwingUtilities.isEventDispatchThread()) {
                r.run();
            } else {
                SwingUtilities.invokeLater(r);
            }
        }
    }
}
