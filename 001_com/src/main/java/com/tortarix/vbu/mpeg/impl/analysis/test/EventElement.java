package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.impl.generated.eventstates.JaxbEvSt;

/**
 * State of one stream or box event as the core last reported it. The fields are read by the tests
 * under the owning EventMonitor's lock.
 */
public class EventElement
{
	public int state;
	public int alarmValue;
	public int failureCount;
	public int enabled;

	public EventElement()
	{
		state = 0;
		alarmValue = 0;
		failureCount = 0;
		enabled = 1;
	}

	/**
	 * Copies the values of one EvSt entry of an event-states reply. Returns whether any value
	 * changed.
	 */
	public boolean parseXmlData(JaxbEvSt evSt)
	{
		boolean changed = state != evSt.getST() || alarmValue != evSt.getAL()
			|| failureCount != evSt.getFC() || enabled != evSt.getEN();
		state = evSt.getST();
		alarmValue = evSt.getAL();
		failureCount = evSt.getFC();
		enabled = evSt.getEN();
		return changed;
	}

	/**
	 * Returns the worse of two test statuses. On a tie the first is returned, so a caller can tell
	 * a worse second status by comparing the result with the first.
	 */
	public static int max(int status1, int status2)
	{
		return TestStatus.compareStatus(status2, status1) > 0 ? status2 : status1;
	}
}
