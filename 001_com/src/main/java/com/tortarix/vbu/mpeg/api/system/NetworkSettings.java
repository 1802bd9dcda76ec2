package com.tortarix.vbu.mpeg.api.system;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.Validated;

/**
 * 
 *	Contains network settings of the device.
 *
 */
public interface NetworkSettings {
	/**
	 * @return The IPv4 address of the device
	 */
	public Validated<IpAddress.V4> getIPAddress();

	/**
	 * @return The subnet mask of the device.
	 */
	public Validated<IpAddress.V4> getSubnetMask();

	/**
	 * @return The network gateway for the device.
	 */
	public Validated<IpAddress.V4> getGateway();

	/**
	 * @return The MTU for the device
	 */
	public Validated<Integer> getMTU();
	
	/**
	 * @param address the address to set
	 */
	public void setIPAddress(IpAddress.V4 address);

	/**
	 * @param subnetMask the mask to set
	 */
	public void setSubnetMask(IpAddress.V4 subnetMask);

	/**
	 * @param address The gateway to set
	 */
	public void setGateway(IpAddress.V4 address);

	/**
	 * @param sizeInBytes The size of the MTU to set
	 */
	public void setMTU(Integer sizeInBytes);

	
	/**
	 * @return the readonly community name
	 */
	public Validated<String> getCommunityRead();

	/**
	 * @return the readwrite community name
	 */
	public Validated<String> getCommunityWrite();

	/**
	 * @return the trap community name
	 */
	public Validated<String> getCommunityTrap();


	/**
	 * @param name the community name to use,
	 * pass an empty string to make it null.
	 */
	public void setCommunityRead(String name);

	/**
	 * @param name the community name to use,
	 * pass an empty string to make it null.
	 */
	public void setCommunityWrite(String name);

	/**
	 * @param name the community name to use,
	 * pass an empty string to make it null.
	 */
	public void setCommunityTrap(String name);

	/**
	 * @param value the trap destination to set.
	 */
	public void setTrapDestination(IpAddress.V4 value);

	/**
	 * NetworkSettingsListener has one method per setting, each tied to its own device event, so a
	 * listener can act on just the value that changed instead of re-reading every setting.
	 */
	public  void addNetworkSettingsListener(NetworkSettingsListener listener);

	/**
	 * Pass the same instance given to addNetworkSettingsListener.
	 */
	public void removeNetworkSettingsListener(NetworkSettingsListener listener);
}
