/*
 * Exposes the device's network and SNMP community settings as one RemoteVar per setting, each
 * built from an SNMP getter and setter for the matching SnmpCommand and an MpegEvent id. Reads go
 * through each var's getCached(false) and return Validated values, and writes go through set.
 * Change notification has two stages: adding a NetworkSettingsListener also registers this object
 * as a MonitorListener on seven of the remote vars, and valueChanged then turns each incoming
 * event id into the matching callback on every registered listener. The trap destination var has
 * no getter and takes no part in events, so it can only be written. dispose releases all eight
 * remote vars and then the listener support.
 */
package com.tortarix.vbu.mpeg.impl.system;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.system.NetworkSettings;
import com.tortarix.vbu.mpeg.api.system.NetworkSettingsListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IpAddressSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IpAddressSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.StringSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.StringSnmpSetter;

/**
 *  Implementation of NetworkSettings.
 */
public class NetworkSettingsImpl implements NetworkSettings, MonitorListener {
    /**
     * Each remote var pairs one device setting with its SNMP get and set command and its change
     * event; all are assigned once, in the constructor.
     */
    private RemoteVar<IpAddress.V4> remoteIPAddress;
    private RemoteVar<IpAddress.V4> remoteSubnetMask;
    private RemoteVar<IpAddress.V4> remoteGateway;
    private RemoteVar<Integer> remoteMTU;
    private RemoteVar<String> remoteCommunityRead;
    private RemoteVar<String> remoteCommunityWrite;
    private RemoteVar<String> remoteCommunityTrap;

    // Never cached write-only
    private RemoteVar<IpAddress.V4> remoteTrapDest;
    /**
     * Holds the listeners added through addNetworkSettingsListener; valueChanged calls into every
     * entry.
     */
    private SimpleListenerSupport<NetworkSettingsListener> listeners =
      new SimpleListenerSupport<NetworkSettingsListener>();

    /**
     *  Creates remote vars for each change notifier/setting setter.
     *  @param coreComm the underlying communicator to use.
     */
    public NetworkSettingsImpl(CoreComm coreComm) {
        // Arguments in order are the communicator, a name, cache timing, getter, setter and the
        // MpegEvent id that valueChanged maps to a listener callback; getter and setter use the
        // same SnmpCommand, so reads and writes address one value.
        remoteIPAddress = new RemoteVar<IpAddress.V4>(
          coreComm,
          "IpAddress",
          CoreComm.RelativeTime.DEFAULT,
          new IpAddressSnmpGetter(
            coreComm, SnmpCommand.IpAddress),
          new IpAddressSnmpSetter(
            coreComm, SnmpCommand.IpAddress),
          MpegEvent.DEVICE_IP_ADDRESS_CHANGED
        );

        remoteSubnetMask = new RemoteVar<IpAddress.V4>(
          coreComm,
          "SubnetMask",
          CoreComm.RelativeTime.DEFAULT,
          new IpAddressSnmpGetter(
            coreComm, SnmpCommand.SubnetMask),
          new IpAddressSnmpSetter(
            coreComm, SnmpCommand.SubnetMask),
          MpegEvent.DEVICE_SUBNET_MASK_CHANGED
        );

        remoteGateway = new RemoteVar<IpAddress.V4>(
          coreComm,
          "Gateway",
          CoreComm.RelativeTime.DEFAULT,
          new IpAddressSnmpGetter(
            coreComm, SnmpCommand.GatewayAddress),
          new IpAddressSnmpSetter(
            coreComm, SnmpCommand.GatewayAddress),
          MpegEvent.DEVICE_GATEWAY_CHANGED
        );

        remoteMTU = new RemoteVar<Integer>(
          coreComm,
          "MTU",
          CoreComm.RelativeTime.DEFAULT,
          new IntSnmpGetter(
            coreComm, SnmpCommand.MTU),
          new IntSnmpSetter(
            coreComm, SnmpCommand.MTU),
          MpegEvent.DEVICE_MTU_CHANGED
        );


        // Unlike the others it is built with RelativeTime.NEVER, a null getter and event id 0;
        // apart from dispose, only setTrapDestination uses it, and addNetworkSettingsListener
        // never registers with it.
        remoteTrapDest = new RemoteVar<IpAddress.V4>(
          coreComm,
          "TrapDestination",
          CoreComm.RelativeTime.NEVER,
          null,
          new IpAddressSnmpSetter(
            coreComm, SnmpCommand.MpegTrapSink), 0
        );

        // The three community strings use String getters and setters with the CommunityRO,
        // CommunityRW and CommunityTrap commands respectively.
        remoteCommunityRead = new RemoteVar<String>(
          coreComm,
          "CommunityRead",
          CoreComm.RelativeTime.DEFAULT,
          new StringSnmpGetter(
            coreComm, SnmpCommand.CommunityRO),
          new StringSnmpSetter(
           coreComm, SnmpCommand.CommunityRO),
          MpegEvent.COMMUNITY_READ_CHANGED
        );

        remoteCommunityWrite = new RemoteVar<String>(
          coreComm,
          "CommunityWrite",
          CoreComm.RelativeTime.DEFAULT,
          new StringSnmpGetter(
            coreComm, SnmpCommand.CommunityRW),
          new StringSnmpSetter(
            coreComm, SnmpCommand.CommunityRW),
          MpegEvent.COMMUNITY_WRITE_CHANGED
        );

        remoteCommunityTrap = new RemoteVar<String>(
          coreComm,
          "CommunityTrap",
          CoreComm.RelativeTime.DEFAULT,
          new StringSnmpGetter(
            coreComm, SnmpCommand.CommunityTrap),
          new StringSnmpSetter(
            coreComm, SnmpCommand.CommunityTrap),
          MpegEvent.COMMUNITY_TRAP_CHANGED
        );
    }

