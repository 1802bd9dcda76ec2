/*
 * Caches packet bytes from the core behind a soft reference, fetching them through getDataFromCore
 * on first use and again whenever the garbage collector has cleared the cached array.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.PacketDataSource;

import java.lang.ref.SoftReference;

public abstract class AbstractLazyDataSource implements PacketDataSource
{
   private SoftReference dataRef = null;

   public void finalize()
   {
      if (dataRef != null)
      {
         dataRef.clear();
         dataRef = null;
      }
   }

   public byte[] getData() throws InterruptedException
   {
      byte[] data = null;
      if (dataRef != null)
      {
         data = (byte[])dataRef.get();
      }

      // A null fetch result is wrapped too, so the next getData call simply tries the core again.
      if (data ==null)
      {
         data = getDataFromCore();
         dataRef = new SoftReference(data);
      }
      return data;
   }

   protected abstract byte[] getDataFromCore() throws InterruptedException;

}
