package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.PacketDataSource;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.TransportPacketImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;
import java.util.Collection;

/**
 * Default implementation of a PacketSearch for PID packet searches.
 */
public class MtsPidPacketSearch extends AbstractCorePacketSearch<TransportPacket>
{

   // --------------------------------------------------------------------------
   // Fields
   // --------------------------------------------------------------------------

   /** Pid of packets */
   private int pid;

   // --------------------------------------------------------------------------
   // Constructors
   // --------------------------------------------------------------------------

   /**
    * Creates a new instance.
    * @param parent parent packet search
    * @param pid pid of packets searched in this packet search
    * @param coreComm HTTP communication object to the CoreApp process for communication purposes
    */
   public MtsPidPacketSearch(PacketSearch parent, int pid, CoreComm coreComm)
   {
      super(parent, coreComm);
      // Fixed at construction; every request to CoreApp is filtered by this pid.
      this.pid = pid;
   }

   // --------------------------------------------------------------------------
   // Interface Methods
   // --------------------------------------------------------------------------

   /**
    * Get packet data from CoreApp.
    * @param coreComm access object for data exchange with CoreApp
    * @param index start index of data position
    * @param forward if true forward direction search is done, otherwise backward direction search is done
    * @return data source for packet
    * @throws InterruptedException thrown if the operation has been aborted internally
    * @throws java.io.IOException thrown if an IO error occurred while data transfer
    */
   protected PacketDataSource getPacketData(CoreComm coreComm, long index, boolean forward)
      throws InterruptedException, IOException
   {
      // Asks CoreApp for the packet of this pid starting at index, searching forward ("fwd") or
      // backward ("bwd") from it.
      return new ByteArrayPacketDataSource(coreComm, HttpCommand.TransportPacketSearch,
         new HttpAccessor.QueryParameter("startindex", Long.toString(index)),
         new HttpAccessor.QueryParameter("pid", Integer.toString(pid)),
         new HttpAccessor.QueryParameter("dir", forward ? "fwd" : "bwd"));
   }

   /**
    * Constructs a packet.
    * @param data data source to construct the packet with
    * @return packet
    * @throws InterruptedException thrown if the operation has been aborted internally
    */
   protected TransportPacket constructPacket(PacketDataSource data) throws InterruptedException
   {
      // A null data source, or one without an index, yields a null packet instead of an exception.
      final Long index = (data != null) ? data.getIndex() : null;
      return (index != null) ? new TransportPacketImpl(index, data) : null;
   }

   /**
    * Constructs an array of transport packets contained in a collection.
    * @param packets transport packets
    * @return array of transport packets
    */
   protected TransportPacket[] constructPacketArray(Collection<TransportPacket> packets)
   {
      // The array is presized to the collection, so toArray fills it in place in the collection's
      // iteration order.
      return packets.toArray(new TransportPacket[packets.size()]);
   }

}
