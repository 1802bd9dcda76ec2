/*
 * Callback telling a listener that the list of configurations changed.
 */
package com.tortarix.vbu.mpeg.api;

public interface ConfigurationListener
{
	public void configurationListChanged();
}
