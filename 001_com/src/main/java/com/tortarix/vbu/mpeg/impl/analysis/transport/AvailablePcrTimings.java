/*
 * Tracks whether the stream is timestamped and derives from that which PCR graphs can be shown:
 * arrival interval and accuracy are offered regardless, while drift, frequency offset and overall
 * jitter need timestamping. The no-argument constructor starts untimestamped through reset, and
 * setTimestampingPresent switches the three dependent graphs on or off.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

public class AvailablePcrTimings
{
    private boolean timestampingAvailable;
    
    /**
     * Create object and initialise data to suit no timestamping.
     */
    public AvailablePcrTimings()
    {
        reset();
    }
    
    /**
     * Create object and set data to suit timestamping.
     */
    public AvailablePcrTimings(boolean timestamped)
    {
        timestampingAvailable = timestamped;
    }
    
    public boolean isPCRAccuracyGraphAvailable()
    {
        return true;
    }
    
    public boolean isPCRArrivalIntervalGraphAvailable()
    {
    	return true;
    }

	public boolean isPCRDriftGraphAvailable()
	{
		return timestampingAvailable;
	}
	
	public boolean isPCRFrequencyOffsetGraphAvailable()
	{
		return timestampingAvailable;
	}
	
	public boolean isPCROverallJitterGraphAvailable()
	{
		return timestampingAvailable;
	}

	public void setTimestampingPresent(boolean available)
	{
	    timestampingAvailable = available;
	}
	
	public boolean getTimestampingPresent()
	{
	    return false;
	}

	public int numberOfGraphs()
	{
		int numberOfGraphs = 0;
		
		// Counts the enabled graphs from the five availability checks, e.g. 2 without timestamping
		// and 5 with it.
		numberOfGraphs += (isPCRArrivalIntervalGraphAvailable() ? 1 : 0) + 
                          (isPCROverallJitterGraphAvailable() ? 1 : 0) + 
                          (isPCRAccuracyGraphAvailable() ? 1 : 0) + 
                          (isPCRDriftGraphAvailable() ? 1 : 0) +
                          (isPCRFrequencyOffsetGraphAvailable() ? 1 : 0); 
		
		return numberOfGraphs;
	}

	public void reset()
	{
	    // The timestamping flag is the only state, so clearing it hides the three dependent
	    // graphs.
	    setTimestampingPresent(false);
	}
}
