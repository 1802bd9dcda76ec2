/*
 * Holds a fixed availability reason for one feature, used for features decided once from host
 * type, user type or application permission. Licence changes never alter it, so licensingChanged
 * always reports no change and the callback is ignored.
 */
package com.tortarix.vbu.mpeg.impl.availability;

import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.avail.Available;

class ImmutableFeatureAvailability implements FeatureAvailability {
    private final ApiFeature myFeature;
    private final Available.Reason availability;

    public ImmutableFeatureAvailability(ApiFeature feature, Available.Reason availability) {
        this.myFeature = feature;
        this.availability = availability;
    }

    @Override
    public Available.Reason getAvailability() {
        return availability;
    }

    @Override
    public ApiFeature getFeature() {
        return myFeature;
    }

    @Override
    public boolean licensingChanged(Licensing licensing) {
        return false;
    }

    @Override
    public void setCallback(Listener callback) {
    }
}
