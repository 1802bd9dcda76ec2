package com.tortarix.vbu.mpeg.api.analysis.si.epg;

/**
 * Notifies the recipients when a service EPG changes.
 */
public interface ServiceEpgListener
{
  public void epgTimesChanged(ServiceEpg imageChanged);
  public void epgSubtableAdded(ServiceEpg epg, EpgSubtable added);
  public void epgSubtableRemoved(ServiceEpg epg, EpgSubtable removed);
  /**
   * No events are passed, so listeners re-read them through getNowEvent and getNextEvent.
   */
  public void epgNowNextChanged(ServiceEpg epg);
}
