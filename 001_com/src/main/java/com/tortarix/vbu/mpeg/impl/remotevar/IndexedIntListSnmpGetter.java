package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

import java.util.List;

/**
 * Snmp getter for indexed int list values.
 */
public class IndexedIntListSnmpGetter extends SnmpGetter {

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
    public IndexedIntListSnmpGetter(CoreComm coreComm, SnmpCommand command,
            int idx) {
        super(coreComm, command);
        index = idx;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public TimedValidated<List<Integer>> get(RemoteVar.GetTimeout timeout) {
        // The requested timeout is not used; the call always waits with the long connection
        // timeout.
        return
                    coreComm.getSnmpIntegerListForIndex(command, index, 
                                                        ConnectionTimeout.LONG);
    }
}
