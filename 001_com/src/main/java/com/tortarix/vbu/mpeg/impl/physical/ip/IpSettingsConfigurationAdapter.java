/*
 * Presents a configuration of interface settings as a configuration of IP settings. It wraps the
 * inner configuration's data in an IpSettingsAdapter, rebuilds that wrapper whenever the inner
 * configuration reports a change, and then passes the change on to this object's own listeners.
 * The adapter registers itself on the inner configuration when constructed, and it stays attached
 * until dispose unregisters it.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationChangeListener;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings;

class IpSettingsConfigurationAdapter
implements Configuration<IpSettings>, ConfigurationChangeListener
{
    private final Configuration<InterfaceValueContainer<InterfaceSetting>> cipConfig;
    private final SimpleListenerSupport<ConfigurationChangeListener> listeners
        = new SimpleListenerSupport<ConfigurationChangeListener>();
    private IpSettings ipSettings;

    IpSettingsConfigurationAdapter(Configuration<InterfaceValueContainer<InterfaceSetting>> cipConfig)
    {
        this.cipConfig = cipConfig;

        cipConfig.addListener(this);
        // This is the snapshot that getData returns until the next change notification replaces
        // it.
        this.ipSettings = new IpSettingsAdapter(cipConfig.getData());
    }

    /**
     * @return The {@link Configuration} adapted by this object
     */
    Configuration<InterfaceValueContainer<InterfaceSetting>> getUnderlyingConfig()
    {
        return cipConfig;
    }

    @Override
    public IpSettings getData()
    {
        return ipSettings;
    }

    @Override
    public InterfaceSetting<String> getNameSetting()
    {
        // The name setting is not adapted and comes straight from the inner configuration.
        return cipConfig.getNameSetting();
    }

    @Override
    public void addListener(ConfigurationChangeListener listener)
    {
        listeners.addListener(listener);
    }

    @Override
    public void removeListener(ConfigurationChangeListener listener)
    {
        listeners.removeListener(listener);
    }

    @Override
    public void dispose()
    {
        // Detaches from the inner configuration first, so no further change can rebuild the
        // settings or reach listeners being disposed.
        cipConfig.removeListener(this);
        listeners.dispose();
    }

    @Override
    public void changedConfiguration()
    {
        // The wrapper is rebuilt before listeners are told, so a listener that calls getData sees
        // the new settings.
        ipSettings = new IpSettingsAdapter(cipConfig.getData());

        for (ConfigurationChangeListener listener : listeners.getListenerCollection()) {
            listener.changedConfiguration();
        }
    }
}
