package com.tortarix.vbu.mpeg.api.analysis.test;

import com.tortarix.vbu.mpeg.avail.Available;

import java.util.List;

/**
 * AllTests is the Interface that once implemented is the base of the test verdict tree.
 */
public interface AllTests {

	public abstract void updateTestGroups();

	/**
	 * Root of the verdict tree; the stream, info and device groups also have their own getters.
	 */
	public abstract TestGroup getRootTestGroup();

	public abstract StreamTestGroup getStreamTestGroup();

	public abstract StreamInfoGroup getStreamInfoGroup();

	/**
	 * Unlike the stream groups, the device group is returned wrapped in Available rather than
	 * directly.
	 */
	public abstract Available<DeviceTestGroup> getDeviceTestGroup();

	/**
	 * Get the PID tests that match the specified PID.
	 */
	public abstract List<PIDTest> getTestsByPid(int pid);

	/**
	 * Gets the program tests that match the specified program.
	 */
	public abstract List<ProgramTest> getTestsByProgram(int number);

	/**
	 * Updates the PID tests. This method MUST be called when/if the Pid setup changes.
	 */
	public abstract void updatePidTests();

	/**
	 * Updates the Program tests. This method MUST be called when/if the Program setup changes.
	 */
	public abstract void updateProgramTests();

	public abstract void dispose();

}
