package com.tortarix.vbu.mpeg.api.physical;

import java.util.List;

/**
 * Specialized interface setting that is enumerated.
 *
 */
public interface EnumeratedInterfaceSetting extends InterfaceSetting<Integer>{

	/**
	 * 
	 * @return The values of the enumeration.
	 */
	List<String> getEnumerationValues();
	
	/**
	 * extended information, to be casted by calling class
	 * May not have extended information 
	 * @return Object[]
	 */
	public Object[] getExtendedInfo();
	
	/**
	 * Retrieve specific extended info
	 * May not have extended info
	 * @param index
	 */
	public Object getExtendedInfo(int index);
}
