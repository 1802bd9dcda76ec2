package com.tortarix.vbu.mpeg.api.system;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.Validated;

/**
 * 
 *	Contains time-related settings.
 *
 */
public interface TimeSettings {
	/**
	 * @return The IPv4 address of the SNTP Update Server.
	 */
	public Validated<IpAddress.V4> getSNTPServer();

	/**
	 * @param address The address of the SNTP Server to query for updates.
	 */
	public void setSNTPServer(IpAddress.V4 address);

	/**
	 * @return The time in UTC format (Unix time) according to the device.
	 */
	public Validated<Integer> getUTCTime();

	/**
	 * @param value Allows you to set the UTC time.
	 */
	public void setUTCTime(Integer value);

	/**
	 * @return The UTC Offset (in seconds).
	 */
	public Validated<Integer> getUTCOffset();

	/**
	 * @param value The offset to display the time at.
	 */
	public void setUTCOffset(Integer value);

	/**
	 * @return The time-source, which governs where we were
	 * last synced from.
	 */
	public  Validated<Integer> getTimeSource();

	/**
	 * Takes the same Integer codes that getTimeSource returns; listeners learn of the change
	 * through timeSourceChanged, which fires on UpdateTimeSource.
	 */
	public void setTimeSource(Integer value);

	/**
	 * @param listener Allows the caller to listen to changes to time settings.
	 */
	public  void addTimeSettingsListener(TimeSettingsListener listener);

	/**
	 * @param listener Stops listening.
	 */
	public  void removeTimeSettingsListener(TimeSettingsListener listener);
	/**
	 * @return When 0, dst isn't available
	 */
	public Validated<Integer> getDSTavailable();

	/**
	 * @return 1 if dst is enabled
	 */
	public Validated<Integer> getDSTenabled();

	/**
	 * @param value allows you to change this setting
	 */
	public void setDSTenabled(Integer value);

	/**
	 * @return The time of the next DST transition.
	 */
	public Validated<Integer> getDSTTime();

	/**
	 *
	 * @return  How much time in this DST transition.
	 */
	public Validated<Integer> getDSTOffset();

}
