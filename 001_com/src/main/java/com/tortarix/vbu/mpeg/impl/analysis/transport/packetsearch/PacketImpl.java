/*
 * Packet whose index is fixed but whose bytes are fetched from its PacketDataSource on each call,
 * so getData and getLength reflect whatever the source returns at that moment.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;

public class PacketImpl implements Packet
{
   private final long index;
   private final PacketDataSource dataSource;
   
   public PacketImpl(long index, PacketDataSource dataSource)
   {
      this.index = index;
      this.dataSource = dataSource;
   }
   
   public byte[] getData() throws InterruptedException
   {
      return dataSource.getData();
   }
   
   public int getLength() throws InterruptedException
   {
      return dataSource.getData().length;
   }
   
   public long getIndex() { return index; }
}
