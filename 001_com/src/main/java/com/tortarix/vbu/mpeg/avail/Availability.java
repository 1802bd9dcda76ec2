/*
 * Contract for a source that decides whether each feature of one AvailableFeature type may be
 * used, gives an Available.Reason for it, and tells registered listeners which features changed.
 */
package com.tortarix.vbu.mpeg.avail;

import java.util.Set;

public interface Availability<Feature extends AvailableFeature>
{
    public boolean allowFeature(Feature feature);

    public Available.Reason isFeatureAvailable(Feature feature);

    public boolean addAvailabilityChangeListener(Feature feature, AvailabilityListener listener);

    /**
     * Removal takes only the listener, so it does not name the feature it was added for.
     */
    public boolean removeAvailabilityChangeListener(AvailabilityListener listener);

    public static interface AvailabilityListener
    {
        /**
         * Called when the availability of the given features has changed.
         *
         * @param availability
         * @param featuresChanged
         */
        public void availabilityChanged(Availability availability , Set<? extends AvailableFeature> featuresChanged);
    }
}
