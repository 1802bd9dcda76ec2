/*
 * Holds the physical interface and `CoreComm` for subclasses to pass into new configurations. The
 * two SNMP commands, for the current configuration and the channel names, go to
 * `JointConfigurationManager`.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

abstract class SerializerConfigurationManager
    extends JointConfigurationManager
{
    protected final PhysicalInterface phyIf;
    protected final CoreComm coreComm;

    SerializerConfigurationManager(PhysicalInterface phyIf,
                                   CoreComm coreComm,
                                   SnmpCommand currCmd, SnmpCommand confCmd)
    {
        super(coreComm, currCmd, confCmd);
        this.phyIf = phyIf;
        this.coreComm = coreComm;
    }
}

// vim: shiftwidth=4:tabstop=4:et
