package com.tortarix.vbu.mpeg.impl.remotevar;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.Indexed;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

/**
 * Snmp getter for indexed int values.
 */
public class IndexedIntSnmpGetter extends SnmpGetter<Indexed<Integer>> {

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
	public IndexedIntSnmpGetter(CoreComm coreComm, SnmpCommand command, int idx) {
		super(coreComm, command);
		index = idx;
	}
	
    @Override
    public TimedValidated<Indexed<Integer>> get(RemoteVar.GetTimeout timeout) {
        // The requested timeout is not used; the read always waits with the long connection
        // timeout.
        TimedValidated<Integer> resp = coreComm.getSnmpIndexedInteger(command, index, 
                ConnectionTimeout.LONG);
        if (resp.isValid()) {
            // Create a combination object containing the index and the value
            Indexed<Integer> idx = new Indexed<Integer>(index, resp.getValue());
            return new TimedValidated<Indexed<Integer>>(idx);
        }
        // An invalid reply gives INVALID with no index, so callers cannot tell which index failed.
        return TimedValidated.INVALID;
    }
}
