/*
 * Gathers the IP-side facilities of one interface behind a single disposable handle:
 * configuration, the multicast database and traffic view, ping, IP browsing, flow filtering and
 * session aliases.
 */
package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.ipbrowse.RealTimeIPBrowse;

public interface AdvancedIpInterface extends Disposable {

	public ConfigurationManager<IpSettings> getConfigurations();

	public MulticastDatabase getMulticastDatabase();

	public MulticastTrafficTable getMulticastTraffic();

	public Ping getPing();

	public RealTimeIPBrowse getIPBrowse();

	public void resetAllSessionTests();

	public FlowFilterManager getFlowFilterFactory();

	public AliasDatabase getSessionAliases();

}
