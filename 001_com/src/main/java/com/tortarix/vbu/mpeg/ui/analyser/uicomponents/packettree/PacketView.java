/*
 * A view that displays one packet for a given tree node, and its Swing component.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;

import java.awt.Component;

public interface PacketView
	<T extends Packet>
{
	public void setPacket(
		PacketTreeNode node,
		T packet);

	public Component getViewComponent();
}
