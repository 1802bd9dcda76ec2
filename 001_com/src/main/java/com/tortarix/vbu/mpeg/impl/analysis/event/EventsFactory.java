package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;

/**
 * Hands out the event logs of a stream: the whole stream and box logs, and the logs filtered by
 * test, PID, program and their combinations.
 */
public interface EventsFactory extends Disposable
{
	LogEvents getStreamEvents();

	LogEvents getBoxEvents();

	LogEvents getTestEvents(Integer eventId);

	LogEvents getPidEvents(Integer pid);

	LogEvents getPidTestEvents(Integer pid, Integer event);

	LogEvents getProgramEvents(Integer program);

	LogEvents getProgramTestEvents(Integer program, Integer event);

	/** Refreshes the logs the factory still holds. */
	void refreshEvents();
}
