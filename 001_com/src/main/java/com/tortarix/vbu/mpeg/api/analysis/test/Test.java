package com.tortarix.vbu.mpeg.api.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;

/**
 * Test is the base interface for all VerifierBus TestAnalysis tests. All crucial
 * information and functionality that may be expected of any test is defined
 * herein.
 */
public interface Test extends Comparable, ParameterSource {

	/**
	 * Get description of this test
	 * 
	 * @return this tests description
	 */
	@Override
	public String getDescription();

	/**
	 * Get all the events that have occurred during the last information interval
	 * for the test.
	 * 
	 * @return An instance of com.tortarix.vbu.mpeg.api.analysis.event.LogEvents
	 */
	public LogEvents getEvents();

	/**
	 * Get all the events that have occurred during the last minitorRate seconds
	 * for the test.
	 * 
	 * @return An instance of com.tortarix.vbu.mpeg.api.analysis.event.LogEvents
	 */
	public LogEvents getMiniLogEvents();

	/**
	 * Gets the list of currently detected possible triggers for this test. For
	 * example a falure test detecting Error level errors might return
	 * TestTriggers.TTL1 | TestTriggers.TTL3 | TestTriggers.RELAY2, and when
	 * release test might returns >None as trigger capabilities.
	 */
	public int getTriggerCapability();

	/**
	 * Sets the new trigger state and apply it to the test.
	 * 
	 * @param triggerState
	 *            the new trigger state
	 */
	public void setTriggerState(int triggerState);

	/**
	 * Get unique ID for test.
	 * 
	 * @return unique ID
	 */
	public Integer getId();

	public boolean isWarning();

	public boolean getEnableable();

	/**
	 * Gets the failure count.
	 */
	public int getFailureCount();

	/**
	 * A TestStatus bitmask of state and flags. Compare values with TestStatus.compareStatus, not
	 * numerically: DISABLED (0x4000) is numerically above RED (0x3000) but ranks lower.
	 */
	public int getStatus();

	public boolean isHidden();

	/**
	 * Whether a test may be toggled is reported separately by getEnableable.
	 */
	public void enable(boolean enableit);

	public void reset();

	/**
	 * Gets parent test. Will return null if parent is Root
	 * 
	 * @return Test which is parent or null
	 */
	public Test getParent();

	/**
	 * Listeners receive the Test that changed, so one listener can watch many tests.
	 */
	public void addTestChangedListener(TestChangedListener listener);

	public void removeTestChangedListener(TestChangedListener listener);
}