    /**
     *  Invoked when an event is seen for a monitor value.
     *  Fires the correct listener method based on the eventId input.
     *  @param e the event containing the details.
     */
    public void valueChanged(MpegEvent e) {
        // The event id is read once and the switch is re-run for each listener, so every listener
        // gets the same callback; for example DEVICE_MTU_CHANGED with two listeners yields two
        // maximumTransferUnitChanged calls, while an id not listed falls to default and notifies
        // nobody.
        int eventId = e.getEventId();
        // The cast on each element relies on the list holding only NetworkSettingsListener
        // instances, which the typed addNetworkSettingsListener ensures.
        Object[] ls = listeners.getListeners();
        for (int i = 0; i < ls.length; ++i) {
            switch (eventId) {
                case MpegEvent.DEVICE_IP_ADDRESS_CHANGED:
                    ((NetworkSettingsListener)ls[i]).ipAddressChanged();
                    break;
                case MpegEvent.DEVICE_SUBNET_MASK_CHANGED:
                    ((NetworkSettingsListener)ls[i]).subnetMaskChanged();
                    break;
                case MpegEvent.DEVICE_GATEWAY_CHANGED:
                    ((NetworkSettingsListener)ls[i]).gatewayChanged();
                    break;
                case MpegEvent.COMMUNITY_READ_CHANGED:
                    ((NetworkSettingsListener)ls[i]).communityReadChanged();
                    break;
                case MpegEvent.COMMUNITY_WRITE_CHANGED:
                    ((NetworkSettingsListener)ls[i]).communityWriteChanged();
                    break;
                case MpegEvent.COMMUNITY_TRAP_CHANGED:
                    ((NetworkSettingsListener)ls[i]).communityTrapChanged();
                    break;
                case MpegEvent.DEVICE_MTU_CHANGED:
                    ((NetworkSettingsListener)ls[i]).
                      maximumTransferUnitChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *  From NetworkSettings. Add a listener to receive events from this object
     *  @param nsl the listener to add.
     */
    public void addNetworkSettingsListener(NetworkSettingsListener nsl) {
        // Each add also registers this object with the seven remote vars that carry change events,
        // which is how their events reach valueChanged; remoteTrapDest is left out.
        listeners.addListener(nsl);
        remoteIPAddress.addListener(this);
        remoteGateway.addListener(this);
        remoteSubnetMask.addListener(this);
        remoteCommunityRead.addListener(this);
        remoteCommunityWrite.addListener(this);
        remoteCommunityTrap.addListener(this);
        remoteMTU.addListener(this);
    }

    /**
     *  From NetworkSettings. Remove the given listener from list of objects
     *  receiving its events.
     *  @param nsl the listener to remove.
     */
    public void removeNetworkSettingsListener(NetworkSettingsListener nsl) {
        // Mirrors addNetworkSettingsListener: the listener leaves the list and this object is
        // unregistered from the same seven remote vars.
        listeners.removeListener(nsl);
        remoteIPAddress.removeListener(this);
        remoteSubnetMask.removeListener(this);
        remoteGateway.removeListener(this);
        remoteCommunityRead.removeListener(this);
        remoteCommunityWrite.removeListener(this);
        remoteCommunityTrap.removeListener(this);
        remoteMTU.removeListener(this);
    }

    /**
     *  Disposes of this object.
     */
    public void dispose() {
        // All eight remote vars are disposed, the write-only trap destination included, before the
        // listener support is released.
        remoteIPAddress.dispose();
        remoteSubnetMask.dispose();
        remoteGateway.dispose();
        remoteCommunityRead.dispose();
        remoteCommunityWrite.dispose();
        remoteCommunityTrap.dispose();
        remoteMTU.dispose();
        remoteTrapDest.dispose();
        listeners.dispose();
    }

    /**
     * Each getter returns the remote var's getCached(false) result as a Validated value, and each
     * setter passes its argument straight to set with no checks here, so any null or range
     * handling is left to RemoteVar and its setter.
     */
    public Validated<IpAddress.V4> getIPAddress() {
        return remoteIPAddress.getCached(false);
    }

    public void setIPAddress(IpAddress.V4 ip) {
        remoteIPAddress.set(ip);
    }

    public Validated<IpAddress.V4> getSubnetMask() {
        return remoteSubnetMask.getCached(false);
    }

    public void setSubnetMask(IpAddress.V4 mask) {
        remoteSubnetMask.set(mask);
    }

    public Validated<IpAddress.V4> getGateway() {
        return remoteGateway.getCached(false);
    }

    public void setGateway(IpAddress.V4 gw) {
        remoteGateway.set(gw);
    }

    public Validated<Integer> getMTU() {
        return remoteMTU.getCached(false);
    }

    public void setMTU(Integer mtu) {
        remoteMTU.set(mtu);
    }

    public Validated<String> getCommunityRead() {
        return remoteCommunityRead.getCached(false);
    }

    public void setCommunityRead(String readComm) {
        remoteCommunityRead.set(readComm);
    }

    public Validated<String> getCommunityWrite() {
        return remoteCommunityWrite.getCached(false);
    }

    public void setCommunityWrite(String writeComm) {
        remoteCommunityWrite.set(writeComm);
    }

    public Validated<String> getCommunityTrap() {
        return remoteCommunityTrap.getCached(false);
    }

    public void setCommunityTrap(String trapComm) {
        remoteCommunityTrap.set(trapComm);
    }

    /**
     * No matching getter exists, because this remote var was built without one.
     */
    public void setTrapDestination(IpAddress.V4 dest) {
        remoteTrapDest.set(dest);
    }
}
