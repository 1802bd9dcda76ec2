/*
 * Writes a string addressed by several indices over SNMP, unpacking the value's indices and string
 * and passing them to the core connection with the long connection timeout.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.MultiIndexed;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

public class MultiIndexedStringSnmpSetter extends SnmpSetter<MultiIndexed<String>> {

	public MultiIndexedStringSnmpSetter(CoreComm coreComm,
			SnmpCommand command) {
		super(coreComm, command);
	}

	@Override
	public boolean set(MultiIndexed<String> val) {
		// A null value throws NullPointerException before anything is sent.
		return coreComm.setSnmpMultiIndexedString(
			command, val.indices, val.val, ConnectionTimeout.LONG
		);
	}
}
