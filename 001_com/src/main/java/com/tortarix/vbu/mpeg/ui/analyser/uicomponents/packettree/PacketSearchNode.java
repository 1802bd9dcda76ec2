/*
 * Base for packet-tree nodes backed by a PacketSearch that subclasses provide. Their views are
 * shown through the deferred packet view layout. By default the node offers the transport packet
 * view, and its all-packets search is the same as its own search. An optional remove action
 * appears in the popup menu.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;

public abstract class PacketSearchNode
	extends PacketTreeNode
{
	public enum NodePacketType {
		transportStream,
		ethernet;
	}

	private Action removeAction;
	/**
	 * Protected and defaulting to transportStream, so a subclass can set the packet type of its
	 * own node.
	 */
	protected NodePacketType packetType = NodePacketType.transportStream;

	public PacketSearchNode(NavigationTreeUpdater updater)
	{
		super(DeferredPacketViewLayout.class);
	}

	public NodePacketType getPacketType() {
		return packetType;
	}

	protected void disposeImpl()
	{
		super.disposeImpl();

		// clean up actions
		if (removeAction != null)
		{
			removeAction = null;
		}
	}

	public void setRemoveAction(Action remove)
	{
		this.removeAction = remove;
	}

	public Class[] getPacketViewClasses()
	{
		return new Class[] { TransportPacketView.class };
	}

	public abstract PacketSearch getPacketSearch();

	/**
	 * Nodes that filter packets override this to return the unfiltered search.
	 */
	public PacketSearch getAllPacketsSearch() {
		return getPacketSearch();
	}

	public abstract String getText();

	public Icon getIcon()
	{
		return Images.ImagesEnum.FilteredPackets.getIcon();
	}

	public Action getRemoveAction()
	{
		return removeAction;
	}

	public void buildMenu(JPopupMenu menu)
	{
		super.buildMenu(menu);

		// The remove action is shown only when it is set and currently enabled.
		Action action = getRemoveAction();
		if (action != null && action.isEnabled())
			menu.add(action);
	}

}
