package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.mpe;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.InternetProtocolStream;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BandwidthBitrateFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.MeanBitrateFilter;
import com.tortarix.vbu.mpeg.uicomponents.table.TableSorter;

import javax.swing.table.TableModel;

/**
 * Modifies the default table sorter in order to handle sorting of Bandwidth values,
 * optionally using the mean bitrate. All other functionality is the same
 * in the inherited class.
 */
public class MPETableSorter extends TableSorter implements MeanBitrateFilter
{
	/**
	 * False means rows sort by current bitrate rather than the mean.
	 */
	private boolean useMeanBitrate = false;

	public MPETableSorter(TableModel model)
	{
		super(model);
	}

	/**
	 * Retrieve the bitrate from a bandwidth object, using the current filters setting.
	 * @return The bitrate value based on the current setting of the filter.
	 */
	@Override
	public long getBitrateToUse(Bandwidth value)
	{
		return (new BandwidthBitrateFilter(value)).getBitrate(useMeanBitrate);
	}

	/**
	 * Allow public access to getting at data for a stream at a specific row
	 */
	public InternetProtocolStream getStream(int row)
	{
		// Throws ClassCastException when the value at column -1 is not an InternetProtocolStream.
		return (InternetProtocolStream) getValueAt(row, -1);
	}

	/************************************************************************************
	 * MeanBitrateFilter object implementation
	 ************************************************************************************/
	@Override
	public void setUseMean(boolean useMean)
	{
		useMeanBitrate = useMean;
	}

	@Override
	public boolean getUseMean()
	{
		return useMeanBitrate;
	}


	/******************************************************************************
	 * Sort Objects
	 ******************************************************************************/

	/**
	 * Sort two objects if necessary.
	 * Blank values always go first in ascending mode.
	 */
	@Override
	protected int sortObjects(Object o1, Object o2, int colIndex,
			TableModel tableModel)
	{
		// If identical, that's easy !
		if (o1 == o2)
		{
			return 0;
		}

		// A null is less than everything
		if (o1 == null)
		{
			return -1;
		}
		else if (o2 == null)
		{
			return 1;
		}
		else
		{
			if (o1 instanceof Boolean && o2 instanceof Boolean)
			{
				if(o1.equals(o2)) { return 0;}
				else
				{
					return ((Boolean)o1)? 1 : -1;
				}
			}
			else if (o1 instanceof String && o2 instanceof String)
			{
				return ((String) o1).compareToIgnoreCase((String) o2);
			}
			else if (o1 instanceof Comparable && o2 instanceof Comparable)
			{
				@SuppressWarnings({ "unchecked", "rawtypes" })
				int c = ((Comparable) o1).compareTo(o2);
				return c;
			}
			else if((o1 instanceof Bandwidth && o2 instanceof Bandwidth) &&
					model.getColumnClass(colIndex).equals(Bandwidth.class))
			{
				// Uses the mean or current bitrate according to setUseMean.
				long b1 = getBitrateToUse((Bandwidth)o1);
				long b2 = getBitrateToUse((Bandwidth)o2);
				
				if(b1 == b2)
				{
					return 0;
				}
				else
				{
					return b1 > b2 ? 1 : -1;
				}
			}
			else
			{
				return 0;
			}
		}
	}

}
