/*
 * Groups the IP configuration settings: source selection by flow filter, passive mode, how
 * multicast subscriptions are applied, and a preset multicast.
 */
package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;

public interface IpSettings {

	public InterfaceSetting<FlowFilter> getSourceSelectionCriteria();

	public InterfaceSetting<PassiveMode> getPassiveMode();

	public InterfaceSetting<MulticastDatabaseMode> getMulticastDatabaseMode();

	public InterfaceSetting<MulticastSubscription> getPresetMulticast();

	public InterfaceValueContainer<InterfaceSetting> getInterfaceSettings();

	
	public enum PassiveMode {
		PassiveBoth, ActiveIPv4, ActiveIPv6, ActiveBoth;

		/**
		 * PassiveBoth refuses every family, each single-family mode allows only its own family,
		 * and ActiveBoth allows both. For example, ActiveIPv4 asked about IPv6 gives false.
		 */
		public boolean allowNetworkInteraction(IpAddress.Family family) {
			switch (this) {
				case PassiveBoth:
					return false;
				case ActiveIPv4:
					return family.equals(IpAddress.Family.IPv4);
				case ActiveIPv6:
					return family.equals(IpAddress.Family.IPv6);
				case ActiveBoth:
				default:
					return true;
			}
		}

	}
	
	public enum MulticastDatabaseMode {
		NoSubscriptions, ApplyMulticastDatabaseOnly, ApplyPresetMulticastOnly;
	}

}
