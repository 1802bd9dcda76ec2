package com.tortarix.vbu.mpeg.api.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;

import java.util.Date;

/**
 * The EPG events of a service taken from a single subtable.
 */
public interface EpgSubtable extends EpgItem
{
  public ServiceId getServiceId();
  public MPEGSubtable getSubtableSource();
  
  /** Returns the events sorted by start time. */
  public EpgEvent[] getEvents() throws InterruptedException;
  
  /** Returns the events at the given time. */
  public EpgEvent[] getEventsAt(Date time) throws InterruptedException;
  
  /**
   * A time-window query that complements getEventsAt. The parameter names mark the start as
   * inclusive and the end as exclusive.
   */
  public EpgEvent[] getEventsBetween(Date earliestInclusive, Date latestExclusive) throws InterruptedException;
  
  public void addEpgSubtableListener(EpgSubtableListener listener);
  public void removeEpgSubtableListener(EpgSubtableListener listener);
}
