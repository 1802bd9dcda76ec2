/*
 * Integer setting backed by an indexed RemoteVar. Reads unwrap Indexed.val from the cached value,
 * and writes wrap the new value with this setting's index before calling set. isValidValue checks
 * an inclusive min/max range and, on failure, writes a message that uses the translated bounds.
 * Subclasses supply the variable and may override the bound translation.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.corecomm.Indexed;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.text.MessageFormat;

abstract class SerializerInterfaceSettingInteger extends SerializerInterfaceSetting<Integer> {
	/**
	 * The Integer arguments are unboxed into int fields, so passing null for max, min, nominal or
	 * index throws NullPointerException.
	 */
	public SerializerInterfaceSettingInteger(Integer max, Integer min,	Integer nominal, String units, String description, Integer index) {	
		super(description);
		this.max = max;
		this.min = min;
		this.nominal = nominal;	
		this.units = units;
		this.index = index;
	}

	@Override
	public Integer getMax() {
		return this.max;
	}

	@Override
	public Integer getMin() {
		return this.min;
	}
	
	protected String getTranslatedMax() {
		return getMax().toString();
	}
	
	protected String getTranslatedMin() {
		return getMin().toString();
	}

	@Override
	public Integer getNominal() {
		return this.nominal;
	}

	@Override
	public String getUnits() {
		return this.units;
	}

	@Override
	public Class<Integer> getValueType() {
		return Integer.class;
	}
	
	protected abstract RemoteVar<Indexed<Integer>> GetRemoteVar();

	@Override
	protected boolean isValueSet() {
		// Counts as set only when a variable exists and its cached value is valid.
		RemoteVar rv = GetRemoteVar();
		boolean isSet = false;
		if(rv!=null) {
			isSet = rv.getCached(false).isValid();			
		}
		return isSet;
	}

	@Override
	public boolean setValue(Integer value) {
		boolean retVal = false;
		RemoteVar rv = GetRemoteVar();
		if(rv!=null) {
			// Returns true once set has been called, without checking what set did; it is false
			// only when there is no variable.
			Indexed<Integer> obj = new Indexed<Integer>(index, value);
			rv.set(obj);
			retVal = true;
		}
		return retVal;
	}

	@Override
	public Integer getValue() {
		Integer retVal = null;
		RemoteVar rv = GetRemoteVar();
		if(rv!=null) {
			Validated cached = rv.getCached(false);
			if(cached.isValid()) {
				// Assumes the cached value is an Indexed<Integer>; any other type throws
				// ClassCastException.
				Indexed<Integer> on = (Indexed<Integer>)cached.getValue();
				retVal = on.val;
			}
		}
		return retVal;
	}
	
	@Override
	public final boolean isValidValue(Integer value, StringBuilder description) {
		Integer min = getMin();
		Integer max = getMax();
		// Bounds are inclusive: with min 0 and max 10, 10 passes and 11 fails. A null value throws
		// NullPointerException.
		if ((min != null && value.compareTo(min) < 0) || (max != null && value.compareTo(max) > 0)) {
			if (description != null) {
				description.append(MessageFormat.format(UiString.getString("ValueOutOfRange"), getTranslatedMin(), getTranslatedMax()));
			}
			return false;
		} 
		return true;
	}

	private final int max;
	private final int min;
	private final int nominal;
	private final String units;
	private final int index;
}
