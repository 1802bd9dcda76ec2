package com.tortarix.vbu.mpeg.api.analysis.test;

/**
 * ProgramTest is a Test with an associated Program.
 */
public interface ProgramTest extends Test {

	/**
	 * Gets the program number.
	 * 
	 * @return the program Number.
	 */
	public abstract int getProgramNumber();

}
