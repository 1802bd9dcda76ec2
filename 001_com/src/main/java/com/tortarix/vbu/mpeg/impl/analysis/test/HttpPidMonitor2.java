/*
 * Fetches the PID value list over HTTP with the query parameter version=2 and merges it into the
 * inherited pids map. Entries flagged default are not stored themselves. Every other entry first
 * takes each unset field and each missing test from the default entry, and is then parsed into its
 * PidElement. The merge runs under this object's lock, and the call reports whether any PID was
 * new or changed, or whether a pending enable or reset was applied.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.pidvalues.JaxbPidValues;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.TreeSet;

public class HttpPidMonitor2 extends HttpPidMonitor {

	/**
	 * Built once in the constructor and reused for every poll, so each poll sends the same command
	 * and version parameter.
	 */
	HttpGetter<JaxbPidValues> getter;

	public HttpPidMonitor2(CoreComm coreComm, MpegHostType hostType, StreamEventMonitor streamEventMonitor) {
		super(coreComm, hostType, streamEventMonitor);
		setMonitorName("HttpPidMonitor2 " + getCoreComm().getStreamIdString());
		
		JaxbParser<JaxbPidValues> parser = JaxbParser.instance(JaxbPidValues.class.getPackage().getName());
		getter = new HttpGetter<>(coreComm, HttpCommand.PidValues, parser, new HttpAccessor.QueryParameter("version",2));
	}
	
	@Override
	protected boolean updatePIDValues() {
		// On an invalid reply the method returns before taking the lock, leaving the map as it was
		// and reporting no update.
		Validated<JaxbPidValues> response = getter.get(RemoteVar.GetTimeout.LONG);
		if (!response.isValid())
			return false;
		
		boolean newPidPresent = false;
		boolean updatesMade = false;						

		synchronized (this) {
			// In Monitor mode the map is rebuilt from each reply, so PIDs absent from the reply
			// disappear and every reported PID counts as new.
			if (hostType.getFunction() == MpegHostType.Function.Monitor) {
				pids.clear();
			}
			// This first pass only finds the default entry so the second pass can use it as a
			// template; if several entries are flagged default, the last one is used.
			JaxbPidValues.Pid defaultPid = null;
			for (JaxbPidValues.Pid p : response.getValue().getPid()) {
				if (p.isDefault())
					defaultPid = p;
			}
			for (JaxbPidValues.Pid p : response.getValue().getPid()) {
				if (p.isDefault())
					continue;
				
				// Fill in every value the PID entry leaves unset from the default PID entry.
				if (!p.isSetCarriesPCR())
					p.setCarriesPCR(defaultPid.getCarriesPCR());
				// Unlike the other fields, PTS is copied only when the default entry itself sets
				// it.
				if (!p.isSetCarriesPTS() && defaultPid.isSetCarriesPTS())
					p.setCarriesPTS(defaultPid.getCarriesPTS());
				
				if (!p.isSetClosedCaptioning())
					p.setClosedCaptioning(defaultPid.getClosedCaptioning());
				if (!p.isSetContinuityCountErrors())					
					p.setContinuityCountErrors(defaultPid.getContinuityCountErrors());
				if (!p.isSetForceListPresence())
					p.setForceListPresence(defaultPid.getForceListPresence());
				if (!p.isSetISDBTLayer())
					p.setISDBTLayer(defaultPid.getISDBTLayer());
				if (!p.isSetMaxLimit())
					p.setMaxLimit(defaultPid.getMaxLimit());
				if (!p.isSetMaxRate())
					p.setMaxRate(defaultPid.getMaxRate());
				if (!p.isSetMeanPIDBitrate())
					p.setMeanPIDBitrate(defaultPid.getMeanPIDBitrate());
				if (!p.isSetMinLimit())
					p.setMinLimit(defaultPid.getMinLimit());
				if (!p.isSetMinRate())
					p.setMinRate(defaultPid.getMinRate());
				if (!p.isSetPIDUnreferenced())
					p.setPIDUnreferenced(defaultPid.getPIDUnreferenced());
				if (!p.isSetRate())
					p.setRate(defaultPid.getRate());
				if (!p.isSetRecordMinMaxRatesEnabled())					
					p.setRecordMinMaxRatesEnabled(defaultPid.getRecordMinMaxRatesEnabled());
				if (!p.isSetScrambled())
					p.setScrambled(defaultPid.getScrambled());
				if (!p.isSetUnrefPIDTestEnabled())
					p.setUnrefPIDTestEnabled(defaultPid.getUnrefPIDTestEnabled());
				if (!p.isSetVariability())					
					p.setVariability(defaultPid.getVariability());
				if (!p.isSetVariabilityLimit())
					p.setVariabilityLimit(defaultPid.getVariabilityLimit());
				
				// A PID's own test overrides the default test with the same id: own tests {3} and
				// default tests {3, 5} keep test 3 as sent and add the default's test 5.
				TreeSet<Integer> testIdsInPid = new TreeSet<Integer>();
				for (JaxbPidValues.Pid.PidTest t : p.getPidTest()) {
					testIdsInPid.add(t.getId().intValue());
				}
				
				for (JaxbPidValues.Pid.PidTest t : defaultPid.getPidTest()) {
					if (!testIdsInPid.contains(t.getId().intValue()))
						p.getPidTest().add(t);
				}
				
				Integer pidNumber = new Integer(p.getId().intValue());
				PidElement existingPid;
				ParameterElement existingParameter = null;
				
				if (pids.containsKey(pidNumber)) {
					existingPid = pids.get(pidNumber);
				} else {
					existingPid = new PidElement();
					newPidPresent = true;
				}

				// Marks the element as seen in this reply.
				existingPid.present = true;
				
				boolean somethingHappened = existingPid.parseXmlData(p);

				// Once any PID is new or changed, the flag stays true for the rest of the loop.
				updatesMade = (somethingHappened || newPidPresent || updatesMade);
				
				somethingHappened = overwriteItemsAboutToBeSet(existingPid, pidNumber);
				
				updatesMade = (somethingHappened || updatesMade);
			}
			
			//Do the enable/reset from the super class
			if (updateResetEnablePending()) 
				updatesMade = true;
		}

		// True if any PID was new or changed, or if the inherited enable/reset step made a change.
		return updatesMade;
	}

}
