/*
 * Keeps one set of PID tests for each PID the monitor reports, each set holding one PidTestImpl
 * per embedded test event in a fixed order. The constructor records each event's description,
 * parent stream test and position. update then adds a set for each new PID and drops the sets of
 * PIDs the monitor no longer lists. Queries fetch tests by PID, or by event across all PIDs in
 * ascending PID order because pidTests is a TreeMap. After dispose, queries return an empty list
 * and update returns false.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PidTests implements Disposable
{
	private static class PidTestInfo
	{
		private final Integer eventId;
		private final int index;
		private final String description;
		/**
		 * Held weakly, so getAssociatedStreamTest returns null once the stream test has been
		 * collected.
		 */
		private final WeakReference<Test> assocStreamTest;

		public PidTestInfo(Integer eventId, int index, Test assocStreamTest, String description)
		{
			this.eventId = eventId;
			this.index = index;
			this.assocStreamTest = new WeakReference<Test>(assocStreamTest);
			this.description = description;
		}

		public Integer getEventId()
		{
			return eventId;
		}

		public int getIndex()
		{
			return index;
		}

		public String getDescription()
		{
			return description;
		}

		public Test getAssociatedStreamTest()
		{
			return assocStreamTest.get();
		}
	}

	private class PidTestList
	{
		private final List<PIDTest> tests;

		public PidTestList(Integer pid)
		{
			tests = new ArrayList<PIDTest>(eventOrdering.size());
			int index = 0;
			for (Integer eventId : eventOrdering)
			{
				PidTestInfo ti = pidTestInfo.get(eventId);
				// Each test's index equals its position in tests, which getTest relies on when it
				// looks up an event by its recorded index.
				PidTestImpl t = new PidTestImpl(apiAccess, ti.getDescription(), eventId, pid, ti.getAssociatedStreamTest(), index);
				t.updateStatus();
				tests.add(t);
				index++;
			}
		}

		public List<PIDTest> getTests()
		{
			return Collections.unmodifiableList(tests);
		}

		public PIDTest getTest(Integer eventId)
		{
			PidTests.PidTestInfo ti = pidTestInfo.get(eventId);
			// Yields null for an event id that was never registered, and the size check guards
			// against an index beyond the tests built.
			if (ti != null && ti.getIndex() < tests.size())
			{
				return tests.get(ti.getIndex());
			}
			return null;
		}
	}

	private final TestApiAccess apiAccess;
	private final Map<Integer, PidTestList> pidTests;
	private final Map<Integer, PidTestInfo> pidTestInfo;
	private final List<Integer> eventOrdering;

	private volatile boolean isDisposed = false;

	public PidTests(TestApiAccess apiAccess, Set<EmbeddedTest> embeddedTests)
	{
		this.apiAccess = apiAccess;
		this.pidTests = new TreeMap<Integer, PidTestList>();
		this.pidTestInfo = new HashMap<Integer, PidTestInfo>();
		this.eventOrdering = new ArrayList<Integer>();

		for (EmbeddedTest test : embeddedTests)
		{
			assert (!pidTestInfo.containsKey(test.eventId));
			// The index is taken before the add, so it equals the event's position in
			// eventOrdering; event ids must be distinct, which the assert checks only when
			// assertions are enabled.
			PidTestInfo ti = new PidTestInfo(test.eventId, eventOrdering.size(), test.parentTest, test.description);
			pidTestInfo.put(test.eventId, ti);
			eventOrdering.add(test.eventId);
		}
	}

	@Override
	public synchronized void dispose()
	{
		isDisposed = true;
		pidTests.clear();
		pidTestInfo.clear();
		eventOrdering.clear();
	}

	public List<PIDTest> getByEventId(Integer eventId)
	{
		if (isDisposed)
		{
			return Collections.emptyList();
		}
		List<PIDTest> t = new ArrayList<PIDTest>(pidTests.size());
		synchronized (pidTests)
		{
			for (PidTestList ptl : pidTests.values())
			{
				PIDTest e = ptl.getTest(eventId);
				if (e != null)
				{
					t.add(e);
				}
			}
		}
		return t;
	}

	public List<PIDTest> getByPID(Integer pid)
	{
		if (isDisposed)
		{
			return Collections.emptyList();
		}
		synchronized (pidTests)
		{
			PidTestList ptl = pidTests.get(pid);
			if (ptl != null)
			{
				// Returns a read-only view of the set's list, not a copy.
				return ptl.getTests();
			}
			return Collections.emptyList();
		}
	}

	public boolean update()
	{
		if (isDisposed)
		{
			return false;
		}
		boolean pidRemoved = false;
		PidMonitor pidMonitor = apiAccess.streamMonitors.getPIDMonitor();
		synchronized (pidMonitor)
		{
			synchronized (pidTests)
			{
				Map<Integer, PidElement> pidElements = pidMonitor.getPIDs();
				// Add any new pids to the map
				for (Integer pidValue : pidElements.keySet())
				{
					if (!pidTests.containsKey(pidValue))
					{
						// PidTestList reads pidTestInfo and eventOrdering, which dispose clears
						// while holding this lock.
						synchronized (this)
						{
							PidTestList ptl = new PidTestList(pidValue);
							pidTests.put(pidValue, ptl);
							pidRemoved = true;
						}
					}
				}
				// Remove any pids no longer in the list
				Iterator<Integer> iPtList = pidTests.keySet().iterator();
				while (iPtList.hasNext())
				{
					Integer ptPid = iPtList.next();
					if (!pidElements.containsKey(ptPid))
					{
						iPtList.remove();
						pidRemoved = true;
					}
				}
			}
		}
		// True whenever the PID set changed, by addition or removal; e.g. held {100, 200} and
		// monitor {200, 300} adds 300, removes 100 and returns true.
		return pidRemoved;
	}
}
