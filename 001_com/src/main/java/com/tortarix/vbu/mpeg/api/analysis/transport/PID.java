/*
 * Declares the read-only view of one PID in a transport stream: its measurements, flags, tests and
 * events, with add and remove pairs for bitrate, PCR and PTS change listeners. A shared comparator
 * orders PIDs by number with null first, so sorting code can use pidComparator instead of defining
 * its own.
 */
package com.tortarix.vbu.mpeg.api.analysis.transport;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;

import java.util.Comparator;
import java.util.List;

public interface PID extends Bandwidth
{
	/**
	 * Holds no state, so one instance serves every caller. It accepts any objects but casts them
	 * to PID.
	 */
	public static final Comparator pidComparator = new PidComparator();

    /**
     * NotPresentPid reports CC_UNKNOWN for PIDs that have no data.
     */
    public static enum ClosedCaption
    {
        CC_NONE,
        CC_608_ONLY,
        CC_708_ONLY,
        CC_608_708,
        CC_UNKNOWN,
    }

    void addBitratesChangedListener(BitratesChangedListener listener);
    void addPCRsChangedListener(PCRChangedListener listener);
    void addPTSsChangedListener(PTSChangedListener listener);

    ClosedCaption getClosedCaption();
    boolean getCarriesPCR();
    boolean getCarriesPTS();
    long getContinuityErrors();
    boolean isInterpolated();
    List getDrift();
    boolean getEncountered();
    LogEvents getEvents();
    int getFailureCount();
    List getFrequencyOffset();
    int getId();
    List getInvalidAccuracyValueBands();
    List getInvalidDriftValueBands();
    List getInvalidJitterValueBands();
    List getInvalidOffsetValueBands();
    int getIsdbTLayer();
    List getJitter();
    long getMaxDrift();
    long getMaxFrequencyOffset();
    long getMaxInaccuracy();
    long getMaxJitter();
    long getMaxPCRArrival();
    long getMaxPTSArrival();
    long getMaxPTSValueInterval();
    long getMaxPTSPCRVariation();
    long getMaxDTSPCRVariation();
    @Override
    long getMeanBitrate();
    boolean getObsolete();
    List getPCRAccuracy();
    List getPCRArrival();
    List getPCRUTCTimes();
    List getPTSArrival();
    List getPTSValueInterval();
    List getPTSPCRVariation();
    List getDTSPCRVariation();
    List getPTSUTCTimes();
    List getPCRPacketIndices();
    List getPTSPacketIndices();
    boolean getScrambled();
    List<PIDTest> getTests();
    int getTotalAvailablePcrPoints();
    boolean getUnreferenced();
    boolean getUser();
    double getVariability();
    double getVariabilityLimit();
    int getVariabilityState();
    void removeBitratesChangedListener(BitratesChangedListener listener);
    void removePCRsChangedListener(PCRChangedListener listener);
    void removePTSsChangedListener(PTSChangedListener listener);

	//~ Classes --------------------------------------------------------------------------------
	static class PidComparator implements Comparator
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			// A non-PID argument throws ClassCastException here, before any null check; null
			// passes the cast without error.
			PID pid1 = (PID)o1;
			PID pid2 = (PID)o2;

			if (pid1 == pid2)
				//If pid1 and pid2 are the same object or both null...
				return 0;
			else if (pid1 == null)
				return -1;
			else if (pid2 == null)
				return 1;
			
			// The subtraction gives the sign directly, so PID 16 against PID 256 yields -240. Two
			// distinct objects with the same number compare as 0.
			return pid1.getId() - pid2.getId();
		}
		
		/**
		 * All instances are equal because the class holds no state.
		 */
		@Override
		public boolean equals(Object o)
		{
			return o instanceof PidComparator;
		}
	}
}
