/*
 * Formats a raw integer bit error reading as a fraction. The raw value is scaled down by one
 * billion and shown with six decimals.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;

abstract class SerializerInterfaceReadingsBER extends SerializerInterfaceReadingsInt2Float {

	public SerializerInterfaceReadingsBER(PhysicalInterface parent, String description, String units, int metricID) {
		super(parent, description, units, metricID);
	}

	@Override
	protected String AdjustedValue(Float value) {
		// Float division: a raw 1500000 gives 0.0015, which formats as "0.001500".
		Float new_value = value/1000000000;
		return String.format("%3.6f", new_value);
	}

}
