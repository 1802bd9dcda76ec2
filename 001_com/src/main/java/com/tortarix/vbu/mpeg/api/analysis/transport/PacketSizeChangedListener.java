package com.tortarix.vbu.mpeg.api.analysis.transport;

/**
 * A listener interface which is used to notify the user when a
 * transport stream's packet size has changed.
 * 
 *
 */
public interface PacketSizeChangedListener
{
	/**
	 * Called to notify the user when a transport stream's packet 
	 * size has changed.
	 * 
	 * @param packet_size The transport stream packet size.
	 */
	void packetSizeChanged(int packet_size);
}
