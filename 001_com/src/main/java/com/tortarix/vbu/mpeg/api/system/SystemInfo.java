package com.tortarix.vbu.mpeg.api.system;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;

import java.util.List;
import java.util.Set;

/**
 * 
 *	Contains system-wide setting information.
 *
 */
public interface SystemInfo {


	/**
	 * @return Access to the historical event log (history since
	 * startup).
	 */
	public LogEvents getLogEvents();

	/**
	 * @return Access to licensing information.
	 */
	public Licensing getLicensing();

	/**
	 * @return Access to network settings.
	 */
	public NetworkSettings getNetworkSettings();

	/**
	 * @return Access to recording settings.
	 */
	public RecordingSettings getRecordingSettings();

	/**
	 * @return Access time zone/SNTP related settings.
	 */
	public TimeSettings getTimeSettings();

	/**
	 * @return Access device settings, which contain information
	 * about the device you're connected to.
	 */
	public DeviceSettings getDeviceSettings();

	/**
	 * @return Access service logging settings, which contain information
	 * about logging.
	 */
	public ServiceLog getServiceLog();

	/**
	 * @param listener Allows the caller to listen to changes to version info changes.
	 */
	public  void addVersionInfoChangedListener(VersionInfoChangedListener listener);

	/**
	 * @param listener Stops listening.
	 */
	public  void removeVersionInfoChangedListener(VersionInfoChangedListener listener);

	/**
	 * Names and numbers come from separate calls, each with its own Validated wrapper. After
	 * versionInfoChanged fires, which happens on UpdateDeviceVersionNumbers, re-read both lists
	 * rather than only the one that seems affected.
	 */
	public  Validated<List<String>> getVersionNames();


	/**
	 * Fetched on its own call, apart from getVersionNames, so a change between the two calls can
	 * leave them out of step. Re-read both when versionInfoChanged fires.
	 */
	public  Validated<List<String>> getVersionNumbers();

	/**
	 * Sets the stream maintenance mode.
	 */
	public  void setStreamMaintenanceMode(boolean value);

	/**
	 * @return Whether the stream maintenance mode is set.
	 */
	public  Validated<Boolean> getStreamMaintenanceMode();

	/**
	 * Allows you to register an interest in our maintenance mode being
	 * set externally, i.e. from other players
	 */
	public  void addMaintenanceModeListener(MaintModeListener listener);
	/**
	 * Allows you to remove your interest.
	 */
	public  void removeMaintenanceModeListener(MaintModeListener listener);


	/**
	 * Sets the stream learn mode: 0 for unset, 1 for learnmode, or 2 for timed learnmode.
	 */
	public  void setStreamLearnMode(int value);

	/**
	 * @return The learnmode of 0 for unset, 1 for learnmode, or 2 for timed learnmode.
	 */
	public  Validated<Integer> getStreamLearnMode();

	/**
	 * Allows you to register an interest in our learnmode being
	 * set externally, i.e. from other players
	 */
	public  void addLearnModeListener(LearnModeListener listener);
	/**
	 * Allows you to remove your interest.
	 */
	public  void removeLearnModeListener(LearnModeListener listener);

	/**
	 * <p>
	 * Sets the permissions of the current user.
	 * </p>
	 *
	 * @param permissions
	 *            The set of permissions which this user has.
	 *
	 */
	public void setUserPermissions(Set<UserPermission> permissions);

	/**
	 * @return The set of permissions for the current user.
	 */
	public Validated<Set<UserPermission>> getUserPermissions();

	/**
	 * Sets one of the set of permissions without overwriting the rest.
	 * @param permission The permission to set.
	 * @param allow Whether we allow this permission or not.
	 */
	public void setUserPermission(UserPermission permission, boolean allow);

	/**
	 * @param listener Allows the caller to listen to changes to user permission changes.
	 */
	public  void addUserPermissionsListener(UserPermissionsListener listener);

	/**
	 * @param listener Stops listening.
	 */
	public  void removeUserPermissionsListener(UserPermissionsListener listener);
}
