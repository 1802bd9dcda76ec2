package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings;

/**
 * An Adapting Configuration Manager for IP interfaces.  This ConfigManager
 * adapts configurations holding a CIP Interface Value Container of
 * {@link InterfaceSetting}s to strongly typed {@link IpSettings} configurations.
 */
public class IpConfigurationManager extends AdaptingConfigurationManager<IpSettings,
    InterfaceValueContainer<InterfaceSetting>>
{
	protected IpConfigurationManager(
		ConfigurationManager<InterfaceValueContainer<InterfaceSetting>> underlying)
	{
		super(underlying);
	}

	/**
	 * Also invoked from the superclass constructor, so it must not depend on fields of this class.
	 */
	protected Configuration<IpSettings> constructConfigurationAdapter(
		Configuration<InterfaceValueContainer<InterfaceSetting>> config)
	{
	    return new IpSettingsConfigurationAdapter(config);
	}

	protected Configuration<InterfaceValueContainer<InterfaceSetting>> getUnderlyingConfiguration(
		Configuration<IpSettings> config)
	{
		// Null for any configuration not made by this manager, which makes the base-class set and
		// remove operations ignore it.
		return (config instanceof IpSettingsConfigurationAdapter) ?
            ((IpSettingsConfigurationAdapter)config).getUnderlyingConfig() : null;
	}
}
