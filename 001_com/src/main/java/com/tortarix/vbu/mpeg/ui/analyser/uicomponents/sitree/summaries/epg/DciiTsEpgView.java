package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.ServiceIdImpl;

/**
 * Represents a DCII transport stream EPG
 */
public class DciiTsEpgView extends ChildServicesEpgView
{
   /**
    * Construct a TS EPG view
    *
    * @param mpegSession The analysis session
    */
   public DciiTsEpgView(MpegSession mpegSession)
   {
      super(mpegSession);
      
      setEventRenderer(new DciiEventRenderer());
      // The summary pane is built from the epg field as left by the superclass constructor.
      setEventSummaryPane(new DciiEventSummary(this.mpegSession, epg));
   }

   /** {@inheritDoc} */
   @Override
   protected ServiceId constructServiceId(SINode siObject)
   {
      ServiceIdImpl serviceId = null;

      // A node rejected with IllegalArgumentException yields null, so callers must allow for a
      // null service id.
      try
      {
         serviceId = new ServiceIdImpl(mpegSession.getMpegSi(), siObject);
      }
      catch (IllegalArgumentException iae)
      {
         // The node cannot be used as a service id; null is returned
      }

      return serviceId;
   }
}
