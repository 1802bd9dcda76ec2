package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

/**
 * Packet data that is already held in memory. It carries no index of its own.
 */
public class SimplePacketDataImpl implements PacketDataSource
{
   private final byte[] data;

   public SimplePacketDataImpl(byte[] data)
   {
      this.data = data;
   }

   public byte[] getData()
   {
      return data;
   }

   public Long getIndex()
   {
      return null;
   }
}
