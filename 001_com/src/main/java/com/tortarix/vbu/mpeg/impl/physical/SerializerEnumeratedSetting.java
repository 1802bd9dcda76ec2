/*
 * Integer setting whose valid values are positions in a list of names. Min and max double as list
 * indexes, so range messages show names instead of numbers.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.EnumeratedInterfaceSetting;

import java.util.List;

abstract class SerializerEnumeratedSetting extends SerializerInterfaceSettingInteger implements EnumeratedInterfaceSetting {
	private List<String> enumValues;
	
	public SerializerEnumeratedSetting(List<String> enumValues, Integer max, Integer min, Integer nominal, String units,
			String description, Integer index) {
		super(max, min, nominal, units, description, index);
		this.enumValues = enumValues;
	}

	@Override
	public List<String> getEnumerationValues() {
		return enumValues;
	}

	@Override
	public Object[] getExtendedInfo() {
		return null;
	}

	@Override
	public Object getExtendedInfo(int idx) {
		return null;
	}

	@Override
	protected String getTranslatedMax() {
		// With names [A, B, C], min 0 and max 2, a range message reads A to C; a bound outside the
		// list throws IndexOutOfBoundsException.
		return enumValues.get(getMax());
	}

	@Override
	protected String getTranslatedMin() {
		return enumValues.get(getMin());
	}
}
