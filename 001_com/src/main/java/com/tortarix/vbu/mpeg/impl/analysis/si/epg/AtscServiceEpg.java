/*
 * Answers now/next queries for one ATSC service from a single EPG subtable. That subtable has
 * table_id 0xCB, a source_id matching the service, and the PID of the first type 0x100 entry found
 * in a current table_id 0xC7 (MGT) version. It is looked up again on every call, through
 * getEit0Pid, getEit0Subtable and getEit0Epg, rather than cached. The add, remove and change hooks
 * pass through to ServiceEpgImpl and also fire a now/next change when the affected subtable is
 * that one.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.AtscServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MgtParser;

import java.util.Date;

public class AtscServiceEpg extends ServiceEpgImpl
{
  private MPEGSI si;
  
  public AtscServiceEpg(MPEGSI si, ServiceId serviceId)
  {
    super(serviceId);
    this.si = si;
  }
  
  public EpgEvent getNowEvent(Date atTime)
    throws InterruptedException
  {
    EpgEvent result = null;
    EpgSubtable eit0 = getEit0Epg();
    if (eit0 != null && atTime != null)
    {
      EpgEvent [] events = eit0.getEventsAt(atTime);
      // The first event covering atTime is taken as the current one; an empty array leaves the
      // result null.
      if (events.length > 0) result = events[0];
    }
    return result;
  }
  
  public EpgEvent getNextEvent(Date atTime)
    throws InterruptedException
  {
    EpgEvent result = null;
    EpgSubtable eit0 = getEit0Epg();
    if (eit0 != null && atTime != null)
    {
      Date startTime = eit0.getStartTime();
      Date endTime = eit0.getEndTime();
      if (startTime != null && endTime != null)
      {
        EpgEvent [] events = eit0.getEventsBetween(atTime, endTime);
        // Index 1 of the events from atTime to the subtable's end is taken as next, so at least
        // two events are needed; with one or none the result is null.
        if (events.length > 1) result = events[1];
      }
    }
    return result;
  }
  
  public void epgChanged(EpgSubtable epg)
  {
    super.epgChanged(epg);
    MPEGSubtable subtable = epg.getSubtableSource();
    // An EPG not backed by a subtable cannot be the now/next source, so only the superclass
    // handling applies.
    if (subtable == null) return;
    MPEGSubtable eit0Subtable = getEit0Subtable();
    if (eit0Subtable != null)
    {
      if (subtable.getId().equals(eit0Subtable.getId()))
      {
        fireEpgNowNextChanged();
      }
    }
  }
  
  public void addSubtable(MPEGSubtable subtable)
    throws InterruptedException
  {
    super.addSubtable(subtable);
    MPEGSubtable eit0Subtable = getEit0Subtable();
    if (eit0Subtable != null)
    {
      // The superclass update has already run, so the now/next event fires once the new subtable
      // is in place.
      if (subtable.getId().equals(eit0Subtable.getId()))
      {
        fireEpgNowNextChanged();
      }
    }
  }
  
  public void removeSubtable(MPEGSubtable subtable)
  {
    super.removeSubtable(subtable);
    MPEGSubtable eit0Subtable = getEit0Subtable();
    if (eit0Subtable != null)
    {
      if (subtable.getId().equals(eit0Subtable.getId()))
      {
        fireEpgNowNextChanged();
      }
    }
  }
  
  /**
   * Returns the PID of the first type 0x100 entry from the first current MGT version that lists
   * one, or -1 when none does; an interrupted parse skips that table rather than aborting the
   * search.
   */
  protected int getEit0Pid()
  {
    SubtableDatabase subtableDb = si.getSubtableDatabase();
    MPEGSubtable [] tables = subtableDb.findSubtables("table_id=0xC7");
    for (int s = 0; s < tables.length; s++)
    {
      MPEGSubtableVersion version = tables[s].getCurrentVersion();
      if (version == null) continue;
      try
      {
        MgtParser mgtParser = (MgtParser) version.getParser();
        if (mgtParser == null) continue;
        MgtParser.TableType [] eitTables = 
          mgtParser.getTableTypes(0x100);
        if (eitTables.length <= 0) continue;
        return eitTables[0].getPid();
      }
      catch (InterruptedException ie)
      {
        // ignore
      }
    }
    return -1;
  }
  
  protected MPEGSubtable getEit0Subtable()
  {
    SubtableDatabase subtableDb = si.getSubtableDatabase();
    // The PID is appended in decimal; for example, source_id 3 with PID 7424 gives the query
    // table_id=0xCB,source_id=3,pid=7424. The cast assumes the service id is an AtscServiceId,
    // which is what AtscEpg creates.
    MPEGSubtable [] tables = subtableDb.findSubtables(
        "table_id=0xCB," +
        "source_id=" + ((AtscServiceId) getServiceId()).getSourceId() + "," +
        "pid=" + getEit0Pid());
    return tables.length > 0 ? tables[0] : null;
  }
  
  protected EpgSubtable getEit0Epg()
  {
    MPEGSubtable subtable = getEit0Subtable();
    if (subtable != null)
    {
      // Looks up the EpgSubtable that ServiceEpgImpl keeps under this subtable's id.
      return getEpgSubtable(subtable.getId());
    }
    return null;
  }
}
