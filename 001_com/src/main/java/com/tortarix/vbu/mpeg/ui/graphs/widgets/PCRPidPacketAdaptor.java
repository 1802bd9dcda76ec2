/*
 * Binds the PID packet adaptor to a PID's PCR samples. The PCR UTC times drive the binary search,
 * and the PCR packet indices give the packet number at the matching index.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

import java.util.List;

public class PCRPidPacketAdaptor extends PidPacketAdaptor {


	public PCRPidPacketAdaptor(PID pid) {
		super(pid);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.graphs.widgets.PidPacketAdaptor#getUTCTimes()
	 */
	@Override
	public List getUTCTimes() {

		return pid.getPCRUTCTimes();
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.graphs.widgets.PidPacketAdaptor#getPacketIndices()
	 */
	@Override
	public List getPacketIndices() {

		return pid.getPCRPacketIndices();
	}
}
