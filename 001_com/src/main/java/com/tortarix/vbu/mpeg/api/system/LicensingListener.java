package com.tortarix.vbu.mpeg.api.system;

/**
 * 
 *	Informs listeners of important changes to the licensing settings.
 *
 */
public interface LicensingListener {
	/**
	 * This fires generically when licenses become available/permanently
	 * unavailable.
	 */
	public void availableLicensesChanged();
}
