/*
 * Reads the current MPEG standard and region from the device over SNMP and joins them into one
 * Standard value for the remote-variable machinery. get sends two integer queries, both using an
 * SNMP timeout derived from the caller's timeout. It builds a StandardImpl only when both replies
 * are valid; otherwise it returns the shared invalid marker.
 */
package com.tortarix.vbu.mpeg.impl.analysis.standard;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.SnmpGetter;

class StandardGetter implements RemoteGetter<Standard> {
	private final CoreComm coreComm;
	/**
	 * Passed on to the StandardImpl built in get, which uses it to look up names.
	 */
	private final StreamInterpretation streamInterpretation;

	/**
	 * Create new StandardGetter.
	 *
	 * @param coreComm
	 *            Reference to CoreComm.
	 * @param streamInterpretation
	 *            Stream interpretation passed to the created standards.
	 */
	public StandardGetter(CoreComm coreComm, StreamInterpretation streamInterpretation) {
		super();
		this.coreComm = coreComm;
		this.streamInterpretation = streamInterpretation;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TimedValidated<Standard> get(RemoteVar.GetTimeout getTimeout) {

		TimedValidated<Integer> tvStandard = coreComm.getSnmpInteger(SnmpCommand.MpegStandard,
				SnmpGetter.getSnmpTimeout(getTimeout));
		TimedValidated<Integer> tvRegion = coreComm.getSnmpInteger(SnmpCommand.DvbRegion,
				SnmpGetter.getSnmpTimeout(getTimeout));

		// If only one of the two reads succeeds, the whole result is still invalid.
		if (tvStandard.isValid() && tvRegion.isValid()) {
			return new TimedValidated<>(new StandardImpl(tvStandard.getValue(), tvRegion.getValue(),
					streamInterpretation));
		} else {
			return TimedValidated.INVALID;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		// nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TimingMeasurements getMeasurements() {
		// No timing data is collected here, so callers receive null.
		return null;
	}

}
