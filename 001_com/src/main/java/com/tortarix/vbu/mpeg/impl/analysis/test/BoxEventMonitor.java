/*
 * Specialises EventMonitor for box (device) events by supplying the box SNMP OIDs, the
 * BoxEventStates HTTP command and the MpegEvent types to fire, with a monitor interval of 5000. No
 * failure-count OID is given, since box events have none.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

/**
 * Monitors the state of the Box events. When a change in the state of an
 * event is detected, listeners are notified.
 */
public class BoxEventMonitor extends EventMonitor {

    /**
     * The monitor name keeps its trailing space as given.
     */
    public BoxEventMonitor(CoreComm coreComm) {
        super(coreComm);
        setMonitorName("BoxEventMonitor ");
        setMonitorInterval(5000);
    }

    @Override
    protected void notifyListenersEventsChanged() {
        // Fires BOX_EVENTS_CHANGED so listeners can tell box event changes apart from other
        // monitors' events.
        notifyListeners(MpegEvent.BOX_EVENTS_CHANGED);
    }

    @Override
    protected String getAlarmsAvailableOid() {
        return SnmpCommand.BoxAlarmsAvailable.getOid();
    }

    @Override
    protected void notifyAvailableAlarmsChanged() {
        // A separate event type lets listeners react to a changed set of available box alarms on
        // its own.
        notifyListeners(MpegEvent.AVAILABLE_BOX_ALARMS_CHANGED);
    }

    @Override
    protected HttpCommand getEventStatesHttpCommand() {
        return HttpCommand.BoxEventStates;
    }

    @Override
    protected String getEventStateOid() {
        return SnmpCommand.BoxEventState.getOid();
    }

    @Override
    protected String getEventFailureCountOid() {
        // not applicable for device events
        return null;
    }

    @Override
    protected String getAlarmValueOid() {
        return SnmpCommand.BoxAlarmValue.getOid();
    }

    @Override
    protected String getEventEnableOid() {
        return SnmpCommand.BoxEventEnable.getOid();
    }
}
