package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

/**
 * Snmp getter for enumeration values.
 */
public class EnumSnmpGetter<T extends Enum<T>> extends SnmpGetter<T> {
    
    /**
     * The device's integer reply is used as an index into this array, so its order must match the
     * remote numbering.
     */
    private final T[] values;
    
    /**
     * Constructor
     * 
     * @param coreComm  The remote host connection object
     * @param command   The command for the operation
     * @param val       The enumeration values to return
     */
    public EnumSnmpGetter(CoreComm coreComm, SnmpCommand command, T[] val) {
        super(coreComm, command);
        values = val;
    }
    
    @Override
    public TimedValidated<T> get(RemoteVar.GetTimeout timeout) {
        TimedValidated<Integer> resp = coreComm.getSnmpInteger(command, 
                getSnmpTimeout(timeout));
        if (!resp.isValid())
            return TimedValidated.INVALID;
        int val = resp.getValue().intValue();
        // Replies outside the array become INVALID rather than throwing. For example, with three
        // values a reply of 2 gives values[2], while 3 or -1 gives INVALID.
        if ((val < 0) || (val >= values.length))
            return TimedValidated.INVALID;
        return new TimedValidated<T>(values[val]);
    }
}
