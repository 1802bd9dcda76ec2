package com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals;

import com.tortarix.vbu.mpeg.api.analysis.si.AvailableSITimings;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Provides functionality to monitor repetition intervals (ie. inter-section
 * gaps, section repetition intervals and subtable repetition intervals).
 * <p>Before any repetition interval data can be provided, the appropriate
 * methods for the target interval (eg. 
 * {@link #addMonitorInterSectionGaps(com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion) addMonitorInterSectionGaps()}
 * must be used to configure the monitor for the attached core-comm(SI).
 */
public class RepetitionIntervalMonitor extends Monitor
{
   /**
    * Most intervals kept per collection. Older ones are trimmed from the front after each merge.
    */
   public static final int MAX_RESULTS = 256;


   /**
    * Map of inter-section gap history collections being monitored on the
    * target core-comm(SI).
    */
	private final Map<SubtableId, RepetitionIntervals> interSectionGaps
	   = new HashMap<SubtableId, RepetitionIntervals>();

	/**
	 * Map of section repetition interval history collections being 
	 * monitored on the target core-comm(SI).
	 */
   private final Map<SubtableId, RepetitionIntervals> sectionRepetitionIntervals 
      = new HashMap<SubtableId, RepetitionIntervals>();

   /**
    * Map of subtable repetition interval history collections being 
    * monitored on the target core-comm(SI).
    */
   private final Map<SubtableId, RepetitionIntervals> subtableRepetitionIntervals 
      = new HashMap<SubtableId, RepetitionIntervals>();

   /**
    * Map of cycle group repetition interval history collections being 
    * monitored on the target core-comm(SI).
    */
   private final Map<CycleGroupId, RepetitionIntervals> cycleGroupRepetitionIntervals 
      = new HashMap<CycleGroupId, RepetitionIntervals>();

   /**
    * Used by concrete instances to provide inter-section gap monitor data.
    */
   private final InterSectionGapsReader interSectionGapsReader;

   /**
    * Used by concrete instances to provide section repetition interval
    * monitor data.
    */
   private final SectionRepetitionIntervalsReader sectionRepetitionIntervalsReader;

   /**
    * Used by concrete instances to provide subtable repetition interval 
    * monitor data.
    */
   private final SubtableRepetitionIntervalsReader subtableRepetitionIntervalsReader;

   /**
    * Used by concrete instances to provide cycle group repetition interval 
    * monitor data.
    */
   private final CycleGroupRepetitionIntervalsReader cycleGroupRepetitionIntervalsReader;


   public RepetitionIntervalMonitor(CoreComm coreComm)
   {
      super(coreComm);
      setMonitorName(RepetitionIntervalMonitor.class.getSimpleName()+
         " "+getCoreComm().getStreamIdString());

      // Each reader has its own SAX parser and is used only by the update methods below.
      interSectionGapsReader = new InterSectionGapsReader();
      sectionRepetitionIntervalsReader = new SectionRepetitionIntervalsReader();
      subtableRepetitionIntervalsReader = new SubtableRepetitionIntervalsReader();
      cycleGroupRepetitionIntervalsReader = new CycleGroupRepetitionIntervalsReader();
   }


   /**
    * Returns the inter-section gap limit for the target core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @return the inter-section gap limit
    */
   public synchronized long getInterSectionGapLimit(MPEGSubtableVersion stv)
   {
      // A new key per call finds the entry because SubtableId equality uses pid and subtable id,
      // not the version object.
      SubtableId stId = new SubtableId(stv);
      // Gives Long.MIN_VALUE when the subtable is not monitored, and 0 after a failed read has
      // cleared it.
      return getLimit(interSectionGaps, stId);
   }


   /**
    * Returns the inter-section gap limit tag for the configured 
    * core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @return the inter-section gap limit tag
    */
   public synchronized String getInterSectionGapLimitTag(MPEGSubtableVersion stv)
   {
      SubtableId stId = new SubtableId(stv);
      // Gives an empty string both when not monitored and after a failed read, so the tag alone
      // cannot tell these apart.
      return getLimitTag(interSectionGaps, stId);
   }


   /**
    * Returns the inter-section gap (repetition interval) collection for 
    * the target core-comm(SI) and table extension
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @return the inter-section gap (repetition interval) collection for 
    *  the specified subtable
    */
   public synchronized RepetitionIntervals getInterSectionGaps(MPEGSubtableVersion stv)
   {
      // Returns the stored object itself, not a copy, or null when not monitored. The update
      // methods keep changing it while holding this object's lock.
      SubtableId stId = new SubtableId(stv);
      return interSectionGaps.get(stId);
   }


   /**
    * Returns the section repetition interval limit for the target
    * core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @return the section repetition interval limit
    */
   public synchronized long getSectionRepetitionIntervalLimit(MPEGSubtableVersion stv)
   {
      SubtableId stId = new SubtableId(stv);
      return getLimit(sectionRepetitionIntervals, stId);
   }


   /**
    * Returns the section repetition interval limit tag for the configured 
    * core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @return the section repetition interval limit tag
    */
   public synchronized String getSectionRepetitionIntervalLimitTag(MPEGSubtableVersion stv)
   {
      SubtableId stId = new SubtableId(stv);
      return getLimitTag(sectionRepetitionIntervals, stId);
   }


   /**
    * Returns the section repetition interval collection for the target 
    * core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @return the section repetition interval (repetition interval) 
    *    collection for the specified subtable
    */
   public synchronized RepetitionIntervals getSectionRepetitionIntervals(
      MPEGSubtableVersion stv)
   {
      SubtableId stId = new SubtableId(stv);
      return sectionRepetitionIntervals.get(stId);
   }


   /**
    * Returns the subtable repetition interval limit for the target
    * core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @return the subtable repetition interval limit
    */
   public synchronized long getSubtableRepetitionIntervalLimit(MPEGSubtableVersion stv)
   {
      SubtableId stId = new SubtableId(stv);
      return getLimit(subtableRepetitionIntervals, stId);
   }


   /**
    * Returns the subtable repetition interval limit tag for the configured 
    * core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @return the subtable repetition interval limit tag
    */
   public synchronized String getSubtableRepetitionIntervalLimitTag(
      MPEGSubtableVersion stv)
   {
      SubtableId stId = new SubtableId(stv);
      return getLimitTag(subtableRepetitionIntervals, stId);
   }


   /**
    * Returns the subtable repetition interval collection for the target 
    * core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @return the subtable repetition interval collection for the specified
    *    subtable
    */
   public synchronized RepetitionIntervals getSubtableRepetitionIntervals(
      MPEGSubtableVersion stv)
   {
      SubtableId stId = new SubtableId(stv);
      return subtableRepetitionIntervals.get(stId);
   }


   /**
    * Returns the cycle group repetition interval limit for the target
    * core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @param groupID group ID to be monitored
    * @return the cycle group repetition interval limit
    */
   public synchronized long getCycleGroupRepetitionIntervalLimit(
      MPEGSubtableVersion stv, int groupID)
   {
      // Keys match on the built id string only, so any version of the same subtable with the same
      // group number finds the entry.
      CycleGroupId cgId = new CycleGroupId(stv, groupID);
      return getLimit(cycleGroupRepetitionIntervals, cgId);
   }


   /**
    * Returns the cycle group repetition interval limit tag for the configured 
    * core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @param groupID group ID to be monitored
    * @return the cycle group repetition interval limit tag
    */
   public synchronized String getCycleGroupRepetitionIntervalLimitTag(
      MPEGSubtableVersion stv, int groupID)
   {
      CycleGroupId cgId = new CycleGroupId(stv, groupID);
      return getLimitTag(cycleGroupRepetitionIntervals, cgId);
   }


   /**
    * Returns the cycle group repetition interval collection for the target 
    * core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @param groupID group ID to be monitored
    * @return the cycle group repetition interval collection for the
    *    specified subtable and group
    */
   public synchronized RepetitionIntervals getCycleGroupRepetitionIntervals(
      MPEGSubtableVersion stv, int groupID)
   {
      CycleGroupId cgId = new CycleGroupId(stv, groupID);
      return cycleGroupRepetitionIntervals.get(cgId);
   }


   /**
    * Adds inter-section gap tables for the target core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    */
   public synchronized void addMonitorInterSectionGaps(MPEGSubtableVersion stv)
   {
      // Adding a subtable that is already monitored replaces its collection and drops the history
      // gathered so far.
      interSectionGaps.put(new SubtableId(stv), new RepetitionIntervals());
   }


   /**
    * Adds section repetition interval tables for the target core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    */
   public synchronized void addMonitorSectionRepetitionIntervals(
      MPEGSubtableVersion stv)
   {
      sectionRepetitionIntervals.put(new SubtableId(stv), 
         new RepetitionIntervals());
   }


   /**
    * Adds subtable repetition interval tables for the target core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to monitor
    */
   public synchronized void addMonitorSubtableRepetitionIntervals(
      MPEGSubtableVersion stv)
   {
      subtableRepetitionIntervals.put(new SubtableId(stv), 
         new RepetitionIntervals());
   }


   /**
    * Adds cycle group repetition interval tables for the target core-comm.
    * 
    * @param stv MPEGSubtableVersion to monitor
    * @param groupID group ID to be monitored.
    */
   public synchronized void addMonitorCycleGroupRepetitionIntervals(
      MPEGSubtableVersion stv, int groupID)
   {
      cycleGroupRepetitionIntervals.put(new CycleGroupId(stv, groupID), 
         new RepetitionIntervals());
   }


   /**
    * Removes inter-section gap tables for the target core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to stop monitoring
    */
   public synchronized void removeMonitorInterSectionGaps(MPEGSubtableVersion stv)
   {
      // A pass already under way may still write into the removed collection, which is then no
      // longer in the map.
      interSectionGaps.remove(new SubtableId(stv));
   }


   /**
    * Removes section repetition interval tables for the target core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to stop monitoring
    */
   public synchronized void removeMonitorSectionRepetitionIntervals(
      MPEGSubtableVersion stv)
   {
      sectionRepetitionIntervals.remove(new SubtableId(stv));
   }


   /**
    * Removes subtable repetition interval tables for the target core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to stop monitoring
    */
   public synchronized void removeMonitorSubtableRepetitionIntervals(
      MPEGSubtableVersion stv)
   {
      subtableRepetitionIntervals.remove(new SubtableId(stv));
   }


   /**
    * Removes cycle group repetition interval tables for the target 
    * core-comm(SI).
    * 
    * @param stv MPEGSubtableVersion to stop monitoring
    * @param groupID group ID to stop monitoring.
    */
   public synchronized void removeMonitorCycleGroupRepetitionIntervals(
      MPEGSubtableVersion stv, int groupID)
   {
      cycleGroupRepetitionIntervals.remove(new CycleGroupId(stv, groupID));
   }


   /**
    * One monitor pass. Returns false without making any query when core-comm is not alive.
    */
   protected boolean threadProc()
      throws InterruptedException
   {
      if(!getCoreComm().isAlive())
         return false;

      // Updates run in this fixed order. One notification then covers all four.
      updateSectionRepetitionIntervals();
      updateInterSectionGaps();
      updateSubtableRepetitionIntervals();
      updateCycleGroupRepetitionIntervals();

      notifyListeners(MpegEvent.REPETITION_RATES_CHANGED);

      return true;
   }


   private void updateInterSectionGaps()
      throws InterruptedException
   {
      // The map is copied under the lock, and the HTTP reads run outside it, so getters and add or
      // remove calls are not held up by network I/O. Values in the copy are the same collection
      // objects as in the live map.
      Map igs;
      synchronized(this)
      {
         igs = new HashMap(interSectionGaps);
      }
      for(Iterator i = igs.entrySet().iterator(); i.hasNext();)
      {
         Entry entry = (Entry)i.next();
         SubtableId sId = (SubtableId)entry.getKey();
         // If the subtable version has been garbage collected, the key falls back to NO_TIMINGS.
         if(!sId.getAvailableTimings().isInterSectionGapGraphAvailable())
            continue;      // Not available, so don't call                  

         RepetitionIntervals rIntervals = (RepetitionIntervals)entry.getValue();

         // Query for the latest available repetition intervals
         RepetitionIntervals latestIntervals = interSectionGapsReader.readIntervals(
            getCoreComm(), getCoreComm().getConnectionSettings().getStreamNo(), 
            sId.pid, sId.despinaID);

         // The lock is taken again only to change the shared collection. The getters synchronize
         // on the same object.
         synchronized(this)
         {
         	// core-comm gave us nothing, probably means something went wrong
            if(latestIntervals == null)
            {
               // A failed read drops all history and resets the limit to 0 and the tag to empty.
               rIntervals.clear();
               continue;
            }

            // Merge newly read repetition intervals with those already stored
            rIntervals.addIntervals(latestIntervals.intervals);

            // Trim to only keep most recent repetition intervals
            rIntervals.trimIntervals(MAX_RESULTS);

            // Update the limit value/tag
            rIntervals.limitValue = latestIntervals.limitValue;
            // Limits are replaced, not merged, so only the latest read counts.
            rIntervals.limitTagValue = latestIntervals.limitTagValue;
         }
      }
   }


   private void updateSectionRepetitionIntervals()
      throws InterruptedException
   {
      Map srs;
      synchronized(this)
      {
         // Same copy-then-read pattern as updateInterSectionGaps. A null read clears this
         // subtable's history.
         srs = new HashMap(sectionRepetitionIntervals);
      }
      for(Iterator i = srs.entrySet().iterator(); i.hasNext();)
      {
         Entry entry = (Entry)i.next();
         SubtableId sId = (SubtableId)entry.getKey();
         if(!sId.getAvailableTimings().isSectionRepetitionIntervalGraphAvailable())
            continue;      // Not available, so don't call       

         // Section repetition reads are keyed by pid and subtable id.
         RepetitionIntervals rIntervals = (RepetitionIntervals)entry.getValue();

         // Query for the latest available repetition intervals
         RepetitionIntervals latestIntervals = 
            sectionRepetitionIntervalsReader.readIntervals(
                  getCoreComm(), getCoreComm().getConnectionSettings().getStreamNo(), 
                  sId.pid, sId.despinaID);
         synchronized(this)
         {
            // core-comm gave us nothing, probably means something went wrong
            if(latestIntervals == null)
            {
               rIntervals.clear();
               continue;
            }

            // Merge newly read repetition intervals with those already stored
            rIntervals.addIntervals(latestIntervals.intervals);

            // Trim to only keep most recent repetition intervals
            rIntervals.trimIntervals(MAX_RESULTS);

            // Update the limit value/tag
            rIntervals.limitValue = latestIntervals.limitValue;
            rIntervals.limitTagValue = latestIntervals.limitTagValue;
         }
      }
   }


   private void updateSubtableRepetitionIntervals()
      throws InterruptedException
   {
      Map srs;
      synchronized(this)
      {
         srs = new HashMap(subtableRepetitionIntervals);
      }
      for(Iterator i = srs.entrySet().iterator(); i.hasNext();)
      {
         Entry entry = (Entry)i.next();
         SubtableId sId = (SubtableId)entry.getKey();
         if(!sId.getAvailableTimings().isSubtableRepetitionIntervalGraphAvailable())
            continue;      // Not available, so don't call          

         // Subtable repetition reads pass only the subtable id, not the pid.
         RepetitionIntervals rIntervals = (RepetitionIntervals)entry.getValue();

         // Query for the latest available repetition intervals
         RepetitionIntervals latestIntervals = 
            subtableRepetitionIntervalsReader.readIntervals(
                  getCoreComm(), getCoreComm().getConnectionSettings().getStreamNo(), 
                  sId.despinaID);
         synchronized(this)
         {
            // core-comm gave us nothing, probably means something went wrong
            if(latestIntervals == null)
            {
               rIntervals.clear();
               continue;
            }

            // Merge newly read repetition intervals with those already stored
            rIntervals.addIntervals(latestIntervals.intervals);

            // Trim to only keep most recent repetition intervals
            rIntervals.trimIntervals(MAX_RESULTS);

            // Update the limit value/tag
            rIntervals.limitValue = latestIntervals.limitValue;
            rIntervals.limitTagValue = latestIntervals.limitTagValue;
         }
      }
   }


   private void updateCycleGroupRepetitionIntervals()
      throws InterruptedException
   {
      Map srs;
      synchronized(this)
      {
         // Same pattern, but keyed by CycleGroupId and queried with its combined id string.
         srs = new HashMap(cycleGroupRepetitionIntervals);
      }
      for(Iterator i = srs.entrySet().iterator(); i.hasNext();)
      {
         Entry entry = (Entry)i.next();
         CycleGroupId cgId = (CycleGroupId)entry.getKey();
         // Availability is checked for this key's group number only.
         if(!cgId.isGraphAvailable())
            continue;      // Not available, so don't call          

         RepetitionIntervals rIntervals = (RepetitionIntervals)entry.getValue();

         // Query for the latest available repetition intervals
         RepetitionIntervals latestIntervals = 
            cycleGroupRepetitionIntervalsReader.readIntervals(
                  getCoreComm(), getCoreComm().getConnectionSettings().getStreamNo(), 
                  cgId.id);
         synchronized(this)
         {
            // core-comm gave us nothing, probably means something went wrong
            if(latestIntervals == null)
            {
               rIntervals.clear();
               continue;
            }

            // Merge newly read repetition intervals with those already stored
            rIntervals.addIntervals(latestIntervals.intervals);

            // Trim to only keep most recent repetition intervals
            rIntervals.trimIntervals(MAX_RESULTS);

            // Update the limit value/tag
            rIntervals.limitValue = latestIntervals.limitValue;
            rIntervals.limitTagValue = latestIntervals.limitTagValue;
         }
      }
   }


   /**
    * Returns the limit value for whatever interval specified by the
    * passed map and key.
    * 
    * @param intervals map containing RepetitionIntervals to get limit 
    *    values from
    * @param key map key to use to get RepetitionIntervals from
    * @return the limit value for the RepetitionIntervals
    */
   private long getLimit(Map intervals, Object key)
   {
      // Long.MIN_VALUE marks a key that is not monitored. A new or cleared collection holds 0
      // instead.
      long limit = Long.MIN_VALUE;
      RepetitionIntervals rIntervals = (RepetitionIntervals)intervals.get(key);
      if(rIntervals != null)
         limit = rIntervals.limitValue;
      return limit;
   }


   /**
    * Returns the limit tag for whatever interval specified by the
    * passed map and key.
    * 
    * @param intervals map containing RepetitionIntervals to get limit 
    *    tags from
    * @param key map key to use to get RepetitionIntervals from
    * @return the limit tag for the RepetitionIntervals
    */
   private String getLimitTag(Map intervals, Object key)
   {
      // An unmonitored key gives an empty tag, and a new or cleared collection also holds an empty
      // tag.
      String limitTag = "";
      RepetitionIntervals rIntervals = (RepetitionIntervals)intervals.get(key);
      if(rIntervals != null)
         limitTag = rIntervals.limitTagValue;
      return limitTag;
   }


   /**
    * Map key for cycle group intervals. Identity rests only on id, which joins the group number to
    * the part of the subtable id from its first '.' onward.
    */
   private static class CycleGroupId
   {
      public final WeakReference<MPEGSubtableVersion> stvRef;
      public final String id;         
      public final int event;

      CycleGroupId(MPEGSubtableVersion stv, int event)
      {
         String despinaID = stv.getSubtable().getId();
         // The subtable id must contain '.', or substring(-1) throws
         // StringIndexOutOfBoundsException. For id "ab.12" and event 3, firstPart is ".12" and id
         // is "3.12".
         String firstPart = despinaID.substring(despinaID.indexOf('.'));
         id = Integer.toString(event) + firstPart;
         this.event = event;
         // Held weakly so a monitored key does not keep the subtable version alive.
         stvRef = new WeakReference<MPEGSubtableVersion>(stv);         
      }

      public boolean isGraphAvailable()
      {
         // A collected version or null timings fall back to NO_TIMINGS.
         MPEGSubtableVersion stv = stvRef.get();
         AvailableSITimings timings = stv != null 
            ? stv.getAvailableSITimings() : AvailableSITimings.NO_TIMINGS;
         if(timings == null)
            timings = AvailableSITimings.NO_TIMINGS;
         return timings.isCycleGroupRepetitionIntervalGraphAvailable(event);
      }

      public boolean equals(Object obj)
      {
         if(obj == this)
            return true;
         if(!(obj instanceof CycleGroupId))
            return false;

         CycleGroupId other = (CycleGroupId)obj;
         // event and stvRef are not compared; event is already part of id.
         if(!id.equals(other.id))
            return false;

         return true;
      }

      /**
       * Hashes only id, matching equals.
       */
      public int hashCode()
      {
         int hc = 17;
         hc = 37*hc+id.hashCode();
         return hc;
      }
   }


   /** 
    * Used to uniquely identify a map entry in RepetitionIntervalMonitor 
    * instances.
    */
   private static class SubtableId
   {
      public final int pid;
      public final String despinaID;
      public final WeakReference<MPEGSubtableVersion> stvRef;

      /**
       * pid and id are copied here, so lookups by this key still work after the version object is
       * collected.
       */
      public SubtableId(MPEGSubtableVersion stv)
      {
         pid = stv.getSubtable().getPid();
         despinaID = stv.getSubtable().getId();
         // Held weakly so a monitored key does not keep the subtable version alive.
         stvRef = new WeakReference<MPEGSubtableVersion>(stv);
      }

      public AvailableSITimings getAvailableTimings()
      {
         MPEGSubtableVersion stv = stvRef.get();
         AvailableSITimings timings = stv != null 
            ? stv.getAvailableSITimings() : AvailableSITimings.NO_TIMINGS;
         if(timings == null)
            timings = AvailableSITimings.NO_TIMINGS;
         return timings;
      }

      /**
       * Keys are equal when pid and subtable id match, whichever version object built them. This
       * is what lets every call build a fresh key.
       */
      public boolean equals(Object obj)
      {
         if(obj == this)
            return true;
         if(!(obj instanceof SubtableId))
            return false;

         SubtableId other = (SubtableId)obj;
         if(pid != other.pid)
            return false;
         if(!despinaID.equals(other.despinaID))
            return false;

         return true;
      }

      /**
       * Uses the same two fields as equals.
       */
      public int hashCode()
      {
         int hc = 17;
         hc = 37*hc+pid;
         hc = 37*hc+despinaID.hashCode();
         return hc;
      }
   }
}
