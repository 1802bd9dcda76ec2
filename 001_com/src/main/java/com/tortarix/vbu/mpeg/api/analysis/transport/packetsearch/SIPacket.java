package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch;

/**
 * The base interface for all packets that contain system information (SI) data
 * classes derived from the generic {@link SectionedPacket}.
 * <p/>
 * The SI data is often split over several sections which cannot be decoded
 * individually, but must wait for all sections in the stream to be received.
 * This interface contains information about the split information in the SI
 * data.
 * <p/>
 * The broad interface views allows the {@link #getSectionData()} method to
 * return null if all sections are not available. This method can be called
 * again at a later stage once all the sections become available.
 * 
 * @see SectionedPacket
 */
public interface SIPacket extends TransportPacket
{
    /**
     * Called to return an array of all sections for this SI set from the
     * transport stream. The information returned is derived from the
     * {@link PidData} for the SI PID. If no sections are found, or if the
     * sections do not start on the start of a packet, the result is
     * <code>null</code>.
     * 
     * @return the array of all section data obtained as a set.
     */
    public SectionInfo[] getSectionData();

    /**
     * Interface for an individual section.
     */
    public interface SectionInfo
    {
        /**
         * Returns an array containing all packets that made up this section.
         * The array can contain a minimum of 1 element (the packet that gave
         * this SectionInfo), and an unlimited maximum. The array contains the
         * packets in ascending offset in the stream (thus sequential packets
         * has not been confirmed as contiguous by checking continuity
         * counters).
         * <p/>
         * The array is a fixed length for any section, so can be obtained
         * easily for the lifetime of this object.
         * 
         * @return an array containing all packets that made up this section.
         */
        public PacketInfo[] getConstituentPackets();

        /**
         * Returns the complete, unchanged data from the section as an array of
         * bytes.
         * <p/>
         * This method may be blocked by requests to a limited interface, such
         * as a URL stream or a CDN interface. In the case where the data cannot
         * be obtained, an InterruptedException is generated. This does not need
         * to be caught if the program is not using such a stream.
         * 
         * @return the data for the section.
         * @throws InterruptedException if waiting for a data transfer has been
         *             interrupted.
         */
        public byte[] getCompleteSection() throws InterruptedException;

        /**
         * Returns the number of bytes covered by the section. This includes the
         * header.
         */
        public int getSectionLength();

        /**
         * Returns the index of this section within the set. The home section
         * will not necessarily be the first section in the set if there are
         * duplicate start sections.
         */
        public int getSectionIndex();
    }

    /**
     * Container class for each of the individual packets that contain information
     * about this section.  The packet is returned along with the position
     * and the length of the section data within that packet.
     */
    public interface PacketInfo
    {
        /**
         * Returns the TS packet containing this information about this section.
         */
        public TransportPacket getPacket();
        
        /**
         * Returns the byte offset to the first byte of this section (counting 
         * from the start of the packet, including the pointer field).
         * @return the byte offset within the packet..
         */
        public int getFirstSectionByteOffsetInPacket();

        /**
         * Returns the offset from the start of the section to first byte of the
         * section in this packet.  If the section starts on this packet, this
         * will be zero.
         * @return the offset within the section.
         */
        public int getFirstByteOffsetInSection();
        
        /**
         * Returns the number of bytes of the section contained in this packet.
         * This may not land on the end of this packet for the last packet
         * referenced by a section.
         * @return the number of bytes of the section on this packet.
         */
        public int getLengthOfSectionDataInPacket();
    }
}
