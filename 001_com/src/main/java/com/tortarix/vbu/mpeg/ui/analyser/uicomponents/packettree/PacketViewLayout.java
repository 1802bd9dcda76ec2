/*
 * Floatable layout that puts a packet navigation panel above a set of tabs, one tab per packet
 * view. The navigation component is built by the subclass and added as child 0. The layout
 * registers itself as that component's listener. On each selection change the layout rebuilds its
 * tabs if the node changed, creating views from the node's view classes through a session-scoped
 * factory. It then passes the packet to every current view. currentViews holds the views in the
 * same order as the tabs.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.app.MpegSingleInstanceClassFactory;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanelViewLayout;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class PacketViewLayout
	extends BasePanelViewLayout
	<JPanel>
	implements PacketNavigationListener
{
	private JTabbedPane tabs;
	private MpegSingleInstanceClassFactory packetViewFactory = null;
	private List currentViews;
	private PacketTreeNode currentNode;

	protected final MpegSession mpegSession;

	public PacketViewLayout(
		MpegSession mpegSession)
	{
		super(
			"PacketViewLayout",
			new JPanel(new BorderLayout()),
			mpegSession.getNavigationManager(),
			mpegSession.getThemeManager());

		setFloatable(true);

		this.mpegSession = mpegSession;
		packetViewFactory =
			new MpegSingleInstanceClassFactory(mpegSession);

		PacketNavigationComponent packetNavigation =
			constructNavigationComponent(mpegSession);
		// getNavigationComponent reads child 0, so this has to stay the first child added.
		add(packetNavigation, false);
		JComponent packetNavigationPanel =
			packetNavigation.getDisplayComponent();
		packetNavigationPanel.setBorder(
			BorderFactory.createEmptyBorder(5,5,5,5));
		packetNavigation.addPacketNavigationListener(this);

		tabs = new JTabbedPane();

		currentViews = new LinkedList();

		getChildContainer().add(packetNavigationPanel, BorderLayout.NORTH);
		getChildContainer().add(tabs, BorderLayout.CENTER);
	}

	protected abstract PacketNavigationComponent
	constructNavigationComponent(MpegSession mpegSession);

	protected PacketNavigationComponent getNavigationComponent()
	{
		return (PacketNavigationComponent) getChild(0);
	}

	/**
	 * Tab indices match currentViews positions. If several views share the class, the last match
	 * stays selected; if none match, the selection is unchanged.
	 */
	public void setView(Class view)
	{
		int i=0;
		for (Object obj : currentViews) {
			if (obj.getClass().equals(view)) {
				tabs.setSelectedIndex(i);
			}
			i++;
		}
	}

	protected PacketView createPacketView(Class viewClass)
	{
		// Classes that do not implement PacketView give null and are skipped by the caller.
		if (PacketView.class.isAssignableFrom(viewClass))
		{
			return (PacketView)packetViewFactory.getInstance(viewClass);
		}

		return null;
	}

	public void packetSelectionChanged(
		PacketTreeNode node,
		Packet packet)
	{
		// Nodes are compared by reference. The tabs are rebuilt only for a different node; the
		// same node only gets the new packet. A null node leaves no views.
		if (node != currentNode)
		{
			tabs.removeAll();
			currentViews.clear();

			if (node != null)
			{
				Class[] packetViews = node.getPacketViewClasses();
				for (int i = 0; i < packetViews.length; i++)
				{
					PacketView view = createPacketView(packetViews[i]);
					if (view != null)
					{
						tabs.add(view.getViewComponent());
						currentViews.add(view);
					}
				}
			}

			currentNode = node;
		}

		for (Iterator it =
			currentViews.iterator();
			it.hasNext();
			)
		{
			PacketView packetView = (PacketView) it.next();

			packetView.setPacket(node, packet);
		}
	}




	/**
	 * Clears and nulls the factory and the view list after base disposal. Any later selection
	 * change would then fail on the null list.
	 */
	protected void disposeImpl()
	{
		super.disposeImpl();

		packetViewFactory.dispose();
		packetViewFactory = null;

		currentViews.clear();
		currentViews = null;
	}
}
