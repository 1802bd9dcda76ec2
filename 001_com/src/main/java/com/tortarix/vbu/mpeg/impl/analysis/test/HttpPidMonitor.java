package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

import java.util.List;

/**
 * PID monitor that reads the raw PID data over HTTP, one hex Data element per PID, through
 * PidValueHandler.
 */
public class HttpPidMonitor extends PidMonitor
{
	private final PidValueHandler pidValueHandler;

	public HttpPidMonitor(CoreComm coreComm, MpegHostType hostType, StreamEventMonitor streamEventMonitor)
	{
		super(coreComm, hostType, streamEventMonitor);
		setMonitorName("HttpPidMonitor " + getCoreComm().getStreamIdString());
		pidValueHandler = new PidValueHandler(coreComm);
	}

	@Override
	public void dispose()
	{
		pidValueHandler.dispose();
		super.dispose();
	}

	/**
	 * Returns null when the request fails, which leaves the stored PIDs as they are.
	 */
	@Override
	protected List<PidMonitor.PIDValue> getPIDValues()
	{
		return pidValueHandler.getValues();
	}
}
