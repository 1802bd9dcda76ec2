/*
 * Parses event-state XML replies with the JAXB parser and passes them to
 * EventMonitor.updateEvents. The test checks that only acquired event ids enter the map with their
 * state, alarm, failure count and enabled values, and that the returned flag is true only when
 * something changed.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.generated.eventstates.JaxbEventStates;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class EventMonitorTest
{
	private static Validated<JaxbEventStates> parse(String xml)
	{
		// Resolves a JaxbParser for the package holding the generated JaxbEventStates class.
		JaxbParser<JaxbEventStates> parser = JaxbParser.instance(JaxbEventStates.class.getPackage().getName());
		return parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Builds a reply of two EvSt entries: id 8192 with the given state, and id 12305, which the
	 * test never marks as acquired.
	 */
	private static String reply(int state)
	{
		return "<EventStates xmlns=\"http://tortarix.com/vbu/mpeg/core/cgi-bin/eventstates\">"
			+ "<EvSt ID=\"8192\" ST=\"" + state + "\" AL=\"1\" FC=\"3\" EN=\"1\"/>"
			+ "<EvSt ID=\"12305\" ST=\"4096\" AL=\"0\" FC=\"0\" EN=\"0\"/>"
			+ "</EventStates>";
	}

	@Test
	void eventStatesReplyFillsAcquiredEvents()
	{
		Validated<JaxbEventStates> states = parse(reply(0x3000));
		assertTrue(states.isValid());

		Map<Integer, EventElement> events = new TreeMap<Integer, EventElement>();
		Set<Integer> acquired = new HashSet<Integer>(Arrays.asList(8192));
		assertTrue(EventMonitor.updateEvents(events, acquired, states.getValue()));

		// Only 8192 is in the acquired set, so 12305 from the reply leaves no entry.
		assertEquals(1, events.size());
		EventElement e = events.get(8192);
		assertEquals(0x3000, e.state);
		assertEquals(1, e.alarmValue);
		assertEquals(3, e.failureCount);
		assertEquals(1, e.enabled);

		// The same reply again changes nothing; a new state does
		assertFalse(EventMonitor.updateEvents(events, acquired, parse(reply(0x3000)).getValue()));
		// Only the state differs from the previous reply, which is enough to report a change and
		// store 0x1000.
		assertTrue(EventMonitor.updateEvents(events, acquired, parse(reply(0x1000)).getValue()));
		assertEquals(0x1000, events.get(8192).state);
	}
}
