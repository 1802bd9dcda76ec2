/*
 * Takes one DVB service's now and next events from the first subtable it holds with table_id 78 or
 * 79, ignoring the stream time argument: that subtable's first event is now and its second is
 * next. Adding, removing or changing such a subtable fires a now/next notification, while other
 * subtables only pass through the base class.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

import java.util.Date;
import java.util.Iterator;

public class DvbServiceEpg
  extends ServiceEpgImpl
{
  public DvbServiceEpg(ServiceId serviceId)
  {
    super(serviceId);
  }
  
  public EpgEvent getNowEvent(Date streamTime)
    throws InterruptedException
  {
    EpgEvent nowNext = null;
    EpgEvent[] events = getPresentFollowingEvents();
    if (events.length > 0) {
      nowNext = events[0];
    }
    return nowNext;
  }
  
  public EpgEvent getNextEvent(Date streamTime)
    throws InterruptedException
  {
    EpgEvent nowNext = null;
    EpgEvent[] events = getPresentFollowingEvents();
    // A subtable with a single event gives a now event but no next event.
    if (events.length > 1) {
      nowNext = events[1];
    }
    return nowNext;
  }
  
  protected synchronized EpgEvent[] getPresentFollowingEvents()
    throws InterruptedException
  {
    // Returns the events of the first matching subtable in the map's iteration order; with none,
    // the empty array makes both queries return null.
    Iterator i = this.subtables.values().iterator();
    while (i.hasNext())
    {
      EpgSubtable epgSubtable = (EpgSubtable)i.next();
      MPEGSubtable subtable = epgSubtable.getSubtableSource();
      if ((subtable.getTableId() == 78) || (subtable.getTableId() == 79)) {
        return epgSubtable.getEvents();
      }
    }
    return new EpgEvent[0];
  }
  
  public void epgChanged(EpgSubtable epgSubtable)
  {
    super.epgChanged(epgSubtable);
    MPEGSubtable subtable = epgSubtable.getSubtableSource();
    // A wrapper without a source subtable cannot be classified by table id, so no notification
    // follows.
    if (subtable == null) {
      return;
    }
    if ((subtable.getTableId() == 78) || (subtable.getTableId() == 79)) {
      fireEpgNowNextChanged();
    }
  }
  
  public void addSubtable(MPEGSubtable subtable)
    throws InterruptedException
  {
    super.addSubtable(subtable);
    if ((subtable.getTableId() == 78) || (subtable.getTableId() == 79)) {
      fireEpgNowNextChanged();
    }
  }
  
  public void removeSubtable(MPEGSubtable subtable)
  {
    super.removeSubtable(subtable);
    if ((subtable.getTableId() == 78) || (subtable.getTableId() == 79)) {
      fireEpgNowNextChanged();
    }
  }
}
