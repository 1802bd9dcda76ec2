/*
 * Makes a feature AVAILABLE or UNSUPPORTED according to a subclass test of the stream's current
 * standard. The constructor subscribes to the stream interpretation and evaluates the cached
 * standard without notifying. Each later standard change is evaluated with notification. dispose
 * unsubscribes and drops the interpretation.
 */
package com.tortarix.vbu.mpeg.impl.availability;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Available;

abstract class StandardDependentFeature extends MutableFeatureAvailability implements Disposable, StandardChangeListener
{   
   private StreamInterpretation interp;
   
   public StandardDependentFeature(ApiFeature feature, StreamInterpretation interp, Listener callback)
   {
      super(feature, callback);
      this.interp = interp;
      this.interp.addStandardChangeListener(this);
      setAvailability(isAvailable(interp.getCachedStandard()) ? Available.Reason.AVAILABLE : Available.Reason.UNSUPPORTED, false);
   }
   
   @Override
   public void dispose()
   {
      this.interp.removeStandardChangeListener(this);
      this.interp = null;
   }
   
   @Override
   public void standardChanged(Standard standard)
   {
      // The pushed standard is wrapped as a Validated value, so isAvailable receives the same type
      // it gets for the cached standard in the constructor.
      setAvailability(isAvailable(new Validated<>(standard)) ? Available.Reason.AVAILABLE : Available.Reason.UNSUPPORTED, true);
   }
   
   protected abstract boolean isAvailable(Validated<Standard> validatedStandard);
}
