/*
 * Reading whose raw integer text is parsed as a float and handed to AdjustedValue. Subclasses
 * define only the scaling and the format.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;

abstract class SerializerInterfaceReadingsInt2Float extends SerializerInterfaceReadings<Integer> {

	public SerializerInterfaceReadingsInt2Float(PhysicalInterface parent, String description, String units, int metricID) {
		super(parent, description, units, metricID);
	}

	protected abstract String AdjustedValue(Float value);

	@Override
	public String getValue() {
		String value_str = getValueImpl();
		String retVal = null;
		if (value_str == null) {
			return null;
		}
		try {
			retVal = AdjustedValue(Float.parseFloat(value_str));
		}
		catch (NumberFormatException e) {
			// unparsable reading: no value
		}
		return retVal;
	}
}
