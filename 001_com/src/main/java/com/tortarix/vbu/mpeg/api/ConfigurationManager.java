package com.tortarix.vbu.mpeg.api;

import com.tortarix.vbu.mpeg.Disposable;

import java.util.List;

/**
 * Keeps a list of configurations of which one is current; setCurrentConfiguration reports whether
 * the switch was accepted.
 */
public interface ConfigurationManager<T> extends Disposable
{
	public List<Configuration<T>> getConfigurations();
	public Configuration<T> getCurrentConfiguration();
	/** @return true iff the configuration could be set */
	public boolean setCurrentConfiguration(Configuration<T> configuration);
	
	/** @return true iff configurations can be added or removed. */
	public boolean canModifyConfigurations();
	/**
	 * Check this, and canModifyConfigurations, before adding, since addConfiguration returns null
	 * on failure.
	 */
	public boolean canAddMoreConfigurations();
	/** @return A newly added configuration, or null iff addition failed. */
	public Configuration<T> addConfiguration();
	public void removeConfiguration(Configuration<T> configuration);
	
	/**
	 * The boolean results report whether the listener was actually added or removed.
	 */
	public boolean addConfigurationListener(ConfigurationListener listener);
	public boolean removeConfigurationListener(ConfigurationListener listener);
}
