/*
 * Specialises EventMonitor for stream-level events by supplying this stream's SNMP OIDs and HTTP
 * command. Each per-event OID is a base OID with the stream number appended, so base "E" and
 * stream 3 give "E.3". The available-alarms OID has no suffix.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

public class StreamEventMonitor extends EventMonitor {

	public StreamEventMonitor(final CoreComm coreComm) {
		super(coreComm);
		setMonitorName("StreamEventMonitor "+getCoreComm().getStreamIdString());
	}

	@Override
	protected void notifyListenersEventsChanged() {
		// Listeners get a fixed event code with the stream number. Available-alarm changes are
		// sent without a stream number.
		notifyListeners(2015,getStreamNo());
	}

	@Override
	protected String getAlarmsAvailableOid() {
		return SnmpCommand.StreamAlarmsAvailable.getOid();
	}

	@Override
	protected void notifyAvailableAlarmsChanged() {
		notifyListeners(MpegEvent.AVAILABLE_STREAM_ALARMS_CHANGED);		
	}

	@Override
	protected HttpCommand getEventStatesHttpCommand() {
		return HttpCommand.EventStates;
	}

	@Override
	protected String getEventStateOid() {
		return SnmpCommand.StreamEventState.getOid() + "." + getStreamNo();
	}

	@Override
	protected String getEventFailureCountOid() {
		return SnmpCommand.StreamEventFailureCount.getOid() + "." + getStreamNo();
	}

	@Override
	protected String getAlarmValueOid() {
		return SnmpCommand.StreamAlarmValue.getOid() + "." + getStreamNo();
	}

	@Override
	protected String getEventEnableOid() {
		return SnmpCommand.StreamEventEnable.getOid() + "." + getStreamNo();
	}

}
