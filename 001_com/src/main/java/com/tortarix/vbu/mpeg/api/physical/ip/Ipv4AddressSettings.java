/*
 * Adds an explicit subnet mask to the IPv4 form of the address settings.
 */
package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;

public interface Ipv4AddressSettings extends IpAddressSettings<IpAddress.V4> {
	
	public IpAddress.V4 getSubnetMask();

}
