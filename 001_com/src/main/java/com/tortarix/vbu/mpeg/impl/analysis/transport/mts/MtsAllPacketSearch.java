/*
 * Packet search over every packet in the range reported by an MtsAvailablePacketsMonitor. Lookups
 * only check an index against the current range and hand it to the subclass's createPacket; no
 * core query is made here. The constructor registers this object with the monitor. Each monitor
 * event is forwarded to this search's own listeners along with the current range, and dispose
 * unregisters from the monitor.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AvailablePacketsChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

public abstract class MtsAllPacketSearch<T extends Packet>
      implements PacketSearch<T>, MonitorListener
{
   private CoreComm coreComm;
   private MtsAvailablePacketsMonitor availablePackets;
   private SimpleListenerSupport<AvailablePacketsChangeListener> listeners =
      new SimpleListenerSupport<AvailablePacketsChangeListener>();

   public MtsAllPacketSearch(CoreComm coreComm, MtsAvailablePacketsMonitor packets)
   {
      this.coreComm = coreComm;
      this.availablePackets = packets;
      // Registering here means the monitor holds this object until dispose removes it.
      availablePackets.addListener(this);
   }

   public void dispose()
   {
      if (availablePackets != null)
      {
         availablePackets.removeListener(this);
         availablePackets = null;
      }
      listeners.dispose();
   }

   protected CoreComm getCoreComm()
   {
      return coreComm;
   }

   public long getFirstAvailablePacketIndex(ProgressCallback llcb)
   {
      // The range is read from the monitor on every call, so it can change between calls.
      return availablePackets.getStartIndex();
   }

   public long getLastAvailablePacketIndex(ProgressCallback llcb)
   {
      return availablePackets.getEndIndex();
   }

   public T getPacket(long packetIndex, ProgressCallback progress)
   {
      long start = getFirstAvailablePacketIndex(progress);
      long end = getLastAvailablePacketIndex(progress);
      // Bounds are inclusive: with start 100 and end 199, index 199 is valid and 200 throws.
      if(packetIndex < start || packetIndex > end)
      {
         throw new ArrayIndexOutOfBoundsException("Packet index " +
                     Long.toString(packetIndex) + " out of bounds");
      }
      if (progress != null)
      {
         // Multiplying before dividing in long keeps precision: index 150 in 100..199 gives
         // 100*50/100 = 50. The bounds check guarantees end - start + 1 is at least 1.
         int percentDone = (int) (100 * (packetIndex - start) / (end - start + 1));
         progress.progressChanged(percentDone);
      }
      return createPacket(packetIndex);
   }

   protected abstract T createPacket(long packetIndex);

   public T getPacketBefore(long currentIndex, ProgressCallback progress)
   {
      // At the range edge this throws ArrayIndexOutOfBoundsException rather than returning null.
      return getPacket(currentIndex-1, progress);
   }

   public T getPacketAfter(long currentIndex, ProgressCallback progress)
   {
      return getPacket(currentIndex+1, progress);
   }

   public T[] getPackets(long startIndex, long endIndex, ProgressCallback progress)
   {
      // The count is inclusive: 10..14 gives 5 packets. An index outside the available range
      // throws partway through the loop.
      int numResults = (int)(endIndex - startIndex + 1);
      T[] result = constructPacketArray(numResults);
      for (long i = startIndex; i <= endIndex; i++)
      {
         result[(int)(i - startIndex)] = getPacket(i, progress);
      }
      return result;
   }

   protected abstract T[] constructPacketArray(int size);

   public void addListener(AvailablePacketsChangeListener apcl)
   {
      listeners.addListener(apcl);
   }

   public void removeListener(AvailablePacketsChangeListener apcl)
   {
      listeners.removeListener(apcl);
   }

   protected void notifyListeners()
   {
      // The listener array and range are read once, so every listener sees the same range.
      Object[] listenerArray = listeners.getListeners();
      long startIndex = getFirstAvailablePacketIndex(null);
      long endIndex = getLastAvailablePacketIndex(null);
      for (int i = 0; i < listenerArray.length; i++)
      {
         ((AvailablePacketsChangeListener)listenerArray[i]).availablePacketsChanged(this, startIndex, endIndex);
      }
   }

   public void valueChanged(MpegEvent event)
   {
      // Only AVAILABLE_PACKETS_CHANGED events are expected from the monitor.
      assert(event.getEventId() == MpegEvent.AVAILABLE_PACKETS_CHANGED);
      notifyListeners();
   }
}
