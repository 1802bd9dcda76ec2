package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;

/**
 * Filters {@link Bandwidth} objects to return their bitrates.
 */
public class BandwidthBitrateFilter
{
	/** The source Bandwidth object */
	private Bandwidth bandwidth;

	/**
	 * Constructor.
	 *
	 * @param bandwidth the source Bandwidth object.
	 */
	public BandwidthBitrateFilter(Bandwidth bandwidth)
	{
		this.bandwidth = bandwidth;
	}

	/**
	 * Method to get the bitrate of the filter Bandwidth object. The bitrate total may be
	 * calculated automatically, as defined by the host interface, or a real mean value may
	 * be returned - depending on the value of the showMean attribute.
	 *
	 * @param showMean if true, then a real mean value will be returned, otherwise the value
	 * calculated automatically by the host will be returned.
	 * @return the value of the bandwidth object, as defined by the boolean parameter, or 0 if there is no bandwidth object.
	 */
	public long getBitrate(boolean showMean)
	{
		// A missing Bandwidth yields 0 instead of throwing, so callers can treat it as zero
		// bitrate.
		if (bandwidth == null)
			return 0L;
		else
			return (showMean ? bandwidth.getMeanBitrate() : bandwidth.getBitRate());
	}
}
