/*
 * Keeps an ordered list of interface configurations, tracks which one is selected by position and
 * tells registered listeners when the list changes. Subclasses fill and change `configurations`
 * and call `notifyListeners` afterwards. `getCurrentConfiguration` and `getConfigurations` lock on
 * this object, so subclasses should take the same lock when they change the list.
 * `generateUniqueName` and the `Validator` types supply preset names, which are either unique
 * outright or unique apart from the configuration being renamed.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationListener;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class InterfaceConfigurationManager
	implements ConfigurationManager<InterfaceValueContainer<InterfaceSetting>>
{

	/**
	 * Holds the listeners that `notifyListeners` calls back with `configurationListChanged`.
	 */
	protected final SimpleListenerSupport<ConfigurationListener> listeners =
		new SimpleListenerSupport<ConfigurationListener>();
	protected final List<Configuration<InterfaceValueContainer<InterfaceSetting>>>
		configurations =
			new ArrayList<Configuration<InterfaceValueContainer<InterfaceSetting>>>();
	/**
	 * -1 means nothing is selected. Any value outside 0 to size-1 makes `getCurrentConfiguration`
	 * return null rather than throw.
	 */
	protected volatile int selIndex = -1;

	public InterfaceConfigurationManager()
	{
		super();
	}

	public synchronized Configuration<InterfaceValueContainer<InterfaceSetting>>
		getCurrentConfiguration()
	{
		if(selIndex > -1 && selIndex < configurations.size())
		{
			return configurations.get(selIndex);
		}
		else
		{
			return null;
		}
	}

	public synchronized
		List<Configuration<InterfaceValueContainer<InterfaceSetting>>>
		getConfigurations()
	{
		// This is a read-only view of the live list, not a copy, so later changes by subclasses
		// show through it.
		return Collections.unmodifiableList(configurations);
	}

	//Create a unique name from the preset base name.  If the name is not
	//unique, append a number
	protected String generateUniqueName(Validator validator)
	{
		// Tries the localized base, then base1, base2 and so on; for example, if "Preset" and
		// "Preset1" are taken, the loop assigns "Preset2" with index 3 and returns it. Null comes
		// back once base through base998 have all been refused, because index has then reached
		// 1000.
		String base = UiString.getString("Preset");
		String cand = base;
		int index = 1;
		// Make the configurations name unique
		while(!validator.isValid(cand) && index < 1000)
		{
			cand = base + Integer.toString(index++);
		}
		if(index < 1000)
		{
			return cand;
		}
		else
		{
			return null;
		}
	}

	public synchronized boolean canAddMoreConfigurations()
	{
		// Adding is refused when the manager is read-only or already holds 128 configurations.
		return canModifyConfigurations() && configurations.size() < 128;
	}

	public boolean canModifyConfigurations()
	{
		return true;
	}

	/**
	 * Runs on the caller's thread, so subclasses call it after leaving their synchronized blocks.
	 */
	protected void notifyListeners()
	{
		for(ConfigurationListener listener : listeners.getListenerCollection())
		{
			listener.configurationListChanged();
		}
	}

	public boolean addConfigurationListener(ConfigurationListener listener)
	{
		return this.listeners.addListener(listener);
	}

	public boolean removeConfigurationListener(ConfigurationListener listener)
	{
		return this.listeners.removeListener(listener);
	}

	/**
	 * Rejects names that are empty or that match another configuration's name in any letter case.
	 * The configuration passed to `setConfig` is skipped, so it may keep its own name.
	 */
	public class InterfaceConfigurationNameValidator
		implements Validator
	{
		private Configuration<InterfaceValueContainer<InterfaceSetting>>
			config;

		public void setConfig(
			Configuration<InterfaceValueContainer<InterfaceSetting>> config)
		{
			this.config = config;
		}

		private boolean validate(String cand)
		{
			for(Configuration configuration : InterfaceConfigurationManager.this.configurations)
			{
				if(configuration != this.config)
				{
					if(((String)configuration.getNameSetting().getValue()).equalsIgnoreCase(cand))
					{
						return false;
					}
				}
			}
			return true;
		}

		@Override
		public boolean isValid(String cand)
		{
			return isValidValue(cand, null);
		}

		/**
		 * When `error` is not null, the localized reason for a rejection is appended to it.
		 * `isValid` passes null, which just yields the boolean.
		 */
		public boolean isValidValue(String cand, StringBuilder error)
		{
			String reason = null;
			if(cand == null || cand.length() == 0)
			{
				reason = UiString.getString("InvalidEmptyString");
			}
			else
			{
				if(!validate(cand))
				{
					reason = UiString.getString("InvalidDuplicateName");
				}
			}
			if(reason != null)
			{
				if(error != null)
				{
					error.append(reason);
				}
				return false;
			}
			else
			{
				return true;
			}
		}
	}

	public interface Validator
	{
		public boolean isValid(String candidate);
	}

	public void dispose()
	{
		// Each configuration is disposed before the list is emptied, so none stays in the list
		// after its resources are released.
		for(Configuration configuration: configurations)
		{
			configuration.dispose();
		}
		configurations.clear();
	}
}
