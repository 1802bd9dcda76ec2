package com.tortarix.vbu.mpeg.api.analysis.test;

import java.util.List;

/**
 * StreamTest is the base interface for tests that contain subTests beneath them.
 */
public interface StreamTest extends Test {

	/**
	 * Gets the list of triggers this test can generate (instantaneous debugging
	 * tool).
	 */
	@Override
	public abstract int getTriggerCapability();

	@Override
	public abstract void setTriggerState(int triggerState);

	/**
	 * Typed, unlike DeviceTest.getSubTests; program and PID tests are also listed separately
	 * below.
	 */
	public abstract List<Test> getSubTests();

	public abstract List<ProgramTest> getProgramTests();

	public abstract List<PIDTest> getPIDTests();

	public abstract boolean isInfo();
}
