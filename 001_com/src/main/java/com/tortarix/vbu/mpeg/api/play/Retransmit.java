package com.tortarix.vbu.mpeg.api.play;

import com.tortarix.vbu.mpeg.IpAddress;

import java.util.Collection;
import java.util.List;

/**
 * Retransmit allows you to get triggered retransmit information.
 */
public interface Retransmit {
	/**
	 * Triggers a unicast backhaul of a filtered TSIN stream.
	 * 
	 * The backhaul can be stopped with stopBackHaul()
	 * at the end of a session.
	 * 
	 * @param destination the IP address to backhaul to.
	 * 
	 * @param destinationPort The UDP port to backhaul to.
	 * 
	 * @param streamPIDs The stream pids to filter for.
	 * 
	 * @param packetsPerIp The minimum number of packets per destination IP, -1 means unbound.
	 * 
	 * @param destinationCount The maximum number of IPs to upload to for this stream, -1 means unbound.
	 * 
	 * @param packetCount The maximum number of packets to upload in total, -1 means unbound.
	 * 
	 * @param startPacket The packet to start on, -1 means unbound.
	 * 
	 * @param recordNames Use the recorded file names rather than the internal offset.
	 */
	public void startBackHaul (
			IpAddress destination,
			int destinationPort,
			Collection<Integer> streamPIDs,
			int packetsPerIp,
            int destinationCount,
            int packetCount,
            int startPacket,
            boolean recordNames
            );

	/**
	 * Triggers a unicast backhaul of a filtered TSIN stream.
	 * 
	 * The backhaul can be stopped with stopBackHaul()
	 * at the end of a session.
	 * 
	 * @param destination the IP address to backhaul to.
	 * 
	 * @param destinationPort The UDP port to backhaul to.
	 * 
	 * @param streamPIDs The stream pids to filter for.
	 * 
	 * @param packetsPerIp The minimum number of packets per destination IP, -1 means unbound.
	 * 
	 * @param destinationCount The maximum number of IPs to upload to for this stream, -1 means unbound.
	 * 
	 * @param packetCount The maximum number of packets to upload in total, -1 means unbound.
	 * 
	 * @param startPacket The packet to start at
	 * 
     * @param loop Whether our backhaul loops once we get to the end of our specified packets
	 * 
	 * @param allowDropped Whether or not packets from dropped streams are allowed
	 * 
	 * @param fecRows FEC row overhead, -1 means don't include FEC
	 * 
	 * @param fecColumns FEC column overhead, -1 means don't include FEC
	 * 
	 * @param horizontalFEC FEC method, -1 means don't include FEC
	 */
	public void startBackHaul (
	            IpAddress destination,
	            int destinationPort,
	            List<Integer> streamPIDs,
	            int packetsPerIp,
	            int destinationCount,
	            int packetCount,
	            int startPacket,
	            boolean loop,
	            boolean allowDropped,
	            int fecRows,
	            int fecColumns,
	            int horizontalFEC
	            );

    /**
     * Restarts a backhaul streaming session that was interrupted by an error.
     * Keeps the last stop and restarts streaming at that offset
     * 
     * @param newPacketLimit
     *            If greater than zero, specifies the new remaining packets to be streamed.
     *            Otherwise, it specifies the total packets to stream from the start
     *            (including previously streamed packets).
     *            
     *            If less than zero, ignored.
     */
    void restartBackHaul(int newPacketLimit);

    /**
	 * Stops the backhaul.
	 */
	public void stopBackHaul();
}
