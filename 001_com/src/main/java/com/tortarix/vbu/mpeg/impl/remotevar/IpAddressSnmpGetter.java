/*
 * Reads an IPv4 address over SNMP by sending the stored command through the core connection, with
 * a timeout derived from the caller's get timeout, and returns the connection's result unchanged.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

public class IpAddressSnmpGetter extends SnmpGetter<IpAddress.V4> {

	public IpAddressSnmpGetter(CoreComm coreComm, SnmpCommand command) {
		super(coreComm, command);
	}

	@Override
	public TimedValidated<IpAddress.V4> get(RemoteVar.GetTimeout timeout) {
		return coreComm.getSnmpIpAddress(command, getSnmpTimeout(timeout));
	}
}
