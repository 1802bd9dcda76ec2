package com.tortarix.vbu.mpeg.api.physical;

/**
 * Registered through InterfaceIndicator.addInterfaceIndicatorChangedListener. The sender is the
 * indicator whose value changed.
 */
public interface InterfaceIndicatorChangedListener {
	
	/**
	 * Called when the value in the {@link InterfaceIndicator} changes.
	 * 
	 * @param sender The parameter sending the notification.
	 */
	void interfaceIndicatorChanged(InterfaceIndicator sender);
	
}
