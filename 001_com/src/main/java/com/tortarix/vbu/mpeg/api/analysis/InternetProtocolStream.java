package com.tortarix.vbu.mpeg.api.analysis;

/**
 * Access interface to bare aspects of Realtime IP stream, mostly for passing
 * it around inside the engine.
 *
 */
public interface InternetProtocolStream
{
    /** IP Mode unknown. */
    public static final int IP_MODE_UNKNOWN = -1;


    /** IP Mode IPv4. */
    public static final int IP_V4_MODE = 4;


    /** IP Mode IPv6. */
    public static final int IP_V6_MODE = 6;


    /** Transport Protocol Unknown. */
    public static final int TRANSPORT_PROTOCOL_UNKNOWN = -1;


    /** Transport Protocol TCP. */
    public static final int TRANSPORT_PROTOCOL_TCP = 100;


    /** Transport Protocol UDP. */
    public static final int TRANSPORT_PROTOCOL_UDP = 200;


    /**
     * This instructs that the the stream is multicast
     *
     * @return true if the stream is multicast
     */
    public boolean isMulticastMode();


    /**
     * Returns whether transport stream (TS) analysis can occur on this stream.
     *
     * @return true if a transport stream can be created
     */
    public boolean isTransportStreamAvailable();


    /**
     * Returns the transport protocol, as one of:
     * <ul>
     * <li>TRANSPORT_PROTOCOL_UNKNOWN</li>
     * <li>TRANSPORT_PROTOCOL_TCP</li>
     * <li>TRANSPORT_PROTOCOL_UDP</li>
     * </ul>
     *
     * @return transport protocol
     */
    public int getTransportProtocol();


    /**
     * Returns the IP version.
     *
     * @return IP version
     */
    public int getIpVersion();


    /**
     * Mac Address of remote dest device.
     *
     * @return mac Address as a string
     */
    public String getDestMacAddress();


    /**
     * IP address of source device of stream.
     *
     * @return IP address as a string
     */
    public String getSourceIpAddress();


    /**
     * IP address of dest device of stream.
     *
     * @return IP address as a string
     */
    public String getDestIpAddress();


    /**
     * Source port of stream.
     *
     * @return source port as an object
     */
    public Integer getSourcePort();


    /**
     * Dest port of stream.
     *
     * @return dest port as an object
     */
    public Integer getDestPort();


    /**
     * The number of bytes read in by the current connection.
     *
     * @return long value of bytes read so far
     */
    public long getBytesTransfered();


    /**
     * The current bitrate of the stream.
     *
     * @return long value of current bitrate
     */
    public long getCurrentBitrate();


    /**
     * Indicates whether RTP is used (i.e. from RFC3550)
     * @return whether RTP is being used by stream, or null if unknown.
     */
    public Boolean getRTP();


    /**
     * Compares two streams by their lowest-level attributes.
     *
     * @param aPeerStream a different stream to compare with
     * @return true if both streams are considered the same
     */
    public boolean forAllIntentsAndPurposesEquals(Object aPeerStream);

}
