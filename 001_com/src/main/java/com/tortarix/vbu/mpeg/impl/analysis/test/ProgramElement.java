/*
 * Holds the last known rates, limits, capSiHoldoffPeriod, capSiTestPeriod and per-event test
 * states of one program, and reports whether an update changed any of them. Updates come either
 * from a JAXB-parsed XML program record (parseXmlData) or from a raw byte record (parseRawData).
 * Each compares every field it reads, stores the new value and returns true if at least one
 * differed. Test states live in programEventToState, where an absent event reads as 0, and
 * determineWorstStatus folds them into one status.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.impl.generated.programvalues.JaxbProgramValues;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProgramElement implements Cloneable
{
	/**
	 * Record sizes for parseRawData: a 25-byte record carries the first block of fields, and a
	 * 45-byte record also carries the second.
	 */
	private static int STREAMVIEW_RAW_BYTES_LENGTH = 25;
	private static int CORE_RAW_BYTES_LENGTH = 45;

	public boolean aitPID;
	public boolean subtitlingPID;
	public boolean teletextPID;
	public boolean closedcaptionPID;
	public int caPID;
	public int maxLimit;
	public int maxRate;
	public int minLimit;
	public int minRate;
	public int notPresentCount;
	public int rate;
	public int meanRate;
	public int capSiHoldoffPeriod;
	public int capSiTestPeriod;
	public boolean obsolete;
	/**
	 * Maps event id to test state; setObsolete(true) empties it, after which every state reads 0.
	 */
	TreeMap<Integer, Integer>programEventToState = new TreeMap<Integer, Integer>();

	public ProgramElement()
	{
		rate = 0;
		minRate = 0;
		maxRate = 0;
		minLimit = 0;
		maxLimit = -1;
		notPresentCount = 0;
		teletextPID = false;
		closedcaptionPID = false;
		subtitlingPID = false;
		aitPID = false;
		caPID = -1;
		obsolete = false;
		capSiHoldoffPeriod = 200;
		capSiTestPeriod = 30000;
	}

	public void setObsolete(boolean obsolete)
	{
		this.obsolete = obsolete;
		if (obsolete)
		{
			programEventToState.clear();
		}
	}

	@Override
	public Object clone()
	{
		// Builds a fresh instance and copies the map entry by entry, so state changes on the copy
		// do not affect this one.
		ProgramElement pe = new ProgramElement();
		pe.rate = rate;
		pe.meanRate = meanRate;
		pe.minRate = minRate;
		pe.maxRate = maxRate;
		pe.minLimit = minLimit;
		pe.maxLimit = maxLimit;
		pe.notPresentCount = notPresentCount;
		pe.teletextPID = teletextPID;
		pe.closedcaptionPID = closedcaptionPID;
		pe.subtitlingPID = subtitlingPID;
		pe.aitPID = aitPID;
		pe.caPID = caPID;
		pe.obsolete = obsolete;
		pe.capSiHoldoffPeriod = capSiHoldoffPeriod;
		pe.capSiTestPeriod = capSiTestPeriod;
		for (Map.Entry<Integer, Integer> entry : programEventToState.entrySet())
		{
			pe.programEventToState.put(entry.getKey(), entry.getValue());
		}
		return pe;
	}

	public void setTestState(int eventId, int status)
	{
		programEventToState.put(eventId, status);
	}

	public int getTestState(int eventId)
	{
		Integer val = programEventToState.get(eventId);
		return val==null ? 0 : val.intValue();
	}

	public boolean parseXmlData(JaxbProgramValues.Program prg)
	{
		boolean deviates = false;
		int val;
		// E.g. a held rate of 100 and an XML rate of 120 stores 120 and makes the result true,
		// even if all later fields match.
		val = prg.getRate().getValue().intValue();
		if (val != rate)
		{
			deviates = true;
			rate = val;
		}
		val = prg.getMinRate().getValue().intValue();
		if (val != minRate)
		{
			deviates = true;
			minRate = val;
		}
		val = prg.getMaxRate().getValue().intValue();
		if (val != maxRate)
		{
			deviates = true;
			maxRate = val;
		}
		val = prg.getMinLimit().getValue().intValue();
		if (val != minLimit)
		{
		    deviates = true;
		    minLimit = val;
		}
		val = prg.getMaxLimit().getValue().intValue();
		if (val != maxLimit)
		{
		    deviates = true;
		    maxLimit = val;
		}
		val = prg.getMeanBitrate().getValue().intValue();
		if (val != meanRate)
		{
			deviates = true;
			meanRate = val;
		}
		for (com.tortarix.vbu.mpeg.impl.generated.programvalues.JaxbProgramValues.Program.ProgramTest t : prg.getProgramTest())
		{
			int evtId = t.getId().intValue();
			val = t.getState().intValue();
			// Missing states compare as 0, so a reported state of 0 for a new event neither counts
			// as a change nor is stored.
			if (val != getTestState(evtId))
			{
				deviates = true;
				setTestState(evtId, val);
			}
		}
		for (com.tortarix.vbu.mpeg.impl.generated.programvalues.JaxbProgramValues.Program.Parameter p : prg.getParameter())
		{
			int id = p.getId().intValue();
			val = p.getValue().intValue();
			// Only parameter ids 5 and 6 are used, for capSiHoldoffPeriod and capSiTestPeriod;
			// other ids are ignored.
			if (id == 5)
			{
				if (val != capSiHoldoffPeriod)
				{
					deviates = true;
					capSiHoldoffPeriod = val;
				}
			}
			else if (id == 6)
			{
				if (val != capSiTestPeriod)
				{
					deviates = true;
					capSiTestPeriod = val;
				}
			}
		}
		return deviates;
	}

	public boolean parseRawData(byte[] data)
	{
		boolean deviates = false;
		int val;
		try
		{
			// Bytes 0 to 23 hold six 4-byte fields in order: rate, minRate, maxRate, minLimit,
			// maxLimit and the EVID_PROG_OCC_LIM state; e.g. a 30-byte record fills only these.
			if (data.length >= STREAMVIEW_RAW_BYTES_LENGTH)
			{
				val = Numeric.intLsbFirst(data, 0, 4);
				if (val != this.rate)
				{
					deviates = true;
					rate = val;
				}
				val = Numeric.intLsbFirst(data, 4, 4);
				if (val != this.minRate)
				{
					deviates = true;
					minRate = val;
				}
				val = Numeric.intLsbFirst(data, 8, 4);
				if (val != this.maxRate)
				{
					deviates = true;
					maxRate = val;
				}
				val = Numeric.intLsbFirst(data, 12, 4);
				if (val != this.minLimit)
				{
					deviates = true;
					minLimit = val;
				}
				val = Numeric.intLsbFirst(data, 16, 4);
				if (val != this.maxLimit)
				{
					deviates = true;
					maxLimit = val;
				}
				val = Numeric.intLsbFirst(data, 20, 4);
				if (val != getTestState(StreamEvents.EVID_PROG_OCC_LIM))
				{
					deviates = true;
					setTestState(StreamEvents.EVID_PROG_OCC_LIM, val);
				}
			}
			// The second block is read only for a record of exactly 45 bytes; a longer record gets
			// just the first block.
			if (data.length == CORE_RAW_BYTES_LENGTH)
			{
				// The 2-byte fields at 25, 32 and 35 are test states, and the 4-byte fields at 27,
				// 37 and 41 are meanRate and the two periods.
				val = Numeric.intLsbFirst(data, 25, 2);
				if (val != getTestState(StreamEvents.EVID_INDIVIDUAL_PMT_ERR_TIMER))
				{
					deviates = true;
					setTestState(StreamEvents.EVID_INDIVIDUAL_PMT_ERR_TIMER, val);
				}
				val = Numeric.intLsbFirst(data, 27, 4);
				if (val != this.meanRate)
				{
					deviates = true;
					meanRate = val;
				}
				val = Numeric.intLsbFirst(data, 32, 2);
				if (val != getTestState(StreamEvents.EVID_ATSC_CC_IND_PMT_VID_ERROR))
				{
					deviates = true;
					setTestState(StreamEvents.EVID_ATSC_CC_IND_PMT_VID_ERROR, val);
				}
				val = Numeric.intLsbFirst(data, 35, 2);
				if (val != getTestState(StreamEvents.EVID_ATSC_CC_IND_EIT_VID_ERROR))
				{
					deviates = true;
					setTestState(StreamEvents.EVID_ATSC_CC_IND_EIT_VID_ERROR, val);
				}
				val = Numeric.intLsbFirst(data, 37, 4);
				if (val != capSiHoldoffPeriod)
				{
					deviates = true;
					capSiHoldoffPeriod = val;
				}
				val = Numeric.intLsbFirst(data, 41, 4);
				if (val != capSiTestPeriod)
				{
					deviates = true;
					capSiTestPeriod = val;
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			// Logs and returns the changes found before the failing read; fields already updated
			// stay updated.
			Logger.getLogger("global").log(Level.WARNING, "Array out of bounds parsing ProgramElement raw data (" + ex + ")");
		}
		return deviates;
	}

	public int determineWorstStatus()
	{
		int worstStatus = 0;
		for (Integer status : programEventToState.values())
		{
			// Starts from 0, so with no stored states the result is 0.
			worstStatus = TestStatus.determineWorstStatus(worstStatus, status);
		}
		return worstStatus;
	}
}
