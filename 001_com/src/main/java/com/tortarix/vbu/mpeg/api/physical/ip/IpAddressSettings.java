package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;

/**
 * Address and gateway share one type parameter, so one settings object cannot mix families.
 */
public interface IpAddressSettings<ADDRESS_TYPE extends IpAddress> {

	ADDRESS_TYPE getIpAddress();

	int getNetworkPrefixLength(); //CIDR, or mask as numeric -- however you like to see it
	//for IPv6 please interpret this as 'prefix length'
	
	ADDRESS_TYPE getGateway();

}
