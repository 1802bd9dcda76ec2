/*
 * Adds a "go to packet" navigation action to the popup of a timing graph, pointing the packet tree
 * at the packet that was selected when the popup was built. It keeps its own weak reference to the
 * owner graph so that update() can enable the action only while the graph still exists and has a
 * selected packet. The constructor appends a separator and the action, then calls update() to set
 * the initial state.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;

import javax.swing.Action;

public class TimingGraphPopUp extends GraphPopUp
{
    private Action viewPacketAction;
	/**
	 * A weak reference, so this popup does not keep the owner graph from being garbage collected.
	 */
	private WeakReference graphRef;

	public TimingGraphPopUp(GraphManager parent, BaseGraph ourOwner, int decorations, NavigationManager navigationManager)
	{
		super(parent, ourOwner, decorations);
		graphRef = new WeakReference(ourOwner);

		try
		{
	        // The label and URI name the graph's selected packet; with none (-1) update() disables
	        // the action.
	        long selectedPacket = ((TimingGraph) ourOwner).getSelectedPacket();
	        String str = MessageFormat.format(UiString.getString("GotoPacket"), selectedPacket);
	        viewPacketAction = new UriNavigationAction(str, Images.ImagesEnum.GoToPackets.getIcon(), new URI("navigate://PacketTree/packet?" + selectedPacket), navigationManager);
			addSeparator();
            add(viewPacketAction);
			update();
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
	public void update()
	{
		super.update();
        // Once the owner graph has been collected, the action stays disabled.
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
