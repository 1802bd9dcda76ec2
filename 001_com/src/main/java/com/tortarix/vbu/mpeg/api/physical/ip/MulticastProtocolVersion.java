/*
 * Describes one multicast protocol version: its name, whether it is the off marker, SSM support
 * and which subscriptions it accepts.
 */
package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;

public interface MulticastProtocolVersion {

	public String getVersionName();

	public boolean isOffMarker();

	public boolean supportsSSM();

	public boolean supports(MulticastSubscription<? extends IpAddress> requestedSubscription);

}
