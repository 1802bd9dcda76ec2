package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch;

/**
 * The <code>UpdatingPacket</code> interface is used to implement packets
 * that may change or be delayed in being set.
 */
public interface UpdatingPacket<T extends Packet>
{
    /**
     * Returns the packet represented by this object, or <code>null</code> if
     * the data is not available.
     * 
     * @return the packet represented by this object, or <code>null</code> if
     *         the data is not available.
     */
    public T getPacket();

    /**
     * Adds a listener for updates to this object. This listener will be called
     * when the packet changes or becomes available.
     * 
     * @param listener the listener to be added.
     */
    public void addListener(UpdatingPacketListener listener);

    /**
     * Removes a listener from this object.
     * 
     * @param listener the listener to be removed.
     */
    public void removeListener(UpdatingPacketListener listener);
}
