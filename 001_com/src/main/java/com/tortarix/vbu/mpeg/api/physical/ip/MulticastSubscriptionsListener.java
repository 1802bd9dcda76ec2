/*
 * Receives notices from a subscription set about list changes, about status changes (with the new
 * and old subscription and a rebuilt flag) and about protocol-version changes.
 */
package com.tortarix.vbu.mpeg.api.physical.ip;

public interface MulticastSubscriptionsListener {

	public void subscriptionListChanged(MulticastSubscriptions multicastSubscriptions);
	
	public void subscriptionStatusChanged(MulticastSubscriptions multicastSubscriptions,
			MulticastSubscription newSubscription,
			MulticastSubscription oldSubscription, boolean rebuilt);
	
	public void protocolVersionChanged(MulticastSubscriptions multicastSubscriptions);

}
