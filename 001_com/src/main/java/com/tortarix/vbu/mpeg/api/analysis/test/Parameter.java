package com.tortarix.vbu.mpeg.api.analysis.test;

import com.tortarix.vbu.mpeg.Validated;

/**
 * Parameter represents a user settable test parameter, whose value is either a
 * generic String or a String corresponding to a Pid.
 */
public interface Parameter {

	public abstract String getDescription();

	/**
	 * Limits and nominal are Strings like the value, so any numeric range check needs parsing by
	 * the caller.
	 */
	public abstract String getMinimum();

	public abstract String getMaximum();

	public abstract String getNominal();

	public abstract String getUnits();

	/**
	 * Wrapped in Validated because a value written by setValue may not be verified until
	 * updateValue runs.
	 */
	public abstract Validated<String> getValue();

	/**
	 * May not update/verify the value depending on implementation. If this is an
	 * important change call updateValue() as well.
	 */
	public abstract void setValue(String newValue);

	/**
	 * Attempt to verify/update current value.
	 * 
	 * @return true if successful.
	 */
	public abstract boolean updateValue();

	/**
	 * 
	 * @return true if the value has changed from the Nominal value.
	 */
	public abstract boolean changedFromNominal();

	/**
	 * 
	 * @return true if this Parameter is a RF Card parameter (which is used
	 *         not only for analyzing but also for generating).
	 */
	public abstract boolean isForRFCard();

	/**
	 * 
	 * @return true if this Parameter is so esoteric that it should only
	 *         displayed under very specific circumstances.
	 */
	public abstract boolean isHidden();

	/**
	 * Gets short name used to identify and uniquely reference this parameter.
	 */
	public abstract String getParameterShortName();
}
