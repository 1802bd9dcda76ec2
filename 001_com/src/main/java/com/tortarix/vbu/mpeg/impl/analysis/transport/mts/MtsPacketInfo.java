/*
 * Holds where one section's data lies in a transport packet: the byte offset in the packet where
 * the data starts, the offset within the section of that first byte, and how many section bytes
 * the packet carries. The constructor sets all four values and the getters return them as stored.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.SIPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;

public class MtsPacketInfo implements SIPacket.PacketInfo
{
   TransportPacket pkt;
   int offsetInPacket;
   int offsetInSection;
   int dataLength;

   public MtsPacketInfo(TransportPacket pkt, int offsetInPacket, int offsetInSection, int dataLength)
   {
      this.pkt = pkt;
      this.offsetInPacket = offsetInPacket;
      this.offsetInSection = offsetInSection;
      this.dataLength = dataLength;
   }

   public TransportPacket getPacket()
   {
      return pkt;
   }

   public int getFirstSectionByteOffsetInPacket()
   {
      return offsetInPacket;
   }

   public int getFirstByteOffsetInSection()
   {
      return offsetInSection;
   }

   public int getLengthOfSectionDataInPacket()
   {
      return dataLength;
   }
}
