/*
 * Wraps one bitrate sample as a Bandwidth value, which MPESessionModel creates for each graph cell
 * from a stream's current bitrate.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.mpe;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;

/**
 * Class implements bandwidth objects for MPE bandwidth
 */
public class MpeBandwidth implements Bandwidth
{
	final long bitrate;
	
	public MpeBandwidth(long bitrate)
	{
		this.bitrate = bitrate;
	}
	
	public long getBitRate()
	{
		return bitrate;
	}

	public int getBitRateState()
	{
		return 4096;
	}

	public PairOfArrays<Long> getHistoricalBitrates()
	{
		return null;
	}

	/**
	 * Limits are rejected, and both limit getters return null.
	 */
	public void setLimits(Long max, Long min)
	{
		throw new UnsupportedOperationException("Limits not supported");
	}

	public Long getMaxLimit()
	{
		return null;
	}

	/**
	 * With no history kept, the peak and the mean both report the same single sample, and the
	 * minimum is fixed at zero.
	 */
	public long getMaxRate()
	{
		return bitrate;
	}

	public long getMeanBitrate()
	{
		return bitrate;
	}

	public Long getMinLimit()
	{
		return null;
	}

	public long getMinRate()
	{
		return 0L;
	}

	public int getStatus()
	{
		return 4096;
	}
}
