package com.tortarix.vbu.mpeg.impl.analysis.transport.mts;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.EthernetSource;
import com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.TransportPacketImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

/**
 * Implementation of TransportPacket that fetches its data lazily.
 *
 */
class MtsLazyPacket extends TransportPacketImpl {

    /**
     * Kept so that an Ethernet source for the same index can be built on demand.
     */
    private final CoreComm coreComm;

    /**
     * Constructor
     * 
     * @param index the index of the packet in the file
     * @param coreComm the comm layer used to talk to MTS
     */
    public MtsLazyPacket (long index, CoreComm coreComm) {
        super (index, new ByteArrayPacketDataSource (index, coreComm, 
            HttpCommand.TransportPacketSearch));
        this.coreComm = coreComm;
    }

    @Override
    public EthernetSource getEthernetSource() {
        // A new EthernetSourceImpl is created on every call. Nothing is cached.
        return new EthernetSourceImpl (getIndex(), coreComm);
    }

}
