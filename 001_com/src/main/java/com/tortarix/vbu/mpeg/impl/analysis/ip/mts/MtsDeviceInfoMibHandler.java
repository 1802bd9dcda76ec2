/*
 * Reads a network interface's device name, description, IP address and address-read-only flag over
 * SNMP, keeping one IndexedMibValueHandler per Fields constant, each built from that field's OID
 * and converter plus the NIC number and port. The bulk methods pass reset, invalidate, acquire
 * flags and the SNMP target on to every handler. checkCurrentSettings re-reads only handlers with
 * a positive acquire count, and if any value changed it tells the monitor's listeners with event
 * 3019 and the port. getDeviceInfo gathers the four current values into an IPDeviceInfo.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.physical.IPDeviceInfo;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpConverter;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpTarget;
import com.tortarix.vbu.mpeg.impl.monitor.IndexedMibValueHandler;
import com.tortarix.vbu.mpeg.impl.monitor.MibValueHandler;

import java.util.HashMap;
import java.util.Map;

public class MtsDeviceInfoMibHandler {
	private final Map<Fields,IndexedMibValueHandler> fields;
	
	private final int index;

	public MtsDeviceInfoMibHandler(int nicNumber, int port, SnmpTarget target) {
		// The port doubles as the index sent with every listener notification from this handler.
		this.index = port;
		
		this.fields = new HashMap<Fields, IndexedMibValueHandler>();
		for (Fields field : Fields.values()) {
			// Every Fields constant gets a handler here, so the fields.get calls below always find
			// an entry.
			fields.put(field, new IndexedMibValueHandler(field.converter, field.base_oid, 0, nicNumber, port));
		}
		setTarget(target);
	}

	/**
	 * Synchronized on the same lock that checkCurrentSettings holds while reading, so the four
	 * values come from one completed poll; the casts rely on the IPAddress and Boolean converters
	 * chosen in Fields.
	 */
	public synchronized IPDeviceInfo getDeviceInfo() {
		IPDeviceInfo result = new IPDeviceInfo(
				fields.get(Fields.NAME).getValue().toString(),
				fields.get(Fields.DESCRIPTION).getValue().toString(),
				(IpAddress.V4)fields.get(Fields.IP_ADDRESS).getValue(),
				(Boolean)fields.get(Fields.IP_ADDRESS_READONLY).getValue());
		return result;
	}
	
	public enum Fields {
		NAME(SnmpCommand.NicDeviceName, SnmpConverter.String.instance),
		DESCRIPTION(SnmpCommand.NicDeviceDescription, SnmpConverter.String.instance),
		IP_ADDRESS(SnmpCommand.NicDeviceIpAddress, SnmpConverter.IPAddress.instance),
		IP_ADDRESS_READONLY(SnmpCommand.NicDeviceIpAddressReadOnly, SnmpConverter.Boolean.instance),
		;
		public final SnmpCommand base_oid;
		public final SnmpConverter converter;

		Fields(SnmpCommand base_oid, SnmpConverter converter) {
			this.base_oid = base_oid;
			this.converter = converter;
		}
	}
	
	public void reset() {
		for (MibValueHandler handler : fields.values()) {
			handler.reset();
		}
	}
	
	public void invalidate() {
		for (MibValueHandler handler : fields.values()) {
			handler.invalidate();
		}
	}

	public void setAcquire() {
		for (MibValueHandler handler : fields.values()) {
			handler.setAcquire();
		}
	}

	public void unsetAcquire() {
		for (MibValueHandler handler : fields.values()) {
			handler.unsetAcquire();
		}
	}
	
	public Object getValue(Fields field) {
		return fields.get(field).getValue();
	}

	/**
	 * Only the reads run under the lock; listeners are told after it is released.
	 */
	public boolean checkCurrentSettings(MtsIpMonitor monitor) {
		boolean changed = false;
		synchronized (this) {
			for (MibValueHandler handler : fields.values()) {
				if (handler.getAcquireCount() > 0) {
					// readValue is called before the OR below, so every acquired handler is read
					// even after an earlier one has already reported a change.
					boolean thisChanged = handler.readValue();
					changed = changed || thisChanged;
				}
			}
		}
		
		if (changed) {
			monitor.tellListeners(3019, index);
		}
		
		return changed;
	}
	
	public void forceNotify(MtsIpMonitor monitor) {
		monitor.tellListeners(3019, index);		
	}

	public void setTarget(SnmpTarget target) {
		for (MibValueHandler handler : fields.values()) {
			handler.setTarget(target);
		}
	}
}
