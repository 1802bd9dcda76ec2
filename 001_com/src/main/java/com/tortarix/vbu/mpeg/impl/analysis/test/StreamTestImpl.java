/*
 * Models one stream-level test tied to a single event id, with optional PID and program test
 * groups and nested sub-tests. Its state, alarm value and failure count are cached copies of the
 * stream event monitor's entry. updateStatus refreshes them at construction, in setMonitorTest, on
 * STREAM_EVENTS_CHANGED and when a parent refreshes recursively. Commands such as enable, reset
 * and setTriggerState go to the monitor instead of changing the cache. Sub-tests, PID tests and
 * program tests are walked recursively to collect event ids, reset and refresh status.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.ProgramTest;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class StreamTestImpl extends TestImpl implements StreamTest, MonitorListener
{
    /**
     * Optional; when set, it selects both the PID tests and the log events this test returns.
     */
    private final Integer pidTestEventId;
    private final Integer programTestEventId;
    private final List<Integer> subEvents;
    private final List<TestImpl> subTests;
    private final StreamEventMonitor streamEventMonitor;
    private final List<ParameterDefinition> pidParameterDefinitions;
    private final List<ParameterDefinition> streamParameterDefinitions;
    /**
     * One-element array holding eventId, handed to the monitor's acquire and unacquire calls.
     */
    private final int[] eventList;
    private final boolean enableable;
    private final boolean info;
    private final TestLookup pidTestLookup;
    private final TestLookup programTestLookup;

    /**
     * Cached copies of the monitor's entry, written only by updateStatus.
     */
    private int alarmValue;
    private int failureCount;

    public StreamTestImpl(TestApiAccess apiAccess, String name, boolean visible, boolean enableable, boolean info, Integer eventId, Integer pidTestEventId, Integer programTestEventId, Test parent, int sortOrder, TestLookup pidTestLookup, TestLookup programTestLookup)
    {
        // A static helper builds the parameter list because the super call must come before any
        // field is set.
        super(apiAccess, name, visible, eventId, parent, sortOrder, createParameterList(eventId, apiAccess.getTestParameterMap(), apiAccess.streamMonitors.getParameterMonitor() ));

        this.pidTestLookup = pidTestLookup;
        this.programTestLookup = programTestLookup;
        this.enableable = enableable;
        this.info = info;
        this.pidTestEventId = pidTestEventId;
        this.programTestEventId = programTestEventId;
        TestParameterMap tpm = apiAccess.getTestParameterMap();
        pidParameterDefinitions = tpm.getParameters(eventId, ParameterDefinition.Type.PID_PARAMETER);
        streamParameterDefinitions = tpm.getParameters(eventId, ParameterDefinition.Type.STREAM_PARAMETER);
        streamEventMonitor = apiAccess.streamMonitors.getStreamEventMonitor();
        subTests = Collections.synchronizedList(new LinkedList<TestImpl>());
        subEvents = Collections.synchronizedList(new LinkedList<Integer>());
        eventList = new int [1];
        eventList[0] = eventId;

        // Seeds the cached values; the sub-test list is still empty here, so a recursive refresh
        // would add nothing.
        updateStatus(false);

    }

    @Override
    public void dispose()
    {
        // Disposing under the list lock keeps addSubTest from changing the list mid-loop.
        synchronized (subTests)
        {
            for(TestImpl subTest : subTests)
            {
                subTest.dispose();
            }
            subTests.clear();
        }

        super.dispose();
    }

    /**
     * Order is own eventId, addEventId ids, PID and program test ids when set, then nested ids of
     * StreamTestImpl and InterfaceTest sub-tests; duplicates are kept. With id 10, added id 11 and
     * PID id 12, the result starts 10, 11, 12.
     */
    public List<Integer> getAllEventIds()
    {
        List<Integer> eventIds = new LinkedList<Integer>();
        eventIds.add(eventId);
        eventIds.addAll(subEvents);

        if(this.pidTestEventId != null)
        {
            eventIds.add(pidTestEventId);
        }

        if(this.programTestEventId != null)
        {
            eventIds.add(programTestEventId);
        }

        synchronized (subTests)
        {
            for(TestImpl subTest : subTests)
            {
                if(subTest instanceof StreamTestImpl)
                {
                    eventIds.addAll(((StreamTestImpl)subTest).getAllEventIds());
                }
                else if(subTest instanceof InterfaceTest)
                {
                    eventIds.addAll(((InterfaceTest)subTest).getAllEventIds());
                }
            }
        }

        return eventIds;

    }

    @Override
    public boolean getEnableable() {
        // inherit enableable setting from parent first
        return super.getEnableable() ? enableable : false;
    }

    @Override
    public boolean isInfo() {
        return info;
    }

    @Override
    public LogEvents getEvents()
    {
        // A set PID test id takes precedence over the own eventId.
        return pidTestEventId != null ? getApiAccess().eventsFactory.getTestEvents(pidTestEventId) : getApiAccess().eventsFactory.getTestEvents(eventId);
    }

    @Override
    public synchronized int getFailureCount() {
        return failureCount;
    }

    @Override
    public List<PIDTest> getPIDTests()
    {
        // A missing id or a missing lookup yields an immutable empty list.
        if(pidTestEventId != null && pidTestLookup != null)
        {
            return (List<PIDTest>) pidTestLookup.getTestsByEventId(pidTestEventId);
        }
        return Collections.emptyList();
    }
    
    @Override
    public List<ProgramTest> getProgramTests()
    {
        if(programTestEventId != null && programTestLookup != null)
        {
            return (List<ProgramTest>) programTestLookup.getTestsByEventId(programTestEventId);
        }
        return Collections.emptyList();
    }

    /**
     * Unlike getAllEventIds, this omits addEventId ids and this test's own PID and program ids,
     * though nested sub-tests still report all of theirs.
     */
    public List<Integer> getStreamEventIds()
    {
        List<Integer> eventIds = new LinkedList<Integer>();
        eventIds.add(eventId);

        synchronized (subTests)
        {
            for(TestImpl subTest : subTests)
            {
                if(subTest instanceof StreamTestImpl)
                {
                    eventIds.addAll(((StreamTestImpl)subTest).getAllEventIds());
                }
                else if(subTest instanceof InterfaceTest)
                {
                    eventIds.addAll(((InterfaceTest)subTest).getAllEventIds());
                }
            }
        }

        return eventIds;
    }

    @Override
    public List<Test> getSubTests() {
        // The copy is taken under the synchronized list's lock, so later addSubTest calls do not
        // change the returned list.
        return new LinkedList<Test>(subTests);
    }

    @Override
    public synchronized int getTriggerCapability() {
        return alarmValue;
    }

    @Override
    public synchronized void setTriggerState(int value ) {
        // Only forwards to the monitor; getTriggerCapability reflects the value after the next
        // updateStatus.
        streamEventMonitor.setAlarmValue(eventId, value);
    }

    public void addEventId(Integer eventId)
    {
        // These ids are reported by getAllEventIds but are not put in eventList, so they are not
        // acquired from the monitor.
        subEvents.add(eventId);
    }

    // convenience methods for quickly building structure for tests
    public void addSubTest(TestImpl subTest)
    {
        subTests.add(subTest);
        subTest.setParent(this);
        // Set after the add, so it equals the new size: the first sub-test gets 1, the third gets
        // 3.
        subTest.sortOrder = subTests.size(); 
    }

    @Override
    public synchronized void enable(boolean enable) {
        streamEventMonitor.enableEvent(eventId, enable? 1 : 0);
    }

    @Override
    public synchronized void reset() {
        // The cached failureCount stays unchanged until updateStatus runs again.
        streamEventMonitor.resetEvent(eventId);
        streamEventMonitor.resetFailureCount(eventId);
        synchronized (subTests)
        {
            for(Test t : subTests)
            {
                t.reset();
            }
        }

        if(pidTestEventId != null)
        {
            for(Test t : getPIDTests())
            {
                t.reset();
            }
        }


        if(programTestEventId != null)
        {
            for(Test t : getProgramTests())
            {
                t.reset();
            }
        }
    }

    // acquire fresh status from monitors
    public synchronized void updateStatus(boolean recursive)
    {
        int newAlarmValue = 0;
        int newState = 0;
        int newFailureCount = 0;
        
        // Locks are taken in the order this test, monitor, subTests; the monitor lock is released
        // before sub-tests are touched.
        synchronized (streamEventMonitor)
        {
            EventElement evt = streamEventMonitor.getEvents().get(eventId);
            if(evt != null)
            {
                newState = evt.state;
                newAlarmValue = evt.alarmValue;
                newFailureCount = evt.failureCount;
            }
        }

        // Children are refreshed before this test compares its own values, so listeners notified
        // below see them already updated.
        if(recursive)
        {
            synchronized (subTests)
            {
                for(TestImpl subTest : subTests)
                {
                    if(subTest instanceof StreamTestImpl)
                    {
                        ((StreamTestImpl)subTest).updateStatus(true);
                    }
                    else if(subTest instanceof InterfaceTest)
                    {
                        ((InterfaceTest)subTest).updateStatus(true);
                    }
                }
            }

            if(pidTestEventId != null)
            {
                // The lookup must return PidTestImpl instances, or the cast throws
                // ClassCastException.
                for(PIDTest test : getPIDTests())
                {
                    ((PidTestImpl)test).updateStatus();
                }

            }

            if(programTestEventId != null)
            {
                for(ProgramTest test : getProgramTests())
                {
                     ((ProgramTestImpl)test).updateStatus();
                }
            }
        }

        // If newStatus returns true, the other comparisons are skipped; the values are stored
        // either way. A stored failureCount of 3 against a monitor value of 4, with nothing else
        // changed, makes update true and fires one notification.
        boolean update = newStatus(newState) || newAlarmValue != alarmValue || newFailureCount  != failureCount;
        alarmValue = newAlarmValue;
        failureCount = newFailureCount;
        if(update)
        {
            notifyTestChangedListeners();
        }
    }

    @Override
    public void valueChanged(MpegEvent e) 
    {
        super.valueChanged(e);
        // Other event ids are handled only by the base class.
        switch (e.getEventId())
        {
        case MpegEvent.STREAM_EVENTS_CHANGED:
            // just refresh status for this stream event
            updateStatus(false);
            break;
        }
    }

    @Override
    protected void setMonitorParameters() 
    {
        // Both definition lists are requested at stream level; unsetMonitorParameters releases the
        // same two lists.
        parameterMonitor.setAcquireStreamLevelParameters(streamParameterDefinitions);
        parameterMonitor.setAcquireStreamLevelParameters(pidParameterDefinitions);
    }

    @Override
    protected void setMonitorTest() 
    {
        // Registering before the refresh lets it pick up the current entry instead of waiting for
        // a change event.
        streamEventMonitor.setAcquireEvents(eventList);
        streamEventMonitor.addListener(this);
        updateStatus(false);
    }

    @Override
    protected void unsetMonitorParameters() 
    {
        parameterMonitor.unsetAcquireStreamLevelParameters(streamParameterDefinitions);
        parameterMonitor.unsetAcquireStreamLevelParameters(pidParameterDefinitions);
    }

    @Override
    protected void unsetMonitorTest() 
    {
        // Reverses setMonitorTest with the same array; the cached values are left as they were.
        streamEventMonitor.unsetAcquireEvents(eventList);
        streamEventMonitor.removeListener(this);
    }

    /**
     * Stream definitions come first, then PID ones, all as StreamParameter; two stream and three
     * PID definitions give five entries, with the stream ones at indexes 0 and 1.
     */
    private static List<Parameter> createParameterList(Integer eventId, TestParameterMap tpm, ParameterMonitor pm)
    {
        List<Parameter> params = new ArrayList<Parameter>();

        List<ParameterDefinition> streamParameterDefs = tpm.getParameters(eventId, ParameterDefinition.Type.STREAM_PARAMETER);
        for(int i = 0; i < streamParameterDefs.size(); i++)
        {
            ParameterDefinition pd = streamParameterDefs.get(i);
            params.add(new StreamParameter(pd, pm));
        }

        List<ParameterDefinition> pidParameterDefs = tpm.getParameters(eventId, ParameterDefinition.Type.PID_PARAMETER);
        for(int i = 0; i < pidParameterDefs.size(); i++)
        {
            ParameterDefinition pd = pidParameterDefs.get(i);
            params.add(new StreamParameter(pd, pm));
        }

        return params;
    }
}
