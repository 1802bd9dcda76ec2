package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch;

/**
 * The <code>Packet</code> interface is used to represent a single base
 * packet from a stream.
 */
public interface Packet
{
    /**
     * Returns the index of the packet within the list of packets being
     * represented.
     * 
     * @return the index of this packet within the list.
     */
    public long getIndex();

    /**
     * Returns the packet data as an array of bytes. This is a direct pointer to
     * the data in the packet, so must not be altered.
     * <p/>
     * This method may be blocked by requests to a limited interface, such as a
     * URL stream or a CDN interface. In the case where the data cannot be
     * obtained, an InterruptedException is generated. This does not need to be
     * caught if the program is not using such a stream.
     * 
     * @return the data for the packet. This is a direct pointer to the internal
     *         array, so must not be altered.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public byte[] getData() throws InterruptedException;

    /**
     * Returns the length of the packet data.
     * <p/>
     * This method may be blocked by requests to a limited interface, such as a
     * URL stream or a CDN interface. In the case where the data cannot be
     * obtained, an InterruptedException is generated. This does not need to be
     * caught if the program is not using such a stream.
     * 
     * @return the length of the data for the packet.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public int getLength() throws InterruptedException;
}
