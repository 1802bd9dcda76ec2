package com.tortarix.vbu.mpeg.api.analysis.test;

/**
 * PIDParameter represents a parameter that exists at the Pid level.
 */
public interface PIDParameter extends Parameter {

	/**
	 * The default is kept apart from the current value held through Parameter.getValue.
	 */
	public abstract String getDefaultValue();

	public abstract void setDefaultValue(String value);

}
