package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.Indexed;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

/**
 * Snmp setter for indexed string values.
 */
public class IndexedStringSnmpSetter extends SnmpSetter<Indexed<String>> {

	/**
	 * Constructor
	 *
	 * @param coreComm   The remote host connection object
	 * @param command    The command for the operation
	 */
	public IndexedStringSnmpSetter(CoreComm coreComm, SnmpCommand command) {
		super(coreComm, command);
	}

	@Override
	public boolean set(Indexed<String> var) {
        // The index and string are passed separately, and the write always uses the long
        // connection timeout.
        return coreComm.setSnmpIndexedString(command, var.index, 
				  					  		 var.val,
				  					  		 ConnectionTimeout.LONG);
	 }
}
