/*
 * A TestGroupImpl whose event log is the box events from the API access's events factory;
 * everything else is inherited. AllTestsImpl builds one only for hosts that support device tests.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

public class DeviceTestGroupImpl extends TestGroupImpl
implements DeviceTestGroup, MonitorListener, Disposable {

    public DeviceTestGroupImpl(TestApiAccess access,
                               String description,
                               Integer eventId,
                               Test parent,
                               int instNum) {
        super(access, description, eventId, parent, instNum);
    }

    /**
     * Box events replace the inherited event source for this group.
     */
    @Override
    public LogEvents getEvents() {
        return getApiAccess().eventsFactory.getBoxEvents();
    }
}
