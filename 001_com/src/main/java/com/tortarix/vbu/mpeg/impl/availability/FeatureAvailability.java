package com.tortarix.vbu.mpeg.impl.availability;

import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.avail.Available;

/**
 * An object responsible for determining whether a given feature is available.
 * {@link #getFeature()} returns the feature for this instance.
 * <p/>{@link #getAvailability()} determines whether the feature should be accessible.
 */
interface FeatureAvailability {
    /** Notified when the availability of a feature changes */
    public interface Listener {
        /**
         * Called on the feature's own change. The licensing path reports through licensingChanged
         * instead.
         */
        void featureAvailabilityChanged(FeatureAvailability source);
    }

    ApiFeature getFeature();

    /** Returns whether this feature is available, with an explanation for when it is not. */
    Available.Reason getAvailability();

    /**
     * Returns true when the new licensing changed this feature's availability. ApiAvailabilityImpl
     * batches such features into one notification.
     */
    boolean licensingChanged(Licensing licensing);

    void setCallback(Listener callback);
}
