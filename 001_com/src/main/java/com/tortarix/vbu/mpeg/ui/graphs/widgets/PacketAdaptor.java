package com.tortarix.vbu.mpeg.ui.graphs.widgets;

/**
 * Turns a cursor position into a packet number for the packet field.
 */
public interface PacketAdaptor {

	public abstract Long getPacketNumber(final int field, final double x, final double y);

	public abstract int getIndexOfX(final int field, final double x, final double y);
	
	/**
	 * @param udpIndex
	 * @return packet number at the given index.
	 */
	public abstract Long getPacketNumber(final int udpIndex);
}
