package com.tortarix.vbu.mpeg.api.physical;

import com.tortarix.vbu.mpeg.ProgressCallback;

/**
 * A value that can be gotten an set back to the instrument.
 * 
 *
 * @param <T>  The backing value's datatype. 
 */
public interface InterfaceSetting<T> extends InterfaceValue<T,InterfaceSetting> {

	/**
	 * Set a value on the instrument.
	 * 
	 * @param value Type cast based on {@link InterfaceValue#getValueType()}. No casting done by method.
	 * 
	 * @return boolean indicating if operation was successful.
	 */
	boolean setValue(T value);
	
	/**
	 * Tests if the supplied value is valid for the setting.
	 * 
	 * @param value Value to test.
	 * @param errorMessage Custom presented message is allowed.
	 * 
	 * @return Indication if valid or not. Invalid is given an error message.
	 */
	boolean isValidValue(T value, StringBuilder errorMessage);
	
	/**
	 * Gets the minimum allowed value.
	 * 
	 * @return Minimum value
	 */
	T getMin();
	
	/**
	 * Gets the maximum allowed value.
	 * 
	 * @return Maximum value
	 */
	T getMax();
	
	/**
	 * Gets the nominal value. This is the value most likely to be used as a default for the parameter. 
	 * 
	 * @return Nominal value
	 */
	T getNominal();

	/**
	 * Indicates if the setter is disabled.
	 * 
	 * @return <code>true</code> if the item cannot be set; otherwise, <code>false</code>.
	 */
	boolean isReadOnly();
	
	/**
	 * Returns a boolean indicating if this parameter has a custom display 
	 * factory that should be used to display the value instead of the default.
	 */
	boolean hasCustomDisplay();
	
	
	/**
	 * Attaches a listener for the {@link InterfaceSetting#getValue} changing event.
	 * 
	 * @param listener Listener to be attached.
	 */
	void addInterfaceSettingChangedListener(InterfaceSettingChangedListener listener);

	/**
	 * Removes a listener attached by {@link InterfaceSetting#addInterfaceSettingChangedListener}.
	 * 
	 * @param listener Listener to be removed.
	 */
	void removeInterfaceSettingChangedListener(InterfaceSettingChangedListener listener);

	
	/**
	 * Wait for the setting to refresh from the instrument.
	 * 
	 * @param seconds Number of seconds (positive integer) to wait for a change to occur.
	 * 
	 * @return true if the value was acquired, false if timed out.
	 */
	boolean waitForAcquire(int seconds);

	/**
	 * Wait for the setting to refresh from the instrument. The supplied callback will be used 
	 * for updating progress of a wait that will last more than one second.
	 * 
	 * @param seconds Number of seconds (positive integer) to wait for a change to occur.
	 * @param callback Callback given progress information. This can be <code>null</code>.
	 * 
	 * @return true if the value was acquired, false if timed out.
	 */
	boolean waitForAcquire(int seconds, ProgressCallback callback);

	
	/**
	 * Wait for the setting to safely apply to the instrument.
	 * 
	 * @param seconds Number of seconds (positive integer) to wait for a change to occur.
	 * 
	 * @return {@code true} if the value was set, {@code false} if timed out.
	 */
	boolean waitForSet(int seconds);

	/**
	 * Wait for the setting to safely apply to the instrument.
	 * 
	 * @param seconds     Number of seconds (positive integer) to wait for a change to occur.
	 * @param callback    Progress callback (optional).
	 * 
	 * @return {@code true} if the value was set, {@code false} if timed out.
	 */
	boolean waitForSet(int seconds, ProgressCallback callback);

}
