/*
 * Holds one ping request in final fields: IP version, target, a subnet spec whose type depends on
 * the family, and gateway. Equality and hashing cover all four fields.
 */
package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;

public class PingArgs<T extends IpAddress, M> {
	
	public final int ipVersion;
	
	public final T targetAddress;
	
	public final M subnetspec;
	
	public final T gateway;

	public PingArgs(int ipVersion, T targetAddress, M subnetspec, T gateway) {
		super();
		this.ipVersion = ipVersion;
		this.targetAddress = targetAddress;
		this.subnetspec = subnetspec;
		this.gateway = gateway;
	}

	/**
	 * Folds the four fields with multiplier 31, starting from 1, and a null field adds 0. For
	 * example, all-null fields with ipVersion 4 give 31, then 965, 29915 and finally 927365.
	 * Larger values wrap on int overflow.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((gateway == null) ? 0 : gateway.hashCode());
		result = prime * result + ipVersion;
		result = prime * result + ((subnetspec == null) ? 0 : subnetspec.hashCode());
		result = prime * result + ((targetAddress == null) ? 0 : targetAddress.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PingArgs other = (PingArgs) obj;
		if (gateway == null) {
			if (other.gateway != null)
				return false;
		} else if (!gateway.equals(other.gateway))
			return false;
		if (ipVersion != other.ipVersion)
			return false;
		if (subnetspec == null) {
			if (other.subnetspec != null)
				return false;
		} else if (!subnetspec.equals(other.subnetspec))
			return false;
		if (targetAddress == null) {
			if (other.targetAddress != null)
				return false;
		} else if (!targetAddress.equals(other.targetAddress))
			return false;
		return true;
	}

}
