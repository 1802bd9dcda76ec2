/*
 * Writes a string SNMP variable through CoreComm.setSnmpString, always with
 * ConnectionTimeout.LONG, and passes CoreComm's boolean result back to the caller.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

public class StringSnmpSetter extends SnmpSetter<String>
{

    public StringSnmpSetter(CoreComm coreComm, SnmpCommand command)
    {
        super(coreComm, command);
    }

    @Override
    public boolean set(String value)
    {
        return coreComm.setSnmpString(command, value, ConnectionTimeout.LONG);
    }
}
