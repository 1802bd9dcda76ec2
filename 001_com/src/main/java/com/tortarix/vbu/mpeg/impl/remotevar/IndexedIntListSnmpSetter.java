package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.Indexed;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

import java.util.List;

/**
 * Snmp setter for indexed int list values.
 */
public class IndexedIntListSnmpSetter extends SnmpSetter<List<Indexed<Integer>>> {

    /**
     * Constructor
     * @param coreComm   The remote host connection object
     * @param command    The command for the operation
     */
    public IndexedIntListSnmpSetter(CoreComm coreComm, SnmpCommand command) {
        super(coreComm, command);
    }

    @Override
    public boolean set(List<Indexed<Integer>> var) {
        // The whole list goes in one remote call, and each element carries its own index. The call
        // itself sets no timeout here.
        return coreComm.setSnmpIndexedIntegerList(command, var);
     }
}
