package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

/**
 * Snmp getter for 'simple' byte array values (i.e.  not indexed).
 */
public class BytesSnmpGetter extends SnmpGetter<byte[]> {

    /**
     * Constructor
     * @param coreComm   The remote host connection object
     * @param command    The command for the operation
     */
    public BytesSnmpGetter(CoreComm coreComm, SnmpCommand command) {
        super(coreComm, command);
    }
    
    @Override
    public TimedValidated<byte[]> get(RemoteVar.GetTimeout timeout) {
        // Unlike the indexed getters, this read honours the caller's timeout through
        // getSnmpTimeout. The remote result is returned as it is.
        return coreComm.getSnmpBytes(command, getSnmpTimeout(timeout));
    }
}
