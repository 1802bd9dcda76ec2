/*
 * Keeps one test node in step with a single box event. The node registers its event with the
 * shared box event monitor while it is monitored, and re-reads state, alarm value and failure
 * count whenever the monitor reports that box events changed. Changes trigger the test-changed
 * listeners. Enable, reset and trigger calls are queued on the monitor rather than applied
 * directly. Nested tests live in a synchronized list, and every walk over it also holds that
 * list's lock.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Test node for one device (box) event. It listens to the box event monitor and can hold nested
 * device tests.
 */
class DeviceTestImpl extends TestImpl implements DeviceTest, MonitorListener
{
    private final List<TestImpl> subTests;
    private final BoxEventMonitor boxEventMonitor;
    /**
     * Single-element array because the monitor takes arrays, and acquire and unset must pass the
     * same ids.
     */
    private final int[] eventList;

    private int alarmValue;
    private int failureCount;

    public DeviceTestImpl(TestApiAccess apiAccess, String name, Integer eventId, Test parent, int sortOrder)
    {
        super(apiAccess, name, false, eventId, parent, sortOrder, new ArrayList<Parameter>());

        boxEventMonitor = apiAccess.streamMonitors.getBoxEventMonitor();
        // Iteration over a synchronized list is not atomic, so every loop below locks the list
        // explicitly.
        subTests = Collections.synchronizedList(new LinkedList<TestImpl>());
        eventList = new int[] { eventId };

        // Gives the node a status from whatever the monitor already holds before any change event
        // arrives.
        updateStatus(false);
    }

    @Override
    public void dispose()
    {
        synchronized (subTests)
        {
            for (TestImpl subTest : subTests)
            {
                subTest.dispose();
            }
            subTests.clear();
        }

        super.dispose();
    }

    /**
     * This event, then every device sub-test's full set.
     */
    public List<Integer> getAllEventIds()
    {
        // Depth-first, this event first. For example, event 5 with device sub-test 7, which in
        // turn holds 9, gives [5, 7, 9]. Sub-tests that are not device tests are skipped, along
        // with everything under them.
        List<Integer> eventIds = new LinkedList<Integer>();
        eventIds.add(eventId);

        synchronized (subTests)
        {
            for (TestImpl subTest : subTests)
            {
                if (subTest instanceof DeviceTestImpl)
                {
                    eventIds.addAll(((DeviceTestImpl) subTest).getAllEventIds());
                }
            }
        }
        return eventIds;
    }

    @Override
    public LogEvents getEvents()
    {
        return getApiAccess().eventsFactory.getBoxEvents();
    }

    @Override
    public synchronized int getFailureCount()
    {
        return failureCount;
    }

    @Override
    public List<Test> getSubTests()
    {
        return new LinkedList<Test>(subTests);
    }

    @Override
    public synchronized int getTriggerCapability()
    {
        return alarmValue;
    }

    @Override
    public synchronized void setTriggerState(int value)
    {
        // Only queues the value. The alarmValue field is refreshed by updateStatus once the
        // monitor reads it back.
        boxEventMonitor.setAlarmValue(eventId, value);
    }

    public void addSubTest(TestImpl subTest)
    {
        subTests.add(subTest);
        subTest.setParent(this);
        // One-based position. The first sub-test added gets 1, because size is read after the add.
        subTest.sortOrder = subTests.size();
    }

    @Override
    public synchronized void enable(boolean enable)
    {
        boxEventMonitor.enableEvent(eventId, enable ? 1 : 0);
    }

    @Override
    public synchronized void reset()
    {
        boxEventMonitor.resetEvent(eventId);
        synchronized (subTests)
        {
            for (Test t : subTests)
            {
                t.reset();
            }
        }
    }

    // acquire fresh status from the box event monitor
    public synchronized void updateStatus(boolean recursive)
    {
        // Stays 0 when the monitor has not yet reported this event.
        int newAlarmValue = 0;
        int newState = 0;
        int newFailureCount = 0;

        // getEvents returns the monitor's live map, which its polling thread updates under the
        // same lock.
        synchronized (boxEventMonitor)
        {
            EventElement evt = boxEventMonitor.getEvents().get(eventId);
            if (evt != null)
            {
                newState = evt.state;
                newAlarmValue = evt.alarmValue;
                newFailureCount = evt.failureCount;
            }
        }

        // Children are refreshed first. Each one notifies its own listeners.
        if (recursive)
        {
            synchronized (subTests)
            {
                for (TestImpl subTest : subTests)
                {
                    if (subTest instanceof DeviceTestImpl)
                    {
                        ((DeviceTestImpl) subTest).updateStatus(true);
                    }
                }
            }
        }

        // newStatus is the first operand, so it runs on every call even when the other checks
        // would already be true.
        boolean update = newStatus(newState) || newAlarmValue != alarmValue || newFailureCount != failureCount;
        alarmValue = newAlarmValue;
        failureCount = newFailureCount;
        if (update)
        {
            notifyTestChangedListeners();
        }
    }

    @Override
    public void valueChanged(MpegEvent e)
    {
        super.valueChanged(e);
        switch (e.getEventId())
        {
        // Other event ids are left to the superclass.
        case MpegEvent.BOX_EVENTS_CHANGED:
            updateStatus(false);
            break;
        }
    }

    @Override
    protected void setMonitorTest()
    {
        // Acquisition is counted per id, so each set here needs the matching unset in
        // unsetMonitorTest.
        boxEventMonitor.setAcquireEvents(eventList);
        boxEventMonitor.addListener(this);
        updateStatus(false);
    }

    @Override
    protected void unsetMonitorTest()
    {
        boxEventMonitor.unsetAcquireEvents(eventList);
        boxEventMonitor.removeListener(this);
    }
}
