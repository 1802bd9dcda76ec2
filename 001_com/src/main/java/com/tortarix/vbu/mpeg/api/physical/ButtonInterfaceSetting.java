package com.tortarix.vbu.mpeg.api.physical;

/**
 * A setting that acts as a button. performAction runs its action, and the value type is Object.
 */
public interface ButtonInterfaceSetting extends InterfaceSetting<Object>{

	/**
	 * Gets the string as seen on the button itself. This can differ from the
	 * name of the setting.
	 * 
	 * @return The button text.
	 */
	String getButtonString();
	
	/**
	 * Performs the action bound to the button.
	 */
	void performAction();
	
	/**
	 *	Gets the ImagesEnum ordinal ID for the related image.
	 *	
	 *	@return the integer id of the image for displaying
	 */
	int getRelatedGraphId();
	
}
