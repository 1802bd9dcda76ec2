package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.Indexed;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

/**
 * Snmp setter for indexed int values.
 */
public class IndexedIntSnmpSetter extends SnmpSetter<Indexed<Integer>> {

	/**
	 * Constructor
	 *
	 * @param coreComm   The remote host connection object
	 * @param command    The command for the operation
	 */
	public IndexedIntSnmpSetter(CoreComm coreComm, SnmpCommand command) {
		super(coreComm, command);
	}

	@Override
	public boolean set(Indexed<Integer> var) {
        // A null value throws NullPointerException when intValue is called. The index and value
        // travel as separate arguments.
        return coreComm.setSnmpIndexedInteger(command, var.index, 
        									  var.val.intValue(),
        									  ConnectionTimeout.LONG);
	 }
}
