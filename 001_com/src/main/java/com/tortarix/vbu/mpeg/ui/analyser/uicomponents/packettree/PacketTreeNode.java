/*
 * Base class for packet-tree nodes. Each node names the packet view classes shown when it is
 * selected. By default it allows links to full packets and is not filtered to a single PID.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.ViewLayout;

public abstract class PacketTreeNode
	extends NavigationTreeNode
{
	public PacketTreeNode(
		Class < ? extends ViewLayout >
			layoutClass)
	{
		super(layoutClass);
	}

	public abstract Class[] getPacketViewClasses();

	public boolean allowFullPacketLinks()
	{
		return true;
	}

	public boolean isSinglePidFiltered()
	{
		return false;
	}
}
