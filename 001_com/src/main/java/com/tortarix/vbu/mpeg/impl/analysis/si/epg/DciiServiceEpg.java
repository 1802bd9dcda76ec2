/*
 * Tracks the EPG subtables of one service and picks its current and next event by stream time
 * rather than by table type. Each added subtable's wrapper goes into two sorted sets, one ordered
 * by start time and one by end time. The now query intersects the subtables that started before
 * the given time with those still running after it, and the next query steps one place past that
 * match in start order. The instance registers as a stream time listener when built and
 * unregisters in dispose. Every stream time change fires a now/next notification, while add,
 * remove and EPG changes fire one only when the subtable's first event is the current now or next
 * event.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.StreamTimeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

public class DciiServiceEpg
  extends ServiceEpgImpl
  implements StreamTimeListener
{
  /**
   * Holds the same EpgSubtable objects as endTimes, sorted by DciiStartSorter; both sets are
   * changed together under this object's lock.
   */
  private SortedSet startTimes;
  
  /**
   * Sorted by DciiEndSorter so that a plain Date can serve as a bound when selecting subtables by
   * end time.
   */
  private SortedSet endTimes;
  
  private final MPEGSI si;
  
  public DciiServiceEpg(MPEGSI si, ServiceId serviceId)
  {
    super(serviceId);
    this.si = si;
    this.startTimes = new TreeSet(DciiStartSorter.instance);
    this.endTimes = new TreeSet(DciiEndSorter.instance);
    // Registering here means stream time updates reach this object from construction on; dispose
    // is the matching removal.
    si.addStreamTimeListener(this);
  }
  
  public void dispose()
  {
    // Stops stream time callbacks before the base class releases its own state.
    this.si.removeStreamTimeListener(this);
    super.dispose();
  }
  
  protected EpgSubtable constructEpgSubtable(MPEGSubtable subtable)
  {
    // Wraps each source subtable in a DciiEpgSubtable, whose DCII start and end times both sorters
    // read.
    return new DciiEpgSubtable(getServiceId(), subtable);
  }
  
  public synchronized EpgEvent getNowEvent(Date streamTime)
    throws InterruptedException
  {
    if (streamTime != null)
    {
      // In start order a Date sorts before a subtable with the same start, so headSet keeps only
      // subtables starting strictly before streamTime; at 10:00 one starting 09:30 is kept and one
      // starting 10:00 is not.
      SortedSet startSet = new TreeSet(DciiStartSorter.instance);
      startSet.addAll(this.startTimes.headSet(streamTime));
      // tailSet on the end-ordered set keeps subtables ending after streamTime, so the
      // intersection is what runs at streamTime: at 10:00 a 09:30–10:30 subtable survives and a
      // 09:00–10:00 one does not.
      startSet.retainAll(this.endTimes.tailSet(streamTime));
      EpgEvent nowEvent;
      if (!startSet.isEmpty())
      {
        // Among overlapping subtables the earliest start wins, and on equal starts the shorter
        // one.
        EpgSubtable nowSubtable = (EpgSubtable)startSet.first();
        EpgEvent[] events = nowSubtable.getEvents();
        if (events.length > 0)
        {
          // The subtable's first event is the current event; an empty subtable gives null.
          nowEvent = events[0];
          return nowEvent;
        }
      }
    }
    return null;
  }
  
  public synchronized EpgEvent getNextEvent(Date streamTime)
    throws InterruptedException
  {
    if (streamTime != null)
    {
      SortedSet startSet = new TreeSet(DciiStartSorter.instance);
      startSet.addAll(this.startTimes.headSet(streamTime));
      startSet.retainAll(this.endTimes.tailSet(streamTime));
      if (!startSet.isEmpty())
      {
        EpgSubtable nowSubtable = (EpgSubtable)startSet.first();
        // tailSet is inclusive, so the current subtable comes first and the second element is the
        // next subtable in start order; with one element there is no next event.
        Object nextSet = this.startTimes.tailSet(nowSubtable);
        if (((SortedSet)nextSet).size() > 1)
        {
          Iterator it = ((SortedSet)nextSet).iterator();
          it.next();
          EpgSubtable nextSubtable = (EpgSubtable)it.next();
          EpgEvent[] nextEvents = nextSubtable.getEvents();
          if (nextEvents.length > 0)
          {
            return nextEvents[0];
          }
        }
      }
    }
    return null;
  }
  
  public void epgChanged(EpgSubtable subtable)
  {
    // Notifies only when the changed subtable's first event matches the current now or next event.
    super.epgChanged(subtable);
    if (isNowNextSubtable(subtable)) {
      fireEpgNowNextChanged();
    }
  }
  
  public void addSubtable(MPEGSubtable subtable)
    throws InterruptedException
  {
    // Runs first so getEpgSubtable can find the wrapper; with no wrapper for the id nothing is
    // indexed and isNowNextSubtable returns false on null, so nothing fires.
    super.addSubtable(subtable);
    EpgSubtable epgSubtable = null;
    synchronized (this)
    {
      epgSubtable = getEpgSubtable(subtable.getId());
      if (epgSubtable != null)
      {
        this.startTimes.add(epgSubtable);
        this.endTimes.add(epgSubtable);
      }
    }
    // Checked after indexing, so the new subtable can itself be the now or next one.
    if (isNowNextSubtable(epgSubtable)) {
      fireEpgNowNextChanged();
    }
  }
  
  public void removeSubtable(MPEGSubtable subtable)
  {
    EpgSubtable epgSubtable = null;
    boolean isNowNext = false;
    synchronized (this)
    {
      epgSubtable = getEpgSubtable(subtable.getId());
      if (epgSubtable != null)
      {
        // Decided before removal, because once the wrapper leaves the sets it can no longer match
        // the now or next event.
        isNowNext = isNowNextSubtable(epgSubtable);
        this.startTimes.remove(epgSubtable);
        this.endTimes.remove(epgSubtable);
      }
    }
    super.removeSubtable(subtable);
    if (isNowNext) {
      fireEpgNowNextChanged();
    }
  }
  
  protected boolean isNowNextSubtable(EpgSubtable epgSubtable)
  {
    if (epgSubtable == null) {
      return false;
    }
    try
    {
      // Only the subtable's first event is matched, via compareTo, against the events the queries
      // return for the SI's current stream time.
      EpgEvent[] events = epgSubtable.getEvents();
      if (events.length == 0) {
        return false;
      }
      Date time = this.si.getCurrentStreamTime();
      EpgEvent nowEvent = getNowEvent(time);
      if ((nowEvent != null) && (nowEvent.compareTo(events[0]) == 0)) {
        return true;
      }
      EpgEvent nextEvent = getNextEvent(time);
      if ((nextEvent != null) && (nextEvent.compareTo(events[0]) == 0)) {
        return true;
      }
    }
    catch (InterruptedException ie) {}
    // An interrupted event read also ends here, reporting the subtable as neither now nor next.
    return false;
  }
  
  public void streamTimeChanged(Date newTime)
  {
    // Now and next depend on stream time, so every change fires a notification without checking
    // whether the result changed.
    fireEpgNowNextChanged();
  }
  
  /**
   * Left empty; the now/next queries work on absolute Date values.
   */
  public void streamTimeZonesChanged(TimeZone[] newZones) {}
  
  // Orders by end time, then duration; a plain Date sorts after subtables ending at the same time
  private static class DciiEndSorter
    implements Comparator
  {
    public static Comparator instance = new DciiEndSorter();
    
    public int compare(Object a, Object b)
    {
      if (a == b) {
        return 0;
      }
      try
      {
        // A plain Date gets the largest duration so it sorts after any subtable ending at the same
        // instant, which makes tailSet(date) leave out subtables ending exactly then.
        long durationA = 2147483647L;
        Date endA = null;
        if ((a instanceof Date))
        {
          endA = (Date)a;
        }
        else if ((a instanceof DciiEpgSubtable))
        {
          // DciiEpgSubtable is tested before EpgSubtable because it is also an EpgSubtable and
          // would otherwise take the generic branch; its duration is DCII end minus start in
          // seconds.
          endA = ((DciiEpgSubtable)a).getDCIIEndTime();
          Date startA = ((DciiEpgSubtable)a).getDCIIStartTime();
          durationA = (endA.getTime() - startA.getTime()) / 1000L;
        }
        else if ((a instanceof EpgSubtable))
        {
          durationA = ((EpgSubtable)a).getDurationSeconds();
          // The generic end is start plus duration; start 10:00 with 1800 seconds gives 10:30.
          endA = new Date(((EpgSubtable)a).getStartTime().getTime() + durationA * 1000L);
        }
        else
        {
          throw new ClassCastException();
        }
        long durationB = 2147483647L;
        Date endB = null;
        if ((b instanceof Date))
        {
          endB = (Date)b;
        }
        else if ((b instanceof DciiEpgSubtable))
        {
          endB = ((DciiEpgSubtable)b).getDCIIEndTime();
          Date startB = ((DciiEpgSubtable)b).getDCIIStartTime();
          durationB = (endB.getTime() - startB.getTime()) / 1000L;
        }
        else if ((b instanceof EpgSubtable))
        {
          durationB = ((EpgSubtable)b).getDurationSeconds();
          endB = new Date(((EpgSubtable)b).getStartTime().getTime() + durationB * 1000L);
        }
        else
        {
          throw new ClassCastException();
        }
        long order = endA.compareTo(endB);
        if (order == 0L) {
          // Equal ends fall back to duration, so the shorter subtable sorts first.
          order = durationA - durationB;
        }
        if (order < 0L) {
          return -1;
        }
        if (order > 0L) {
          return 1;
        }
        return 0;
      }
      catch (InterruptedException ie) {}
      // An interrupted read makes the two values compare as equal.
      return 0;
    }
  }
  
  // Orders by start time, then duration; a plain Date sorts before subtables starting at the same time
  private static class DciiStartSorter
    implements Comparator
  {
    public static Comparator instance = new DciiStartSorter();
    
    public int compare(Object a, Object b)
    {
      if (a == b) {
        return 0;
      }
      try
      {
        // A plain Date gets the smallest duration so it sorts before any subtable starting at the
        // same instant.
        long durationA = -2147483648L;
        Date startA = null;
        if ((a instanceof Date))
        {
          startA = (Date)a;
        }
        else if ((a instanceof DciiEpgSubtable))
        {
          // Same branch order as the end sorter: the DCII subtype is checked before the generic
          // EpgSubtable.
          startA = ((DciiEpgSubtable)a).getDCIIStartTime();
          Date endA = ((DciiEpgSubtable)a).getDCIIEndTime();
          durationA = (endA.getTime() - startA.getTime()) / 1000L;
        }
        else if ((a instanceof EpgSubtable))
        {
          startA = ((EpgSubtable)a).getStartTime();
          durationA = ((EpgSubtable)a).getDurationSeconds();
        }
        else
        {
          throw new ClassCastException();
        }
        long durationB = -2147483648L;
        Date startB = null;
        if ((b instanceof Date))
        {
          startB = (Date)b;
        }
        else if ((b instanceof DciiEpgSubtable))
        {
          startB = ((DciiEpgSubtable)b).getDCIIStartTime();
          Date endB = ((DciiEpgSubtable)b).getDCIIEndTime();
          durationB = (endB.getTime() - startB.getTime()) / 1000L;
        }
        else if ((b instanceof EpgSubtable))
        {
          startB = ((EpgSubtable)b).getStartTime();
          durationB = ((EpgSubtable)b).getDurationSeconds();
        }
        else
        {
          throw new ClassCastException();
        }
        long order = startA.compareTo(startB);
        if (order == 0L) {
          // Equal starts fall back to duration; two subtables at 10:00 lasting 1800 and 3600
          // seconds order as 1800 then 3600.
          order = durationA - durationB;
        }
        if (order < 0L) {
          return -1;
        }
        if (order > 0L) {
          return 1;
        }
        return 0;
      }
      catch (InterruptedException ie) {}
      return 0;
    }
  }
}
