package com.tortarix.vbu.mpeg.api.analysis.transport;

/** A convenience interface for holding a range of numbers.
 * @see UserPidGroup.Data#getRateRange()
 */
public interface Range {

	/**
	 * Integer bounds, so wider values such as long rates cannot be held.
	 */
	public int getMin();
	public int getMax();
	
}
