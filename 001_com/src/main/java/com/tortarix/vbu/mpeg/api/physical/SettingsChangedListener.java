package com.tortarix.vbu.mpeg.api.physical;

/**
 * Registered through PhysicalInterface.addSettingsChangedListener. There is one callback per kind
 * of change, and none of them passes the sender.
 */
public interface SettingsChangedListener {
	
	/**
	 * Called when the settings portion of the physical interface changes. 
	 * This is for advanced boards as well as any others that have settings.
	 */
	void settingsChanged();
	
	/**
	 * Called when the list of metic indicators changes. These are for all cards including virtual interfaces like files.
	 */
	void graphsChanged();	

	/**
	 * Called when availability to the user changes.
	 */
	void availabilityChanged();	
	
}
