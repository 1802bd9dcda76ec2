/*
 * Reads a list of integers over SNMP through the core connection, with a timeout derived from the
 * caller's get timeout. It holds nothing to release and offers no measurements.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

import java.util.List;

public class IntegerListSnmpGetter extends SnmpGetter<List<Integer>> {

	public IntegerListSnmpGetter(CoreComm coreComm, SnmpCommand command) {
		super(coreComm, command);
	}

	@Override
	public TimedValidated<List<Integer>> get(RemoteVar.GetTimeout timeout) {
		return coreComm.getSnmpIntegerList(command, getSnmpTimeout(timeout));
	}

	@Override
	public void dispose() {
		// nothing to dispose
	}

	/**
	 * Callers must check for null here.
	 */
	@Override
	public RemoteVarMeasurements getMeasurements() {
		// not supported
		return null;
	}

}
