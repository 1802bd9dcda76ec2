/*
 * Shows an ATSC EPG summary that fills its model from the Epg the SI analysis returns for a node,
 * and then follows later service additions and removals through EpgListener callbacks. The
 * populator from getPopulator holds the view's monitor while it stores the Epg in epgSource,
 * registers this view as a listener and snapshots the service EPGs. It adds those services to the
 * model only after releasing the lock. Callbacks from any Epg other than epgSource just unregister
 * this view, and disposeModel unregisters it and clears epgSource.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.Epg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpg;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model.EpgModelImpl;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class AtscAllSourcesEpg extends EpgSummaryView implements EpgListener
{
  /**
   * Written by the populator and read by the synchronized callbacks and disposeModel, all under
   * this object's monitor.
   */
  Epg epgSource = null;
  
  public AtscAllSourcesEpg(MpegSession api)
  {
    super(api);
    setChannelRenderer(new AtscServiceIdRenderer());
    setEventRenderer(new AtscEventRenderer());
    MPEGSI si = api.getMpegSi();
    // d stays null when the session has no MPEGSI, and the event summary pane is given that null.
    DisplayMethod d = si != null ? si.getDisplayMethod("atscMGTPIDName") : null;
    setEventSummaryPane(new AtscEventSummary(api, epg, d));
  }
  
  @Override
  protected Callable<Boolean> getPopulator (final MPEGSI si, final EpgModelImpl toPopulate, final SINode n)
  {
    return new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        List<ServiceEpg> eps = null;
        // Holding the monitor means a callback or disposeModel cannot run between assigning
        // epgSource and registering the listener.
        synchronized (AtscAllSourcesEpg.this) {
          epgSource = si.getEpg(getEpgIdCode(n));
          if (epgSource != null) {
            epgSource.addEpgListener(AtscAllSourcesEpg.this);
            eps = Arrays.asList(epgSource.getServiceEpgs());
          }
        }
        
        if (eps != null) {
          return toPopulate.addServices(eps);
        } else {
          // false means no Epg exists for the node, so nothing was populated.
          return false;
        }
      }
    };
  }
  
  protected synchronized void disposeModel (EpgModel m) {
    if (epgSource != null) {
      epgSource.removeEpgListener(this);
      epgSource = null;
    }
    super.disposeModel(m);
    m = null;
  }
  
  /**
   * Each EPG row is identified by its service id.
   */
  protected Comparable getEpgRowIdentifier(EpgSubtable esIn)
  {
    return esIn.getServiceId();
  }
  

  @Override
  public synchronized void epgServiceAdded (Epg epg, final ServiceEpg added) {
    // An event from an Epg that is no longer epgSource, such as after disposeModel set it to null,
    // only unregisters this view and leaves the model unchanged.
    if (epg != epgSource) {
      epg.removeEpgListener(this);
    }
    else {
      // Additions are queued on the populate executor, whereas removals below are applied to the
      // model directly on the calling thread.
      getPopulateExecutor().submit(new Callable<Boolean> () {
        @Override
        public Boolean call() throws Exception {
          return getModel().addService(added);
        }
      });
    }
  }


  @Override
  public synchronized void epgServiceRemoved (Epg epg, ServiceEpg removed) {
    if (epg != epgSource) {
      epg.removeEpgListener(this);
    }
    else {
      getModel().removeService(removed.getServiceId());
    }
  }
}
