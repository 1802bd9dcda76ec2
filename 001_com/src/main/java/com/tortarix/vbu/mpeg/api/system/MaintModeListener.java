package com.tortarix.vbu.mpeg.api.system;

/**
 * 
 *	Informs listeners that the maintenance mode came from an external source.
 *
 */
public interface MaintModeListener {
	/**
	 * This fires when the generator changes its own
	 * maintenance mode without player intervention.
	 * @param value The maintenance mode to change to.
	 */
	public void maintenanceModeChange(boolean value);
}
