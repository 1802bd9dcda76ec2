/*
 * Derives TTS timestamp availability from one stream parameter read through the MPEGAPI analysis,
 * and re-reads it each time the stream parameters change. The constructor subscribes and evaluates
 * without notifying, while parameter events evaluate with notification. dispose unsubscribes and
 * drops the parameter source.
 */
package com.tortarix.vbu.mpeg.impl.availability;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Available;

/** Checks the TTS mode stream parameter to determine if TTS timestamps are available */
public class TtsEnabledFeature extends MutableFeatureAvailability implements Disposable, StreamParametersChangedListener
{
   /**
    * This is the identifier passed to getStreamParameter; only the parsed value it returns is
    * interpreted here.
    */
   private final static int TTS_MODE_PARAMETER = 299;
   private StreamParameters parameters;
   
   public TtsEnabledFeature(MPEGAPI api, Listener callback)
   {
      super(ApiFeature.TTSTimestamps, callback);
      parameters = api.getAnalysis().getStreamParameters();
      parameters.addParametersChangedListener(this);
      updateAvailability(parameters, false);
   }
   
   @Override
   public void dispose()
   {
      parameters.removeParametersChangedListener(this);
      parameters = null;
   }
   
   @Override
   public void parametersChanged(StreamParameters params)
   {
      updateAvailability(params, true);      
   }
   
   private void updateAvailability(StreamParameters params, boolean notifyCb)
   {
      Parameter streamParam = params.getStreamParameter(TTS_MODE_PARAMETER);
      // A missing parameter is treated like an invalid value, which leads to mode 0 below.
      Validated<String> value = streamParam != null ? streamParam.getValue() : Validated.INVALID;
      int ttsMode = 0;
      
      try
      {
         ttsMode = value.isValid() ? Integer.parseInt(value.getValue()) : 0;
      }
      catch(NumberFormatException nfe)
      {
         // Any text that Integer.parseInt rejects, such as "on" or " 1" with a leading space,
         // gives UNKNOWN rather than UNSUPPORTED.
         setAvailability(Available.Reason.UNKNOWN, notifyCb);
         return;
      }
      
      // Only mode 1 gives AVAILABLE. Mode 0 (also used for a missing or invalid value), mode 2 and
      // any negative number give UNSUPPORTED.
      switch (ttsMode)
      {
         case 1:
            setAvailability(Available.Reason.AVAILABLE, notifyCb);
            break;
         default:
            setAvailability(Available.Reason.UNSUPPORTED, notifyCb);
            break;
      }
   }
}
