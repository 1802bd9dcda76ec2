/*
 * Base for packet searches whose packets come from the core. A subclass supplies getPacketData,
 * which fetches a data source for an index, and constructPacket, which turns that source into a
 * packet. getNextUnderlyingPacket chains the two and passes the search direction flag as the
 * findSyncByte argument. An IOException is logged and turns into a null packet, while
 * InterruptedException propagates to the caller.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.AbstractFilterablePacketSearch;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.PacketDataSource;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractCorePacketSearch<T extends Packet>
      extends AbstractFilterablePacketSearch<T>
{
   protected abstract PacketDataSource getPacketData(
         CoreComm coreComm, long packetIndex, boolean findSyncByte)
      throws InterruptedException, IOException;

   protected abstract T constructPacket(PacketDataSource dataSource)
      throws InterruptedException;

   private final CoreComm coreComm;

   public AbstractCorePacketSearch(PacketSearch<T> rawSearch, CoreComm coreComm)
   {
      super(rawSearch);
      this.coreComm = coreComm;
   }

   @Override
   protected T getNextUnderlyingPacket(
         long startPacketIndex, boolean forward, long limit, ProgressCallback progressBar)
      throws InterruptedException
   {
      try
      {
         // Locking on this lets only one core fetch and packet construction run at a time per
         // search instance.
         synchronized (this)
         {
            return constructPacket(getPacketData(coreComm, startPacketIndex, forward));
         }
      }
      catch(IOException e)
      {
         Logger logger = Logger.getLogger("global");
         logger.log(Level.WARNING, "Error while obtaining packet data", e);
         if(e.getCause() != null)
         {
            logger.log(Level.WARNING,"Caused by: ",e.getCause());
         }
      }

      // Reached only after an IOException, so null means the packet could not be read from the
      // core.
      return null;
   }

   @Override
   protected void updateProgress(
         ProgressCallback progressBar, long startPacketIndex, boolean forward,
         long limit, long currentPacketIndex)
   {
      // No percentage is reported: -1 is passed together with text naming the start index only.
      progressBar.progressChanged(-1, null, "(searching from packet " +
            Long.valueOf(startPacketIndex) + ")");
   }
}
