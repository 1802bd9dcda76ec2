package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ip;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;

/**
 * Simple implementatinon of bandwidth for an IP stream.
 */
public class IpBandwidth implements Bandwidth {
	final long bitrate;
	final long max;

	/**
	 * Creates an instance of this object.
	 * @param bitrate the bitrate.
	 * @param max the max bitrate.
	 */
	public IpBandwidth(long bitrate, long max) {
		this.bitrate = bitrate;
		this.max = max;
	}

	public long getBitRate() {
		return bitrate;
	}

	public int getBitRateState() {
		return 4096;
	}

	public PairOfArrays<Long> getHistoricalBitrates() {
		return null;
	}

	public Long getMaxLimit() {
		return null;
	}

	public long getMaxRate() {
		return max;
	}

	public long getMeanBitrate() {
		return bitrate;
	}

	public void setLimits(Long minLimit, Long maxLimit) {
		throw new UnsupportedOperationException("Limits not supported");
	}

	public Long getMinLimit() {
		return null;
	}

	public long getMinRate() {
		return 0;
	}

	public int getStatus() {
		return 4096;
	}
}
