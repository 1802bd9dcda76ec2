/*
 * Connects an MtsPlayControlMonitor to an AnalysisMode and forwards each PLAY_CONTROL_CHANGED
 * event as that monitor's current status. setPlayControlMonitor swaps monitors while keeping the
 * listening state, and listenToPlayControlMonitor adds or removes this listener only when that
 * state actually changes.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mts;

import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.play.mts.MtsPlayControlMonitor;

class MtsPlayControlMediator implements MonitorListener
{
	private MtsPlayControlMonitor playControlMonitor = null;
	private boolean playListening = false;
	
	private AnalysisMode mode = null;
	
	public MtsPlayControlMediator(AnalysisMode m)
	{
		mode = m;
	}
	
	public void setPlayControlMonitor(MtsPlayControlMonitor pm)
	{
		if(playControlMonitor == pm)
			return;
		
		// Records whether the old monitor was being listened to, so that the new one takes over
		// that state; the new status is pushed to the mode either way.
		boolean lastListened = playListening;
		
		listenToPlayControlMonitor(false);
		playControlMonitor = pm;
		
		if(playControlMonitor != null)
		{
			listenToPlayControlMonitor(lastListened);
			mode.UpdatePlayControlStatus(playControlMonitor.getStatus());
		}
		
		// Published after every change, so setting null reports false.
		mode.addValue("PlayControlAvailable", playControlMonitor != null);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void valueChanged(MpegEvent event)
	{
		if(event.getEventId() == MpegEvent.PLAY_CONTROL_CHANGED && playControlMonitor != null)
		{
			mode.UpdatePlayControlStatus(playControlMonitor.getStatus());
		}
	}

	protected void listenToPlayControlMonitor(boolean start)
	{
		if(playControlMonitor == null || start == playListening)
		{
			/* Only do something if we've got a play control monitor and the listening state changes */
			return;
		}

		if(start)
		{
			playControlMonitor.addListener(this);
			mode.UpdatePlayControlStatus(playControlMonitor.getStatus());
			playListening = true;
		}
		else
		{
			playListening = false;
			playControlMonitor.removeListener(this);
		}
	}
	
}
