/*
 * Navigation command that targets a PID and looks up its tree node through the tree's addPid on
 * every call, rather than holding the node. It gives null when there is no tree.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;

public class PidNavigationCommand
	extends TreeNavigationCommand
{
	private final int pid;

	public PidNavigationCommand(
		PacketTree tree,
		int pid)
	{
		super(tree);

		this.pid = pid;
	}

	public NavigationCommand clone()
	{
		return new PidNavigationCommand(
			(PacketTree) getNavigationTree(),
			pid
		);
	}

	public NavigationTreeNode getNavigationTreeNode()
	{
		PacketTree tree =
			(PacketTree) getNavigationTree();
		return tree != null
			? tree.addPid(pid)
			: null;
	}
}
