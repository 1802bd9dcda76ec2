package com.tortarix.vbu.mpeg.api.system;

import java.util.List;
import java.util.Map;

/**
 * 
 *	Contains information pertaining to service logs sessions.
 *
 */
public interface ServiceLog {
	/**
	 * @param listener Allows the caller to listen to changes to the service log.
	 */
	public  void addServiceLogListener(ServiceLogListener listener);

	/**
	 * @param listener Stops listening.
	 */
	void removeServiceLogListener(ServiceLogListener listener);

	/**
	 * @return A list of service PIDs being examined for
	 * use in the service log
	 */
	public List<Integer> getServicePids();

	/**
	 * Returned as one structure by getServiceInfo, so pids, times and entries are read together
	 * instead of through separate calls.
	 */
	public interface ServiceLogInfo {
		/**
		 * @return A <code>List</code> of service PIDs being
		 * examined for use in the service log.
		 */
		public List<Integer> getPids();
		/**
		 * @return A <code>List</code> of times for the UTC times
		 * we're looking at in our service log.
		 */
		public List<Long> getTimes();
		/**
		 * Retrieves the entries for the respective service logs.
		 * @return The service log entries.
		 */
		public Map<Long, List<ServiceLogEntry>> getServiceEntries();
	}
	/**
	 * @return A structure containing all of the service log information.
	 */
	public  ServiceLogInfo getServiceInfo();

	/**
	 * @param value Allows you to specify name of our logging file.
	 */
	public void setFileName(String value);
	/**
	 * Reported to listeners through serviceLogChanged, whose event list includes
	 * SetServiceLogEntries.
	 */
	public void setLogEntries(boolean value);
	public void setConsumeEntries(boolean value);

	/**
	 * @param value The length of time in seconds for us to wait
	 * in-between each service log poll.
	 */
	public void setMonitorInterval(int value);

	/**
	 * Additions and deletions are reported through serviceLogChanged, which lists AddServicePid
	 * and DeleteServicePid.
	 */
	public void addPID(int pid);
	public void deletePID(int pid);

	/**
	 * Reported through serviceLogChanged, which lists ClearServiceLogging.
	 */
	public  void clearEntries();

}
