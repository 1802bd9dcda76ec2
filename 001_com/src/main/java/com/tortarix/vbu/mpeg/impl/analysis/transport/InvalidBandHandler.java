package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.graphlib.data.DataBand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  Class used to handle tracking of bands that indicate areas where monitor data is considered to be invalid.
 */
public class InvalidBandHandler
{
	// Data bands that are used to highlight invalid data readings.
	private DataBand currentBand;
	/**
	 * Holds DataBand objects in time order as readings arrive; the last one is currentBand.
	 */
	private List bandList;
	/**
	 * True while currentBand is still open and being extended by each invalid reading.
	 */
	boolean insideBand;
	private final long invalidValue;
	
	// Field used for debug purposes to internally subtract off the original
	// band value, so that band positions are smaller and more readily seen:
	private long debugOffset;
	
	/**
	 *  Class to handle tracking of bands for invalid periods of monitor data.
	 *  
	 *  @param invalidValue The value that is used for invalid period.
	 */
	public InvalidBandHandler(long invalidValue)
	{
		this.invalidValue = invalidValue;
		this.bandList = new ArrayList();
		this.insideBand = false;
		this.debugOffset = 0;
	}

	public List getBandList()
	{
		return bandList;
	}

	public boolean getInsideBand()
	{
		return insideBand;
	}
	
	/**
	 *  Add bands from another InvalidBandHandler object
	 *  
	 *  @param bandHandler Another InvalidBandHandler from which we
	 *  are going to take band data.
	 */
	public void addBands(InvalidBandHandler bandHandler)
	{
		// addAll shares the same DataBand objects with the other handler, so later changes to a
		// band show in both lists.
		this.insideBand = bandHandler.getInsideBand();
		this.bandList.addAll(bandHandler.getBandList());
		if (bandList.size() > 0)
			this.currentBand = (DataBand)bandList.get(bandList.size() - 1);
		else
			this.currentBand = null;
		
		// A debugOffset of 0 means unset, so it is fixed by the first band start seen. A band
		// starting at 0 leaves it unset.
		if (this.debugOffset == 0 && this.currentBand != null)
		{
			this.debugOffset = this.currentBand.getStartValue();
		}
	}
	
	/**
	 *  Clip any current bands with the given time range.
	 *  
	 *  @param range The range whose first element is the new start value
	 */
	public void clipBands(final List range)
	{
		// An empty range resets the handler; a null start value is ignored.
		if (range == null || range.size() == 0)
		{
			reset();
			return;
		}
		
		Object start = range.get(0);
		
		if (start == null)
		{
			return;
		}
		
		// The first element must be a Long; any other type throws ClassCastException.
		long startValue = ((Long)start).longValue();
		
		// A start value of Long.MIN_VALUE is ignored
		
		if (startValue == Long.MIN_VALUE)
		{
			return;
		}
		
		Iterator iter = bandList.iterator();
		
		// Example with start 100: band 50..80 is removed, 90..150 becomes 100..150, and 120..200
		// is left alone. A band whose stop equals 100 is also removed.
		while (iter.hasNext())
		{
			DataBand band = (DataBand)iter.next();
			
			if (band.getStopValue() <= startValue)
			{
				iter.remove();
			}
			else if (band.getStartValue() <= startValue)
			{
				band.setStartValue(startValue);
			}
		}
	}
	
	/**
	 *  Method to merge this band handler with one that has data at a lower zoom level.
	 *  The first new band is joined onto the current band if the current band stops
	 *  at the screen start and the new band starts within the screen.
	 *  
	 *  @param newBandHandler The InvalidBandHandler for the transport stream at a lower level zoom.
	 *  @param screenStart The start of the displayed screen.
	 *  @param screenStop The end of the displayed screen. 
	 */
	public void mergeBands(InvalidBandHandler newBandHandler, long screenStart, long screenStop)
	{
		// Only the first new band may join across the screen start. Example: current 10..20,
		// screenStart 20, screenStop 50, new band 30..40. The current band becomes 10..40,
		// covering the gap 20..30 as well.
		boolean firstBand = true;
		
		for (DataBand newBand : (List<DataBand>)newBandHandler.getBandList())
		{
			if (debugOffset == 0)
			{
				debugOffset = newBand.getStartValue();
			}

			if (currentBand != null)
			{
				boolean interactionCheckValue = false;
				final boolean startAtTimeCheck = currentBand.getStopValue() == screenStart;
				final boolean checkForInclusion = newBand.getStartValue() <= screenStop;
				
				if (firstBand && startAtTimeCheck && checkForInclusion)
				{
					interactionCheckValue = true;
				}
				
				if (interactionCheckValue)
				{
					currentBand.setStopValue(newBand.getStopValue());
				}
				else if (newBand.getStartValue() == currentBand.getStartValue())
				{
					// Same start: extend the current band to the stop value
					// of the band from the lower zoom band list.
					currentBand.setStopValue(newBand.getStopValue());
				}
				else if (newBand.getStopValue() > currentBand.getStopValue())
				{
					bandList.add(newBand);
					currentBand = newBand;
				}
			}
			else
			{
				bandList.add(newBand);
				currentBand = newBand;
			}
			firstBand = false;
		}
		// The open or closed state follows the merged-in handler, since its last band is the
		// newest data.
		this.insideBand = newBandHandler.getInsideBand();		
	}
	
	/**
	 *  Handle the action arising if a new reading is received.
	 *  
     *  @param validValue Indicates whether the reading is valid.
	 *  @param value The transport stream value that was recorded.
	 */
	public void newValueAdded(boolean validValue, long value)
	{
		// Two cases to consider:
		
		// 1. What to do if we're inside a band with the invalid value
		
		if (insideBand)
		{
			// a. If it's still invalid then just update the current stop
			// value.
			if (!validValue)
			{
				// Each further invalid reading moves the stop value forward.
				currentBand.setStopValue(value);				
			}
			
			// b. Otherwise, finish off this band
			else
			{
				// The band ends at the first valid reading's value, so the band spans up to that
				// reading.
				currentBand.setStopValue(value);
				insideBand = false;
			}
		}

		// 2. We're outside a band if the value now obtained is invalid
		// so we'll need to start a new invalid band:
		
		else if (!validValue)
		{			
			// A new band starts with zero width; the next reading sets its stop value.
			currentBand = new DataBand(true,
					invalidValue,
					UiString.getString("SettlingTime"));
			currentBand.setStartValue(value); 
			currentBand.setStopValue(value);  // Stop value same as start value
			currentBand.setColor(null);       // No outline colour
			if (this.debugOffset == 0)
			{
				this.debugOffset = value;
			}
			bandList.add(currentBand);
			insideBand = true;
		}
	}	

	/**
	 *  Reset this handler to its initial state.
	 */
	public void reset()
	{
		// debugOffset is kept across reset.
		bandList.clear();
		insideBand = false;
		currentBand = null;
	}
	

	/**
	 *  Finish off an incomplete band.
	 *  
	 *  @param high The highest time value ever encountered in the data.
	 */
	public void tidyUp(Long high)
	{
		if (insideBand)
		{
			currentBand.setStopValue(high);
			insideBand = false;
		}
	}
	
	protected double debugOffset(long time)
	{
		// Example: with an offset of 5,000,000 and a time of 7,500,000, this returns 2.5.
		return (time - debugOffset)/(1000.0*1000.0);
	}
}
