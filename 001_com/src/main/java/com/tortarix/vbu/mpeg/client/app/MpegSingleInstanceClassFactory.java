/*
 * Creates instances for the single-instance factory, preferring a public constructor that takes
 * the MpegSession given here and otherwise falling back to the parent's creation.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.client.ui.framework.SingleInstanceClassFactory;

import java.lang.reflect.Constructor;

public class MpegSingleInstanceClassFactory extends SingleInstanceClassFactory {
   private final MpegSession mpegSession;

   public MpegSingleInstanceClassFactory(MpegSession mpegSession) {
      this.mpegSession = mpegSession;
   }


   @Override
   protected Object makeObject(Class aClass) throws Exception
   {
        try {
           Constructor contructor = aClass.getConstructor(MpegSession.class);
           if(contructor != null) {
              return contructor.newInstance(mpegSession);
           }
        }
        catch(NoSuchMethodException ex) {
           //ignore so we try the default constructor
        }
         // Reached when the class has no public MpegSession constructor; exceptions thrown by
         // newInstance propagate instead of reaching this point.
         return super.makeObject(aClass);
    }
}
