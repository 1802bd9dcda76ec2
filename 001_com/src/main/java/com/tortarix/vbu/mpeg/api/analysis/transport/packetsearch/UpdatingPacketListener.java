package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch;

/**
 * The <code>UpdatingPacketListener</code> interface is used to receive
 * notification of changes in a packet. Such a packet may be modified
 * after all data has been set, or may only be available at a later
 * stage due to delays in a data collection stream.
 */
public interface UpdatingPacketListener
{
    /**
     * The method called when the packet for the listener has changed.
     * 
     * @param source the packet object that has changed.
     */
    public void packetChanged(UpdatingPacket source);
}
