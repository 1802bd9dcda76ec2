package com.tortarix.vbu.mpeg.api.analysis.test;

import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;

import java.util.List;

/**
 * InterfaceCardTest is an interface for TestAnalysis TEST_INTERFACE test results
 * information This interface may be implemented by a real physical interface
 * card (PIC).
 */
public interface InterfaceCardTest extends Test {

	/**
	 * Gets the list of currently detected possible triggers for this test.
	 * 
	 * @return TestTriggers.NONE when triggers are not available
	 * @see #isSupported()
	 * 
	 */
	@Override
	public abstract int getTriggerCapability();

	@Override
	public abstract void setTriggerState(int triggerState);

	/**
	 * Raw List, as in DeviceTest.getSubTests, so entries need casting.
	 */
	public List getSubTests();

	/**
	 * The indicator is looked up per PhysicalInterface port, not once per test.
	 */
	public abstract InterfaceIndicator getIndicator(PhysicalInterface portID);

	public abstract boolean isSupported();

}
