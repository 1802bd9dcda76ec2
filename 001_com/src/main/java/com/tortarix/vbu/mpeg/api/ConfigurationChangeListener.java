/*
 * Argument-free callback telling a listener that a configuration's contents changed.
 */
package com.tortarix.vbu.mpeg.api;

public interface ConfigurationChangeListener
{
	public void changedConfiguration();
}
