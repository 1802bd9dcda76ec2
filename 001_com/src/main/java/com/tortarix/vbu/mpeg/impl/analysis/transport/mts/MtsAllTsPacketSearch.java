/*
 * Transport-stream variant of MtsAllPacketSearch: each valid index yields an MtsLazyPacket sharing
 * this search's core connection, and arrays are typed as TransportPacket.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

public class MtsAllTsPacketSearch extends MtsAllPacketSearch<TransportPacket>
{
   public MtsAllTsPacketSearch(CoreComm coreComm, MtsAvailablePacketsMonitor packetsMonitor)
   {
      super(coreComm, packetsMonitor);
   }

   @Override
   protected TransportPacket[] constructPacketArray(int size)
   {
      return new TransportPacket[size];
   }

   @Override
   protected TransportPacket createPacket(long packetIndex)
   {
      return new MtsLazyPacket(packetIndex, getCoreComm());
   }
}
