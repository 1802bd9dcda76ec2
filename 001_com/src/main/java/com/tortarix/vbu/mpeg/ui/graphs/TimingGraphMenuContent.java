/*
 * Builds the right-click menu content for a timing graph, adding a navigation action that opens
 * the packet tree at the graph's selected packet. The label and URI are fixed when the menu is
 * constructed, while update() sets the action's enabled state from the graph's current selection
 * whenever the menu is built.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public class TimingGraphMenuContent extends GraphMenuContent
{
	private Action viewPacketAction;

	public TimingGraphMenuContent(GraphManager parent, AbstractLineGraph rightClickedGraph, int decorations, NavigationManager navigationManager)
	{
		super(parent, rightClickedGraph, decorations);
        // A one-element array because MessageFormat.format takes its arguments as Object[].
        final Long[] param = { new Long(((TimingGraph) rightClickedGraph).getSelectedPacket()) };
		try
		{
			// With no selection (-1) the label and URI use packet 0; update() then disables the
			// action.
			if (param[0].longValue() == -1)
			{
				param[0] = new Long(0);
			}

			String label = MessageFormat.format(UiString.getString("GotoPacket"), (Object[]) param);
			viewPacketAction = new UriNavigationAction(label, Images.ImagesEnum.GoToPackets.getIcon(), new URI("navigate://PacketTree/packet?" + param[0].longValue()), navigationManager);
		}
		catch (URISyntaxException e)
		{
			throw new RuntimeException("Unexpected malformed URI", e);
		}
	}

	@Override
	public Action[] getNavigationLinks()
	{
		return new Action[] { viewPacketAction };
	}

	@Override
	public void buildMenu(JPopupMenu fieldToBuild)
	{
		super.buildMenu(fieldToBuild);

		// Once the graph reference is cleared, the timing-specific update is skipped.
		if (graphRef.get() == null)
		{
			return;
		}

		update();
	}

	@Override
	protected void update()
	{
		super.update();

		if (graphRef.get() == null)
		{
			viewPacketAction.setEnabled(false);
		}
		else
		{
			long selectedPacketIndex = ((TimingGraph) graphRef.get()).getSelectedPacket();
			viewPacketAction.setEnabled(selectedPacketIndex != -1);
		}
	}
}
