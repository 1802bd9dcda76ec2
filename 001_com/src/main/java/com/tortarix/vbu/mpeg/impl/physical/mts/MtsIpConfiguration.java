package com.tortarix.vbu.mpeg.impl.physical.mts;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.RescalingProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSettingChangedListener;
import com.tortarix.vbu.mpeg.api.physical.LogicalContainer;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsFields;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsIpMonitor;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceConfiguration;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceConfigurationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of a {@link Configuration} for the MTS IP input settings.
 * 
 */
public class MtsIpConfiguration extends InterfaceConfiguration implements InterfaceSettingChangedListener {
    /**
     * Identifier for device setting category.
     */
    public final static String DEVICE_SETTINGS = "Device";
    private final static String DEVICE_SETTINGS_DESCRIPTION = "IPDeviceSettings";
    /**
     * Identifier for stream setting category.
     */
    public final static String STREAM_SETTINGS = "Stream";
    private final static String STREAM_SETTINGS_DESCRIPTION = "IPStreamSettings";

    /**
     * Map of device settings for the configuration.
     * Map uses the field name as the key.
     */
    final Map<String, MtsIpFieldSetting> deviceSettings = new HashMap<String, MtsIpFieldSetting>();
    /**
     * Map of stream settings for the configuration.
     * Map uses the field name as the key.
     */
    final Map<String, MtsIpFieldSetting> streamSettings = new HashMap<String, MtsIpFieldSetting>();

    private final MtsIpFieldSetting nameSetting;

    /**
     * Creates an MtsIpConfiguration object.
     *
     * @param monitor   the MTS IP monitor to use.
     * @param validator validator to use for the name setting.
     * @param index     index into the list of MTS IP configurations.
     */
    public MtsIpConfiguration(final MtsIpMonitor monitor, final InterfaceConfigurationManager.InterfaceConfigurationNameValidator validator, int index) {
        final List<InterfaceSetting> settings = new ArrayList<InterfaceSetting>(2);
        final List<InterfaceSetting> device = new LinkedList<InterfaceSetting>();
        final List<InterfaceSetting> stream = new LinkedList<InterfaceSetting>();

        // The validator is bound to this configuration before the name setting is built with it.
        validator.setConfig(this);
        //Add name setting.
        nameSetting = new MtsIpSettingNameSetting(monitor, validator, index);
        setNameSetting(nameSetting);
        nameSetting.addInterfaceSettingChangedListener(this);

        //Add device setting for name.
        MtsIpDeviceNameSetting deviceNameSetting = new MtsIpDeviceNameSetting(monitor, index);
        deviceSettings.put(MtsFields.DEVICE_NAME.toString(), deviceNameSetting);
        device.add(deviceNameSetting);

        // Each remaining field becomes a device or a stream setting, according to isDeviceField. A
        // field for which createSetting returns null is left out of both the maps and the
        // containers.
        for (final MtsFields field : MtsFields.values()) {
            if (field == MtsFields.DEVICE_NAME || field == MtsFields.NAME) {
                continue; //Handled above.
            }
            final MtsIpFieldSetting setting = MtsIpFieldSetting.createSetting(monitor, field, index, "IPField." + field.toString());
            if (setting != null) {
                if (field.isDeviceField) {
                    device.add(setting);
                    deviceSettings.put(field.toString(), setting);
                } else {
                    stream.add(setting);
                    streamSettings.put(field.toString(), setting);
                }
            }
        }
        // Device settings always come before stream settings among the children.
        settings.add(new LogicalContainer(device, DEVICE_SETTINGS_DESCRIPTION, DEVICE_SETTINGS));
        settings.add(new LogicalContainer(stream, STREAM_SETTINGS_DESCRIPTION, STREAM_SETTINGS));
        setSettings(settings);
    }

    /**
     * Internal routine to set the index for a configuration.
     *
     * @param index the index into the list of MTS IP configurations.
     */
    void setIndex(int index) {
        nameSetting.setIndex(index);
        for (MtsIpFieldSetting setting : deviceSettings.values())
            setting.setIndex(index);
        for (MtsIpFieldSetting setting : streamSettings.values())
            setting.setIndex(index);
    }

    public void interfaceSettingChanged(InterfaceSetting setting) {
        //TODO support name change?
    }

    public boolean waitForSet(int timeoutMilliseconds, ProgressCallback callback) {
        final Collection<InterfaceSetting> settings = getChildren();
        boolean allOk = true;
        int currentProgress = 0;
        // The 100% is split evenly, with integer division. For example, 7 settings get 14 each, so
        // progress ends at 98 before the caller moves on.
        final int progressIncrement = 100 / settings.size();
        if (callback != null) {
            callback.progressChanged(currentProgress, UiString.getString("ApplyingSettings"), nameSetting.getValue().toString());
        }

        //Add dummy listener to all settings. Needed to make MtsIpSettingNameSetting work.
        final DummyListener dummyListener = new DummyListener();
        for (InterfaceSetting setting : settings) {
            setting.addInterfaceSettingChangedListener(dummyListener);
        }
        //Do the actual set.
        for (InterfaceSetting setting : settings) {
            RescalingProgressCallback rescalingCallback = null;
            if (callback != null) {
                final String progressString = setting.getDescription();
                callback.progressChanged(currentProgress, UiString.getString("ApplyingSettings"), progressString);
                rescalingCallback = new RescalingProgressCallback(callback, currentProgress, currentProgress + progressIncrement, UiString.getString("ApplyingSettings"), null);
            }
            // The non-short-circuit &= makes every setting get applied even after an earlier one
            // fails.
            allOk &= setting.waitForSet(timeoutMilliseconds, rescalingCallback);
            //Update progress.
            currentProgress += progressIncrement;
        }
        //Remove dummy listeners.
        for (InterfaceSetting setting : settings) {
            setting.removeInterfaceSettingChangedListener(dummyListener);
        }
        return allOk;
    }

    private static class DummyListener implements InterfaceSettingChangedListener {
        public void interfaceSettingChanged(InterfaceSetting setting) {
            // Do nothing.
        }
    }
}
