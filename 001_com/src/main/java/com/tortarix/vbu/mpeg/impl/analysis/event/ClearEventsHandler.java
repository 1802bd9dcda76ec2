package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;

/**
 * Asks the core to clear its stream or device event log. The core answers with an Ok element.
 */
public class ClearEventsHandler
{
	private final CoreComm coreComm;

	public ClearEventsHandler(CoreComm coreComm)
	{
		this.coreComm = coreComm;
	}

	/** Returns whether the core confirmed the clear. */
	public boolean clearStreamEvents() throws IOException, InterruptedException
	{
		return coreComm.callHttpCommand(HttpCommand.ClearStreamLogs);
	}

	/** Returns whether the core confirmed the clear. */
	public boolean clearDeviceEvents() throws IOException, InterruptedException
	{
		return coreComm.callHttpCommand(HttpCommand.ClearDeviceLog);
	}
}
