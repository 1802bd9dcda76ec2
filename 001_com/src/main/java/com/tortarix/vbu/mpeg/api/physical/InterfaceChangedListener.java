package com.tortarix.vbu.mpeg.api.physical;

/**
 * Registered through Physical.addInterfaceChangedListener. It receives the interface that was made
 * current.
 */
public interface InterfaceChangedListener {
	
	/**
	 * Called when the primary interface being configuration changes. (not called to indicate availability)
	 * 
	 */
	void interfaceChanged(PhysicalInterface changedInterface);	

}
