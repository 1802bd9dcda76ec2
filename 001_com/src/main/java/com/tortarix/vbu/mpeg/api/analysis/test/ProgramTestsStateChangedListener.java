/*
 * No-argument callback signalling a change in program test state, with no details passed.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface ProgramTestsStateChangedListener {
	public void programTestsStateChanged();
}
