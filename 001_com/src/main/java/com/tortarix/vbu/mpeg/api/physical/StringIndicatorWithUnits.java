package com.tortarix.vbu.mpeg.api.physical;

/**
 * Redeclares getUnits from InterfaceValue; the contract is unchanged.
 */
public interface StringIndicatorWithUnits extends InterfaceIndicator<String> {

	/**
	 * Gets the value's units of measure.
	 * 
	 * @return The units associated with the value. Returns <code>null</code> if there is no associated units.
	 */
	String getUnits();
	
}
