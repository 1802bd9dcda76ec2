package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;

/**
 * The packet interface is used to obtain information from individual transport
 * packet objects obtained from the packet search {@link PacketSearch
 * <code>PacketSearch</code>}.
 * 
 * @see Packet
 * @see PacketSearch
 */
public interface TransportPacket extends Packet
{
    /** The basic length of a TS packet. */
    public final static int TS_PACKET_LENGTH = 188;

    /**
     * Returns the packet header as an array of bytes. This is a direct pointer
     * to the data in the packet, so must not be altered.
     * <p/>
     * This array contains the full header of the packet starting at the sync
     * byte.
     * <p/>
     * <b>NOTE:</b> The header length is its basic length (4 bytes), so is
     * intended as a fast access to obtain the packet without investigating the
     * adaptation field.
     * 
     * @return the header for the packet.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public ByteSubArray getHeader() throws InterruptedException;

    /**
     * Returns if the packet has a valid sync byte for the first byte in the
     * data array. The Logical Transport shall result in removal of all received
     * packets that do not start with the sync byte (0x47).
     * 
     * @return true if the packet has a valid sync-byte value.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public boolean isSyncValid() throws InterruptedException;

    /**
     * Returns the sync byte of the packet data, which is the first byte of the
     * data array.
     * 
     * @return the sync byte of the packet.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public byte getSyncByte() throws InterruptedException;

    /**
     * Returns if the error indicator has been set for the packet.
     * 
     * @return if the error indicator is set for the packet.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public boolean isErrorIndicatorSet() throws InterruptedException;

    /**
     * Returns if the payload start indicator is set for the packet.
     * 
     * @return true if the payload start indicator is set.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public boolean isPayloadStart() throws InterruptedException;

    /**
     * Returns if the transport priority is set for the packet.
     * 
     * @return if the transport priority is set for the packet.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public boolean isTransportPrioritySet() throws InterruptedException;

    /**
     * Returns the packet ID of the packet.
     * 
     * @return the packet ID of the packet. The actual PID is known to be in the
     *         range 0-8191 (inclusive); the full integer range allows an unknown
     *         PID (bad data) to be shown using a number outside this range (i.e.
     *         &lt;0 or &gt;8191).
     */
    public int getPid() throws InterruptedException;

    /**
     * Returns the transport scrambling control for the packet.
     * 
     * @return the scrambling control of the packet.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public byte getTransportScramblingControl() throws InterruptedException;

    /**
     * Returns the adaptation field control for the packet.
     * 
     * @return the adaptation field control of the packet.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public byte getAdaptationFieldControl() throws InterruptedException;

    /**
     * Returns the continuity counter for the packet.
     * 
     * @return the continuity counter of the packet.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public byte getContinuityCounter() throws InterruptedException;

    /**
     * Returns the adaptation field structure, or <code>null</code> if the
     * adaptation field is not present.
     * 
     * @return the adaptation field, or <code>null</code> if it is not present.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public AdaptationField getAdaptationField() throws InterruptedException;

    /**
     * Returns the total length of the adaptation field, including the one byte that contains
     * the value of the adaptation_field_length as the first byte.
     *
     * @return the total length of the adaptation field, or zero if the adaptation field
     *         is not present.
     * @throws InterruptedException if waiting for a data transfer has been
     *                              interrupted.
     */
    public int getAdaptationFieldTotalLength() throws InterruptedException;

    /**
     * Returns the packet payload as an array of bytes. This is a direct pointer
     * to the data in the packet, so must not be altered.
     * <p/>
     * This array starts where the payload in the packet actually starts, thus
     * including the Pointer Field and Adaptation Field as required.
     * 
     * @return the payload for the packet.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public ByteSubArray getPayload() throws InterruptedException;

    /**
     * Returns the array of bytes at the end of the packet past the fixed length
     * TS packet. This may not be present in some software-derived TS files, so
     * may be <code>null</code>. The array may store any data, so has no
     * defined purpose. In some cases this can store the associated data for a
     * packet used for some timing arrangements.
     * 
     * @return the extra bytes at the end of the packet, or <code>null</code> if
     *         no extra bytes are present.
     * @throws InterruptedException if waiting for a data transfer has been
     *             interrupted.
     */
    public ByteSubArray getPacketExtraBytes() throws InterruptedException;

    /**
     * Returns the Pointer_field value in the packet. This will only be none-null
     * if the packet begins a section.
     *
     * @return the Pointer_field value in the packet or null if the payload does not
     *         begin in this packet..
     * @throws InterruptedException if waiting for a data transfer has been
     *         interrupted.
     */
    public Integer getPointerFieldValue() throws InterruptedException;

    /**
     * Returns the EthernetSource object in this packet, which represents
     * the Ethernet Source of this packet.
     * @return an EthernetSource object, or <code>null</code> if this is not
     * an Ethernet packet payload.
     */
    public EthernetSource getEthernetSource ();
}
