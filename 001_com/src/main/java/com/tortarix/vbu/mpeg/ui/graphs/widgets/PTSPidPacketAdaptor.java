/*
 * Binds the PID packet adaptor to a PID's PTS samples. The PTS UTC times drive the binary search,
 * and the PTS packet indices give the packet number at the matching index.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;

import java.util.List;

public class PTSPidPacketAdaptor extends PidPacketAdaptor {


	public PTSPidPacketAdaptor(PID pid) {
		super(pid);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.graphs.widgets.PidPacketAdaptor#getUTCTimes()
	 */
	@Override
	public List getUTCTimes() {

		return pid.getPTSUTCTimes();
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.graphs.widgets.PidPacketAdaptor#getPacketIndices()
	 */
	@Override
	public List getPacketIndices() {

		return pid.getPTSPacketIndices();
	}
}
