/*
 * Formats a raw integer MER reading in dB, scaling it down by one million and showing two
 * decimals.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;

abstract class SerializerInterfaceReadingsMER extends SerializerInterfaceReadingsInt2Float {

	public SerializerInterfaceReadingsMER(PhysicalInterface parent, String description, String units, int metricID) {
		super(parent, description, units, metricID);
	}

	@Override
	protected String AdjustedValue(Float value) {
		// A raw 35500000 gives 35.5 and formats as "35.50".
		Float new_value = value/1000000;
		return String.format("%3.2f", new_value);
	}
}
