/*
 * Plugs the QAM current-configuration-name and channel-name SNMP commands into the generic
 * manager. Each configuration it makes is a `QAM_SerializerConfiguration` built from the inherited
 * interface and `CoreComm`.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

final class QAM_SerializerConfigurationManager extends SerializerConfigurationManager
{
    QAM_SerializerConfigurationManager(PhysicalInterface phyIf, CoreComm coreComm)
    {
        super(  phyIf, coreComm,
                SnmpCommand.SerializerQamCurrentConfName,
                SnmpCommand.SerializerQamChannelName);
    }
    @Override
    protected final JointConfiguration makeConfiguration(String name)
    {
        // Called with a configuration name and returns a channel whose settings appear only after
        // `setIndex` is given an index of at least 1.
        return new QAM_SerializerConfiguration(phyIf, coreComm, name);
    }
}

// vim: shiftwidth=4:tabstop=4:et
