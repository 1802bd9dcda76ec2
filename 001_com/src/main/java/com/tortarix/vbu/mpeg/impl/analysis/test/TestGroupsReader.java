/*
 * Turns the device's test-structure document, fetched over HTTP through a remote variable, into
 * trees of test objects and adds the top-level ones to a caller-supplied test group. Each public
 * read method fetches the document and returns false when no valid JaxbTestGroups value is
 * available. Otherwise it walks one kind of element: stream tests, info tests, box tests, or RF
 * tests and warnings. The private helpers recurse over nested elements, passing each new test as
 * the parent of its children. PID and program tests found inside stream tests are collected into
 * sorted sets and handed to AllTestsImpl afterwards.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.teststructure.JaxbBoxTest;
import com.tortarix.vbu.mpeg.impl.generated.teststructure.JaxbPIDTest;
import com.tortarix.vbu.mpeg.impl.generated.teststructure.JaxbProgramTest;
import com.tortarix.vbu.mpeg.impl.generated.teststructure.JaxbRFTest;
import com.tortarix.vbu.mpeg.impl.generated.teststructure.JaxbRFWarning;
import com.tortarix.vbu.mpeg.impl.generated.teststructure.JaxbStreamTest;
import com.tortarix.vbu.mpeg.impl.generated.teststructure.JaxbTestGroups;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class TestGroupsReader implements Disposable
{
	/**
	 * Holds the remote "TestStructure" value; every read method gets it through this field and
	 * dispose releases it.
	 */
	private final RemoteVar<JaxbTestGroups> testsRv;


	public TestGroupsReader(TestApiAccess accessor, HttpCommand httpCommand)
	{
		// Uses CoreComm.RelativeTime.NEVER and an HttpGetter built on the same CoreComm and the
		// given command to obtain the JaxbTestGroups value.
		testsRv = new RemoteVar<JaxbTestGroups>
		( accessor.coreComm, "TestStructure",
			CoreComm.RelativeTime.NEVER,
			new HttpGetter<JaxbTestGroups>(accessor.coreComm, httpCommand),
			null, 0);
	}


	@Override
	public void dispose()
	{
		testsRv.dispose();
	}
		
	
	/**
	 * Builds a non-warning InterfaceTest from an RF element and recursively attaches its nested RF
	 * tests, each with this test as parent and the same sort values.
	 */
	private static InterfaceTest readRfTest(TestApiAccess accessor, JaxbRFTest jaxbRfTest,
		int baseSortOrder, Test parent, int sortOrderInc)
	{
		boolean isWarning = false;

		// Event IDs arrive as hexadecimal text, so "1A" becomes 26; a missing or non-hex ID throws
		// NumberFormatException out of the calling read method.
		final int eventId = Integer.parseInt(jaxbRfTest.getEventID(), 16);
		
		InterfaceTest t = new InterfaceTest
		(
			accessor, jaxbRfTest.getDescription(), eventId, 0, baseSortOrder,
			parent, sortOrderInc, isWarning, jaxbRfTest.getMetricID()
		);
		
		for( JaxbRFTest subTest : jaxbRfTest.getRFTest() )
			t.addSubTest(readRfTest(accessor, subTest, baseSortOrder, t, sortOrderInc));
		
		return t;
	}


	/**
	 * Same walk as readRfTest but over RF warning elements, marking every test in the subtree as a
	 * warning.
	 */
	private static InterfaceTest readRfWarning(TestApiAccess accessor, JaxbRFWarning jaxbRfWarning,
		int baseSortOrder, Test parent, int sortOrderInc)
	{
		boolean isWarning = true;
		
		final int eventId = Integer.parseInt(jaxbRfWarning.getEventID(), 16);
		
		InterfaceTest t = new InterfaceTest
		(
			accessor, jaxbRfWarning.getDescription(), eventId, 0, baseSortOrder, parent,
			sortOrderInc, isWarning, jaxbRfWarning.getMetricID()
		);
		
		for( JaxbRFWarning subTest : jaxbRfWarning.getRFWarning() )
			t.addSubTest(readRfWarning(accessor, subTest, baseSortOrder, t, sortOrderInc));
		
		return t;
	}

		
	/**
	 * Builds a StreamTestImpl and its subtree, and adds an EmbeddedTest to pidEmbedded or
	 * programEmbedded for each test that carries a PID or program test element; both sets and both
	 * lookups are shared across the whole recursion.
	 */
	private static StreamTestImpl readStreamTest(TestApiAccess accessor, JaxbStreamTest jaxbTest,
		Set<EmbeddedTest> pidEmbedded, Set<EmbeddedTest> programEmbedded,
		int baseSortOrder, Test parent, int sortOrderInc,
		TestLookup parentPidTestLookup,
		TestLookup parentProgramTestLookup)
	{
		int eventId = Integer.parseInt(jaxbTest.getEventID(), 16);
		
		// pidEventId and jaxbPidTest are set together, so both stay null when the element has no
		// PID test.
		Integer pidEventId = null;
		JaxbPIDTest jaxbPidTest = null;
		if( jaxbTest.isSetPIDTest() )
		{
			jaxbPidTest = jaxbTest.getPIDTest();

			pidEventId = Integer.parseInt(jaxbPidTest.getEventID(), 16);
		}
		
		// Absent attributes default to visible, enableable and not informational.
		boolean isHidden = jaxbTest.isSetHidden() ? jaxbTest.isHidden() : false;
		boolean isEnableable = jaxbTest.isSetEnableable() ? jaxbTest.isEnableable() : true;
		boolean isInfo = jaxbTest.isSetInfo() ? jaxbTest.isInfo(): false;
		Integer pgmEventId = jaxbTest.isSetProgramTest()
			? Integer.parseInt(jaxbTest.getProgramTest().getEventID(), 16) : null;
		StreamTestImpl t = new StreamTestImpl
			( accessor, jaxbTest.getDescription(), isHidden, isEnableable, isInfo,
				eventId, pidEventId, pgmEventId, parent,
				sortOrderInc, parentPidTestLookup,
				parentProgramTestLookup);
		
		// A TreeSet drops an EmbeddedTest that compares equal to one already present, so entries
		// that are equal under EmbeddedTest's ordering are registered once.
		if( pidEventId != null && jaxbPidTest != null )
			pidEmbedded.add(new EmbeddedTest(t, pidEventId, jaxbPidTest.getDescription()));
						
		if( jaxbTest.isSetProgramTest() )
		{
			JaxbProgramTest jaxbPgmTest = jaxbTest.getProgramTest();
			
			programEmbedded.add(new EmbeddedTest(t, pgmEventId, jaxbPgmTest.getDescription()));
		}
		
		for( JaxbStreamTest subTest : jaxbTest.getStreamTest() )
			t.addSubTest(readStreamTest(accessor, subTest, pidEmbedded, programEmbedded,
			baseSortOrder, t, sortOrderInc,parentPidTestLookup, parentProgramTestLookup));
		
		return t;
	}
		

	/**
	 * Builds a DeviceTestImpl for a box element and recursively attaches nested box tests with
	 * this test as parent.
	 */
	private static DeviceTestImpl readBoxTest(TestApiAccess accessor, JaxbBoxTest jaxbTest,
		int baseSortOrder, Test parent, int sortOrderInc)
	{
		int eventId = Integer.parseInt(jaxbTest.getEventID(), 16);
		
		DeviceTestImpl t = new DeviceTestImpl
			( accessor, jaxbTest.getDescription(), eventId, parent, sortOrderInc);
		
		for( JaxbBoxTest subTest : jaxbTest.getBoxTest() )
			t.addSubTest(readBoxTest
				(accessor, subTest, baseSortOrder, t, sortOrderInc));
		
		return t;
	}

	
	/**
	 * Reads top-level stream tests into testGroup, then registers any collected PID and program
	 * tests with tests. Waits on the remote value with GetTimeout.LONG and returns false, touching
	 * neither argument, when the document is unavailable or invalid.
	 */
	public boolean readStreamTests( TestApiAccess accessor, AllTestsImpl tests,
		TestGroupImpl testGroup )
		throws InterruptedException
	{
		Validated<JaxbTestGroups> vjaxbTestGroups =
				testsRv.get(RemoteVar.GetTimeout.LONG);
		// instanceof also rejects a null value, so a valid but empty result counts as unavailable.
		if( vjaxbTestGroups.isValid() && vjaxbTestGroups.getValue()
			instanceof JaxbTestGroups )
		{
			JaxbTestGroups jaxbTestGroups = vjaxbTestGroups.getValue();

			int baseSortOrder = 0;
			Test parent = null;
			int sortOrderInc = 0;
			Set<EmbeddedTest> pidEmbedded = new TreeSet<EmbeddedTest>();
			Set<EmbeddedTest> programEmbedded = new TreeSet<EmbeddedTest>();
			// All top-level tests are built before any is added, so an exception while parsing
			// leaves testGroup unchanged.
			List<TestImpl> ts = new ArrayList<TestImpl>();
			
			for( JaxbStreamTest jt : jaxbTestGroups.getStreamTest() )
				ts.add(readStreamTest(accessor, jt, pidEmbedded, programEmbedded,
					baseSortOrder, parent, sortOrderInc, tests.getPidTestLookup(), tests.getProgramTestLookup()));
			
			for (TestImpl t : ts)
				testGroup.addTest(t);
			
			if (!pidEmbedded.isEmpty())
				tests.addPidEmbeddedTests(accessor, pidEmbedded);
			if (!programEmbedded.isEmpty())
				tests.addProgramEmbeddedTests(accessor, programEmbedded);

			return true;
		}

		return false;
	}
	
	/**
	 * Reads stream tests for the info group with no PID or program lookups; embedded sets are
	 * still collected but only checked, never registered.
	 */
	public boolean readInfoTests( TestApiAccess accessor, TestGroupImpl testGroup )
	throws InterruptedException
	{
		Validated<JaxbTestGroups> vjaxbTestGroups =
				testsRv.get(RemoteVar.GetTimeout.LONG);
		if( vjaxbTestGroups.isValid() && vjaxbTestGroups.getValue()
			instanceof JaxbTestGroups )
		{
			JaxbTestGroups jaxbTestGroups = vjaxbTestGroups.getValue();

			int baseSortOrder = 0;
			Test parent = null;
			int sortOrderInc = 0;
			Set<EmbeddedTest> pidEmbedded = new TreeSet<EmbeddedTest>();
			Set<EmbeddedTest> programEmbedded = new TreeSet<EmbeddedTest>();
			List<TestImpl> ts = new ArrayList<TestImpl>();
			
			for( JaxbStreamTest jt : jaxbTestGroups.getStreamTest() )
				ts.add(readStreamTest(accessor, jt, pidEmbedded, programEmbedded,
					baseSortOrder, parent, sortOrderInc, null, null));
			
			for (TestImpl t : ts)
				testGroup.addTest(t);
			
			// Info tests are expected to carry no PID or program tests. This is checked only when
			// assertions are enabled; otherwise any collected entries are discarded.
			assert pidEmbedded.isEmpty();			
			assert programEmbedded.isEmpty();
			
			return true;
		}

		return false;
	}

	
	/**
	 * Reads top-level box tests and their subtrees into testGroup; returns false if the document
	 * is unavailable.
	 */
	public boolean readBoxTests( TestApiAccess accessor, TestGroupImpl testGroup )
		throws InterruptedException
	{
		Validated<JaxbTestGroups> vjaxbTestGroups =
				testsRv.get(RemoteVar.GetTimeout.LONG);
		if( vjaxbTestGroups.isValid() && vjaxbTestGroups.getValue()
			instanceof JaxbTestGroups )
		{
			JaxbTestGroups jaxbTestGroups = vjaxbTestGroups.getValue();

			int baseSortOrder = 0;
			Test parent = null;
			int sortOrderInc = 0;
			List<TestImpl> ts = new ArrayList<TestImpl>();
			
			for( JaxbBoxTest jt : jaxbTestGroups.getBoxTest() )
				ts.add(readBoxTest(accessor, jt, baseSortOrder, parent, sortOrderInc));

			for (TestImpl t : ts)
				testGroup.addTest(t);

			return true;
		}

		return false;
	}
	
	/**
	 * Reads RF tests and RF warnings into testGroup; all tests are added before all warnings, so
	 * the group lists them in that order.
	 */
	public boolean readRf( TestApiAccess accessor, TestGroupImpl testGroup )
		throws InterruptedException
	{
		Validated<JaxbTestGroups> vjaxbTestGroups =
				testsRv.get(RemoteVar.GetTimeout.LONG);
		if( vjaxbTestGroups.isValid() && vjaxbTestGroups.getValue()
			instanceof JaxbTestGroups )
		{
			JaxbTestGroups jaxbTestGroups = vjaxbTestGroups.getValue();

			int baseSortOrder = 0;
			Test parent = null;
			int sortOrderInc = 0;
			
			List<JaxbRFTest> jList;
			List<TestImpl> rfTests;
			jList = jaxbTestGroups.getRFTest();
			rfTests = new ArrayList<TestImpl>();
			for( JaxbRFTest jt : jList )
			{
				TestImpl rt = readRfTest(accessor, jt, baseSortOrder, parent, sortOrderInc);
				rfTests.add(rt);
			}
			
			List<JaxbRFWarning> jWarnList;
			List<TestImpl> rfWarnings;
			jWarnList = jaxbTestGroups.getRFWarning();
			rfWarnings = new ArrayList<TestImpl>();
			for( JaxbRFWarning jdw : jWarnList )
			{
				TestImpl rt = readRfWarning(accessor, jdw, baseSortOrder, parent, sortOrderInc);
				rfWarnings.add(rt);
			}
			
			for (TestImpl t : rfTests)
				testGroup.addTest(t);
			
			for (TestImpl t : rfWarnings)
				testGroup.addTest(t);

			return true;
		}

		return false;
	}
}
