/*
 * Callback for a change of the selected packet or of its packet-tree node.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;

public interface PacketNavigationListener
{
	public void packetSelectionChanged(
		PacketTreeNode node,
		Packet packet);
}
