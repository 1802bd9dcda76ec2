/*
 * Exposes a numeric setting that is stored as text in the inherited value and read as a Double.
 * Min, max and nominal are parsed from the description data and treated as absent when missing or
 * unparseable. setValue rejects out-of-range values before it writes the string form through
 * setStringValue.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;

import java.text.MessageFormat;

public class CipIntegerSetting extends CipSetting<Double> {

	public CipIntegerSetting(CipSettingData data, JaxbParameterDescription paramData, UserType type, boolean useRemote) {
		super(data, paramData, type, useRemote);
	}

	public Double getValue() {
		// Empty text reads as 0.0; any other non-numeric text makes Double.valueOf throw
		// NumberFormatException.
		return value.equals("")? 0.0 : Double.valueOf(value);
	}

	public boolean setValue(Double value) {
		// Short-circuit keeps the stored text untouched when the range check fails; accepted
		// values are written as Double.toString, so 5 becomes "5.0".
		return isValidValue(value, null) && setStringValue(value.toString());
	}

	public Double getMin() {
		try {
			// Unparseable bound text yields null, meaning no lower limit, instead of an error.
			return data.getLow() != null? Double.valueOf(data.getLow()) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public Double getMax() {
		try {
			return data.getHigh() != null? Double.valueOf(data.getHigh()) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public String getUnits() {
		return data.getUnits();
	}

	@Override
	public Double getNominal() {
		try {
			return data.getNominal() != null? Double.valueOf(data.getNominal()) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public Class<Double> getValueType() {
		return Double.class;
	}

	@Override
	public boolean isValidValue(Double testValue, StringBuilder explanation) {
		Double min = getMin();
		Double max = getMax();
		// A null bound leaves that side open: with min 0 and max null, 1e9 passes and -1 fails,
		// and a supplied builder gets the range message formatted with both bounds.
		if (min != null && testValue.compareTo(min) < 0 || max != null && testValue.compareTo(max) > 0) {
			if (explanation != null)
				explanation.append(MessageFormat.format(UiString.getString("ValueOutOfRange"), min, max));
			return false;
		}
		return true;
	}

}
