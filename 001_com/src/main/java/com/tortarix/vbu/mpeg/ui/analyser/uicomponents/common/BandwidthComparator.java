package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;

import java.util.Comparator;

/** 
 * A comparator for bitrate values.
 */
public class BandwidthComparator implements Comparator<Bandwidth>
{
	/** Flag to map to mean bitrate values */
	private boolean showMean = false;

	/**
	 * Constructs an instance of the <code>BandwidthComparator</code> with the given arguments.
	 *
     * @param showMean	True if mean values should be used in comparisons, false if calculated values are used instead.
   */
	public BandwidthComparator(boolean showMean)
	{
		this.showMean = showMean;
	}

	/**
	 * Compare two <code>Bandwidth</code> object.
	 *
	 * @param o1 First Bandwidth object
	 * @param o2 Second Bandwidth object
	 * @return Returns negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater
	 *				than the second.
	 */
	public int compare(Bandwidth o1, Bandwidth o2)
	{
		// Nulls sort before any Bandwidth, and two nulls compare equal.
		if (o1 == null && o2 == null)
			return 0;
		if (o1 == null)
			return -1;
		if (o2 == null)
			return 1;

		return (int)(getAppropriateBitrateValue(o1) - getAppropriateBitrateValue(o2));
	}

	/**
	 * This returns the appropriate bitrate for a bandwidth value, dependent on whether the system is configured
	 * to show a mean or a calculated total.
	 * @param bandwidth the bandwidth object to return bitrate value from.
	 * @return the bitrate.
	 */ 
	protected long getAppropriateBitrateValue(Bandwidth bandwidth)
	{
		// Must make the same mean-or-calculated choice as the table model, so sort order matches
		// the displayed values.
		if (getShowMean())
		{			
			return bandwidth.getMeanBitrate();
		}
		else
		{			
			return bandwidth.getBitRate();
		}
	}

	/**
	 * Gets the comparison mode
	 *
	 * @return the comparison mode
	 */
	private boolean getShowMean()
	{
		return showMean;
	}

	/**
	 * Sets the mode of comparison
	 * @param flag, true if mean bitrates are to be compared, else false for non-mean bitrates
	 */
	public void setShowMean(boolean flag)
	{
		// Only affects later compare calls. Anything already sorted has to be sorted again.
		showMean = flag;
	}
}
