/*
 * Receives each service guide that is added to or removed from an Epg.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.epg;

public interface EpgListener
{
  public void epgServiceAdded(Epg epg, ServiceEpg serviceEpg);
  public void epgServiceRemoved(Epg epg, ServiceEpg serviceEpg);
}
