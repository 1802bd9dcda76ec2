/*
 * Reports a feature's availability by combining a licence check with an optional wrapped
 * availability that applies once the feature is licensed. Without the licence key the result is
 * NO_LICENSE. With the key, the wrapped availability's reason is copied, or AVAILABLE is used when
 * nothing is wrapped. The object registers itself as the wrapped object's listener, so changes
 * there are re-evaluated and passed to its own callback. licensingChanged re-evaluates without
 * notifying and only reports whether the value changed.
 */
package com.tortarix.vbu.mpeg.impl.availability;

import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.avail.Available;

class LicensedFeature extends MutableFeatureAvailability implements FeatureAvailability.Listener
{
   private final Licensing.Keys key;
   private final Licensing licenses;
   private final FeatureAvailability licensedAvailability;
   
   public LicensedFeature(
         ApiFeature feature, 
         Licensing.Keys key, 
         Licensing licenses,
         FeatureAvailability.Listener callback)
   {
      // The cast selects the FeatureAvailability overload, because a bare null would also match
      // the Available.Reason constructor.
      this(feature, key, licenses, (FeatureAvailability)null, callback);
   }
   
   public LicensedFeature(
         ApiFeature feature, 
         Licensing.Keys key, 
         Licensing licenses, 
         Available.Reason availabilityIfLicensed,
         FeatureAvailability.Listener callback)
   {
      // A fixed reason is wrapped so that it follows the same path as a live wrapped availability.
      this(feature, key, licenses, new ImmutableFeatureAvailability(feature, availabilityIfLicensed), callback);
   }
   
   public LicensedFeature(
         ApiFeature feature, 
         Licensing.Keys key, 
         Licensing licenses,
         FeatureAvailability licensedFeature,
         FeatureAvailability.Listener callback)
   {
      super(feature, callback);
      this.key = key;
      this.licenses = licenses;
      this.licensedAvailability = licensedFeature;
      if (licensedFeature != null)
      {
         licensedFeature.setCallback(this);  // Receive licensedFeature events
      }
      // This is the initial evaluation, and notify is false, so construction never fires the
      // callback.
      this.update(false);
   }
   
   @Override
   public boolean licensingChanged(Licensing src)
   {
      return update(false);
   }


   protected final boolean update(boolean notify)
   {
      if (!isRequiredLicenceAvailable(licenses))
      {
         return setAvailability(Available.Reason.NO_LICENSE, notify);
      }
      
      // For example, with the key licensed and a wrapped availability reporting UNSUPPORTED, the
      // result is UNSUPPORTED.
      return setAvailability(availabilityWhenLicensed(), notify);
   }

   protected boolean isRequiredLicenceAvailable(Licensing licenses)
   {
      return licenses.isAvailable(key);
   }


   protected final Available.Reason availabilityWhenLicensed()
   {
      return (licensedAvailability != null ? licensedAvailability.getAvailability() : Available.Reason.AVAILABLE);
   }

   @Override
   public final void featureAvailabilityChanged(FeatureAvailability src)
   {
      if (src == licensedAvailability)
      {
         update(true);
      }
   }
}
