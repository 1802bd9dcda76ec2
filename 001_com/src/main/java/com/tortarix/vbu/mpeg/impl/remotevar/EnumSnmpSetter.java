package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

/**
 * Snmp setter for enumeration values.
 */
public class EnumSnmpSetter<T extends Enum<T>> extends SnmpSetter<T> {

	/**
	 * Constructor
	 *
	 * @param coreComm   The remote host connection object
	 * @param command    The command for the operation
	 */
	public EnumSnmpSetter(CoreComm coreComm, SnmpCommand command) {
		super(coreComm, command);
	}
	
	@Override
	public boolean set(T var) {
        // The constant's ordinal is sent as the integer. Declaration order must therefore match
        // the numbering EnumSnmpGetter indexes by. A null value throws NullPointerException.
        return coreComm.setSnmpInteger(command, var.ordinal(), 
        							   ConnectionTimeout.LONG);
	}
}
