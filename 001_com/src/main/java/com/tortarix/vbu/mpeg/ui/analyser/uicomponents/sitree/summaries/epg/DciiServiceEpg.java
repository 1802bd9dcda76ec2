package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.ServiceIdImpl;

/**
 * A DCII service-centric EPG
 */
public class DciiServiceEpg extends SingleServiceEpgView<ServiceId>
{
   /**
    * Construct a service-EPG view
    *
    * @param mpegSession The analysis session
    */
   public DciiServiceEpg(MpegSession mpegSession)
   {
      super(mpegSession);
      
      // The summary pane is built from the epg field as it stands after the superclass constructor
      // has run.
      setChannelRenderer(new ServiceIdRenderer());
      setEventRenderer(new DciiEventRenderer());
      setEventSummaryPane(new DciiEventSummary(this.mpegSession, epg));
   }

   /** {@inheritDoc} */
   @Override
   public ServiceId getEpgRowIdentifier(ServiceId serviceId, EpgSubtable epgSubtable)
   {
      // The service id itself is the row key, so each service gets one row whatever subtable the
      // event came from.
      return serviceId;
   }

   /** {@inheritDoc} */
   @Override
   protected ServiceId constructServiceId(SINode siObject)
   {
      ServiceIdImpl serviceId = null;

      // A node that ServiceIdImpl rejects with IllegalArgumentException yields null. Callers must
      // allow for a null service id.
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
