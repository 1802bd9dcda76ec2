/*
 * Reads an SNMP variable holding a list of strings: get passes the command and the timeout that
 * getSnmpTimeout derives from the caller's GetTimeout to CoreComm.getSnmpStringList, and returns
 * that timed, validated result unchanged.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

import java.util.List;

public class StringListSnmpGetter extends SnmpGetter<List<String>>
{

    public StringListSnmpGetter(CoreComm coreComm, SnmpCommand command)
    {
        super(coreComm, command);
    }

    @Override
    public TimedValidated<List<String>> get(RemoteVar.GetTimeout snmpTimeout)
    {
        return coreComm.getSnmpStringList(command, getSnmpTimeout(snmpTimeout));
    }

    @Override
    public void dispose()
    {
    }

    @Override
    public RemoteVarMeasurements getMeasurements()
    {
        // No measurements are kept for this getter, so callers receive null.
        return null;
    }

}
