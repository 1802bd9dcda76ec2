package com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals;

/**
 * Stores information about a repetition interval collected by core-comm.
 */
public class RepetitionInterval implements Cloneable
{
   /** true if this interval starts a new run of intervals */
   public boolean startValue;
   /** UTC time when this interval was collected */
	public long utcTime;
	/** repetition interval */
	public long interval;


	/**
	 * Default constructor.
	 */
	public RepetitionInterval()
	{
	   // A new interval never starts a run; addIntervals and trimIntervals set startValue.
	   startValue = false;
		utcTime = 0;
		interval = 0;
	}


	/**
	 * Special constructor used to create a copy
	 */
	protected RepetitionInterval(boolean startValue, long utcTime, long interval)
	{
	   this.startValue = startValue;
	   this.utcTime = utcTime;
	   this.interval = interval;
	}


	/**
	 * Returns a copy of this object.
	 */
	public Object clone()
	{
	   // Builds a new instance directly, so no CloneNotSupportedException can arise. All three
	   // fields are copied, including startValue.
	   return new RepetitionInterval(startValue, utcTime, interval);
	}


	/**
	 * Returns this RepetitionInterval as a string.
	 */
	public String toString()
	{
	   StringBuffer buffer = new StringBuffer();
	   // Each field line ends with CRLF.
	   buffer.append("StartValue = ").append(startValue).append("\r\n");
	   buffer.append("UTC Time = ").append(utcTime).append("\r\n");
	   buffer.append("Interval = ").append(interval).append("\r\n");
	   return buffer.toString();
	}
}
