package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.PacketImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

/**
 * An Ethernet packet with lazy data fetching.
 *
 */
class MtsLazyEthernetPacket extends PacketImpl {
    
    /**
     * Constructor
     * 
     * @param index the index for the packet
     * @param coreComm the comm layer used to talk to MTS
     */
    public MtsLazyEthernetPacket (long index, CoreComm coreComm) {
        // The data source gets only the index and the connection. Data comes from an
        // EthernetPacketSearch at that index rather than at construction.
        super (index, new XmlPacketDataSource (index, coreComm, HttpCommand.EthernetPacketSearch, "EthernetPacket"));
    }

}
