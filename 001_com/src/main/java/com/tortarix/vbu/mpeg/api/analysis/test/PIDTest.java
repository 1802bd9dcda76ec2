package com.tortarix.vbu.mpeg.api.analysis.test;

/**
 * PIDTest is a Test with an associated Pid, such as a Packet Error Test.
 */
public interface PIDTest extends Test {

	/**
	 * Gets the pid.
	 * 
	 * @return the Pid.
	 */
	public abstract int getPid();
}
