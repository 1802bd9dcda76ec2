/*
 * Parses one fixed EventLog XML reply with LogHandler and checks two uses of the result. Each
 * LogEntry formats its own Parameter values into the text that its TextID selects, and LogStorage,
 * given a core range, files the entries by LogIndex. The reply lists index 6 before index 5.
 */
package com.tortarix.vbu.mpeg.impl.analysis.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LogHandlerTest
{
	/**
	 * The first entry has a TextID and two typed parameters; the second has only its time, EventID
	 * and EventState.
	 */
	private static final String REPLY =
		"<EventLog>"
		+ "<LogEntry UTCTime=\"2000\" UTCOffset=\"60\" TextID=\"36\" Pid=\"256\" PacketIndex=\"900\" EtherPacketIndex=\"90\" PIV=\"1\" LogIndex=\"6\">"
		+ "<EventID>2001</EventID><EventState>3000</EventState>"
		+ "<Parameter Type=\"UINT32\" Value=\"256\"/><Parameter Type=\"STRING\" Value=\"video\"/>"
		+ "</LogEntry>"
		+ "<LogEntry UTCTime=\"1000\" UTCOffset=\"60\" LogIndex=\"5\">"
		+ "<EventID>2000</EventID><EventState>1000</EventState>"
		+ "</LogEntry>"
		+ "</EventLog>";

	/** The log's text: each entry's parameters in its dictionary text. */
	@Test
	void logEntriesFormatTheirOwnParameters() throws Exception
	{
		RealTimeLogMonitor.QueryResults r = new LogHandler().getResults(
			new ByteArrayInputStream(REPLY.getBytes(StandardCharsets.UTF_8)));

		// Text id 36 selects the format: %u takes the UINT32 value 256, %s takes the STRING
		// "video", and %% becomes a single percent sign.
		assertEquals("PID 256 (video) 50%",
			r.getResults().get(0).getFormattedString(id -> id == 36 ? "PID %u (%s) 50%%" : ""));
		// An entry carries only its own parameters and text id
		assertEquals("Event ID: 2000", r.getResults().get(1).getFormattedString(id -> ""));
		// The second entry has no TextID attribute, and its id reads as 0.
		assertEquals(0, r.getResults().get(1).getId());
	}

	@Test
	void storageKeepsRepliesNewestFirst() throws Exception
	{
		RealTimeLogMonitor.QueryResults r = new LogHandler().getResults(
			new ByteArrayInputStream(REPLY.getBytes(StandardCharsets.UTF_8)));
		LogStorage storage = new LogStorage(new Object());
		// Indices 3 to 6 exist on the core, but the reply covers only 5 and 6.
		storage.setCoreRange(new IndexRangeElement(3, 6));
		storage.populate(r.getRange(), r.getResults());

		// The EventID text "2001" reads as 0x2001, so the element is parsed as hexadecimal.
		assertEquals(0x2001, storage.getEntry(6).getEventId());
		assertEquals(0x2000, storage.getEntry(5).getEventId());
		// Index 4 is in the core range but not in the reply, so its slot holds the shared Empty
		// entry.
		assertSame(LogEventImpl.Empty, storage.getEntry(4));
		// Valid entries keep the reply's order, index 6 then index 5, and the Empty slot is left
		// out.
		assertEquals(Arrays.asList(r.getResults().get(0), r.getResults().get(1)), storage.getValidEntries());
	}
}
