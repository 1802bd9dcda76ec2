/*
 * Supplies the LBAND serializer variant. It hands the base manager the LbandCurrentConfName and
 * LbandChannelName SNMP commands, and builds each named configuration as an
 * LBAND_SerializerConfiguration on the same interface and CoreComm.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

final class LBAND_SerializerConfigurationManager extends SerializerConfigurationManager {

	LBAND_SerializerConfigurationManager(PhysicalInterface pI, CoreComm coreComm ) {
		super(pI, coreComm, SnmpCommand.SerializerLbandCurrentConfName, SnmpCommand.SerializerLbandChannelName);
	}

	@Override
	protected final JointConfiguration makeConfiguration(String systemName ) {
		return new LBAND_SerializerConfiguration(phyIf, coreComm, systemName); 
	}
}
