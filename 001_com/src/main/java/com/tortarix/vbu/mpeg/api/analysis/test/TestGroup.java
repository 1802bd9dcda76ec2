/*
 * Forms a node in the test hierarchy: a Test that also holds child groups and tests, so groups
 * nest and a group carries its own status and events. It registers five listener kinds, for PID
 * test, PID test state, stream test, device test and test-list changes.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

import java.util.List;

public interface TestGroup extends Test {
	public List<TestGroup> getTestGroups();
	public List<Test> getTests();
	
	/**
	 * Each add method here has a matching remove method below that takes the same listener type;
	 * pair them to detach a listener.
	 */
	public void addPIDTestsChangedListener(
			PIDTestsChangedListener listener);
	
	public void addPIDTestsStateChangedListener(
			PIDTestsStateChangedListener listener);
	
	public void addStreamTestsChangedListener(
			StreamTestsChangedListener listener);
	
	public void addDeviceTestsChangedListener(
			DeviceTestsChangedListener listener);
	
	public void addTestListChangedListener(
			TestListChangedListener listener);
	
	public void removePIDTestsChangedListener(
			PIDTestsChangedListener listener);
	
	public void removePIDTestsStateChangedListener(
			PIDTestsStateChangedListener listener);
	
	public void removeStreamTestsChangedListener(
			StreamTestsChangedListener listener);
	
	public void removeDeviceTestsChangedListener(
			DeviceTestsChangedListener listener);
	
	public void removeTestListChangedListener(
			TestListChangedListener listener);
}
