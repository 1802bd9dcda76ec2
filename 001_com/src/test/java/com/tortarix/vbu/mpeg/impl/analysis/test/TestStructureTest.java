package com.tortarix.vbu.mpeg.impl.analysis.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.teststructure.JaxbStreamTest;
import com.tortarix.vbu.mpeg.impl.generated.teststructure.JaxbTestGroups;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * The test structure reply, read by the parser the TestStructure command names, gives the PID and
 * program tests that TestGroupsReader hands to PidTests and ProgramTests.
 */
class TestStructureTest
{
	private static final String NS = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure";

	@Test
	void structureGivesPidAndProgramTests()
	{
		String xml = "<TestGroups xmlns=\"" + NS + "\">"
			+ "<StreamTest Description=\"PID tests\" EventID=\"2000\">"
			+ "<StreamTest Description=\"CC errors\" EventID=\"2001\">"
			+ "<PIDTest Description=\"CC error\" EventID=\"A001\"/>"
			+ "</StreamTest>"
			+ "<StreamTest Description=\"PMT\" EventID=\"2002\" Hidden=\"true\">"
			+ "<PIDTest Description=\"PMT rate\" EventID=\"A002\"/>"
			+ "<ProgramTest Description=\"PMT missing\" EventID=\"B001\"/>"
			+ "</StreamTest>"
			+ "</StreamTest>"
			+ "</TestGroups>";
		JaxbParser<JaxbTestGroups> parser = JaxbParser.instance(HttpCommand.TestStructure.getPackage());
		Validated<JaxbTestGroups> groups = parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertTrue(groups.isValid());

		Set<EmbeddedTest> pidTests = new TreeSet<EmbeddedTest>();
		Set<EmbeddedTest> programTests = new TreeSet<EmbeddedTest>();
		List<JaxbStreamTest> all = new ArrayList<JaxbStreamTest>();
		collect(groups.getValue().getStreamTest(), all);
		for (JaxbStreamTest t : all) {
			if (t.isSetPIDTest())
				pidTests.add(new EmbeddedTest(null, Integer.parseInt(t.getPIDTest().getEventID(), 16), t.getPIDTest().getDescription()));
			if (t.isSetProgramTest())
				programTests.add(new EmbeddedTest(null, Integer.parseInt(t.getProgramTest().getEventID(), 16), t.getProgramTest().getDescription()));
		}

		assertEquals(3, all.size());
		assertFalse(all.get(0).isSetPIDTest());
		assertTrue(all.get(2).isHidden());
		assertEquals(List.of(0xA001, 0xA002), pidTests.stream().map(e -> e.eventId).toList());
		assertEquals(List.of("CC error", "PMT rate"), pidTests.stream().map(e -> e.description).toList());
		assertEquals(1, programTests.size());
		EmbeddedTest program = programTests.iterator().next();
		assertEquals(0xB001, program.eventId.intValue());
		assertEquals("PMT missing", program.description);
	}

	private static void collect(List<JaxbStreamTest> tests, List<JaxbStreamTest> into)
	{
		for (JaxbStreamTest t : tests) {
			into.add(t);
			collect(t.getStreamTest(), into);
		}
	}
}
