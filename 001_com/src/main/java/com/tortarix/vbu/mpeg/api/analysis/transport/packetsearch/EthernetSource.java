package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch;

/**
 * An ethernet source is a class which specifies information about a video
 * Ethernet packet.  This must be used independently of the video
 * playback component since this requires the attributes to be fetched in a
 * separate thread.
 */
public interface EthernetSource
{
    /**
     * Object that provides access to the TSIndex/Metadata for the datagram.
     * This method also tells us whether we have one or two TS packets
     * encoded in the datagram.
     * @return <code>true</code> if the Ethernet packet has only one TS packet.
     */
    public boolean isSingle();
    
    /**
     * Returns a long representing the index of the TS packet(s) in the Ethernet
     * packet.  This is usually post-incremented.  The first packet in this
     * series is the lower five bytes of this long, while the second packet is but
     * the upper five bytes of this long (everything >> that).  To get the first
     * packet (returned as a long), do (this & 0x000FFFFFFF)  This returns the 
     * packet index.  To get the packet size, do getTSOffset(), which internally
     * does getMetadata () >> 40;  Getters below take care of this, so don't
     * worry about it.
     * @return a long representing the index, packetsize, etc.
     */
    public long getTSIndex();

    /**
     * Returns the offset in the TS file of the packet, used to take a packet
     * from TS files in the user's directory.  Several files might be files
     * that provide multiple programs.
     * @return the offset as an int
     */
    public int getTSOffset();

    /**
     * Returns the packet size of the packet(s)
     * @return int the packet size
     */
    public int getPacketSize () ;

    /**
     * Returns the raw data (188 bytes) of the first packet (i.e. if this is 
     * a single packet data stream, returns that one packet).
     * @return a byte[] (188 bytes) containing the packet's payload.
     */
    public byte[] getPacket1Data ()  ;

    /**
     * Returns the raw data (188 bytes) of the second packet (i.e. if this is 
     * a double stream, returns that one packet's payload).
     * @return byte[] (188 bytes) containing the packet's payload.
     */
    public byte[] getPacket2Data() ;
}
