/*
 * A named EPG made of per-service guides, looked up by ServiceId, with listeners for service
 * changes.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.epg;

public interface Epg
{  
  public String getName();
  
  public ServiceEpg[] getServiceEpgs();
  public ServiceEpg getServiceEpg(ServiceId id);
  
  public boolean hasServices();

  
  public void addEpgListener(EpgListener listener);
  public void removeEpgListener(EpgListener listener);
}
