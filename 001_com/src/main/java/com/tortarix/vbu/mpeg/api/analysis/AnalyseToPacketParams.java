package com.tortarix.vbu.mpeg.api.analysis;

import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Parameters controlling the stopping of analysis at some packet boundary.
 */
public class AnalyseToPacketParams
{
    /**
     * Enumerates the ways in which packets can be indexed.
     */
    public enum PacketType
    {
        /** Packets are indexed by position within PCAP file. */
        PCAP,
        /** Packets are indexed by position within transport stream. */
        TS
    }

    /**
     * The index and type are kept even when stopAtPacket is false, and writeToProperties stores
     * all three either way.
     */
    private boolean stopAtPacket;
    private long packetIndex;
    private PacketType packetType;

    // property keys
    private static final String ANALYSE_TO_PACKET_KEY = ".AnalyseToPacket";
    private static final String ANALYSE_TO_PACKET_INDEX_KEY = ".AnalyseToPacketIndex";
    private static final String ANALYSE_TO_PACKET_TYPE_KEY = ".AnalyseToPacketType";

    /**
     * Constructs a default set of analyse-to-packet parameters.  These
     * mean that the analysis continues to the end of the stream.
     */
    public AnalyseToPacketParams()
    {
        // These defaults match the fallbacks used by the Properties constructor when a key is
        // absent.
        stopAtPacket = false;
        packetIndex = 0L;
        packetType = PacketType.TS;
    }

    /**
     * Constructs an object to hold a set of analysis parameters.
     *
     * @param stopAtPacket whether to analyse to a packet index
     * @param packetIndex the index limit at which to stop analysis
     * @param packetType how packets are indexed within the file
     */
    public AnalyseToPacketParams(boolean stopAtPacket, long packetIndex, PacketType packetType)
    {
        this.stopAtPacket = stopAtPacket;
        // Stored as given. There is no range check on the index, and packetType may be null.
        this.packetIndex = packetIndex;
        this.packetType = packetType;
    }

    /**
     * Constructs an object to hold a set of analysis parameters.
     * Properties that are not set fall back to the default values.
     *
     * @param prefix the property prefix used by properties setting
     * @param properties a property set
     */
    public AnalyseToPacketParams(String prefix, Properties properties)
            throws MissingResourceException
    {
        // The prefix is joined directly to keys that begin with a dot. For example, prefix
        // "Offline" reads "Offline.AnalyseToPacket". A null prefix gives the literal key
        // "null.AnalyseToPacket".
        String stopAtPacketStr = properties.getProperty(prefix + ANALYSE_TO_PACKET_KEY);
        // Boolean.valueOf returns true only for "true" in any case. Values such as "yes" or "1"
        // give false.
        stopAtPacket = (stopAtPacketStr != null) ? Boolean.valueOf(stopAtPacketStr).booleanValue() : false;
        String packetIndexStr = properties.getProperty(prefix + ANALYSE_TO_PACKET_INDEX_KEY);
        // Long.valueOf throws NumberFormatException on non-numeric or out-of-range text. That
        // exception propagates from this constructor.
        packetIndex = (packetIndexStr != null) ? Long.valueOf(packetIndexStr).longValue() : 0L;
        String packetTypeStr = properties.getProperty(prefix + ANALYSE_TO_PACKET_TYPE_KEY);
        // Only "PCAP", in any case, selects PCAP. Any other text, including an unrecognised value,
        // falls back to TS.
        packetType = (packetTypeStr != null) ?
                        (packetTypeStr.equalsIgnoreCase("PCAP") ? PacketType.PCAP : PacketType.TS) : PacketType.TS;
    }

    /**
    * Writes these parameters to properties.
    *
    * @param prefix the property prefix used by properties setting
    * @param properties a property set
    */
    public void writeToProperties(String prefix, Properties properties)
    {
        // All three keys are always written. Reading them back with the same prefix through the
        // Properties constructor reproduces this state.
        properties.setProperty(prefix + ANALYSE_TO_PACKET_KEY, Boolean.toString(stopAtPacket()));
        properties.setProperty(prefix + ANALYSE_TO_PACKET_INDEX_KEY, Long.toString(getPacketIndex()));
        // A null packetType is written as "TS", because only PCAP compares equal here.
        properties.setProperty(prefix + ANALYSE_TO_PACKET_TYPE_KEY, getPacketType() == PacketType.PCAP ? "PCAP" : "TS");
    }

    /**
     * Determines whether to stop at a packet boundary.
     *
     * @return whether to stop at a packet boundary
     */
    public boolean stopAtPacket()
    {
        return stopAtPacket;
    }

    /**
     * Obtains the index of the packet at which to stop.
     *
     * @return the index of the packet at which to stop.
     */
    public long getPacketIndex()
    {
        return packetIndex;
    }

    /**
     * Specifies how packets are indexed within the file.
     *
     * @return a value of <code>PacketType</code> type specifying how packets
     * are indexed within the file.
     */
    public PacketType getPacketType()
    {
        return packetType;
    }
}
