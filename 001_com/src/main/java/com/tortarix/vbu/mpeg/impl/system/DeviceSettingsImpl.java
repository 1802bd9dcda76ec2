/*
 * Exposes a device's box name, product name and reset through three RemoteVar objects built in the
 * constructor, each pairing an SNMP getter, a setter or both with the DEVICE_SETTINGS_CHANGED
 * event. Reads come from the RemoteVar cache, writes go through the setters, and password upload
 * goes straight to CoreComm. Registering a DeviceSettingsListener also subscribes this object to
 * the two name variables; when they raise DEVICE_SETTINGS_CHANGED, valueChanged relays it to every
 * registered listener. dispose releases the three variables and then the listener support.
 */
package com.tortarix.vbu.mpeg.impl.system;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.system.DeviceSettings;
import com.tortarix.vbu.mpeg.api.system.DeviceSettingsListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.StringSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.StringSnmpSetter;

import java.io.IOException;

public class DeviceSettingsImpl implements DeviceSettings, MonitorListener
{
    private SimpleListenerSupport<DeviceSettingsListener> listeners = new SimpleListenerSupport<DeviceSettingsListener>();

    /**
     * Value written to the reset variable by resetDevice; it is sent as is with the ResetDespina
     * SNMP command.
     */
    private static final int despinaResetCode = 233156906;

    private final RemoteVar<String> remoteBoxName;
    private final RemoteVar<String> remoteProductName;
    private final RemoteVar<Integer> remoteResetDevice;

    private final CoreComm coreComm;

    /**
     * Class constructor
     */
    public DeviceSettingsImpl(CoreComm coreComm)
    {
        this.coreComm = coreComm;
        // The product name gets a getter but a null setter, so it can only be read.
        remoteProductName = new RemoteVar<String>(coreComm, "ProductName", CoreComm.RelativeTime.DEFAULT, new StringSnmpGetter(
                coreComm, SnmpCommand.BoxProductName), null, MpegEvent.DEVICE_SETTINGS_CHANGED);
        remoteBoxName = new RemoteVar<String>(coreComm, "BoxName", CoreComm.RelativeTime.DEFAULT, new StringSnmpGetter(coreComm,
                SnmpCommand.BoxName), new StringSnmpSetter(coreComm, SnmpCommand.BoxName), MpegEvent.DEVICE_SETTINGS_CHANGED);
        // Reset has a setter but a null getter, so this variable is only written, through
        // resetDevice.
        remoteResetDevice = new RemoteVar<Integer>(coreComm, "ResetDevice", CoreComm.RelativeTime.NEVER, null, new IntSnmpSetter(
                coreComm, SnmpCommand.ResetDespina), MpegEvent.DEVICE_SETTINGS_CHANGED);
    }

    @Override
    public void valueChanged(MpegEvent event)
    {
        // Only DEVICE_SETTINGS_CHANGED is relayed; any other event id is ignored.
        if (event.getEventId() == MpegEvent.DEVICE_SETTINGS_CHANGED)
        {
            // Fire a DeviceSettingsListener event
            final Object[] allListeners = listeners.getListeners();

            for (int i = 0; i < allListeners.length; i++)
            {
                ((DeviceSettingsListener) allListeners[i]).deviceSettingsChanged();
            }
        }
    }

    @Override
    public void addDeviceSettingsListener(DeviceSettingsListener listener)
    {
        listeners.addListener(listener);
        // Each call also registers this object with both name variables so that their changes
        // reach valueChanged.
        remoteBoxName.addListener(this);
        remoteProductName.addListener(this);
    }

    @Override
    public void removeDeviceSettingsListener(DeviceSettingsListener listener)
    {
        listeners.removeListener(listener);
        remoteBoxName.removeListener(this);
        remoteProductName.removeListener(this);
        remoteResetDevice.removeListener(this);
    }

    public void dispose()
    {
        remoteBoxName.dispose();
        remoteProductName.dispose();
        remoteResetDevice.dispose();
        listeners.dispose();
    }

    @Override
    public Validated<String> getBoxName()
    {
        return remoteBoxName.getCached(false);
    }

    @Override
    public void setBoxName(String boxName)
    {
        remoteBoxName.set(boxName);
    }

    @Override
    public Validated<String> getProductName()
    {
        return remoteProductName.getCached(false);
    }

    @Override
    public void resetDevice()
    {
        // The reset is triggered by writing despinaResetCode through the IntSnmpSetter for
        // ResetDespina.
        remoteResetDevice.set(despinaResetCode);
    }

    @Override
    public boolean setPasswords(String medPassword, String ctrlPassword) throws InterruptedException, IOException
    {
        return coreComm.uploadPasswords(medPassword, ctrlPassword);
    }
}
