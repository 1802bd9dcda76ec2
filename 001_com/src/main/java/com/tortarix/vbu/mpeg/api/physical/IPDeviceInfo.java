/*
 * Describes one IP device by name, description, IPv4 address and whether the operating system
 * manages it. Equality and hash code cover all four fields, and the OS-managed flag limits which
 * IGMP modes the device accepts.
 */
package com.tortarix.vbu.mpeg.api.physical;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.analysis.ip.IgmpMode;

public class IPDeviceInfo {

	public final String name;
	public final String description;
	public final IpAddress.V4 ip;
	public final boolean osManaged;
	
	public IPDeviceInfo (String name, String description, IpAddress.V4 ip, Boolean osManaged) {
		this.name= name;
		this.description= description;
		this.ip= ip;
		// Boolean.TRUE.equals turns a null argument into false instead of failing on unboxing.
		this.osManaged= Boolean.TRUE.equals(osManaged);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj==this) return true;
		if (!(obj instanceof IPDeviceInfo)) return false;
		IPDeviceInfo o= (IPDeviceInfo)obj;
		if (osManaged!=o.osManaged) return false;
		if (!ip.equals(o.ip)) return false;
		if (!name.equals(o.name)) return false;
		if (!description.equals(o.description)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result= 17;
		result= 37*result + (osManaged?0:1);
		result= 37*result + ip.hashCode();
		result= 37*result + name.hashCode();
		result= 37*result + description.hashCode();
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb= new StringBuilder();
		sb.append(name);
		sb.append("[");
		sb.append(description);
		sb.append("] ip ");
		sb.append(ip.toString());
		if (osManaged) sb.append(" (OS managed)");
		return sb.toString();
	}
	
	/**
	 * Returns a boolean indicating whether IGMP mode change is supported.
	 */
	public boolean supportsIgmpMode(IgmpMode mode) {
		// A device the OS does not manage accepts every mode. An OS-managed one accepts only the
		// two modes below, so for example any other mode on it gives false.
		if (osManaged==false) return true;
		switch (mode) {
		case NoAutoJoin:
		case Version3_AutoFallback:
			return true;
		default:
			return false;
		}
	}
	
}
