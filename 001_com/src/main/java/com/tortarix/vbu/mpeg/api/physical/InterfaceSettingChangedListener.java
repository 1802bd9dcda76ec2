package com.tortarix.vbu.mpeg.api.physical;

/**
 * Registered through InterfaceSetting.addInterfaceSettingChangedListener. The sender is the
 * setting whose value changed.
 */
public interface InterfaceSettingChangedListener {
	
	/**
	 * Called when the value in the {@link InterfaceSetting} changes.
	 * 
	 * @param sender The parameter sending the notification.
	 */
	void interfaceSettingChanged(InterfaceSetting sender);
	
}
