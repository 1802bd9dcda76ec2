/*
 * A subscription holds a group address, a source address and a family, and can be compared with
 * subscriptions of either address type.
 */
package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;

public interface MulticastSubscription<T extends IpAddress> extends Comparable<MulticastSubscription<? extends IpAddress>> {
	
	public T getMulticastAddress();
	
	public T getSourceAddress();
	
	public IpAddress.Family getAddressFamily();

}
