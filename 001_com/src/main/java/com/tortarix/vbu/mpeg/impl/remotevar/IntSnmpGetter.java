/*
 * Reads an integer over SNMP by sending the stored command, with a timeout derived from the
 * caller's get timeout, through the shared core connection.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

public class IntSnmpGetter extends SnmpGetter<Integer> {

	public IntSnmpGetter(CoreComm coreComm, SnmpCommand command) {
		super(coreComm, command);
	}

	@Override
	public TimedValidated<Integer> get(RemoteVar.GetTimeout timeout) {
		return coreComm.getSnmpInteger(command, getSnmpTimeout(timeout));
	}
}
