package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationListener;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSettingChangedListener;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings;

/**
 * Class to keep track of PassiveMode settings changes in an interface, notifying listeners of any such changes.
 */
class PassiveModeWatcher implements Disposable,ConfigurationListener,InterfaceSettingChangedListener
{
	private final SimpleListenerSupport<PassiveModeWatcher.PassiveModeListener> listeners = new SimpleListenerSupport<>();
	private final ConfigurationManager<IpSettings> ipConfig;
	private InterfaceSetting<IpSettings.PassiveMode> passiveModeSetting;
	private IpSettings.PassiveMode passiveMode;

	/**
	 * Create a new PassiveModeWatcher.
	 * @param ipConfig The configuration manager for the settings.
	 */
	PassiveModeWatcher(ConfigurationManager<IpSettings> ipConfig)
	{
		this.ipConfig = ipConfig;
		// Registration happens before the first read, so a configuration change that arrives after
		// registration is not missed.
		ipConfig.addConfigurationListener(this);
		updatePassiveModeSetting();
	}

	@Override
	public synchronized void dispose()
	{
		ipConfig.removeConfigurationListener(this);
		listeners.dispose();
		setPassiveModeSetting(null);
	}

	/**
	 * Add a listener which will be informed whenever the PassiveMode changes.
	 * @param listener The listener to be informed whenever the PassiveMode changes.
	 */
	public void addPassiveModeListener(PassiveModeListener listener) { listeners.addListener(listener); }

	/**
	 * Remove a PassiveMode listener.
	 * @param listener The listener to remove.
	 */
	public void removePassiveModeListener(PassiveModeListener listener) { listeners.removeListener(listener); }

	private synchronized void setPassiveModeSetting(InterfaceSetting<IpSettings.PassiveMode> passiveModeSetting)
	{
		// The new setting is subscribed to and read before the old one is released. Clearing the
		// setting to null keeps the last passive mode and sends no notification.
		if (this.passiveModeSetting == passiveModeSetting) { return; }
		InterfaceSetting<IpSettings.PassiveMode> oldSetting = this.passiveModeSetting;
		this.passiveModeSetting = passiveModeSetting;
		if (this.passiveModeSetting != null) {
			this.passiveModeSetting.addInterfaceSettingChangedListener(this);
			setPassiveMode(this.passiveModeSetting.getValue());
		}
		if (oldSetting != null) { oldSetting.removeInterfaceSettingChangedListener(this); }
	}

	private synchronized void setPassiveMode(IpSettings.PassiveMode passiveMode)
	{
		boolean notify = false;
		// Listeners hear only about real changes, and the modes are compared by reference.
		if (passiveMode != this.passiveMode) {
			notify = true;
			this.passiveMode = passiveMode;
		}
		if (notify) {
			for (PassiveModeListener listener : listeners.getListenerCollection()) {
				listener.passiveModeChanged(passiveMode);
			}
		}
	}

	/**
	 * Retrieve the current passive mode.
	 * @return The current passive mode.
	 */
	public synchronized IpSettings.PassiveMode getPassiveMode() { return passiveMode; }

	private void updatePassiveModeSetting()
	{
		Configuration current = ipConfig.getCurrentConfiguration();
		// With no current configuration, the watched setting becomes null.
		IpSettings ipSettings = (current != null) ? (IpSettings) current.getData() : null;
		setPassiveModeSetting((ipSettings != null) ? ipSettings.getPassiveMode() : null);
	}

	@Override
	public void configurationListChanged() { updatePassiveModeSetting(); }

	@Override
	public synchronized void interfaceSettingChanged(InterfaceSetting setting)
	{
		// Changes to any setting other than the one being watched are ignored.
		if (setting == passiveModeSetting) { setPassiveMode(passiveModeSetting.getValue()); }
	}

	/**
	 * Interface used to keep track of PassiveMode changes.
	 */
	public static interface PassiveModeListener
	{
		/**
		 * Inform this listener that the PassiveMode for the current interface has changed.
		 * @param newMode The new passive mode.
		 */
		void passiveModeChanged(IpSettings.PassiveMode newMode);
	}
}
