/*
 * Writes an IPv4 address over SNMP through the shared core connection, always with the long
 * connection timeout; true means the core connection reported the set as successful.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

public class IpAddressSnmpSetter extends SnmpSetter<IpAddress.V4> {

	public IpAddressSnmpSetter(CoreComm coreComm, SnmpCommand command) {
		super(coreComm, command);
	}

	@Override
	public boolean set(IpAddress.V4 val) {
		return coreComm.setSnmpIpAddress(command, val, ConnectionTimeout.LONG);
	}

}
