/*
 * Ethernet variant of MtsAllPacketSearch: each valid index yields an MtsLazyEthernetPacket that
 * shares this search's core connection, and arrays are typed as plain Packet.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

public class MtsAllEthernetPacketSearch extends MtsAllPacketSearch<Packet>
{
   public MtsAllEthernetPacketSearch(CoreComm coreComm, MtsAvailablePacketsMonitor packetsMonitor)
   {
      super(coreComm, packetsMonitor);
   }

   @Override
   protected Packet createPacket(long packetIndex)
   {
      return new MtsLazyEthernetPacket(packetIndex, getCoreComm());
   }

   @Override
   protected Packet[] constructPacketArray(int size)
   {
      return new Packet[size];
   }

}
