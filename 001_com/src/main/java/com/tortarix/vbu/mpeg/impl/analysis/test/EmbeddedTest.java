package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;

/**
 * A PID or program test named inside a stream test of the test structure. PidTests and
 * ProgramTests build one test per PID or program from each. Ordered by event id, so a set holds
 * each event once.
 */
class EmbeddedTest implements Comparable<EmbeddedTest>
{
	final StreamTest parentTest;
	final Integer eventId;
	final String description;

	EmbeddedTest(StreamTest parent, Integer eventId, String description)
	{
		this.parentTest = parent;
		this.eventId = eventId;
		this.description = description;
	}

	@Override
	public int compareTo(EmbeddedTest other)
	{
		return eventId.compareTo(other.eventId);
	}
}
