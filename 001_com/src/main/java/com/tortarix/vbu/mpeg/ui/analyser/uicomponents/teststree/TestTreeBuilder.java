/*
 * Visitor and node factory that keeps the test navigation tree in step with the test model. Visits
 * to stream test, device test and test group nodes rebuild each node's child list from the model.
 * That list is filtered by the session's general preferences, sorted by TestComparator, and handed
 * to the node's updateChildren with this builder as factory. createNode then wraps each new model
 * object in the matching node class. Hidden tests keep their existing children.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTest;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamInfoGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamWarningGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.NodeFactory;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;

import java.util.Collection;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Factory and tree updater.
 */
public class TestTreeBuilder extends TestTreeVisitorAdapter implements NodeFactory
{
	protected final NavigationTreeUpdater updater;
	protected final MpegSession mpegSession;
	
	public TestTreeBuilder(MpegSession session, NavigationTreeUpdater updater)
	{
		this.mpegSession = session;
		this.updater = updater;
	}

	/**
	 * Keeps only tests that are not hidden and whose status the preferences allow in the tree;
	 * when dest is a TreeSet, the comparator sets the order and drops any test that compares equal
	 * to one already present.
	 */
	protected void addVisibleTests(GeneralPreferences generalPreferences,
			Iterable<? extends Test> tests, Collection<? super Test> dest) {
		
		for (Test test : tests) {
			if (isTestVisible(generalPreferences, test)) {
				dest.add(test);
			}
		}
	}
	
	protected SortedSet buildTestList(StreamTest streamTest)
	{
		// Keep tests in the tree sorted
		TreeSet testList = new TreeSet<Test>(new TestComparator());

		GeneralPreferences generalPreferences =
			mpegSession.getGlobalPreferences().getGeneralPreferences();
		
		// Show the visible subTests, and the program and PID tests that pass the status filter
		addVisibleTests(generalPreferences, streamTest.getSubTests(), testList);
		// Program and PID tests go through the stricter status-level filter in addFailedTests
		// instead of plain visibility.
		addFailedTests(generalPreferences, streamTest.getProgramTests(), testList);
		addFailedTests(generalPreferences, streamTest.getPIDTests(), testList);

		return testList;
	}

	protected SortedSet buildTestList(DeviceTest deviceTest)
	{
		// Keep tests in the tree sorted
		TreeSet testList = new TreeSet<Test>(new TestComparator());

		GeneralPreferences generalPreferences =
			mpegSession.getGlobalPreferences().getGeneralPreferences();

		// Show the visible subTests
		addVisibleTests(generalPreferences, deviceTest.getSubTests(), testList);

		return testList;
	}

	protected boolean isTestVisible(GeneralPreferences generalPreferences,
			Test test) {
		return (!test.isHidden() &&
				generalPreferences.getShowTestStatusInTestTree(
						test.getStatus()));
	}
	
	protected void addFailedTests(GeneralPreferences generalPreferences,
			Iterable<? extends Test> tests, Collection<? super Test> dest)
	{
		for (Test test : tests) {
			if (!isTestVisible(generalPreferences, test)) {
				continue;
			}
			// The status level is held in the top nibble of the low 16 bits
			int testLevel = test.getStatus() & 0xf000;
			// Level 0 keeps every test except PIDTests; levels 8192, 12288 and 16384 keep all
			// tests; any other level is dropped. For example, status 0x3005 masks to 0x3000, which
			// is 12288, so the test is kept, while a PIDTest with status 0x0005 masks to 0 and is
			// skipped.
			switch (testLevel) {
			case 0:
				if (!(test instanceof PIDTest)) {
					dest.add(test);
				}
				break;
			case 8192:
			case 12288:
			case 16384:
				dest.add(test);
				break;
			default:
				break;
			}
		}
	}

	protected SortedSet buildTestList(TestGroup group)
	{
		// Keep tests in the tree sorted
		TreeSet testList = new TreeSet<Test>(new TestComparator());

		GeneralPreferences generalPreferences =
			mpegSession.getGlobalPreferences().getGeneralPreferences();
		// A null group gives an empty list instead of an exception.
		if (group != null)
		{
			// Show the visible tests and test groups
			addVisibleTests(generalPreferences, group.getTests(), testList);
			addVisibleTests(generalPreferences, group.getTestGroups(), testList);
		}

		return testList;
	}

