package com.tortarix.vbu.mpeg.api.analysis.transport;

import java.util.List;

/**
 * A user-defined group of PIDs.
 * 
 *
 */
public interface UserPidGroup {

	public int getId();
	public String getName();
	
	/**
	 * PIDs are held as numbers. containsPid tests a single number.
	 */
	public List<Integer> getPids();
	/** Returns the rate limit range of the group. */
	public Range getRateLimitRange();

	/** Indicates whether the group contains the specified PID.
	 */
	public boolean containsPid(int pidVal);
	
	//------------------------------------------------------------------------

	/**
	 * Dynamic data for a pid group.
	 *
	 */
	public interface Data {
		/**
		 * Data is looked up by the same int ID as its group, through
		 * UserPidGroupSet.getPidGroupData.
		 */
		public int getId();
		public int getState();
		public int getRate();
		public Range getRateRange();
		public Range getRateLimitRange();
	}

}
