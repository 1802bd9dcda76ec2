package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;

import java.util.List;
import java.util.NavigableSet;

public interface MulticastSubscriptions<ADDRESS_TYPE extends IpAddress<ADDRESS_TYPE>> {
	
	/**
	 * Exposes the object this table uses as a lock, so callers can hold it across several calls.
	 */
	public Object getLock();

	public boolean isPassiveMode();

	public String getProtocolName();

	public MulticastProtocolVersion getProtocolVersion();

	public void setProtocolVersion(MulticastProtocolVersion multicastProtocolVersion);

	public List<MulticastProtocolVersion> availableVersions();

	public NavigableSet<MulticastSubscription<ADDRESS_TYPE>> getSubscriptions();
	
	/**
	 * Returns only the subscriptions whose multicast address matches, as an ordered set.
	 */
	public NavigableSet<MulticastSubscription<ADDRESS_TYPE>> getSubscriptionsTo(ADDRESS_TYPE multicastAddress);

	/**
	 * Gives a subscription of this table's address type for the add, remove, status and join
	 * calls.
	 */
	public MulticastSubscription<ADDRESS_TYPE> constructSubscription(ADDRESS_TYPE multicast, ADDRESS_TYPE source);

	/**
	 * 
	 * @param multicast
	 * @param startJoined
	 * @return Reason why data could not be added, or Success if it made it in
	 */
	public ChangeResult addSubscription(MulticastSubscription<ADDRESS_TYPE> multicast, boolean startJoined);

	/**
	 * 
	 * @param multicast
	 * @return Reason why data could not be removed, or Success if it was removed
	 */
	public ChangeResult removeSubscription(MulticastSubscription<ADDRESS_TYPE> multicast);

	public boolean containsSubscription(MulticastSubscription<ADDRESS_TYPE> multicast);

	public Status getStatus(MulticastSubscription<ADDRESS_TYPE> multicast);


	/**
	 * Rather if a multicast Subscription is joined, or remains on standby.
	 * 
	 * @param multicast
	 * @param joined
	 * @return status of requested sub
	 */
	public Status setJoined(MulticastSubscription<ADDRESS_TYPE> multicast, boolean joined);

	public void setAllJoined(boolean joined);

	public void addListener(MulticastSubscriptionsListener listener);

	public void removeListener(MulticastSubscriptionsListener listener);

	
	/**
	 * no multicast protocol version
	 * passive mode
	 * shadowed
	 * not joined
	 * pending leave
	 * pending join
	 * joined
	 * JoinedWithTraffic
	 */
	public enum Status {
		NotSupported, InPassiveMode, Shadowed, NotJoined, PendingLeave, PendingJoin, Joined, JoinedWithTraffic;
	}
	
	public enum ChangeResult {
		/**
		 * Success is the only constant that overrides isSuccess.
		 */
		Success {
			@Override
			public boolean isSuccess() {
				return true;
			}
		},
		/**
		 * Every failure reason, including any constant added here later, inherits isSuccess
		 * returning false.
		 */
		DatabaseFull, NotFound, AlreadyExists, UnknownFailure;
		
		public boolean isSuccess() {
			return false;
		}
	}

}