	/**
	 * Returns flags with the two low bits set, whether or not the stream test was hidden and its
	 * children left untouched.
	 */
	@Override
	protected int visit(StreamTestNode node, int flags)
	{
		StreamTest streamTest = (StreamTest)node.getUserObject();

		// Update child list
		if (!streamTest.isHidden())
		{
			node.updateChildren(buildTestList(streamTest), flags, this, this, updater);
		}

		return flags | 3;
	}

	@Override
	protected int visit(DeviceTestNode node, int flags)
	{
		DeviceTest deviceTest = (DeviceTest)node.getUserObject();

		// Update child list
		if (!deviceTest.isHidden())
		{
			node.updateChildren(buildTestList(deviceTest), flags, this, this, updater);
		}

		return flags | 3;
	}

	@Override
	protected int visit(TestGroupNode node, int flags)
	{
		TestGroup testGroup = (TestGroup)node.getUserObject();
		
		// Update child list
		if (!testGroup.isHidden())
		{
			node.updateChildren(buildTestList(testGroup), flags, this, this, updater);
		}

		return flags | 3;
	}

	/**
	 * Other test nodes, including PID test nodes routed here by the adapter, get no child rebuild
	 * and pass flags through unchanged.
	 */
	@Override
	protected int visit(TestTreeNode node, int flags)
	{
		return flags;
	}

	/**
	 * The more specific model types are tested before TestGroup and Test, so the first matching
	 * branch picks the node class; anything that is not a Test returns null.
	 */
	@Override
	public NavigationTreeNode createNode(Object o)
	{
		NavigationTreeNode newNode = null;

		// Create node wrapper (if necessary) and set user object
		if (o instanceof DeviceTestGroup)
		{
			newNode = new DeviceTestGroupNode(mpegSession);
			newNode.setUserObject(o);
		}
		else if (o instanceof StreamInfoGroup)
		{
			newNode = new StreamInfoGroupNode(mpegSession);
			newNode.setUserObject(o);
		}
		else if (o instanceof StreamWarningGroup)
		{
			newNode = new StreamWarningGroupNode(mpegSession);
			newNode.setUserObject(o);
		}
		else if (o instanceof TestGroup)
		{
			newNode = new TestGroupNode(mpegSession);
			newNode.setUserObject(o);
		}
		else if (o instanceof StreamTest)
		{
			newNode = new StreamTestNode(mpegSession);
			newNode.setUserObject(o);
		}
		else if (o instanceof PIDTest)
		{
			newNode = new PIDTestTreeNode(mpegSession);
			newNode.setUserObject(o);
		}
		else if (o instanceof DeviceTest)
		{
			newNode = new DeviceTestNode(mpegSession);
			newNode.setUserObject(o);
		}
		else if (o instanceof Test)
		{
			newNode = new TestTreeNode(mpegSession);
			newNode.setUserObject(o);
		}

		return newNode;
	}

	/**
	 * Test comparator to sort tests in the navigation tree.
	 * PID tests are compared by PID number; other tests use their natural ordering.
	 */
	public static class TestComparator implements Comparator
	{

		/**
		 * Identical references compare equal at once. Two PIDTests are ordered by subtracting
		 * their PIDs: PIDs 32 and 100 give -68, so 32 sorts first. Every other pair falls back to
		 * Test.compareTo, with o1 cast to Test.
		 */
		@Override
		public int compare(Object o1, Object o2)
		{
        	// Check the objects are not the same
        	if( o1 == o2 )
        	{
        		return 0;
        	}
        	
        	// Compare PIDTest on PID number
        	if( ( o1 instanceof PIDTest ) && ( o2 instanceof PIDTest ) )
        	{
        		PIDTest pidTest1 = (PIDTest)o1;
        		PIDTest pidTest2 = (PIDTest)o2;
        		
        		return pidTest1.getPid() - pidTest2.getPid();
        	}
        
			// Fall back to the tests' natural ordering
			return ((Test)o1).compareTo( o2 );
		}
		
	}
	
}
