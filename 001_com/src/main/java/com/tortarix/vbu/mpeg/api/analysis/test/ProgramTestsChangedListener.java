/*
 * No-argument callback signalling that program tests changed, carrying no details of what changed.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface ProgramTestsChangedListener {
	public void programTestsChanged();
}
