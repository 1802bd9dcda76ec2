/*
 * Tracks a tree of tests. It keeps a combined status (the worst child status) and a total failure
 * count, and it subscribes to the PID, program, stream-event and box-event monitors only while
 * something needs them. Adding a listener of a given kind calls the matching setMonitor method.
 * That method registers this group with the monitor and, for stream and device events, hands over
 * the collected event id array; removing a listener unsubscribes once no need remains. Monitor
 * callbacks arrive in valueChanged, which recomputes status and failure count and then notifies
 * the listeners of that kind. updateRfTestStructure replaces the children from a TestGroupsReader
 * and re-registers the stream event ids.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTest;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTestsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTestsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTestsStateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.PidChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.test.ProgramChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.test.ProgramTestsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.ProgramTestsStateChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTestsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.TestListChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TestGroupImpl extends TestImpl implements TestGroup {

	private final TestApiAccess apiAccess;
	/**
	 * Child groups and leaf tests are kept in separate lists, but sortOrder numbers children
	 * across both lists together.
	 */
	private final List<TestGroupImpl> testGroups;
	private final List<TestImpl> tests;

	private final ProgramMonitor programMonitor;
	private final StreamEventMonitor streamEventMonitor;
	private final BoxEventMonitor boxEventMonitor;

	private final ListenerSupport listeners = new ListenerSupport();

	/**
	 * Last id arrays handed to the monitors; they are kept so that unsetAcquireEvents releases
	 * exactly the ids that were acquired. They stay null until first built.
	 */
	private int[] streamEventList;
	private int[] deviceEventList;

	/**
	 * Recomputed only by updateFailureCount, never incrementally.
	 */
	private int failureCount;

	/**
	 * These flags make each set/unset pair idempotent, so repeated listener additions never
	 * register this group twice with a monitor.
	 */
	private boolean monitoringPidTests;
	private boolean monitoringProgramTests;
	private boolean monitoringStreamEvents;
	private boolean monitoringDeviceEvents;

	/**
	 * Created lazily on the first RF rebuild and then reused for later rebuilds; released in
	 * dispose.
	 */
	private TestGroupsReader rfTestGroupsReader;

	public TestGroupImpl(final TestApiAccess apiAccess, final String name, final Integer parentId, final Test parent,
			final int sortOrder) {
		super(apiAccess, name, false, parentId, parent, sortOrder, Collections.EMPTY_LIST);
		this.apiAccess = apiAccess;
		streamEventMonitor = apiAccess.streamMonitors.getStreamEventMonitor();
		programMonitor = apiAccess.streamMonitors.getProgramMonitor();
		boxEventMonitor = apiAccess.streamMonitors.getBoxEventMonitor();
		tests = new LinkedList<TestImpl>();
		testGroups = new LinkedList<TestGroupImpl>();
		streamEventList = null;
		deviceEventList = null;
		// Starts GREEN, then updateStatus recomputes at once; with no children yet, only the
		// group's own event, if present, can change the result.
		newStatus(TestStatus.GREEN);
		failureCount = 0;
		updateStatus();
	}

	@Override
	public LogEvents getEvents() {
		return getApiAccess().eventsFactory.getTestEvents(eventId);
	}

	@Override
	public int getFailureCount() {
		return failureCount;
	}

	/**
	 * Depth-first collection: the group's own event id first, then each test's ids by concrete
	 * type, then each subgroup recursively. Duplicates are kept, and a test of any other type only
	 * trips the assertion.
	 */
	public List<Integer> getAllEventIds() {
		final List<Integer> ids = new LinkedList<>();
		if (eventId != null) {
			ids.add(eventId);
		}
		for (final Test test : tests) {
			if (test instanceof StreamTestImpl) {
				ids.addAll(((StreamTestImpl) test).getAllEventIds());
			} else if (test instanceof InterfaceTest) {
				ids.addAll(((InterfaceTest) test).getAllEventIds());
			} else if (test instanceof DeviceTest) {
				ids.addAll(((DeviceTestImpl) test).getAllEventIds());
			} else {
				assert false;
			}
		}
		for (final TestGroupImpl group : testGroups) {
			ids.addAll(group.getAllEventIds());
		}
		return ids;
	}

	/**
	 * Same walk as getAllEventIds, but device tests are skipped, so the result is what the stream
	 * event monitor is asked to acquire.
	 */
	public List<Integer> getStreamEventIds() {
		final List<Integer> ids = new LinkedList<>();
		if (eventId != null) {
			ids.add(eventId);
		}
		for (final Test test : tests) {
			if (test instanceof StreamTestImpl) {
				ids.addAll(((StreamTestImpl) test).getStreamEventIds());
			} else if (test instanceof InterfaceTest) {
				ids.addAll(((InterfaceTest) test).getStreamEventIds());
			} else if (test instanceof DeviceTest) {
				// ignore
			} else {
				assert false;
			}
		}
		for (final TestGroupImpl group : testGroups) {
			ids.addAll(group.getStreamEventIds());
		}
		return ids;
	}

	/**
	 * Collects ids for the box event monitor: the group's own event id plus DeviceTestImpl
	 * children, recursing into subgroups. Other test types are silently skipped here.
	 */
	public List<Integer> getDeviceEventIds() {
		final List<Integer> ids = new LinkedList<>();
		if (eventId != null) {
			ids.add(eventId);
		}
		for (final Test test : tests) {
			if (test instanceof DeviceTestImpl) {
				ids.addAll(((DeviceTestImpl) test).getAllEventIds());
			}
		}
		for (final TestGroupImpl group : testGroups) {
			ids.addAll(group.getDeviceEventIds());
		}
		return ids;
	}

	@Override
	public List<TestGroup> getTestGroups() {
		// Returns copies so callers cannot change the internal lists.
		return new ArrayList<TestGroup>(testGroups);
	}

	@Override
	public List<Test> getTests() {
		return new ArrayList<Test>(tests);
	}

	public void addTest(final TestImpl test) {
		tests.add(test);
		test.setParent(this);
		// sortOrder is the 1-based position across both lists, e.g. a group holding 2 tests and 1
		// subgroup gives a newly added test 3 + 1 = 4.
		test.sortOrder = tests.size() + testGroups.size();
	}

	public void addTestGroup(final TestGroupImpl testGroup) {
		testGroups.add(testGroup);
		testGroup.setParent(this);
		testGroup.sortOrder = testGroups.size() + tests.size();
	}

	@Override
	public void addTestListChangedListener(final TestListChangedListener listener) {
		// Registration only; unlike the other listener kinds, this does not start any monitor.
		if (listeners.addListener(listener, TestListChangedListener.class)) {
		}
	}

	@Override
	public synchronized void enable(final boolean enable) {
		if (eventId != null) {
			// Only the group's own event is switched, as 1 or 0; children are left alone.
			streamEventMonitor.enableEvent(eventId, enable ? 1 : 0);
		}
	}

	public void notifyStreamTestsChangedListeners() {
		final Object[] stcl = listeners.getListeners(StreamTestsChangedListener.class);
		for (int i = 0; i < stcl.length; i++) {
			((StreamTestsChangedListener) stcl[i]).streamTestsChanged();
		}
	}

	public void notifyDeviceTestsChangedListeners() {
		final Object[] stcl = listeners.getListeners(DeviceTestsChangedListener.class);
		for (int i = 0; i < stcl.length; i++) {
			((DeviceTestsChangedListener) stcl[i]).deviceTestsChanged();
		}
	}

	@Override
	public synchronized void addPIDTestsChangedListener(final PIDTestsChangedListener listener) {
		if (listeners.addListener(listener, PIDTestsChangedListener.class)) {
			// Monitoring starts only when the listener was actually added; setMonitorPidTests
			// ignores the call if already monitoring.
			if (needPidMonitor()) {
				setMonitorPidTests();
			}
		}
	}

	@Override
	public synchronized void addPIDTestsStateChangedListener(final PIDTestsStateChangedListener listener) {
		if (listeners.addListener(listener, PIDTestsStateChangedListener.class)) {
			if (needPidMonitor()) {
				setMonitorPidTests();
			}
		}
	}

	protected synchronized void setMonitorPidTests() {
		if (!monitoringPidTests) {
			// Registering this group makes PIDS_CHANGED events reach valueChanged; the status is
			// refreshed immediately so it is current before the first event arrives.
			apiAccess.streamMonitors.getPIDMonitor().addListener(this);
			monitoringPidTests = true;
			updateStatus();
		}
	}

	protected synchronized void unsetMonitorPidTests() {
		if (monitoringPidTests) {
			apiAccess.streamMonitors.getPIDMonitor().removeListener(this);
			monitoringPidTests = false;
		}
	}

	/**
	 * Same pattern as the PID listeners: a successful add starts program monitoring if any need
	 * exists.
	 */
	public synchronized void addProgramTestsChangedListener(final ProgramTestsChangedListener listener) {
		if (listeners.addListener(listener, ProgramTestsChangedListener.class)) {
			if (needProgramMonitor()) {
				setMonitorProgramTests();
			}
		}
	}

	public synchronized void addProgramTestsStateChangedListener(final ProgramTestsStateChangedListener listener) {
		if (listeners.addListener(listener, ProgramTestsStateChangedListener.class)) {
			if (needProgramMonitor()) {
				setMonitorProgramTests();
			}
		}
	}

	protected synchronized void setMonitorProgramTests() {
		if (!monitoringProgramTests) {
			// Once registered, PROGS_CHANGED events reach valueChanged.
			programMonitor.addListener(this);
			monitoringProgramTests = true;
			updateStatus();
		}
	}

	protected synchronized void unsetMonitorProgramTests() {
		if (monitoringProgramTests) {
			programMonitor.removeListener(this);
			monitoringProgramTests = false;
		}
	}

	@Override
	public synchronized void addDeviceTestsChangedListener(final DeviceTestsChangedListener listener) {
		if (listeners.addListener(listener, DeviceTestsChangedListener.class)) {
			if (needDeviceEventMonitor()) {
				setMonitorDeviceEvents();
			}
		}
	}

	protected synchronized void setMonitorDeviceEvents() {
		if (!monitoringDeviceEvents) {
			// The device id array must be built before setAcquireEvents; the same array is later
			// passed to unsetAcquireEvents.
			updateDeviceEventList();
			boxEventMonitor.setAcquireEvents(deviceEventList);
			boxEventMonitor.addListener(this);
			monitoringDeviceEvents = true;
			updateStatus();
		}
	}

	protected synchronized void unsetMonitorDeviceEvents() {
		if (monitoringDeviceEvents) {
			// Stops callbacks before releasing the acquired ids, using the stored array so the
			// same ids are released.
			boxEventMonitor.removeListener(this);
			boxEventMonitor.unsetAcquireEvents(deviceEventList);
			monitoringDeviceEvents = false;
		}
	}

	@Override
	public synchronized void addStreamTestsChangedListener(final StreamTestsChangedListener listener) {
		if (listeners.addListener(listener, StreamTestsChangedListener.class)) {
			if (needStreamEventMonitor()) {
				setMonitorStreamEvents();
			}
		}
	}

	protected synchronized void setMonitorStreamEvents() {
		if (!monitoringStreamEvents) {
			// Rebuilds the stream id array from the current tree before handing it to the monitor.
			updateStreamEventList();
			streamEventMonitor.setAcquireEvents(streamEventList);
			streamEventMonitor.addListener(this);
			monitoringStreamEvents = true;
			updateStatus();
		}
	}

	protected synchronized void unsetMonitorStreamEvents() {
		if (monitoringStreamEvents) {
			streamEventMonitor.removeListener(this);
			streamEventMonitor.unsetAcquireEvents(streamEventList);
			monitoringStreamEvents = false;
		}
	}

	/**
	 * A monitor is needed while either related listener kind is registered, or when
	 * needTestMonitor from the base test says so.
	 */
	protected boolean needPidMonitor() {
		return listeners.hasListeners(PIDTestsStateChangedListener.class)
				|| listeners.hasListeners(PIDTestsChangedListener.class) || needTestMonitor();
	}

	protected boolean needProgramMonitor() {
		return listeners.hasListeners(ProgramTestsStateChangedListener.class)
				|| listeners.hasListeners(ProgramTestsChangedListener.class) || needTestMonitor();
	}

	protected boolean needStreamEventMonitor() {
		return listeners.hasListeners(StreamTestsChangedListener.class) || needTestMonitor();
	}

	protected boolean needDeviceEventMonitor() {
		return listeners.hasListeners(DeviceTestsChangedListener.class) || needTestMonitor();
	}

	/**
	 * Unsubscribes only when the removal succeeded and no remaining listener or base-test need
	 * requires the PID monitor.
	 */
	@Override
	public synchronized void removePIDTestsChangedListener(final PIDTestsChangedListener listener) {
		if (listeners.removeListener(listener, PIDTestsChangedListener.class)) {
			if (!needPidMonitor()) {
				unsetMonitorPidTests();
			}
		}
	}

	@Override
	public synchronized void removePIDTestsStateChangedListener(final PIDTestsStateChangedListener listener) {
		if (listeners.removeListener(listener, PIDTestsStateChangedListener.class)) {
			if (!needPidMonitor()) {
				unsetMonitorPidTests();
			}
		}
	}

	public synchronized void removeProgramTestsChangedListener(final ProgramTestsChangedListener listener) {
		if (listeners.removeListener(listener, ProgramTestsChangedListener.class)) {
			if (!needProgramMonitor()) {
				unsetMonitorProgramTests();
			}
		}
	}

	public synchronized void removeProgramTestsStateChangedListener(final ProgramTestsStateChangedListener listener) {
		if (listeners.removeListener(listener, ProgramTestsStateChangedListener.class)) {
			if (!needProgramMonitor()) {
				unsetMonitorProgramTests();
			}
		}
	}

	@Override
	public synchronized void removeStreamTestsChangedListener(final StreamTestsChangedListener listener) {
		if (listeners.removeListener(listener, StreamTestsChangedListener.class)) {
			if (!needStreamEventMonitor()) {
				unsetMonitorStreamEvents();
			}
		}
	}

	@Override
	public synchronized void removeDeviceTestsChangedListener(final DeviceTestsChangedListener listener) {
		if (listeners.removeListener(listener, DeviceTestsChangedListener.class)) {
			if (!needDeviceEventMonitor()) {
				unsetMonitorDeviceEvents();
			}
		}
	}

	@Override
	public void removeTestListChangedListener(final TestListChangedListener listener) {
		if (listeners.removeListener(listener, TestListChangedListener.class)) {
		}
	}

	@Override
	public synchronized void reset() {
		// Clears the group's own event in the monitor, then resets every test and subgroup
		// recursively.
		if (eventId != null) {
			streamEventMonitor.resetEvent(eventId);
		}
		for (final TestImpl test : tests) {
			test.reset();
		}
		for (final TestImpl group : testGroups) {
			group.reset();
		}
	}

	public synchronized void updateStatus() {
		// Status derivation: with an own event, status is that event's state (0 if the monitor has
		// no entry), and children do not affect it. Without one, it starts at 0 and each child
		// status is folded in with determineWorstStatus.
		int status = 0;
		// acknowledge that there is an event that
		// we should be using
		if (eventId != null) {
			// Holds the monitor's lock while reading its event map.
			synchronized (streamEventMonitor) {
				final EventElement evt = streamEventMonitor.getEvents().get(eventId);
				if (evt != null) {
					status = evt.state;
				}
			}
		}
		for (final TestImpl test : tests) {
			// Children are refreshed before their status is read, so the fold uses current values;
			// subgroups recurse below.
			if (test instanceof StreamTestImpl) {
				((StreamTestImpl) test).updateStatus(true);
			} else if (test instanceof InterfaceTest) {
				((InterfaceTest) test).updateStatus(true);
			} else if (test instanceof DeviceTest) {
				((DeviceTestImpl) test).updateStatus(true);
			} else {
				assert false;
			}
			// only accumulate if we don't have a definitive status
			if (eventId == null) {
				status = TestStatus.determineWorstStatus(status, test.getStatus());
			}
		}
		for (final TestGroupImpl test : testGroups) {
			test.updateStatus();
			if (eventId == null) {
				status = TestStatus.determineWorstStatus(status, test.getStatus());
			}
		}
		// Listeners fire only when newStatus reports that the status actually changed.
		if (newStatus(status)) {
			notifyTestChangedListeners();
		}
	}

	public synchronized void updateFailureCount() {
		// Counted the same way as status: the own event's count when an own event exists,
		// otherwise the sum of the children's counts (e.g. 2 + 3 = 5). Children's counts are read
		// as they stand, not recomputed first.
		failureCount = 0;
		// acknowledge that there is an event that
		// we should be using
		if (eventId != null) {
			synchronized (streamEventMonitor) {
				final EventElement evt = streamEventMonitor.getEvents().get(eventId);
				if (evt != null) {
					failureCount = evt.failureCount;
				}
			}
		}
		for (final TestImpl test : tests) {
			// only accumulate if we don't have a definitive status
			if (eventId == null) {
				failureCount += test.getFailureCount();
			}
		}
		for (final TestGroupImpl test : testGroups) {
			if (eventId == null) {
				failureCount += test.getFailureCount();
			}
		}
	}

	/**
	 * this whole process will have to get redone on every
	 * update of the RF structure when the test structure
	 * is currently based on the RF structure
	 */
	public void updateRfTestStructure() {
		// The clear and rebuild run under the group lock. If the read is interrupted, the
		// interrupt flag is restored and a partly built tree may remain.
		synchronized (this) {
			clearTestStructure();
			if (rfTestGroupsReader == null) {
				rfTestGroupsReader = new TestGroupsReader(apiAccess, HttpCommand.RfTestStructure);
			}
			try {
				rfTestGroupsReader.readRf(apiAccess, this);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// make sure everyone knows about the newly created
		// structure
		notifyStreamTestGroupUpdate();
	}

	/**
	 *
	 * unset event acquisition from current list,
	 * update the lists and tell everyone to set
	 * a new set of event ids for acquistion
	 *
	 */
	public void notifyStreamTestGroupUpdate() {
		synchronized (this) {
			// Releases the old ids before updateStreamEventList replaces the array, since that
			// array is what the monitor acquired.
			if (needStreamEventMonitor()) {
				streamEventMonitor.unsetAcquireEvents(streamEventList);
			}
			updateStreamEventList();
			// we'll use the list locally so just let the monitor
			// know that we're interested
			if (needStreamEventMonitor()) {
				// Acquires the rebuilt ids only if stream monitoring is still needed.
				streamEventMonitor.setAcquireEvents(streamEventList);
			}
		}
		// Called after the lock is released, so listeners can call back into the group.
		notifyTestListChangedListeners();
	}

	public void clearTestStructure() {
		// Children are detached from this parent but not disposed.
		for (final TestImpl test : testGroups) {
			test.setParent(null);
		}
		testGroups.clear();
		for (final TestImpl test : tests) {
			test.setParent(null);
		}
		tests.clear();
	}

	/**
	 * Asked on each PIDS_CHANGED event; the boolean they return decides whether PID test-change
	 * listeners are notified.
	 */
	private final SimpleListenerSupport<PidChangeListener> pidChangeListeners = new SimpleListenerSupport<PidChangeListener>();

	public void addPidChangeListener(final PidChangeListener listener) {
		pidChangeListeners.addListener(listener);
	}

	public void removePidChangeListener(final PidChangeListener listener) {
		pidChangeListeners.removeListener(listener);
	}

	private final SimpleListenerSupport<ProgramChangeListener> programChangeListeners = new SimpleListenerSupport<ProgramChangeListener>();

	public void addProgramChangeListener(final ProgramChangeListener listener) {
		programChangeListeners.addListener(listener);
	}

	public void removeProgramChangeListener(final ProgramChangeListener listener) {
		programChangeListeners.removeListener(listener);
	}

	@Override
	public synchronized void valueChanged(final MpegEvent event) {
		// The base class handles the event first, then the group reacts by event kind.
		super.valueChanged(event);
		switch (event.getEventId()) {
		case MpegEvent.PROGS_CHANGED:
			// Every listener is called, with no short-circuit; one true answer is enough to notify
			// the program test-change listeners.
			boolean doProgPing = false;
			for (final ProgramChangeListener listener : programChangeListeners.getListenerCollection()) {
				if (listener.notifyProgramsChanged()) {
					doProgPing = true;
				}
			}
			if (doProgPing) {
				notifyProgramTestsChangedListeners();
			}
			// Status and failure count are recomputed before the state-changed listeners run, so
			// they see fresh values.
			updateStatus();
			updateFailureCount();
			notifyProgramTestsStateChangedListeners();
			break;
		case MpegEvent.PIDS_CHANGED:
			boolean doPidPing = false;
			for (final PidChangeListener listener : pidChangeListeners.getListenerCollection()) {
				if (listener.notifyPidsChanged()) {
					doPidPing = true;
				}
			}
			if (doPidPing) {
				notifyPIDTestsChangedListeners();
			}
			updateStatus();
			updateFailureCount();
			notifyPIDTestsStateChangedListeners();
			break;
		// Stream and box event changes only refresh values and notify the matching change
		// listeners.
		case MpegEvent.STREAM_EVENTS_CHANGED:
			updateStatus();
			updateFailureCount();
			notifyStreamTestsChangedListeners();
			break;
		case MpegEvent.BOX_EVENTS_CHANGED:
			updateStatus();
			updateFailureCount();
			notifyDeviceTestsChangedListeners();
			break;
		default:
			break;
		}
	}

	/**
	 * Needs to be called while synchronized
	 */
	private void notifyPIDTestsChangedListeners() {
		final Object[] pcl = listeners.getListeners(PIDTestsChangedListener.class);
		for (int i = 0; i < pcl.length; i++) {
			((PIDTestsChangedListener) pcl[i]).pidTestsChanged();
		}
	}

	/**
	 * Needs to be called while synchronized
	 */
	private void notifyPIDTestsStateChangedListeners() {
		final Object[] pcl = listeners.getListeners(PIDTestsStateChangedListener.class);
		for (int i = 0; i < pcl.length; i++) {
			((PIDTestsStateChangedListener) pcl[i]).pidTestsStateChanged();
		}
	}

	/**
	 * Needs to be called while synchronized
	 */
	private void notifyProgramTestsChangedListeners() {
		final Object[] pcl = listeners.getListeners(ProgramTestsChangedListener.class);
		for (int i = 0; i < pcl.length; i++) {
			((ProgramTestsChangedListener) pcl[i]).programTestsChanged();
		}
	}

	/**
	 * Needs to be called while synchronized
	 */
	private void notifyProgramTestsStateChangedListeners() {
		final Object[] pcl = listeners.getListeners(ProgramTestsStateChangedListener.class);
		for (int i = 0; i < pcl.length; i++) {
			((ProgramTestsStateChangedListener) pcl[i]).programTestsStateChanged();
		}
	}

	/**
	 * Unlike the other notifiers, this is called from notifyStreamTestGroupUpdate outside the
	 * group lock.
	 */
	private void notifyTestListChangedListeners() {
		final Object[] pcl = listeners.getListeners(TestListChangedListener.class);
		for (int i = 0; i < pcl.length; i++) {
			((TestListChangedListener) pcl[i]).testListChanged();
		}
	}

	private void updateStreamEventList() {
		// Converts the boxed ids into a new int array in walk order, keeping duplicates.
		final List<Integer> eventList = getStreamEventIds();
		// build a new list of events to watch
		streamEventList = new int[eventList.size()];
		int ix = 0;
		for (final Integer id : eventList) {
			streamEventList[ix++] = id;
		}
	}

	private void updateDeviceEventList() {
		// Built like updateStreamEventList, but from the device event ids.
		final List<Integer> eventList = getDeviceEventIds();
		// build a new list of events to watch
		deviceEventList = new int[eventList.size()];
		int ix = 0;
		for (final Integer id : eventList) {
			deviceEventList[ix++] = id;
		}
	}

	@Override
	public void dispose() {
		// Disposes subgroups, then tests, and empties both lists before releasing listeners, the
		// reader and finally the base class.
		for (final Disposable disposable : testGroups) {
			disposable.dispose();
		}
		testGroups.clear();
		for (final Disposable disposable : tests) {
			disposable.dispose();
		}
		tests.clear();
		listeners.dispose();
		if (rfTestGroupsReader != null) {
			rfTestGroupsReader.dispose();
		}
		super.dispose();
	}

	@Override
	protected void setMonitorTest() {
		// Subscribes to all four monitors regardless of listeners; each setter ignores a repeat
		// call.
		setMonitorPidTests();
		setMonitorProgramTests();
		setMonitorStreamEvents();
		setMonitorDeviceEvents();
	}

	@Override
	protected void unsetMonitorTest() {
		// Each monitor is dropped only when no listener or base-test need still requires it.
		if (!needPidMonitor()) {
			unsetMonitorPidTests();
		}
		if (!needProgramMonitor()) {
			unsetMonitorProgramTests();
		}
		if (!needStreamEventMonitor()) {
			unsetMonitorStreamEvents();
		}
		if (!needDeviceEventMonitor()) {
			unsetMonitorDeviceEvents();
		}
	}
}
