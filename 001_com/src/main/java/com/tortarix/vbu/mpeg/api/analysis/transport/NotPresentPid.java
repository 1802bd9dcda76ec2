/*
 * Represents a PID number that has no data in the stream. Apart from getId, every PID query gets a
 * fixed answer: zero counts and rates, false flags, empty lists, null events and limits, and an
 * unreferenced state. Listener registration and setLimits do nothing, so callers never get change
 * notifications from it. Equality, hashing and the text form depend only on the PID number, so two
 * instances for the same number are interchangeable.
 */
package com.tortarix.vbu.mpeg.api.analysis.transport;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;

import java.util.Collections;
import java.util.List;

/** A PID not present in the stream.
 * 
 *
 */
public class NotPresentPid implements PID {

	/**
	 * Never changes after construction and is the only input to equals, hashCode and toString.
	 */
	private final int pid;
	
	public NotPresentPid(int pid) {
		// 8191 is the largest 13-bit value (2^13 - 1), the range PidSource gives for PID numbers,
		// so -1 or 8192 throws.
		if (pid < 0 || pid > 8191)
			throw new IllegalArgumentException("PID must be between 0 and 8191");
		this.pid = pid;
	}

	/**
	 * Registering keeps nothing, so the matching remove methods further down have nothing to undo.
	 */
	@Override
	public void addBitratesChangedListener(BitratesChangedListener listener) {
	}

	@Override
	public void addPCRsChangedListener(PCRChangedListener listener) {
	}

	@Override
	public void addPTSsChangedListener(PTSChangedListener listener) {
	}

	@Override
	public boolean getCarriesPCR() {
		return false;
	}

	@Override
	public boolean getCarriesPTS() {
		return false;
	}

	@Override
	public ClosedCaption getClosedCaption() {
		return ClosedCaption.CC_UNKNOWN;
	}

	@Override
	public long getContinuityErrors() {
		return 0;
	}

	@Override
	public boolean isInterpolated() {
		return false;
	}
	
	@Override
	public List getDrift() {
		// Collections.EMPTY_LIST is one shared immutable list; adding to it throws
		// UnsupportedOperationException.
		return Collections.EMPTY_LIST;
	}

	@Override
	public boolean getEncountered() {
		return false;
	}

	@Override
	public LogEvents getEvents() {
		// Unlike the list getters, this returns null rather than an empty object, so callers must
		// check the result before using it.
		return null;
	}

	@Override
	public int getFailureCount() {
		return 0;
	}

	@Override
	public List getFrequencyOffset() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public int getId() {
		return pid;
	}

	@Override
	public List getInvalidAccuracyValueBands() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getInvalidDriftValueBands() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getInvalidJitterValueBands() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getInvalidOffsetValueBands() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public int getIsdbTLayer() {
		return 0;
	}

	@Override
	public List getJitter() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public long getMaxDrift() {
		return 0;
	}

	@Override
	public long getMaxFrequencyOffset() {
		return 0;
	}

	@Override
	public long getMaxInaccuracy() {
		return 0;
	}

	@Override
	public long getMaxJitter() {
		return 0;
	}

	@Override
	public long getMaxPCRArrival() {
		return 0;
	}

	@Override
	public long getMaxPTSArrival() {
		return 0;
	}

	@Override
	public long getMaxPTSValueInterval() {
		return 0;
	}

	@Override
	public long getMaxPTSPCRVariation() {
		return 0;
	}

	@Override
	public long getMaxDTSPCRVariation() {
		return 0;
	}

	@Override
	public long getMeanBitrate() {
		return 0;
	}

	@Override
	public boolean getObsolete() {
		return false;
	}

	@Override
	public List getPCRAccuracy() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getPCRArrival() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getPCRPacketIndices() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getPCRUTCTimes() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getPTSArrival() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getPTSValueInterval() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getPTSPCRVariation() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getDTSPCRVariation() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getPTSPacketIndices() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getPTSUTCTimes() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public boolean getScrambled() {
		return false;
	}

	@Override
	public List<PIDTest> getTests() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public int getTotalAvailablePcrPoints() {
		return 0;
	}

	@Override
	public boolean getUnreferenced() {
		// The only boolean getter in this class that returns true.
		return true;
	}

	@Override
	public boolean getUser() {
		return false;
	}

	@Override
	public double getVariability() {
		return 0;
	}

	/**
	 * The variability limit, the variability state, the bitrate state and the status getters all
	 * return 1, while the measured values return 0.
	 */
	@Override
	public double getVariabilityLimit() {
		return 1;
	}

	@Override
	public int getVariabilityState() {
		return 1;
	}

	@Override
	public void removeBitratesChangedListener(BitratesChangedListener listener) {
	}

	@Override
	public void removePCRsChangedListener(PCRChangedListener listener) {
	}

	@Override
	public void removePTSsChangedListener(PTSChangedListener listener) {
	}

	@Override
	public long getBitRate() {
		return 0;
	}

	@Override
	public int getBitRateState() {
		return 1;
	}

	@Override
	public PairOfArrays<Long> getHistoricalBitrates() {
		// Returns the shared empty constant rather than building a new pair on each call.
		return PairOfArrays.EMPTY_PAIR;
	}

	@Override
	public Long getMaxLimit() {
		// Both limits stay null because setLimits ignores its arguments.
		return null;
	}

	@Override
	public long getMaxRate() {
		return 0;
	}

	@Override
	public Long getMinLimit() {
		return null;
	}

	@Override
	public long getMinRate() {
		return 0;
	}

	@Override
	public int getStatus() {
		return 1;
	}

	@Override
	public void setLimits(Long minBps, Long maxBps) {		
	}
	
	@Override
	public boolean equals(Object o) {
		// This method also returns false for null and for any other PID implementation with the
		// same number.
		if (!(o instanceof NotPresentPid))
			return false;
		
		return pid == ((NotPresentPid)o).pid;
	}
	
	@Override
	public int hashCode() {
		return pid;
	}
	
	@Override
	public String toString() {
		// For PID 16 this gives "PID 16 (0x10)".
		return PidUtil.PidToString(getId());
	}

}
