/*
 * Base panel for navigating packets under a selected packet-tree node. Subclasses supply the
 * current packet and handle selection. Registered PacketNavigationListeners are told about the
 * current node and packet when firePacketChanged runs. On initialisation the command's UI context
 * becomes the selected node. On disposal the listeners are released and the selection is cleared.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;

import javax.swing.JComponent;

public abstract class PacketNavigationComponent
	<T extends JComponent>
	extends BasePanel
	<T>
{
	private final SimpleListenerSupport
		<PacketNavigationListener> listeners =
		new SimpleListenerSupport
			<PacketNavigationListener>();

	public PacketNavigationComponent(
		String name,
		T component,
		NavigationManager navigationManager,
		ThemeManager themeManager)
	{
		super(name, component, navigationManager, themeManager);
	}

	protected void disposeImpl()
	{
		listeners.dispose();

		setSelectedPacketTreeNode(null);

		super.disposeImpl();
	}

	public abstract Packet getCurrentPacket();

	public PacketTreeNode getCurrentNode()
	{
		// The node is the panel's context, and only a PacketTreeNode counts; any other context
		// gives null.
		UiContext ctx = getContext();
		return ctx instanceof PacketTreeNode
			? (PacketTreeNode) ctx
			: null;
	}

	protected void initialiseImpl(NavigationCommand command)
	{
		// The assert only runs with assertions enabled. Otherwise a context that is not a
		// PacketTreeNode quietly selects null.
		assert command.getUiContext() instanceof PacketTreeNode;
		setSelectedPacketTreeNode(
			command.getUiContext() instanceof PacketTreeNode
			? (PacketTreeNode) command.getUiContext()
			: null
		);

		// The selection is set before base initialisation runs.
		super.initialiseImpl(command);
	}

	protected abstract void setSelectedPacketTreeNode(PacketTreeNode node);

	public void addPacketNavigationListener(
		PacketNavigationListener listener)
	{
		listeners.addListener(listener);
	}

	public void removePacketNavigationListener(
		PacketNavigationListener listener)
	{
		listeners.removeListener(listener);
	}

	protected void firePacketChanged()
	{
		// The listener array, node and packet are read once, so every listener in this pass gets
		// the same pair, even if one changes the selection.
		Object[] list = listeners.getListeners();
		PacketTreeNode node = getCurrentNode();
		Packet packet = getCurrentPacket();

		for (int i = 0; i < list.length; i++)
		{
			((PacketNavigationListener) list[i]).packetSelectionChanged(node, packet);
		}
	}
}
