/*
 * Reads a single string SNMP variable by handing the inherited command, and the timeout that
 * getSnmpTimeout derives from the caller's GetTimeout, to CoreComm.getSnmpString.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

/**
 * Getter for SNMP string-type variables
 */
public class StringSnmpGetter extends SnmpGetter<String>
{

    public StringSnmpGetter(CoreComm coreComm, SnmpCommand command)
    {
        super(coreComm, command);
    }

    @Override
    public TimedValidated<String> get(RemoteVar.GetTimeout snmpTimeout)
    {
        return coreComm.getSnmpString(command, getSnmpTimeout(snmpTimeout));
    }
}
