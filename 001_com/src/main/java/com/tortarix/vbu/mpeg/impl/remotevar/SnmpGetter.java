/*
 * Base for reads done by SNMP command over a CoreComm link: it holds the link and command for
 * subclasses, has nothing to release on dispose, reports no timing stats and maps RemoteVar
 * timeouts onto connection timeouts.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;

public abstract class SnmpGetter<T> implements RemoteGetter<T> {

	protected final CoreComm coreComm;
	protected final SnmpCommand command; 

	public SnmpGetter(CoreComm coreComm, SnmpCommand command) {
		super();
		this.coreComm = coreComm;
		this.command = command;
	}
	
	public void dispose() {
	}
	
	/**
	 * SHORT, MED and LONG map one to one; any other value, null included, falls back to LONG.
	 */
	public static ConnectionTimeout getSnmpTimeout(RemoteVar.GetTimeout timeout) {
		if (timeout == RemoteVar.GetTimeout.LONG) {
			return ConnectionTimeout.LONG;
		} else if (timeout == RemoteVar.GetTimeout.MED) {
			return ConnectionTimeout.MEDIUM;
		} else if (timeout == RemoteVar.GetTimeout.SHORT) {
			return ConnectionTimeout.SHORT;
		} 
		return ConnectionTimeout.LONG;
	}
	
	/**
	 * Not monitored.
	 * @see com.tortarix.vbu.mpeg.impl.remotevar.RemoteGetter#getMeasurements()
	 */
	public TimingMeasurements getMeasurements() {
		return null;
	}	
	
}
