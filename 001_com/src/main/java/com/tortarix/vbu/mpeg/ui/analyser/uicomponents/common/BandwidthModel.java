package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModelImpl;

/**
 * Super class for tablemodels that utilise Bandwidth objects.
 * It contains various attributes that are common between the tables.
 */
public abstract class BandwidthModel extends IdentifiableTableModelImpl
{
	/** Flag to determine mean bitrates are shown */
	private boolean showMean;
	/** Maximum bitrate in the table */
	private double maximumBitrate;
	/** Maximum bitrate in the table, including any limits */
	private double maximumBitrateIncludingLimits;
	/** Maximum variability in the table */
	private double maximumVariability;
	/** Maximum variability in the table, including limits */ 
	private double maximumVariabilityIncludingLimits;
	
	/**
	 * Sets the mode of display
	 * @param flag, true for showing mean bitrates, else false
	 */
	public void showMean(boolean flag)
	{
		// Only stores the flag and fires no table event, so callers must refresh the view
		// themselves.
		this.showMean = flag;
	}
	
	public boolean getShowMean()
	{
		return showMean;
	}
	
	/**
	 * This returns the appropriate bitrate for a bandwidth value, dependent on whether the system is configured
	 * to show a mean or a calculated total.
	 * @param bandwidth the bandwidth object to return bitrate value from.
	 * @return the bitrate.
	 */ 
	protected long getAppropriateBitrateValue(Bandwidth bandwidth)
	{
		// Mean mode uses getMeanBitrate and otherwise getBitRate. This matches
		// BandwidthComparator, so sorting follows what is shown.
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
	 * Sets the max bitrate
	 * @param includingLimit true to set the value that includes limits
	 * @param level the bitrate value
	 */
	public void setMaximumBitrate(boolean includingLimit, double level)
	{
		// The two maxima are kept separately. The renderer picks one through the table's
		// getShowLimits, so bars scale to whichever set is displayed.
		if (includingLimit)
		{			
			maximumBitrateIncludingLimits = level;
		}
		else
		{			
			maximumBitrate = level;
		}
	}

	/**
	 * Gets the max bitrate
	 * @param includingLimit true to get the value that includes limits
	 * @return the max bitrate value
	 */
	public double getMaximumBitrate(boolean includingLimit)
	{
		return (includingLimit ? maximumBitrateIncludingLimits : maximumBitrate);
	}  
	
	/**
	 * Sets the max variability
	 * @param includingLimit true to set the value that includes limits
	 * @param level the max variability value
	 */
	public void setMaximumVariability(boolean includingLimit, double level)
	{
		// As with bitrate, the value including limits and the value without limits are stored
		// independently.
		if (includingLimit)
		{
			maximumVariabilityIncludingLimits = level;
		}
		else
		{			
			maximumVariability = level;
		}
	}

	/**
	 * Gets the max variability
	 * @param includingLimit true to get the value that includes limits
	 * @return the max variability
	 */
	public double getMaximumVariability(boolean includingLimit)
	{
		return (includingLimit ? maximumVariabilityIncludingLimits : maximumVariability);
	}  
}
