package com.tortarix.vbu.mpeg.api.system;

/**
 * 
 *	Informs listeners of important changes to the system settings.
 *
 */
public interface VersionInfoChangedListener {
	/**
	 * This fires when any of the following events are generated
	 * (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateDeviceVersionNumbers
	 * </code></li>
	 * </ul>
	 */
	public void versionInfoChanged();
}
