package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationListener;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An adapting configuration manager.  Base class to adapt an underlying configuration manager to present to a
 * specific interface, for example for a specific physical interface type.
 */
public abstract class AdaptingConfigurationManager<ADAPTER_T, ADAPTEE_T>
	implements ConfigurationManager<ADAPTER_T>, ConfigurationListener
{
	private final ConfigurationManager<ADAPTEE_T> underlying;
	private final SimpleListenerSupport<ConfigurationListener> listeners = new SimpleListenerSupport<>();
	private final List<Configuration<ADAPTER_T>> adapters = new ArrayList<>();

	/**
	 * Adapters are created in the superclass constructor, before any subclass field initialisers
	 * or constructor body have run.
	 */
	protected AdaptingConfigurationManager(ConfigurationManager<ADAPTEE_T> underlying)
	{
		this.underlying = underlying;
		updateConfigAdapters();
	}

	public boolean canAddMoreConfigurations() {
		return underlying.canAddMoreConfigurations();
	}

	public boolean canModifyConfigurations() {
		return underlying.canModifyConfigurations();
	}

    /**
     * Create a new configuration in the underlying configuration manager and return its adapter,
     * or null if no adapter is known for the new configuration.
     */
	public synchronized Configuration<ADAPTER_T> addConfiguration() {
		// The adapter list is rebuilt by updateConfigAdapters, which runs on list-change
		// callbacks. Those arrive only while this manager has listeners, so the list is also
		// refreshed here before the new configuration's adapter is looked up.
		Configuration<ADAPTEE_T> created = underlying.addConfiguration();
		updateConfigAdapters();
		return getAdaptedConfiguration(created);
	}

	public synchronized boolean setCurrentConfiguration(Configuration<ADAPTER_T> configuration) {
		Configuration<ADAPTEE_T> underlyingConfiguration = getUnderlyingConfiguration(configuration);
		if (underlyingConfiguration == null)
			return false;
		return underlying.setCurrentConfiguration(underlyingConfiguration);
	}

	public synchronized List<Configuration<ADAPTER_T>> getConfigurations() {
		// Returns a copy, so callers can iterate it while the list is rebuilt.
		return new ArrayList<>(adapters);
	}

	public synchronized Configuration<ADAPTER_T> getCurrentConfiguration() {
		return getAdaptedConfiguration(underlying.getCurrentConfiguration());
	}

	public synchronized void removeConfiguration(Configuration<ADAPTER_T> configuration) {
		Configuration<ADAPTEE_T> underlyingConfiguration = getUnderlyingConfiguration(configuration);
		if (underlyingConfiguration != null)
			underlying.removeConfiguration(underlyingConfiguration);
	}

	public synchronized boolean addConfigurationListener(ConfigurationListener listener) {
		boolean hadListeners = listeners.hasListeners();
		boolean added = listeners.addListener(listener);
		// The underlying manager is subscribed only while this manager has listeners. Changes made
		// while unsubscribed were never seen, so the adapters are resynchronised on the first
		// subscription.
		if (added && !hadListeners) {
			underlying.addConfigurationListener(this);
			updateConfigAdapters();
		}
		return added;
	}

	public synchronized boolean removeConfigurationListener(ConfigurationListener listener) {
		boolean removed = listeners.removeListener(listener);
		if (removed && !listeners.hasListeners())
			underlying.removeConfigurationListener(this);
		return removed;
	}

	public synchronized void dispose() {
		if (listeners.hasListeners())
			underlying.removeConfigurationListener(this);
		listeners.dispose();
		clearAdapters();
	}

	protected abstract Configuration<ADAPTER_T> constructConfigurationAdapter(
		Configuration<ADAPTEE_T> config);

	/**
	 * Return the underlying adaptee configuration wrapped by the passed adapter configuration.
	 *
	 * @param config    The adapter configuration.
	 * @return          The underlying configuration, or null if the passed configuration is not an
	 *                  adapter of this manager.
	 */
	protected abstract Configuration<ADAPTEE_T> getUnderlyingConfiguration(
		Configuration<ADAPTER_T> config);

	protected synchronized Configuration<ADAPTER_T> getAdaptedConfiguration(Configuration<ADAPTEE_T> config)
	{
		for (Configuration<ADAPTER_T> configuration : adapters) {
			// Matches by identity, not equals, against the underlying configuration each adapter
			// wraps.
			if (getUnderlyingConfiguration(configuration) == config)
				return configuration;
		}
		return null;
	}

	protected void clearAdapters() {
		adapters.clear();
	}

	/**
	 * Rebuilds the adapters in the order of the underlying list. Existing adapters are reused, so
	 * references handed out earlier stay valid. Adapters whose underlying configuration has gone
	 * are dropped.
	 */
	protected synchronized void updateConfigAdapters() {
		List<Configuration<ADAPTEE_T>> interfaces =
			new ArrayList<>(underlying.getConfigurations());
		Map<Configuration<ADAPTEE_T>, Configuration<ADAPTER_T>> configMap = new HashMap<>();
		for (Configuration<ADAPTER_T> i : adapters)
			configMap.put(getUnderlyingConfiguration(i), i);

		adapters.clear();
		for (Configuration<ADAPTEE_T> config : interfaces) {
			Configuration<ADAPTER_T> adapter = configMap.get(config);
			if (adapter == null)
				adapter = constructConfigurationAdapter(config);
			adapters.add(adapter);
		}
	}

	public void configurationListChanged() {
		// Adapters are refreshed before listeners are told, so a listener calling
		// getConfigurations sees the new list.
		updateConfigAdapters();
		for (ConfigurationListener l : listeners.getListenerCollection())
			l.configurationListChanged();
	}
}
