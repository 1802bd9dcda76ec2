package com.tortarix.vbu.mpeg.api.system;

import com.tortarix.vbu.mpeg.Validated;

import java.io.IOException;

/**
 * 
 *	Contains device-related information. This mostly contains the information shown in the "device
 * overview" screen.
 *
 */
public interface DeviceSettings {
	/**
	 * @return The product name.
	 */
	public Validated<String> getProductName();

	/**
	 * @return The box name as derived from its hostname
	 */
	public Validated<String> getBoxName();

	/**
	 * @param value The name to give to the device
	 */
	public void setBoxName(String value);

	/**
	 * @param listener Allows the caller to listen to changes to device settings.
	 */
	public void addDeviceSettingsListener(DeviceSettingsListener listener);

	/**
	 * @param listener Stops listening.
	 */
	public void removeDeviceSettingsListener(DeviceSettingsListener listener);

	/**
	 * Stop any operations the device is doing,
	 * unset any active modes, unset any licensed
	 * modes, basically put the device into a
	 * clean initialized state. Use with discretion,
	 * as this will immediately affect any operations
	 * that are currently in use.
	 */
	public void resetDevice();

	/**
	 * Allows you to change the set of physical user passwords.
	 *
	 * @param hostPassword The password for the local host.
	 * @param remotePassword The password if logging in from external devices
	 * @return whether the operation completed successfully
	 * @throws InterruptedException
	 */
	public boolean setPasswords(String hostPassword, String remotePassword) throws InterruptedException, IOException;
}
