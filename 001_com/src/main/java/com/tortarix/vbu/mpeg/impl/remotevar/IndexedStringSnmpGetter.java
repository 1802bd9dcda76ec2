package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.Indexed;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

/**
 * Snmp getter for indexed string values.
 */
public class IndexedStringSnmpGetter extends SnmpGetter<Indexed<String>> {

	/**
	 * Index to retrieve
	 */
	private int index = 0;

	/**
	 * Constructor
	 * @param coreComm   The remote host connection object
	 * @param command    The command for the operation
	 * @param idx        The index of the value to return
	 */
	public IndexedStringSnmpGetter(CoreComm coreComm, SnmpCommand command, 
	                               int idx) {
		super(coreComm, command);
		index = idx;
	}
	
    @Override
    public TimedValidated<Indexed<String>> get(RemoteVar.GetTimeout timeout) {
        // The requested timeout is not used; the read always waits with the long connection
        // timeout.
        TimedValidated<String> resp = coreComm.getSnmpIndexedString(command, index,
                ConnectionTimeout.LONG);
        if (resp.isValid()) {
            // Create a combination object containing the index and the value
            Indexed<String> idx = new Indexed<String>(index, resp.getValue());
            return new TimedValidated<Indexed<String>>(idx);
        }
        // An invalid reply gives INVALID with no index, so callers cannot tell which index failed.
        return TimedValidated.INVALID;
    }
}
