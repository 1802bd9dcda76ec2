package com.tortarix.vbu.mpeg.api.physical;

import com.tortarix.vbu.mpeg.Disposable;

/**
 * S is the kind of value, InterfaceSetting or InterfaceIndicator. It keeps parent and container
 * within the same kind.
 */
public interface InterfaceValue<T, S extends InterfaceValue> extends Disposable {
	
	/**
	 * Gets the typed object that backings the value.
	 * 
	 * @return The value object.
	 */
	T getValue();

	/**
	 * Gets the value's units of measure.
	 * 
	 * @return The units associated with the value. Returns <code>null</code> if there is no associated units.
	 */
	String getUnits();
	
	/**
	 * Gets the value's description.  It is this loose text that should be displayed to the user.
	 * 
	 * @return Description of this value.
	 */
	String getDescription();
	
	/**
	 * Gets the backing data type. This may be a super-type of the backing.
	 * 
	 * @return The data type of the backing of the value.
	 */
	Class<T> getValueType();
	
	/**
	 * Gets the value's ID. This is unique among {@code InterfaceValues} in {@link InterfaceGroup}.
	 * 
	 * @return The value ID.
	 */
	String getID();	

	/**
	 * Gets the container for this value if there is one. (Top level not will always return <code>null</code>.)
	 */
	InterfaceValueContainer<S> getContainerInterface();

	/**
	 * This should be the container interface if that's all that's needed. 
	 * <p>
	 * If this value is a member of a collection it should be called with the collection interface.
	 * This should be <code>null</code> if this is not used. 
	 */
	void setParent(S value);
		
	/**
	 * Expected to return what setParent last stored, or null when none was stored or it was
	 * cleared.
	 */
	S getParent();
}
