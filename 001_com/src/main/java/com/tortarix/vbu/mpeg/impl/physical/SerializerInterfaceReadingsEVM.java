/*
 * Formats a raw integer EVM reading as a percentage, scaling it down by one million and showing
 * two decimals.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;

abstract class SerializerInterfaceReadingsEVM extends SerializerInterfaceReadingsInt2Float {

	public SerializerInterfaceReadingsEVM(PhysicalInterface parent, String description, String units, int metricID) {
		super(parent, description, units, metricID);
	}

	@Override
	protected String AdjustedValue(Float value) {
		// A raw 12345678 gives 12.345678 and formats as "12.35"; the width 3 is only a minimum.
		Float new_value = value/1000000;
		return String.format("%3.2f", new_value);
	}
	
}
