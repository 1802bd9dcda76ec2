/*
 * No-argument callback registered on a TestGroup via addPIDTestsChangedListener when PID tests
 * change.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface PIDTestsChangedListener {
	public void pidTestsChanged();
}
