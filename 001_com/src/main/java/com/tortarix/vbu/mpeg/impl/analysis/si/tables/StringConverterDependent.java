package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;

/**
 * Implemented by objects that hold a string converter.
 */
public
interface StringConverterDependent
{

	/**
	 * Set the string conversion object.
	 * 
	 * @param converter the new converter
	 */
	public void setStringConverter(StringConverter converter);
	/**
	 * Counterpart of setStringConverter; returns the conversion object the implementer holds.
	 */
	public StringConverter getStringConverter();
}
