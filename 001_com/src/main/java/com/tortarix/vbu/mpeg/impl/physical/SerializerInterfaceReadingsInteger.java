/*
 * Integer-typed reading that shows the raw value's text unchanged, with no scaling.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;

abstract class SerializerInterfaceReadingsInteger extends SerializerInterfaceReadings<Integer> {

	public SerializerInterfaceReadingsInteger(PhysicalInterface parent, String description, String units, int metricID) {
		super(parent, description, units, metricID);
	}
}
