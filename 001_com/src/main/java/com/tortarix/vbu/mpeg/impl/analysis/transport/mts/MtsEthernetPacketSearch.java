package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.api.analysis.transport.EthernetFilter;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.PacketDataSource;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.PacketImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * An implementation of PacketSearch used to search for Ethernet packets in an
 * Mts file
 * 
 */
public class MtsEthernetPacketSearch extends AbstractCorePacketSearch<Packet>  {

    private EthernetFilter searchFilter;
    
    /**
     * Constructor
     * 
     * @param currentPackets information about the current packets
     * @param searchFilter the search filter to be used for searches by this
     * instance
     */
    public MtsEthernetPacketSearch (PacketSearch currentPackets,
        EthernetFilter searchFilter, CoreComm cc) {
        super(currentPackets, cc);
        this.searchFilter = searchFilter;
    }
    
    /**
     * Builds the search query. startindex and dir are always sent, and each filter field only when
     * it is set. For example, start 42, forward, with only UDP port 5000 set gives startindex=42,
     * udpdest=5000, dir=fwd.
     */
    protected HttpAccessor.QueryParameter[] buildSearchQuery (long startIndex,
            boolean forward) {
        Collection<HttpAccessor.QueryParameter> query = new ArrayList<HttpAccessor.QueryParameter>();
        query.add(new HttpAccessor.QueryParameter("startindex", Long.toString(startIndex)));
        if (searchFilter.getSourceIPAddress() != null) {
            query.add(new HttpAccessor.QueryParameter("ip4src", searchFilter.getSourceIPAddress()));
        }
        if (searchFilter.getDestIPAddress() != null) {
            query.add(new HttpAccessor.QueryParameter("ip4dest", searchFilter.getDestIPAddress()));
        }
        if (searchFilter.getUDPDestinationPort() != null) {
            // The null check above is needed before intValue(), which would throw on an unset
            // port.
            query.add(new HttpAccessor.QueryParameter("udpdest", searchFilter.getUDPDestinationPort().intValue()));
        }
        query.add(new HttpAccessor.QueryParameter("dir", forward ? "fwd" : "bwd"));
        return query.toArray(new HttpAccessor.QueryParameter[query.size()]);
    }

    /**
     * Returns the XmlPacketDataSource containing the data for an Ethernet packet at 
     * the specified index.
     * 
     * @param cc the CoreComm instance connected to the Mts Core
     * @param index the packet index
     * @param forward flag indicating whether the packet should be searched 
     * for going forward in the file
     * @throws InterruptedException if the calling thread is interrupted before
     * the packet is retrieved
     * @throws IOException if there is an error while communicating with the Mts
     * Core 
     */
    @Override
    protected PacketDataSource getPacketData (CoreComm cc,
            long index,
            boolean forward)
        throws InterruptedException, IOException {
        // Each call issues a new search on the core, starting at index and moving in the given
        // direction.
        return new XmlPacketDataSource (cc, HttpCommand.EthernetPacketSearch, 
            "EthernetPacket", buildSearchQuery (index, forward));
    }

    @Override
    protected Packet constructPacket (PacketDataSource packetData)
           throws InterruptedException {
        // The packet takes its index from the returned data rather than the requested index,
        // because the search starts at that index and may match a different packet.
        return new PacketImpl (packetData.getIndex(), packetData);
   }

    @Override
    protected Packet[] constructPacketArray (Collection<Packet> packets) {
        // Converts to a typed array, as the generic collection cannot supply one itself.
        return packets.toArray(new Packet[packets.size()]);
    }
    
}
