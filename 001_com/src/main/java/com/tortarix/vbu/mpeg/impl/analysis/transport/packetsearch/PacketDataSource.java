/*
 * Supplies packet bytes and an optional index; both calls may be interrupted.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

public interface PacketDataSource
{
   public byte[] getData() throws InterruptedException;
   
   Long getIndex() throws InterruptedException;
}
