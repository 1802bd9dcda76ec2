package com.tortarix.vbu.mpeg.impl.analysis.standard;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.impl.corecomm.ConnectionTimeout;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteSetter;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Standard setter.
 *
 */
class StandardSetter implements RemoteSetter<Standard> {

	private CoreComm coreComm;

	/**
	 * Creates new StandardSetter.
	 *
	 * @param coreComm
	 *                 Reference to CoreComm.
	 */
	StandardSetter(CoreComm coreComm) {
		this.coreComm = coreComm;
	}

	@Override
	public void dispose() {
		// After dispose, coreComm is null, so a later set throws NullPointerException.
		coreComm = null;
	}

	/**
	 * Sets Standard + Region on the Hs.
	 *
	 * @param standard
	 *                 Standard to be set.
	 */
	@Override
	public boolean set(Standard standard) {

		Logger.getLogger("global").log(Level.INFO,
				"Box is being set to use Standard/Region " + standard.getId() + "/" + standard.getRegion().getId());

		// Check whether the HTTP setter is available...
		Validated<Boolean> validated = coreComm.httpQueryExists(HttpCommand.SetStandardAndRegion);
		// The HTTP command sets standard and region in one call, so it is preferred. SNMP is used
		// only when the query is invalid or reports that the command is missing.
		if (validated.isValid() && validated.getValue()) {
			// It exists, so call it
			Logger.getLogger("global").info("calling" + HttpCommand.SetStandardAndRegion.toString() + " (" + standard.getId() + ")");
			try {
				coreComm.callHttpCommand(HttpCommand.SetStandardAndRegion,
						new HttpAccessor.QueryParameter("standard", Integer.toString(standard.getId())),
						new HttpAccessor.QueryParameter("region", Integer.toString(standard.getRegion().getId()))
						);
			} catch (Exception e) {
				Logger.getLogger("global").log(Level.SEVERE,
						"Error while trying to set standard", e);
			}
		} else {
			Logger.getLogger("global").warning("Unable to set standard and region by HTTP - Backoff to SNMP!");
			setStandardAndRegionSnmp(standard.getId(), standard.getRegion().getId());
		}

		// The result never reports success, whichever path was taken.
		return false; // no check/monitor for now...
	}

	/**
	 * Set Standard and Region per their SNMP commands: This method checks and
	 * only sets the values on the Hs if they are different from the target
	 * value.
	 * 
	 * @param wantedStandard
	 *            Wanted standard Id.
	 * @param wantedRegion
	 *            Wanted region Id.
	 */
	private void setStandardAndRegionSnmp(int wantedStandard, int wantedRegion) {

		// Current values are read first so each SNMP set is sent only when it would change
		// something.
		TimedValidated<Integer> tvStandard = coreComm.getSnmpInteger(SnmpCommand.MpegStandard,
				ConnectionTimeout.LONG);
		TimedValidated<Integer> tvRegion = coreComm.getSnmpInteger(SnmpCommand.DvbRegion,
				ConnectionTimeout.LONG);

		// decide whether calling the set standard command is necessary
		if (tvStandard.isValid() && wantedStandard != tvStandard.getValue()) {
			coreComm.setSnmpInteger(SnmpCommand.MpegStandard, wantedStandard, ConnectionTimeout.LONG);
		}
		// decide whether calling the set region command is necessary
		if (tvRegion.isValid() && wantedRegion != tvRegion.getValue()) {
			coreComm.setSnmpInteger(SnmpCommand.DvbRegion, wantedRegion, ConnectionTimeout.LONG);
		}
	}
}
