/*
 * Visitor over packet-tree nodes that routes each node to a typed visit overload. Each overload by
 * default passes the node on to its parent type's overload, ending at visit(PacketTreeNode), which
 * returns the index unchanged. A subclass overrides only the levels it cares about and inherits
 * the rest.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;

public abstract class PacketTreeAdapter
	implements NavigationTreeVisitor
{
	/**
	 * The instanceof tests go from the most specific types down to PacketTreeNode. A type tested
	 * after one of its supertypes would never reach its own overload. Nodes that are not
	 * PacketTreeNodes return the index untouched.
	 */
	public int visit(NavigationTreeNode node, int index)
	{
		if (node instanceof IipFilteredNode)
		{
			return visit((IipFilteredNode) node, index);
		}
        else if (node instanceof MipFilteredNode)
        {
            return visit((MipFilteredNode)node, index);
        }
        else if (node instanceof PidFilteredNode)
		{
			return visit((PidFilteredNode) node, index);
		}
		else if (node instanceof AllPacketsNode)
		{
			return visit((AllPacketsNode) node, index);
		}
		else if (node instanceof EthernetAllPacketsNode)
		{
			return visit((EthernetAllPacketsNode) node, index);
		}
		else if (node instanceof PacketSearchNode)
		{
			return visit((PacketSearchNode) node, index);
		}
		else if (node instanceof PacketGroupNode)
		{
			return visit((PacketGroupNode) node, index);
		}
		else if (node instanceof RtPacketTreeNode)
		{
			return visit((RtPacketTreeNode) node, index);
		}
		else if (node instanceof PacketRootNode)
		{
			return visit((PacketRootNode) node, index);
		}
		else if (node instanceof PacketTreeNode)
		{
			return visit((PacketTreeNode) node, index);
		}

		return index;
	}

	/**
	 * The chain runs from here to visit(PacketSearchNode) and then to visit(PacketTreeNode). With
	 * no overrides, an IipFilteredNode visited at index 3 returns 3.
	 */
	protected int visit(IipFilteredNode node, int index)
	{
		return visit((PacketSearchNode) node, index);
	}

	protected int visit(MipFilteredNode node, int index)
	{
		return visit((PacketSearchNode) node, index);
	}

	protected int visit(PidFilteredNode node, int index)
	{
		return visit((PacketSearchNode) node, index);
	}

	protected int visit(AllPacketsNode node, int index)
	{
		return visit((PacketSearchNode) node, index);
	}

	protected int visit(EthernetAllPacketsNode node, int index)
	{
		return visit((PacketSearchNode) node, index);
	}

	protected int visit(PacketSearchNode node, int index)
	{
		return visit((PacketTreeNode) node, index);
	}

	protected int visit(PacketGroupNode node, int index)
	{
		return visit((PacketTreeNode) node, index);
	}

	protected int visit(PacketRootNode node, int index)
	{
		return visit((PacketTreeNode) node, index);
	}

	protected int visit(PacketTreeNode node, int index)
	{
		return index;
	}

	protected int visit(RtPacketTreeNode node, int index) {
		return visit((PacketTreeNode) node, index);
	}
}
