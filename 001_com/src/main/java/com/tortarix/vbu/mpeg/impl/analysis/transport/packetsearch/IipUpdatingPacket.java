/*
 * Keeps the latest IIP packet read from a TmccIipMonitor and tells its own listeners whenever that
 * packet's bytes change. The constructor reads the data once. After that, the object registers
 * with the monitor only while it has at least one listener, so it receives monitor events only
 * during that time. On an IIP_DATA_CHANGED event it reads the data again. It replaces the packet
 * when the bytes differ or clears it when no data is present, then calls packetChanged on each
 * listener.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.UpdatingPacketListener;
import com.tortarix.vbu.mpeg.impl.analysis.transport.TmccIipMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.Arrays;

public class IipUpdatingPacket implements UpdatingPacket<Packet>, MonitorListener,
      Disposable
{
   private SimpleListenerSupport<UpdatingPacketListener> listeners =
         new SimpleListenerSupport<UpdatingPacketListener>();
   
   private TmccIipMonitor iipMonitor;
   private Packet packet;
   private int iipPid;

   public IipUpdatingPacket(TmccIipMonitor iipMonitor, int pid)
   {
      this.iipMonitor = iipMonitor;
      iipPid = pid;
      // No listeners exist yet, so this first read only fills the packet and notifies nobody.
      updateIipPacket();
   }

   public void dispose()
   {
      if (listeners.hasListeners())
         iipMonitor.removeListener(this);
      listeners.dispose();
      // Calls that use the monitor must not follow dispose, since the reference is gone.
      iipMonitor = null;
   }

   /**
    * Only packets built after this call carry the new PID; the current packet keeps the old one
    * until the data changes.
    */
   public void setIipPid(int pid)
   {
      iipPid = pid;
   }

   public Packet getPacket()
   {
      return packet;
   }

   private void updateIipPacket()
   {
      boolean isChanged = false;
      try
      {
         byte[] d = iipMonitor.getIipData();
         if (d == null)
         {
            if(packet != null)
            {
               packet = null;
               isChanged = true;
            }
         }
         else if ( (packet == null) || !Arrays.equals(d, packet.getData()) )
         {
            packet = new IipPacket( d, iipPid );
            isChanged = true;
         }
      }
      catch(InterruptedException e)
      { 
         // Restores the interrupt flag; any change recorded before the interruption is still
         // announced below.
         Thread.currentThread().interrupt();
      }
      
      if (isChanged)
      {
         Object[] listArray = listeners.getListeners();
         for (int listNum = 0; listNum < listArray.length; listNum++)
            ((UpdatingPacketListener)listArray[listNum]).packetChanged(this);
      }
   }
   
   public void addListener(UpdatingPacketListener listener)
   {
      boolean hadListeners = listeners.hasListeners();
      listeners.addListener(listener);
      // Only the first listener triggers a fresh read and registration with the monitor. The read
      // comes first, so the new listener hears about any change made while it was unsubscribed.
      if (!hadListeners && listeners.hasListeners())
      {
         updateIipPacket();
         iipMonitor.addListener(this);
      }
   }

   public void removeListener(UpdatingPacketListener listener)
   {
      boolean hadListeners = listeners.hasListeners();
      listeners.removeListener(listener);
      // When the last listener leaves, the object stops receiving monitor events.
      if (hadListeners && !listeners.hasListeners())
         iipMonitor.removeListener(this);
   }

   public void valueChanged(MpegEvent event)
   {
      // event id for new IIP data
      if (event.getEventId() == MpegEvent.IIP_DATA_CHANGED)
         updateIipPacket();
   }

}
