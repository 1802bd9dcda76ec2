/*
 * Callback told which Test changed; Test.addTestChangedListener registers it.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface TestChangedListener {
	public void testChanged(Test test);
}
