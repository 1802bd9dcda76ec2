/*
 * Assembles the IP-side services for one CIP interface: a multicast traffic table, a multicast
 * database, an IP configuration manager, a passive-mode watcher, a ping created on first use and a
 * flow filter manager. The class also acts as its own alias database. It sends alias and
 * session-test requests as CoreComm HTTP commands and hands file transfers to MtmConfigModifier.
 * The watcher reports mode changes through passiveModeChanged, which forwards them to the
 * multicast database, and dispose tears the services down.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.ipbrowse.RealTimeIPBrowse;
import com.tortarix.vbu.mpeg.api.physical.ip.AdvancedIpInterface;
import com.tortarix.vbu.mpeg.api.physical.ip.AliasDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.FlowFilterManager;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastTrafficTable;
import com.tortarix.vbu.mpeg.api.physical.ip.Ping;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.physical.CipInterface;
import com.tortarix.vbu.mpeg.impl.physical.mtm.MtmConfigModifier;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.Future;

public class TritonIpInterface implements AdvancedIpInterface, 
		Disposable, AliasDatabase, PassiveModeWatcher.PassiveModeListener {
	private final MulticastTrafficTableImpl trafficWatcher;
	private final MulticastDatabaseImpl multicastDb;
	private final ConfigurationManager<IpSettings> configManager;
	private final CoreComm coreComm;
	private CipInterface underlyingCip;
	private final PassiveModeWatcher passiveModeWatcher;
	
	private Ping ping;
	private TritonFlowFilterManager ffm;
	
	public TritonIpInterface(CoreComm coreComm, CipInterface cip) {
		this.coreComm = coreComm;
		this.underlyingCip = cip;
		// The traffic table must exist before the database, because the database is built on it.
		this.trafficWatcher = new MulticastTrafficTableImpl(cip);
		this.multicastDb = new MulticastDatabaseImpl(coreComm, trafficWatcher);
		this.configManager = new IpConfigurationManager(cip.getConfigurations());
		this.ffm = new TritonFlowFilterManager();
		
		this.passiveModeWatcher = new PassiveModeWatcher(configManager);
		passiveModeWatcher.addPassiveModeListener(this);
		// Pushes the current mode once, so the database starts in step with the configuration
		// instead of waiting for the first change.
		passiveModeChanged(passiveModeWatcher.getPassiveMode());
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.Disposable#dispose()
	 */
	@Override
	public void dispose() {
		// Unregisters first, so this object stops receiving mode changes before teardown begins.
		passiveModeWatcher.removePassiveModeListener(this);
		passiveModeWatcher.dispose();
		
		configManager.dispose();
		if (multicastDb != null)
			multicastDb.dispose();
		trafficWatcher.dispose();
		
		// After this, getPing can only return a ping created earlier, because creating one reads
		// the card and input numbers from this reference.
		this.underlyingCip = null;
	}
	
	@Override
	public ConfigurationManager<IpSettings> getConfigurations() {
		return this.configManager;
	}

	@Override
	public RealTimeIPBrowse getIPBrowse() {
		return null;
	}

	@Override
	public MulticastDatabase getMulticastDatabase() {
		return multicastDb;
	}

	@Override
	public MulticastTrafficTable getMulticastTraffic() {
		return trafficWatcher;
	}

	@Override
	public Ping getPing() {
		// Created on the first request from the CIP card and input numbers, then reused.
		if (ping == null)
			ping = new PingImpl(coreComm, underlyingCip.getCardNumber(), 
					underlyingCip.getInputNumber());
		return ping;
	}

	@Override
	public void resetAllSessionTests() {
	}

	@Override
	public FlowFilterManager getFlowFilterFactory() {
		return this.ffm;
	}

	@Override
	public AliasDatabase getSessionAliases() {
		// This class implements AliasDatabase itself, so the alias methods below serve this view.
		return this;
	}

	@Override
	public boolean addSessionAlias(String aliasName, IpAddress destAddr,
			IpAddress srcAddr, Integer port) {
		Vector<HttpAccessor.QueryParameter> qps = new Vector<HttpAccessor.QueryParameter>();
		// The alias name and destination are required; without them, no request is sent and false
		// is returned.
		if (aliasName == null || destAddr == null)
			return false;
		qps.add(new HttpAccessor.QueryParameter("alias", aliasName));
		qps.add(new HttpAccessor.QueryParameter("dest", destAddr.toString()));
		// The source address is sent only together with a port: a source with a null port sends
		// just alias and dest.
		if (port != null) {
			qps.add(new HttpAccessor.QueryParameter("port", port.toString()));
			if (srcAddr != null)
				qps.add(new HttpAccessor.QueryParameter("srce", srcAddr.toString()));
		}
		try {
			// Returns the command's result, and any exception becomes false.
			return coreComm.callHttpCommand(HttpCommand.AddAlias, "Ok", qps);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public Future<Boolean> downloadSessionAliases(File saveLocation) {
		// The transfer is handed to MtmConfigModifier, and the returned Future carries its Boolean
		// outcome.
		return MtmConfigModifier.download(saveLocation, coreComm,
				HttpCommand.DownloadAliases);
	}

	@Override
	public Future<Boolean> uploadSessionAliases(File configFile) {
		return MtmConfigModifier.upload(configFile, coreComm,
				HttpCommand.UploadAliases);
	}

	public Future<Boolean> downloadTestLimits(File saveLocation) {
		return MtmConfigModifier.download(saveLocation, coreComm,
				HttpCommand.DownloadSessionTests);
	}

	public Future<Boolean> uploadTestLimits(File testLimitsFile) {
		return MtmConfigModifier.upload(testLimitsFile, coreComm,
				HttpCommand.UploadSessionTests);
	}

	public boolean learnTestLimits() {
		try {
			Vector<HttpAccessor.QueryParameter> qps = new Vector<HttpAccessor.QueryParameter>();
			// Sends load=true with the request that makes session tests; as in addSessionAlias,
			// any exception becomes false.
			qps.add(new HttpAccessor.QueryParameter("load", true));
			return coreComm.callHttpCommand(HttpCommand.MakeSessionTests, 
					"Ok", qps);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void passiveModeChanged(IpSettings.PassiveMode m) {
		multicastDb.setPassiveMode(m);
	}

}
