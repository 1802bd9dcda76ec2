package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.analysis.transport.PtsValuesFactory;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Factory for PTS value objects related to a MTS (offline) transport stream.
 */
public class MtsOfflinePtsValuesFactory implements PtsValuesFactory
{

   // --------------------------------------------------------------------------
   // Fields
   // --------------------------------------------------------------------------

   /** Map from pid to monitor object */
   private Map<Integer,MtsPidPtsMonitor> Monitors;

   /**
    * Passed to every monitor this factory creates.
    */
   private final CoreComm coreComm;

   /**
    * Creates a new instance.
    * @param coreComm HTTP communication object to the CoreApp process for communication purposes
    */
   public MtsOfflinePtsValuesFactory(CoreComm coreComm)
   {
      this.coreComm = coreComm;
      // The synchronized map covers the single get calls made by the unsynchronized getters. The
      // get-then-put and get-then-remove steps in the listener methods rely on the methods' own
      // lock instead.
      this.Monitors = Collections.synchronizedMap(new HashMap<Integer,MtsPidPtsMonitor>());
   }

   /**
    * Disposes the factory object, freeing all of its resources.
    */
   public synchronized void dispose()
   {
      // Each monitor is disposed before the map is cleared, because after clearing it can no
      // longer be reached from here. A later addPTSsChangedListener starts with new monitors.
      for (MtsPidPtsMonitor monitor : Monitors.values())
      {
         monitor.dispose();
      }
      Monitors.clear();
   }

   // --------------------------------------------------------------------------
   // Public Methods
   // --------------------------------------------------------------------------

   /**
    * Returns the maximum time between PTS value updates.
    * @param pid associated pid
    * @return max time between PTS value updates, Long.MIN_VALUE when information is not available
    */
   public long getMaxArrival(Integer pid)
   {
      MtsPidPtsMonitor monitor = Monitors.get(pid);
      // Long.MIN_VALUE means no monitor exists for this pid, i.e. no listener has been added for
      // it.
      return (null != monitor) ? monitor.getMaxArrival() : Long.MIN_VALUE;
   }

   /**
    * Returns the maximum interval between PTS values.
    * @param pid associated pid
    * @return max interval between PTS values, Long.MIN_VALUE when information is not available
    */
   public long getMaxPTSValueInterval(Integer pid)
   {
      MtsPidPtsMonitor monitor = Monitors.get(pid);
      return (null != monitor) ? monitor.getMaxPTSValueInterval() : Long.MIN_VALUE;
   }

   /**
    * Returns the maximum interval between PTS values and STC (derived from PCR).
    * @param pid associated pid
    * @return max interval between PTS values and STC, Long.MIN_VALUE when information is not available
    */
   public long getMaxPTSPCRVariation(Integer pid)
   {
      MtsPidPtsMonitor monitor = Monitors.get(pid);
      return (null != monitor) ? monitor.getMaxPTSPCRVariation() : Long.MIN_VALUE;
   }

   /**
    * Returns the maximum interval between DTS values and STC (derived from PCR).
    * @param pid associated pid
    * @return max interval between DTS values and STC, Long.MIN_VALUE when information is not available
    */
   public long getMaxDTSPCRVariation(Integer pid)
   {
      MtsPidPtsMonitor monitor = Monitors.get(pid);
      return (null != monitor) ? monitor.getMaxDTSPCRVariation() : Long.MIN_VALUE;
   }

   /**
    * Return a list of arrival values in milliseconds.
    * @param pid associated pid
    * @return list with Long elements representing the actual arrival values
    */
   public List getPTSArrival(Integer pid)
   {
      MtsPidPtsMonitor monitor = Monitors.get(pid);
      // An unknown pid gets a new empty list rather than null, so callers can iterate without
      // checking.
      return (null != monitor) ? monitor.getArrivals() : new LinkedList();
   }

   /**
    * Return a list of PTS interval values in milliseconds.
    * @param pid associated pid
    * @return list with Long elements representing the actual PTS interval values
    */
   public List getPTSValueInterval(Integer pid)
   {
      MtsPidPtsMonitor monitor = Monitors.get(pid);
      return (null != monitor) ? monitor.getValueIntervals() : new LinkedList();
   }

   /**
    * Return a list of variation values between PTS and STC (derived from PCR) in ms.
    * @param pid associated pid
    * @return list with Long elements representing the actual variation values
    */
   public List getPTSPCRVariation(Integer pid)
   {
      MtsPidPtsMonitor monitor = Monitors.get(pid);
      return (null != monitor) ? monitor.getPTSPCRVariations() : new LinkedList();
   }

   /**
    * Return a list of variation values between DTS and STC (derived from PCR) in ms.
    * @param pid associated pid
    * @return list with Long elements representing the actual variation values
    */
   public List getDTSPCRVariation(Integer pid)
   {
      MtsPidPtsMonitor monitor = Monitors.get(pid);
      return (null != monitor) ? monitor.getDTSPCRVariations() : new LinkedList();
   }

   /**
    * Return a list of indices of transport packets.
    * @param pid associated pid
    * @return list with Longs elements representing actual values
    */
   public List getPacketIndices(Integer pid)
   {
      MtsPidPtsMonitor monitor = Monitors.get(pid);
      return (null != monitor) ? monitor.getPacketIndices() : new LinkedList();
   }

   /**
    * Return a list of UTC times.
    * @param pid associated pid
    * @return list with Longs elements representing actual values
    */
   public List getUTCTimes(Integer pid)
   {
      MtsPidPtsMonitor monitor = Monitors.get(pid);
      return (null != monitor) ? monitor.getUTCTimes() : new LinkedList();
   }

   /**
    * Add a monitor listener.
    * @param listener monitor listener to add
    * @param pid associated pid
    */
   public synchronized void addPTSsChangedListener(MonitorListener listener, Integer pid)
   {
      // Lookup and creation run under the method lock, so two listeners added for the same pid
      // share one monitor.
      MtsPidPtsMonitor monitor = Monitors.get(pid);
      if (null == monitor)
      {
         // monitor for pid does not exist yet => create and store
         monitor = new MtsPidPtsMonitor(coreComm, pid);
         Monitors.put(pid, monitor);
      }
      monitor.addListener(listener);
   }

   /**
    * Remove a monitor listener.
    * @param listener monitor listener to remove
    * @param pid associated pid
    */
   public synchronized void removePTSsChangedListener(MonitorListener listener, Integer pid)
   {
      // Removing a listener for an unknown pid does nothing.
      if (Monitors.containsKey(pid))
      {
         MtsPidPtsMonitor monitor = Monitors.get(pid);
         monitor.removeListener(listener);
         // When the last listener goes, the monitor is dropped from the map before it is disposed,
         // so getters never reach a disposed monitor. A later add creates a fresh one.
         if (!monitor.hasListeners())
         {
            Monitors.remove(pid);
            monitor.dispose();
         }
      }
   }

}
