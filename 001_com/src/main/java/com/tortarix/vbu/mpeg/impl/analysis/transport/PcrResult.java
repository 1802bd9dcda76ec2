package com.tortarix.vbu.mpeg.impl.analysis.transport;

/**
 * One PCR measurement point. Each measure is stored whether or not it is valid, so callers must
 * check its matching valid flag before using it.
 */
public class PcrResult
{
	// Fields used by all PCR data
	private boolean startValue;
	private long utcTime;
    /**
     * Stored as received; getArrival divides it by 1000.
     */
    private long arrival;

    private long accuracy;
    private boolean accuracyValid = false;

    private long jitter;
    private boolean jitterValid = false;
   
    private long drift;
    private boolean driftValid = false;
    
    private long frequencyOffset;
    private boolean frequencyOffsetValid = false;

	// Fields used for non UTC-based PCR data
	private long packetIndex;

    private boolean interpolated = false;

	/**
	 *  Constructor for the PcrResult class.
	 *  
	 *  @param utcTime
	 *  @param accuracy
	 *  @param accuracyValid
	 *  @param jitter
	 *  @param jitterValid
	 *  @param drift
	 *  @param driftValid
     *  @param frequencyOffset
     *  @param frequencyOffsetValid
	 *  @param arrival
	 *  @param interpolated
	 */
	public PcrResult(long utcTime, 
			long accuracy,
			boolean accuracyValid,
			long jitter, 
			boolean jitterValid,
			long drift, 
			boolean driftValid,
			long frequencyOffset, 
			boolean frequencyOffsetValid,
			long arrival,
			boolean interpolated)
	{
		// The UTC-based form always stores a packet index of 0.
		this(utcTime, 0, accuracy, accuracyValid, jitter, jitterValid, drift, driftValid, frequencyOffset, frequencyOffsetValid, arrival, interpolated);
	}

	/**
	 *  Constructor for this class (with packetIndex, valid for non UTC-based PCR)
	 *  
	 *  @param utcTime
	 *  @param packetIndex
	 *  @param accuracy
	 *  @param accuracyValid
	 *  @param jitter
	 *  @param jitterValid
	 *  @param drift
	 *  @param driftValid
     *  @param frequencyOffset
     *  @param frequencyOffsetValid
	 *  @param arrival
	 *  @param interpolated
	 */
	public PcrResult(long utcTime, 
			long packetIndex, 
			long accuracy,
			boolean accuracyValid,
			long jitter,
			boolean jitterValid,
			long drift, 
			boolean driftValid,
			long frequencyOffset, 
			boolean frequencyOffsetValid,
			long arrival,
			boolean interpolated)
	{
		// No result starts as a start value; setStartResult marks the first one.
		this.startValue = false;
		this.utcTime = utcTime;
		this.packetIndex = packetIndex;
		this.accuracy = accuracy;
		this.accuracyValid = accuracyValid;
		this.jitter = jitter;
		this.jitterValid = jitterValid;
		this.drift = drift;
		this.driftValid = driftValid;
        this.frequencyOffset = frequencyOffset;
        this.frequencyOffsetValid = frequencyOffsetValid;
        this.arrival = arrival;
        this.interpolated = interpolated;
	}
	
	/**
	 *  @return PCR inaccuracy in nanoseconds
	 */
	public long getAccuracy()
	{
		return accuracy;
	}
	
	/**
	 *  @return true, if the accuracy value is valid
	 */
	public boolean isAccuracyValid()
	{
		return accuracyValid;
	}

	/**
	 * @return the arrival time for this PCR point, in microseconds
	 */
	public long getArrival()
	{
	    // Integer division truncates toward zero. For example, 1,234,567 gives 1234 and -1500
	    // gives -1.
	    return (arrival/1000);
	}
	
	/**
	 *  @return PCR drift value in nanoseconds
	 */
	public long getDrift()
	{
		return drift;
	}
	
	/**
	 *  @return true, if the drift value is valid
	 */
	public boolean isDriftValid()
	{
		return driftValid;
	}

    public boolean isInterpolated()
    {
        return interpolated;
    }

    
	/**
	 *  @return Frequency offset of PCR points in ppm
	 */
	public long getFrequencyOffset()
	{
		return frequencyOffset;
	}
	
	/**
	 *  @return true, if the frequency offset value is valid
	 */
	public boolean isFrequencyOffsetValid()
	{
		return frequencyOffsetValid;
	}
	
	/**
	 *  @return PCR jitter in nanoseconds
	 */
	public long getJitter()
	{
		return jitter;
	}

	/**
	 *  @return true, if the PCR jitter value is valid
	 */
	public boolean isJitterValid()
	{
		return jitterValid;
	}
	
	/**
	 *  @return Index into transport stream (not used for UTC-based PCR)
	 */
	public long getPacketIndex()
	{
		return packetIndex;
	}
	
	/**
	 *  Set whether the value is a start value. A start value is the
	 *  first one in the list of PCR values within a stream.
	 * 
	 *  @param startValue True if this is the first PCR value.
	 */
	public void setStartResult(boolean startValue)
	{
		this.startValue = startValue;
	}
	
	/**
	 *  Return the indicator showing whether this data point is a 
	 *  starting point.
	 * 
	 *  @return true if this is a start value
	 */
	public boolean getStartResult()
	{
		return startValue;
	}
	
	/**
	 *  @return UTC time in nanoseconds
	 */
	public long getUTCTime()
	{
		return utcTime;
	}
	
	@Override
    public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("StartValue = " + startValue + "\r\n");
		// Prints the stored arrival, not the divided value from getArrival. The valid flags, the
		// packet index and the interpolated flag are not printed.
		sb.append("Arrival = " + arrival + "\r\n");
		sb.append("UTC Time = " + utcTime + "\r\n");
        sb.append("Accuracy = " + accuracy + "\r\n");
		sb.append("Jitter = " + jitter + "\r\n");
        sb.append("Drift = " + drift + "\r\n");
        sb.append("FO = " + frequencyOffset + "\r\n");

		return sb.toString();
	}
}
