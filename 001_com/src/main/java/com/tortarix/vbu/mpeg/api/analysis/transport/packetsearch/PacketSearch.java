package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.ProgressCallback;

/**
 * The packet search is used to obtain {@link Packet packet} objects from a 
 * packet source such as a transport stream.  The packet search can detect
 * any errors in the packet stream to determine the validity of packet
 * indexes.
 * <p/>
 * Objects implementing this interface may be updated by a background process,
 * so care must be taken over invalidated packet indexes. Listeners can be
 * added to hear when the valid/invalid state of a packet index changes.
 * 
 * @see Packet
 * @see AvailablePacketsChangeListener
 */
public interface PacketSearch<T extends Packet>
{
    /**
     * Returns the first packet index available in the stream.
     * <p/>
     * This method may be blocked by requests to a limited interface, such as a
     * URL stream or a CDN interface. In the case where the index cannot be
     * obtained, an InterruptedException is generated. This does not need to be
     * caught if the program is not using such a stream.
     * <p/>
     * If the validity of indexes changes at any time, the
     * {@link PacketSearch#addListener(AvailablePacketsChangeListener)} method
     * can be used to register a listener that will be notified of any change.
     * 
     * @param callback the callback interface that will be notified about the 
     *            state of the operation.  If <code>null</code> no status information
     *            is given.
     * @return the first index available, or an invalid index such as -1 if the
     *            validity of the first index is pending.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public long getFirstAvailablePacketIndex(ProgressCallback callback) throws InterruptedException;

    /**
     * Returns the last packet index available in the stream.
     * <p/>
     * This method may be blocked by requests to a limited interface, such as a
     * URL stream or a CDN interface. In the case where the index cannot be
     * obtained, an InterruptedException is generated. This does not need to be
     * caught if the program is not using such a stream.
     * <p/>
     * If the validity of indexes changes at any time, the
     * {@link PacketSearch#addListener(AvailablePacketsChangeListener)} method
     * can be used to register a listener that will be notified of any change.
     * 
     * @param callback the callback interface that will be notified about the 
     *            state of the operation.  If <code>null</code> no status information
     *            is given.
     * @return the last index available, or an invalid index such as -1 if the
     *            validity of the last index is pending.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public long getLastAvailablePacketIndex(ProgressCallback callback) throws InterruptedException;

    /**
     * Returns the packet from the search stream found for the passed index.
     * If the validity of indexes changes at any time, the
     * {@link PacketSearch#addListener(AvailablePacketsChangeListener)} method
     * can be used to register a listener that will be notified of any change.
     * <p/>
     * The packet returned may not be fully valid or contain data, especially if
     * the background model is still running. At the lowest level, a good packet
     * may have sync byte value errors, wrong length or truncated payloads if
     * the packet is near the limit of available data. If the packet is parsed
     * at a higher level (such as a {@link SIPacket}), then errors in any of
     * the 'missing' fields may cause any exception field in this object.
     * <p/>
     * If a packet error occurs that relates to the actual packet data as a
     * whole, this is shown by passing an illegal index (-1) forward.
     * <p/>
     * This method may be blocked by requests to a limited interface, such as a
     * URL stream or a CDN interface. In the case where the packet cannot be
     * obtained, an InterruptedException is generated. This does not need to be
     * caught if the program is not using such a stream.
     * 
     * @param index the index to search for.
     * @param callback the callback interface that will be notified about the 
     *            state of the operation.  If <code>null</code> no status information
     *            is given.
     * @return an object representing the packet for the index, or
     *            <code>null</code> if a valid packet cannot be found before the
     *            end of the file.
     * @exception ArrayIndexOutOfBoundsException if the passed index is outside
     *            the available range for this search.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public T getPacket(long index, ProgressCallback callback) throws ArrayIndexOutOfBoundsException,
            InterruptedException;

    /**
     * Returns the packet from the search stream found before the passed index.
     * If the validity of indexes changes at any time, the
     * {@link PacketSearch#addListener(AvailablePacketsChangeListener)} method
     * can be used to register a listener that will be notified of any change.
     * <p/>
     * The search algorithms used for this method to locate the first packet
     * before the given index are identical to those used for the
     * {@link #getPacketAfter(long, ProgressCallback)} method, except that the
     * search index will start one packet earlier.
     * <p/>
     * This method may be blocked by requests to a limited interface, such as a
     * URL stream or a CDN interface. In the case where the packet cannot be
     * obtained, an InterruptedException is generated. This does not need to be
     * caught if the program is not using such a stream.
     * 
     * @param index the index to search from.
     * @return an object representing the first packet before the index, or
     *            <code>null</code> if a valid packet cannot be found before the
     *            end position (or start of file).
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public T getPacketBefore(long index, ProgressCallback callback)
            throws InterruptedException;

    /**
     * Returns the packet from the search stream found after the passed index.
     * If the validity of indexes changes at any time, the
     * {@link PacketSearch#addListener(AvailablePacketsChangeListener)} method
     * can be used to register a listener that will be notified of any change.
     * <p/>
     * The packet returned may not be fully valid or contain data, especially if
     * the background model is still running. At the lowest level, a good packet
     * may have sync byte value errors, wrong length or truncated payloads if
     * the packet is near the limit of available data. If the packet is parsed
     * at a higher level (such as a {@link SIPacket}), then errors in any of
     * the 'missing' fields may cause any exception field in this object.
     * <p/>
     * This method may be blocked by requests to a limited interface, such as a
     * URL stream or a CDN interface. In the case where the packet cannot be
     * obtained, an InterruptedException is generated. This does not need to be
     * caught if the program is not using such a stream.
     * 
     * @param index the index to search from.
     * @return an object representing the first packet after the index, or
     *            <code>null</code> if a valid packet cannot be found before the
     *            end position (or start of file).
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public T getPacketAfter(long index, ProgressCallback callback) throws InterruptedException;

    /**
     * Returns all packets in the search with indexes from the passed start
     * index to
     * the end index, both inclusive, such that all packets with index n in the
     * inclusive range start<code><=n<=</code>end. All packets returned are
     * valid packets as viewed from the search class. If the validity of indexes
     * changes at any time, the
     * {@link PacketSearch#addListener(AvailablePacketsChangeListener)} method
     * can be used to register a listener that will be notified of any change.
     * <p/>
     * This method may be blocked by requests to a limited interface, such as a
     * URL stream or a CDN interface. In the case where the packets cannot be
     * obtained, an InterruptedException is generated. This does not need to be
     * caught if the program is not using such a stream.
     * 
     * @param startIndex the index to search from.
     * @param endIndex the index to search to.
     * @return an array of all packets for the range, or <code>null</code> if
     *            the range is invalid.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public T[] getPackets(long startIndex, long endIndex, ProgressCallback callback)
            throws InterruptedException;


    /**
     * Adds a listener for the valid/invalid state of indexes. See
     * {@link AvailablePacketsChangeListener} for more details.
     * 
     * @param listener the listener for packet index validity changes to be
     *            added.
     */
    public void addListener(AvailablePacketsChangeListener listener);

    /**
     * Removes a listener for the valid/invalid state of indexes.
     * 
     * @param listener the listener for packet index validity changes listener
     *            to be removed.
     */
    public void removeListener(AvailablePacketsChangeListener listener);
}
