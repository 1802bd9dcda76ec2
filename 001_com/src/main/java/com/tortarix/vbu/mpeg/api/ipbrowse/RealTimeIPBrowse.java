package com.tortarix.vbu.mpeg.api.ipbrowse;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.physical.IPDeviceInfo;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;

/**
 * IP stream browse performed on a unit via sockets.
 * @param <STREAM_TYPE> IP stream type
 */
public interface RealTimeIPBrowse<STREAM_TYPE extends IPStream> extends IPBrowse<STREAM_TYPE> {
    
    /**
     * @return the list of available devices
     */
    public IPDeviceInfo[] getAvailableDevices();

    /**
     * @return the index of the browse device
     */
    public int getBrowseDevice();

    /**
     * @param browseDevice sets the index of the browse device
     */
    void setBrowseDevice(int browseDevice);

    /**
     * @return true if the browse device is OS managed
     */
    boolean isBrowseDeviceOsManaged();

    /**
     * @return true if the device is in passive mode
     */
    boolean getPassiveMode();

    /**
     * Sets the passive mode for this IPBrowse Device.
     * No modification of the passive mode is done if the device is not managed by the OS.
     * @param passiveMode if the device should be in passive mode
     * @return true if setting the passive mode is successful
     */
    boolean setPassiveMode(boolean passiveMode);

    /**
     * @return this IPBrowse device's IP address
     */
    IpAddress.V4 getIPAddress();

    /**
     * @return the subnet mask for this device
     */
    IpAddress.V4 getSubnetMask();
        
    /**
     * @return the default gateway of this device
     */
    IpAddress.V4 getGateway();

    /**
     * Sets the ip settings for this ip browse device.
     * This only applies to OS Managed devices and doesn't change the device behavior if it wasn't 
     * and it will return right away if it wasn't OS managed.
     * 
     * @param ip the ip to use for this ip browse device
     * @param mask the subnet mask for the ip
     * @param gateway the gateway for the ip address
     * @return true if the ip parameters were changed.
     */
    boolean setIPParameters(IpAddress.V4 ip, IpAddress.V4 mask, IpAddress.V4 gateway);

    /**
     * @return the igmp address that this device is currently browsing
     */
    MulticastSubscription<IpAddress.V4> getIGMPGroup();
    
    /**
     * Sets the browser devices igmp group to browse.
     * @param group the group to browse
     * @return true if the group was successfully changed
     */
    boolean setIGMPGroup(MulticastSubscription<IpAddress.V4> group);
    
    /**
     * Convenience form of {@link #setIGMPGroup(MulticastSubscription)}.
     * 
     * @param group the group address to browse
     * @param interfaceIpForIgmpGroup the interface address used for the group
     * @return true if the group was successfully changed
     */
    boolean setIGMPGroup(IpAddress.V4 group, IpAddress.V4 interfaceIpForIgmpGroup);
}
