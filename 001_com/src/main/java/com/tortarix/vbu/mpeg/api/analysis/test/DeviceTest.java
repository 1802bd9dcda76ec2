package com.tortarix.vbu.mpeg.api.analysis.test;

import java.util.List;

/**
 * DeviceTest is the base interface all TestAnalysis - Device test types.
 */
public interface DeviceTest extends Test {

	@Override
	public int getTriggerCapability();

	@Override
	public void setTriggerState(int state);

	/**
	 * Raw List: the element type is not declared, so callers must cast each entry.
	 */
	public List getSubTests();

}
