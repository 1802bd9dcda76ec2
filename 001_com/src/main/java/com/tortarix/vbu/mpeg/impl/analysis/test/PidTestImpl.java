/*
 * Tracks one test event for one PID by mirroring the state and failure count that the PID monitor
 * holds for that pair. The constructor builds the parameter list and reads the monitor once. Later
 * refreshes come from updateStatus, which runs on PIDS_CHANGED events once setMonitorTest has
 * registered this object as a monitor listener. enable and reset write only to the monitor, so the
 * held count changes at the next refresh.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.ArrayList;
import java.util.List;

class PidTestImpl extends TestImpl implements PIDTest
{

	private final Integer pid;

	private final List<ParameterDefinition> pidParameterDefinitions;

	private final PidMonitor pidMonitor;
	private int failureCount;

	public PidTestImpl(TestApiAccess apiAccess, String description, Integer eventId, Integer pid, Test parentTest, int index)
	{
		// createParameterList is static because no instance field may be used before the super
		// constructor returns; it builds one PidParameterImpl for each PID parameter definition of
		// this event.
		super(apiAccess, description, false, eventId, parentTest, index, createParameterList(eventId, pid,
				apiAccess.streamMonitors.getParameterMonitor(), apiAccess.getTestParameterMap()));
		this.pid = pid;
		pidMonitor = apiAccess.streamMonitors.getPIDMonitor();
		pidParameterDefinitions = apiAccess.getTestParameterMap().getParameters(eventId, ParameterDefinition.Type.PID_PARAMETER);
		failureCount = 0;
		// Runs after pidMonitor is assigned, since it reads from it; a PID the monitor does not
		// know leaves state 0 and count 0.
		updateStatus();
	}

	@Override
	public void dispose()
	{
		pidParameterDefinitions.clear();
		super.dispose();
	}

	@Override
	public LogEvents getEvents()
	{
		if (pid != null)
		{
			return getApiAccess().eventsFactory.getPidTestEvents(pid, eventId);
		}
		return null;
	}

	@Override
	public synchronized int getFailureCount()
	{
		return failureCount;
	}

	@Override
	public int getPid()
	{
		// Unboxes pid, so a null pid must not reach here, whereas getEvents returns null in that
		// case.
		return pid;
	}

	@Override
	public synchronized void enable(boolean enabled)
	{
		pidMonitor.enablePidEvent(eventId, pid, enabled ? 1 : 0);
	}

	@Override
	public synchronized void reset()
	{
		pidMonitor.resetPidEvent(eventId, pid);
		pidMonitor.resetPidFailureCount(eventId, pid);
	}

	public synchronized void updateStatus()
	{
		int newState = 0;
		int newFailureCount = 0;
		PidElement e = pidMonitor.getPID(pid);
		if (e != null)
		{
			newState = e.getPidState(eventId);
			newFailureCount = e.getPidFailureCount(eventId);
		}
		// Listeners are notified only when the status or the failure count differs from what was
		// held before, and only after the new count is stored.
		if (newStatus(newState) || failureCount != newFailureCount)
		{
			failureCount = newFailureCount;
			notifyTestChangedListeners();
		}
	}

	@Override
	public void valueChanged(MpegEvent e)
	{
		super.valueChanged(e);
		// The superclass handles the event first; only PIDS_CHANGED refreshes this test, and other
		// event ids are ignored here.
		switch (e.getEventId())
		{
		case MpegEvent.PIDS_CHANGED:
			updateStatus();
			break;
		default:
			//do nothing.
		}
	}

	@Override
	protected void setMonitorParameters()
	{
		parameterMonitor.setAcquireStreamLevelParameters(pidParameterDefinitions);
		parameterMonitor.setAcquirePerItemParameters(pid, pidParameterDefinitions);
	}

	@Override
	protected void setMonitorTest()
	{
		pidMonitor.addListener(this);
		// Refreshes at once after registering, so changes made before this listener was added show
		// up without waiting for the next event.
		updateStatus();
	}

	@Override
	protected void unsetMonitorParameters()
	{
		parameterMonitor.unsetAcquireStreamLevelParameters(pidParameterDefinitions);
		parameterMonitor.unsetAcquirePerItemParameters(pid, pidParameterDefinitions);
	}

	@Override
	protected void unsetMonitorTest()
	{
		pidMonitor.removeListener(this);
	}

	private static List<Parameter> createParameterList(Integer eventId, Integer pid, ParameterMonitor parameterMonitor,
			TestParameterMap testParameterMap)
	{
		List<Parameter> res = new ArrayList<Parameter>();
		List<ParameterDefinition> params = testParameterMap.getParameters(eventId, ParameterDefinition.Type.PID_PARAMETER);
		for (ParameterDefinition parameterDefinition : params)
		{
			res.add(new PidParameterImpl(parameterDefinition, parameterMonitor, pid));
		}
		return res;
	}

}
