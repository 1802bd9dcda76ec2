/*
 * No-argument callback for PID test state changes, registered through
 * TestGroup.addPIDTestsStateChangedListener.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface PIDTestsStateChangedListener {
	public void pidTestsStateChanged();
}
