package com.tortarix.vbu.mpeg.api.physical;

/**
 * Registered through Physical.addAvailableInterfacesChangedListener; the sender is that Physical.
 */
public interface AvailableInterfacesChangedListener {
	
	/**
	 * Called when the available physical interfaces changes.
	 * 
	 * @param sender The object sending the notification.
	 */
	void availableInterfacesChanged(Physical sender);
	
}
