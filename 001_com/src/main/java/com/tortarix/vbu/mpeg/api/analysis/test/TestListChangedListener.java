/*
 * No-argument callback registered with TestGroup.addTestListChangedListener when the list of tests
 * changes.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface TestListChangedListener {
	public void testListChanged();
}
