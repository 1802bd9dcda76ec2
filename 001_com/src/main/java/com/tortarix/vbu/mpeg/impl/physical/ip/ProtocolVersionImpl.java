/*
 * Describes one multicast protocol version by a display name, an SSM flag and the generated enum
 * constant it maps to, and decides which subscriptions it can carry.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastProtocolVersion;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts.ProtocolVersionEnum;

class ProtocolVersionImpl implements MulticastProtocolVersion {
	private final String publicName;
	private final boolean supportsSSM;
	private final ProtocolVersionEnum jaxbVersion;
	
	ProtocolVersionImpl(String publicName, boolean supportsSSM, ProtocolVersionEnum jaxbVersion) {
		this.publicName = publicName;
		this.supportsSSM = supportsSSM;
		this.jaxbVersion = jaxbVersion;
	}

	@Override
	public String getVersionName() {
		return this.publicName;
	}

	@Override
	public String toString() {
		return getVersionName();
	}

	@Override
	public boolean isOffMarker() {
		// Only the OFF enum constant makes an instance the off marker, and the off marker supports
		// no subscription.
		return jaxbVersion == ProtocolVersionEnum.OFF;
	}

	@Override
	public boolean supportsSSM() {
		return this.supportsSSM;
	}

	@Override
	public boolean supports(MulticastSubscription<? extends IpAddress> sub) {
		// A subscription with a non-null source address needs SSM support. For example, a version
		// without SSM accepts a subscription whose source is null but rejects one that has a
		// source set.
		return !this.isOffMarker() && (this.supportsSSM() || sub.getSourceAddress() == null);
	}
	
	ProtocolVersionEnum getJaxbEnum() {
		return jaxbVersion;
	}

}
