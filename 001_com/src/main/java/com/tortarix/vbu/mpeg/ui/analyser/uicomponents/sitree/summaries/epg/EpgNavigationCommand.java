/*
 * Captures an EPG view's position when created (start time, time range in seconds, first channel
 * and selected event) so that setupEpg can later restore it on a view. clone builds a new command
 * with the same tree, node, fragment and captured values, sharing the same Date and event
 * references. equals compares tree, node and the four captured values but not the fragment, while
 * hashCode uses only the captured values.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.client.ui.framework.DefaultNavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgView;

import java.util.Date;

public class EpgNavigationCommand extends DefaultNavigationCommand
{
	private final Date startTime;
	private final long durationSeconds;
	private final int startChannel;
	private final EpgModel.EventItem selectedEvent;

	public EpgNavigationCommand(NavigationTree navigationTree, NavigationTreeNode navigationTreeNode, EpgView epgView)
	{
		// Every command built from a view uses the "Summary" fragment.
		super(navigationTree, navigationTreeNode, "Summary");
		this.startTime = epgView.getStartTime();
		this.durationSeconds = epgView.getTimeRange();
		this.startChannel = epgView.getStartChannel();
		this.selectedEvent = epgView.getSelectedEvent();
	}
	
	private EpgNavigationCommand(EpgNavigationCommand epgNavCommandToCopy)
	{
		// The copy keeps the source's fragment rather than resetting it to "Summary".
		super(epgNavCommandToCopy.getNavigationTree(), epgNavCommandToCopy.getNavigationTreeNode(), epgNavCommandToCopy.getFragment());
		this.startTime = epgNavCommandToCopy.startTime;
		this.durationSeconds = epgNavCommandToCopy.durationSeconds;
		this.startChannel = epgNavCommandToCopy.startChannel;
		this.selectedEvent = epgNavCommandToCopy.selectedEvent;
	}
	
	@Override
	public NavigationCommand clone()
	{
		return new EpgNavigationCommand(this);
	}

	public void setupEpg(EpgView epgView)
	{
		epgView.setStartChannel(this.startChannel);
		epgView.setTimeRange(this.durationSeconds);
		epgView.setStartTime(this.startTime);
		// A null captured selection leaves the view's current selection as it is instead of
		// clearing it.
		if ((this.selectedEvent != null))
		{
			epgView.setSelectedEvent(this.selectedEvent);
		}
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit duration into 32 bits by XORing its high and low halves.
		result = (prime * result) + (int) (this.durationSeconds ^ (this.durationSeconds >>> 32));
		result = (prime * result) + ((this.selectedEvent == null) ? 0 : this.selectedEvent.hashCode());
		result = (prime * result) + this.startChannel;
		// Tree and node are left out of the hash; equal commands still hash alike because the
		// hashed fields are a subset of those compared.
		result = (prime * result) + ((this.startTime == null) ? 0 : this.startTime.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Requires the exact same class, so an instance of a subclass is never equal to this one.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		EpgNavigationCommand other = (EpgNavigationCommand) obj;
		// Tree and node are compared null-safely; the fragment is not part of equality.
		if (getNavigationTree() == null)
		{
			if (other.getNavigationTree() != null)
			{
				return false;
			}
		}
		else
			if (!getNavigationTree().equals(other.getNavigationTree()))
			{
				return false;
			}
		if (getNavigationTreeNode() == null)
		{
			if (other.getNavigationTreeNode() != null)
			{
				return false;
			}
		}
		else
			if (!getNavigationTreeNode().equals(other.getNavigationTreeNode()))
			{
				return false;
			}
		if (this.durationSeconds != other.durationSeconds)
		{
			return false;
		}
		if (this.selectedEvent == null)
		{
			if (other.selectedEvent != null)
			{
				return false;
			}
		}
		else
			if (!this.selectedEvent.equals(other.selectedEvent))
			{
				return false;
			}
		if (this.startChannel != other.startChannel)
		{
			return false;
		}
		if (this.startTime == null)
		{
			if (other.startTime != null)
			{
				return false;
			}
		}
		else
			if (!this.startTime.equals(other.startTime))
			{
				return false;
			}
		return true;
	}
}
