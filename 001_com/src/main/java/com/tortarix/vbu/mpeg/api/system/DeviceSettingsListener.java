package com.tortarix.vbu.mpeg.api.system;

/**
 * 
 *	Informs listeners of important changes to the device settings.
 *
 */
public interface DeviceSettingsListener {
	/**
	 * This fires when any of the following
	 * events are generated (at the moment,
	 * these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code><li>UpdateDeviceType</li>
	 * <li>UpdateDeviceBoxName</code></li>
	 * </ul>
	 */
	public void deviceSettingsChanged();
}
