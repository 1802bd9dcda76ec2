package com.tortarix.vbu.mpeg.api.physical.ip;

import java.util.List;

public interface MulticastTrafficTable {

	/***
	 * Check if a multicast has been received on the connected port. For
	 * SSM-capable equipment the subscription carries both the multicast address
	 * and the source address the traffic comes from.
	 * 
	 * <strong>Ipv6</strong> addresses need to follow SSM pattern for source
	 * specific multicast ranges, similar design to address range membership, but
	 * version 6 exclusive.
	 * 
	 * @param multicastSubscription
	 */
	public boolean multicastHasTraffic(MulticastSubscription multicastSubscription);

	/**
	 * Return the currently joined multicasts that are present on the input
	 * port. Results can change after joining a new multicast list.
	 */
	public List<MulticastSubscription> getPresentMulticasts();

	/**
	 * Listeners are added and removed by instance; remove the same object that was added.
	 */
	public void addMulticastTrafficListener(MulticastTrafficListener listener);
	
	public void removeMulticastTrafficListener(MulticastTrafficListener listener);
	
	public static interface MulticastTrafficListener {
		
		/**
		 * A removal and an addition arrive in one call, so a swap is reported as a single event.
		 */
		public void multicastTrafficChanged(MulticastSubscription removed, MulticastSubscription added);
		
	}

}
