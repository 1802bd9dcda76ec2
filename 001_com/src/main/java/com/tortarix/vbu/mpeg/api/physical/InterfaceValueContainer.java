package com.tortarix.vbu.mpeg.api.physical;

import java.util.Collection;

/**
 * Indexed access to child values, with indices from 0 to getChildCount()-1. When isModifiable is
 * false, addNew and delete throw UnsupportedOperationException. isModifiable stays fixed after
 * construction.
 */
public interface InterfaceValueContainer<T> {

	/**
	 * Gets the children for this collection. This is not an InterfaceGroup because a collection can exists in 
	 * many groups, one for each container. 
	 */
	Collection<T> getChildren();
	
	/**
	 * Gets the number of children values in this collection. 
	 * @return int with the options available. 
	 */
	int getChildCount();

	
	/**
	 * Gets a specific child from an index locator.
	 */
	T getChildAt(int index);
	
	
	/**
	 * Gets a specific child from the child ID. 
	 */
	T getChildById(String id);

	
	/**
	 * Returns if the items can be modified (addNew and delete) or is fixed. 
	 * This can vary for different collections. After construction 
	 * this will be constant.
	 */
	boolean isModifiable();
	
	/**
	 * Increases number of available options. This can be something like adding new
	 * expected crc object to a PSIPSI.
	 * @throws UnsupportedOperationException if this item is not an modifiable one. 
	 * @return int the index of the new item (at the end)
	 */
	int addNew() throws UnsupportedOperationException;
	
	/**
	 * Removes option from the available options. This can be something like removing
	 * an expected crc object from a PSIPSI.
	 * @throws UnsupportedOperationException if this item is not an modifiable one. 
	 */
	void delete(int index) throws UnsupportedOperationException;
}
