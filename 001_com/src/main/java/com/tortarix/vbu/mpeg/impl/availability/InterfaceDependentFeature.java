/*
 * Recomputes a feature's availability from the current physical interface. The constructor
 * registers for both current-interface and available-interface changes and evaluates the
 * subclass's isAvailable once, and each later event re-evaluates it. The subclass decides from a
 * Validated interface, which is invalid while the interface is not known. dispose removes both
 * registrations and clears the source.
 */
package com.tortarix.vbu.mpeg.impl.availability;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.physical.AvailableInterfacesChangedListener;
import com.tortarix.vbu.mpeg.api.physical.InterfaceChangedListener;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.avail.Available;

abstract class InterfaceDependentFeature extends MutableFeatureAvailability implements Disposable, InterfaceChangedListener, AvailableInterfacesChangedListener {
    /** The source of the current interface that is considered for feature availability. */
    private Physical physical;

    public InterfaceDependentFeature(ApiFeature feature, Physical physical, Listener callback) {
        super(feature, callback);
        this.physical = physical;
        physical.addInterfaceChangedListener(this);
        physical.addAvailableInterfacesChangedListener(this);
        setAvailability(isAvailable(physical.getCurrentInterface()), false);
    }

    @Override
    public void dispose() {
        physical.removeAvailableInterfacesChangedListener(this);
        physical.removeInterfaceChangedListener(this);
        physical = null;
    }

    @Override
    public void interfaceChanged(PhysicalInterface iface) {
        // Wraps the pushed interface in a Validated so subclasses see the same type that
        // getCurrentInterface returns.
        setAvailability(isAvailable(new Validated<PhysicalInterface>(iface)), true);
    }

    @Override
    public void availableInterfacesChanged(Physical physical) {
        // Re-reads the current interface from the source, since the set of available interfaces
        // may have changed it.
        setAvailability(isAvailable(physical.getCurrentInterface()), true);
    }

    protected abstract Available.Reason isAvailable(Validated<PhysicalInterface> current);
}
