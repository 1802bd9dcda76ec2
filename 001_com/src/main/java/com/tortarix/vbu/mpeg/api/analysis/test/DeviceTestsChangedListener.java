/*
 * No-argument callback registered through TestGroup.addDeviceTestsChangedListener to hear of
 * device test changes.
 */
package com.tortarix.vbu.mpeg.api.analysis.test;

public interface DeviceTestsChangedListener {
	public void deviceTestsChanged();
}
