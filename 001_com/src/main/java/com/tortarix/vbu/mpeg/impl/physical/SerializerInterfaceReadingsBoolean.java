/*
 * Boolean-typed reading that adds nothing to the base: it shows the variable's toString, for
 * example "true" or "false".
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;

abstract class SerializerInterfaceReadingsBoolean extends SerializerInterfaceReadings<Boolean> {

	public SerializerInterfaceReadingsBoolean(PhysicalInterface parent, String description, String units, int metricID) {
		super(parent, description, units, metricID);
	}
}
