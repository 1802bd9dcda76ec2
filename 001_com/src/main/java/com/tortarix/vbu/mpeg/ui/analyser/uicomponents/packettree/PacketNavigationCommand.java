/*
 * Navigation command that points at a tree node and a packet index within it. The node is held
 * only weakly, so the command does not keep a removed node alive.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;

import java.lang.ref.WeakReference;

public class PacketNavigationCommand
	extends TreeNavigationCommand
{
	private WeakReference node;
	private int packet;

	public PacketNavigationCommand(
		PacketTree tree,
		NavigationTreeNode node,
		int packet)
	{
		super(tree);

		// Once the node is garbage-collected, getNavigationTreeNode returns null.
		this.node = new WeakReference(node);
		this.packet = packet;
	}

	public NavigationCommand clone()
	{
		// The clone takes whatever node is still reachable, which can be null, and the same packet
		// index.
		return new PacketNavigationCommand(
			(PacketTree) getNavigationTree(),
			getNavigationTreeNode(),
			packet
		);
	}

	public NavigationTreeNode getNavigationTreeNode()
	{
		return node != null
			? (NavigationTreeNode) node.get()
			: null;
	}

	public int getPacketIndex()
	{
		return packet;
	}

}
