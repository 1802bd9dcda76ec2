package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

import java.util.List;

/**
 * Snmp getter for indexed string list values.
 */
public class IndexedStringListSnmpGetter extends SnmpGetter<List<String>> {

    /**
     * Index to retrieve
     */
    private int index = 0;

    /**
     * Constructor
     * @param coreComm  The remote host connection object
     * @param command   The command for the operation
     * @param idx       The index of the list to return
     */
    public IndexedStringListSnmpGetter(CoreComm coreComm, SnmpCommand command,
            int idx) {
        super(coreComm, command);
        index = idx;
    }
    
    @Override
    public TimedValidated<List<String>> get(RemoteVar.GetTimeout timeout) {
        TimedValidated<List<String>> result;
        TimedValidated<List<String>> str = null;

        // The requested timeout is not used; the read always waits with the long connection
        // timeout.
        str = coreComm.getSnmpListIndexedString(command, index,
                ConnectionTimeout.LONG);

        // A valid reply is wrapped in a new TimedValidated holding the same list. An invalid one
        // maps to the shared INVALID instance.
        if (str.isValid()) {
            result = new TimedValidated<List<String>>(str.getValue());
        }
        else {
            result = TimedValidated.INVALID;
        }
        return result;
    }
}
