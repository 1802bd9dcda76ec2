/*
 * Writes an integer over SNMP through the shared core connection, always with the long connection
 * timeout; the returned boolean reports whether the set succeeded.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

public class IntSnmpSetter extends SnmpSetter<Integer> {

	public IntSnmpSetter(CoreComm coreComm, SnmpCommand command) {
		super(coreComm, command);
	}

	@Override
	public boolean set(Integer val) {
		return coreComm.setSnmpInteger(command, val, ConnectionTimeout.LONG);
	}

}
