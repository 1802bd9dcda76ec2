/*
 * Holds one feature's availability reason under this object's monitor and tells a single
 * replaceable listener when it changes. setAvailability is the only writer: it records a new
 * reason, reports whether it differed, and notifies only when asked to. Subclasses decide when to
 * recompute and whether a change is announced.
 */
package com.tortarix.vbu.mpeg.impl.availability;

import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.avail.Available;

class MutableFeatureAvailability implements FeatureAvailability
{
   /**
    * It is volatile because setCallback replaces it without taking the monitor under which
    * setAvailability reads it.
    */
   protected volatile Listener callback;
   private Available.Reason availability;
   protected final ApiFeature myFeature;
  
   public MutableFeatureAvailability(ApiFeature feature, Available.Reason defaultAvailability)
   {
      this(feature, defaultAvailability, null);
   }
   
   public MutableFeatureAvailability(ApiFeature feature, Listener callback)
   {
      this(feature, Available.Reason.AVAILABLE, callback);      
   }
   
   public MutableFeatureAvailability(ApiFeature feature, Available.Reason defaultAvailability, Listener callback)
   {
      availability = defaultAvailability;
      myFeature = feature;
      this.callback = callback;
   }
   
   @Override
   public final void setCallback(Listener callback)
   {
      this.callback = callback;
   }
   
   public final ApiFeature getFeature()
   {
      return myFeature;
   }

   @Override
   public synchronized Available.Reason getAvailability()
   {
      return availability;
   }  
   
   @Override
   public boolean licensingChanged(Licensing src)
   {
      return false;
   }
   
   public final boolean setAvailability(Available.Reason availabilityReason, boolean notify)
   {
      boolean changed = false;
      Listener notifyCb = null;
      synchronized(this)
      {
         if (availabilityReason != availability)
         {
            availability = availabilityReason;
            changed = true;
            if (notify)
            {
               // The listener is captured under the lock but called after the lock is released, so
               // it can call getAvailability or other synchronized code without this monitor being
               // held.
               notifyCb = callback;
            }
         }
      }
      
      if (notifyCb != null)
      {
         notifyCb.featureAvailabilityChanged(this);
      }
      
      // The result is true on any real change, even when notify was false.
      return changed;
   }
}
