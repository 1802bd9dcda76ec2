package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

/**
 * Snmp getter for boolean values.
 */
public class BoolSnmpGetter extends SnmpGetter<Boolean> {

    /**
     * Constructor
     * 
     * @param coreComm   The remote host connection object
     * @param command    The command for the operation
     */
    public BoolSnmpGetter(CoreComm coreComm, SnmpCommand command) {
        super(coreComm, command);
    }
    
    @Override
    public TimedValidated<Boolean> get(RemoteVar.GetTimeout timeout) {
        // The caller's timeout is converted by getSnmpTimeout, and whatever the remote call
        // returns, valid or invalid, is passed straight back.
        return coreComm.getSnmpBoolean(command, getSnmpTimeout(timeout));
    }
}
