/*
 * No-argument callback registered via TestGroup.addStreamTestsChangedListener when stream tests
 * change.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface StreamTestsChangedListener {
	public void streamTestsChanged();
}
