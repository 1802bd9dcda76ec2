/*
 * Base for writes done by SNMP command: holds the CoreComm link and command for subclasses and has
 * nothing to release on dispose.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

public abstract class SnmpSetter<T> implements RemoteSetter<T> {

	protected final CoreComm coreComm;
	protected final SnmpCommand command;
	
	public SnmpSetter(CoreComm coreComm, SnmpCommand command) {
		super();
		this.coreComm = coreComm;
		this.command = command;
	}


	public void dispose() {
	}
	
}
