/*
 * A node in a tree of interface-card tests. When a node has an event id, its state, alarm value
 * and failure count come from that stream event. Without one, its state is the worst status among
 * its sub-tests. It listens to the stream event monitor and recomputes on STREAM_EVENTS_CHANGED.
 * Enable, reset and trigger requests are passed to the event monitor for the node's own event, and
 * reset also goes down to every sub-test. Its parameters are the stream-level parameter
 * definitions for its metric value. Whether it is shown depends on the current physical interface
 * having an indicator for its metric id.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class InterfaceTest extends TestImpl implements InterfaceCardTest, MonitorListener {

	public InterfaceTest(TestApiAccess apiAccess, String label, int metricValue, Integer eventNumber, Integer main_event_id, Test parent, int sortOrder, boolean rfWarning, int metricId) {
		// The parameter list is built by a static helper because it has to exist before the super
		// constructor runs.
		super(apiAccess, label, false, metricValue, parent, sortOrder, createParameterList(metricValue, apiAccess.getTestParameterMap(), apiAccess.streamMonitors.getParameterMonitor()));
		
		this.rfWarning = rfWarning;
		streamParameterDefinitions = apiAccess.getTestParameterMap().getParameters(metricValue, ParameterDefinition.Type.STREAM_PARAMETER);
		streamEventMonitor = apiAccess.streamMonitors.getStreamEventMonitor();
		subTests = Collections.synchronizedList(new LinkedList<InterfaceCardTest>());
		subEvents = Collections.synchronizedList(new LinkedList<Integer>());
		this.metricId = metricId;
		// Runs last, after subTests and streamEventMonitor are assigned, because updateStatus
		// reads both.
		updateStatus(false);
	}
	
	/**
	 * Collects, depth first, this node's event, the extra ids from addEventId, and every
	 * sub-test's ids; duplicates are kept. Every sub-test must be an InterfaceTest for the cast to
	 * hold.
	 */
	public List<Integer> getAllEventIds() {
		List<Integer> eventIds = new LinkedList<Integer> ();
		if (eventId != null) {
			eventIds.add(eventId);
		}
		eventIds.addAll(subEvents);
		for (InterfaceTest subTest : (List<InterfaceTest>) (List) subTests) {
			eventIds.addAll(subTest.getAllEventIds());
		}
		return eventIds;
	}

	public void setEnableable(boolean enableable) {
		this.enableable = enableable;
	}
	
	@Override
	public boolean getEnableable() {
		// The local flag can only narrow the inherited answer, never widen it.
		return super.getEnableable() ? enableable : false;
	}
	
	@Override
	public synchronized int getFailureCount() {
		return failureCount;
	}
	
	/**
	 * Same walk as getAllEventIds but without the extra ids added through addEventId.
	 */
	public List getStreamEventIds() {
		List<Integer> eventIds = new LinkedList<Integer> ();
		if (eventId != null) {
			eventIds.add(eventId);
		}
		for (InterfaceTest subTest : (List<InterfaceTest>) (List) subTests) {
			eventIds.addAll(subTest.getStreamEventIds());
		}
		return eventIds;
	}
	
	@Override
	public synchronized List getSubTests() {
		LinkedList<InterfaceCardTest> l = new LinkedList<InterfaceCardTest>();
		for (Object t : subTests) {
			if (t instanceof InterfaceCardTest && !((InterfaceCardTest) t).isSupported()) {
				continue;
			}
			l.add((InterfaceCardTest) t);
		}
		return l;
	}

	@Override
	public synchronized int getTriggerCapability() {
		return alarmValue;
	}

	@Override
	public synchronized void setTriggerState(int state) {
		// A node without an event ignores trigger requests, and so do its sub-tests.
		if (eventId != null) {
			streamEventMonitor.setAlarmValue(eventId, state);
		}
	}
	
	public void addEventId(Integer id) {
		subEvents.add(id);
	}
	
	public void addSubTest(InterfaceCardTest subTest) {
		subTests.add(subTest);
		if (subTest instanceof TestImpl) {
			((TestImpl)subTest).setParent(this);
			((TestImpl)subTest).sortOrder = subTests.size(); // TODO improve sort order permanence method
		}
	}

	@Override
	public synchronized void enable(boolean enable) {
		if (eventId != null) {
			streamEventMonitor.enableEvent(eventId, (enable ? 1 : 0));
		}
	}

	@Override
	public synchronized void reset() {
		if (eventId != null) {
			streamEventMonitor.resetEvent(eventId);
		}
		// Sub-tests are reset even when this node has no event of its own.
		for (Test t : subTests) {
			t.reset();
		}
	}

	/**
	 * If disableWhenOpen is set or there is no event, every sub-test is recomputed first and the
	 * worst status is kept. An event's values then win whenever eventId is set, with 0 used when
	 * the monitor has no element for it. Otherwise the state is the worst sub-test status, while
	 * the alarm value and failure count keep their last values. Listeners are notified only on a
	 * change.
	 */
	public synchronized void updateStatus(boolean disableWhenOpen) {
		boolean statusUpdated = false;
		int newState = 0;
		int newAlarm = 0;
		int newFailureCount = 0;
		
		int maximumTestStatus = 0;

		if (disableWhenOpen || (eventId == null)) { // use sub-test values if we are disabling or we have no event

			synchronized (subTests) {
				for (InterfaceTest subTest : (List<InterfaceTest>) (List) subTests) {
					// Passing true makes the sub-test take its state from its own sub-tests, so
					// the whole subtree is recomputed from the leaves up.
					subTest.updateStatus(true); // force sub-test to ignore the fact that it has a corresponding event ID
					maximumTestStatus = TestStatus.determineWorstStatus(maximumTestStatus, subTest.getStatus());
				}
			}
		}
		
		if (eventId != null) { // use event values as primary source of data if we have an event ID
			// Holding the monitor's lock reads state, alarm value and failure count from the same
			// snapshot of the event element.
			synchronized (streamEventMonitor) {
				EventElement eventElement = streamEventMonitor.getEvents().get(eventId);
				newState = (eventElement != null) ? eventElement.state : 0;
				newAlarm = (eventElement != null) ? eventElement.alarmValue : 0;
				newFailureCount = (eventElement != null) ? eventElement.failureCount : 0;
			}
		}
		else { // otherwise use the sub-tests values (already determined above)			
			newState = maximumTestStatus;
			newAlarm = alarmValue;
			newFailureCount = failureCount;
		}
		
		// newStatus comes first in the expression, so it always runs even when the alarm or count
		// also changed.
		statusUpdated = newStatus(newState) || (newAlarm != alarmValue) || (newFailureCount != failureCount);

		alarmValue = newAlarm;
		failureCount = newFailureCount;
		if (statusUpdated)
			notifyTestChangedListeners();
	}

	@Override
	public void valueChanged(MpegEvent evt) {
		super.valueChanged(evt);
		// Other event kinds get only the inherited handling.
		switch (evt.getEventId()) {
			case MpegEvent.STREAM_EVENTS_CHANGED:
				updateStatus(false);
				break;
		}
	}

	@Override
	protected void setMonitorParameters() {
		parameterMonitor.setAcquireStreamLevelParameters(streamParameterDefinitions);
	}

	@Override
	protected void setMonitorTest() {
		// Registers for this node's event and refreshes at once, so the status does not wait for
		// the next change notification.
		streamEventMonitor.setAcquireEvents(new int[] {eventId});
		streamEventMonitor.addListener(this);
		updateStatus(false);
	}

	@Override
	protected void unsetMonitorParameters() {
		parameterMonitor.unsetAcquireStreamLevelParameters(streamParameterDefinitions);
	}

	@Override
	protected void unsetMonitorTest() {
		streamEventMonitor.unsetAcquireEvents(new int[] {eventId});
		streamEventMonitor.removeListener(this);
	}
	
	/**
	 * A null metric value gives an empty list; otherwise there is one StreamParameter per
	 * stream-level definition, in the map's order.
	 */
	private static List<Parameter> createParameterList(Integer metricValue, TestParameterMap testParameterMap, ParameterMonitor parameterMonitor) {
		List<Parameter> retVal = new ArrayList<Parameter> ();
		if (metricValue != null) {
			List<ParameterDefinition> defs = testParameterMap.getParameters(metricValue, ParameterDefinition.Type.STREAM_PARAMETER);
			for (int i = 0; i < defs.size(); i++) {
				ParameterDefinition parameterDef = defs.get(i);
				retVal.add(new StreamParameter(parameterDef, parameterMonitor));
			}
		}
		return retVal;
	}

	@Override
	public boolean isWarning() {
		return rfWarning;
	}

	@Override
	public InterfaceIndicator getIndicator(PhysicalInterface phy) {
		return phy != null ? phy.getIndicatorByMetricID(metricId) : null;
	}

	@Override
	public boolean isSupported() {
		Physical phy = getApiAccess().physical;
		// Supported when this is a metric-0 container with at least one supported sub-test, when
		// there is no physical layer, or when the current interface (treated as null if invalid)
		// has an indicator for metricId.
		return ((metricId == 0 && !getSubTests().isEmpty()) || phy == null || getIndicator(phy.getCurrentInterface().isValid() ? phy.getCurrentInterface().getValue() : null) != null);
	}

	@Override
	public boolean isHidden() { // consider unsupported tests to be hidden
		return super.isHidden() || !isSupported();
	}

	/**
	 * Extra event ids added with addEventId; they count in getAllEventIds but not in
	 * getStreamEventIds.
	 */
	private final List<Integer> subEvents;
	private final List<InterfaceCardTest> subTests;
	private final StreamEventMonitor streamEventMonitor;
	private final List<ParameterDefinition> streamParameterDefinitions;
	private final boolean rfWarning;
	private final int metricId;
	private boolean enableable = true;
	/**
	 * Alarm value and failure count from the last updateStatus; they change only when an event
	 * supplies new values.
	 */
	private int alarmValue;
	private int failureCount;
}
