package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

/**
 * Snmp setter for boolean values.
 */
public class BoolSnmpSetter extends SnmpSetter<Boolean> {

    /**
     * Constructor
     * 
     * @param coreComm   The remote host connection object
     * @param command    The command for the operation
     */
    public BoolSnmpSetter(CoreComm coreComm, SnmpCommand command) {
        super(coreComm, command);
    }

	@Override
	public boolean set(Boolean var) {
        // A null value throws NullPointerException when it is unboxed. Writes always use the long
        // connection timeout, and the result is the remote call's success flag.
        return coreComm.setSnmpBoolean(command, var.booleanValue(), 
        							   ConnectionTimeout.LONG);
	}
}
