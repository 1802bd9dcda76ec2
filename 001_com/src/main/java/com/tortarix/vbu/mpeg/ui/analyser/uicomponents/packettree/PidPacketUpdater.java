/*
 * Visitor that expires PID-filtered nodes whose PID is not in the transport stream's PID map. The
 * valid PIDs are copied once, when the updater is built.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PidPacketUpdater
	extends PacketTreeAdapter
{
	private Set validPids;
	private NavigationTreeUpdater updater;

	public PidPacketUpdater(
		TransportStream ts,
		NavigationTreeUpdater updater)
	{
		this.updater = updater;

		if (ts == null)
		{
			validPids = new HashSet();
		}
		else
		{
			Map tsPids = ts.getPIDs();
			// The map's keys are copied under its own lock. Later changes to the stream do not
			// affect this updater, and a null stream treats every PID as gone.
			synchronized(tsPids)
			{
				validPids = new HashSet(tsPids.keySet());
			}
		}
	}

	protected int visit(PidFilteredNode node, int index)
	{
		Integer pid = (Integer) node.getUserObject();
		if (!validPids.contains(pid))
		{
			// Only PID-filtered nodes are checked; the index is returned unchanged either way.
			updater.nodeExpired(node);
		}

		return index;
	}

}
