/*
 * The guide of one service, built from named EPG subtables and able to answer the now and next
 * events.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.epg;

import java.util.Date;

/**
 * The EPG of a single service.
 */
public interface ServiceEpg extends EpgItem
{
  ServiceId getServiceId();
  
  EpgSubtable[] getEpgSubtables();
  EpgSubtable getEpgSubtable(String name);
  
  /**
   * Both take the reference time from the caller and can be interrupted while they search.
   */
  EpgEvent getNowEvent(Date now) throws InterruptedException;
  EpgEvent getNextEvent(Date now) throws InterruptedException;
  
  boolean hasSubtables();
  
  void addServiceEpgListener(ServiceEpgListener listener);
  void removeServiceEpgListener(ServiceEpgListener listener);
}
