/*
 * Presents an IP physical interface whose settings come from a configuration manager built over
 * the monitor; device-name, stream and device-info lookups all read the manager's current
 * configuration and return empty, null or INVALID results when there is none. A real-time browse
 * object is cached weakly and rebuilt once it has been collected or shut down. Applying settings
 * waits first on the manager and then on the current configuration, splitting the caller's
 * progress between the two stages.
 */
package com.tortarix.vbu.mpeg.impl.physical.mts;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.RescalingProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.RealTimeIPBrowse;
import com.tortarix.vbu.mpeg.api.physical.EnumeratedInterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.IPDeviceInfo;
import com.tortarix.vbu.mpeg.api.physical.IPPhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsFields;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsIpMonitor;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.ipbrowse.mts.MtsRtBrowse;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceDescriptor;
import com.tortarix.vbu.mpeg.impl.physical.PhysicalInterfaceImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An IP interface
 */
public class MtsIpInterface extends PhysicalInterfaceImpl implements IPPhysicalInterface {

	private final CoreComm coreComm;
	/**
	 * Held weakly so the browse can be collected once callers drop it; getIPBrowse then builds a
	 * new one, and dispose only disposes one that is still reachable and not shut down.
	 */
	private WeakReference<MtsRtBrowse> rtIpBrowse;
	private MtsIpConfigurationManager manager;

	//==============================================================================================
	//	Constructors
	//==============================================================================================
	public MtsIpInterface(InterfaceDescriptor id, CoreComm coreComm, MtsIpMonitor monitor) {
		super(id);
		this.coreComm = coreComm;
		this.manager = new MtsIpConfigurationManager(monitor);
	}

	//==============================================================================================
	//	Implementation methods
	//==============================================================================================

	@Override
	public synchronized void dispose() {
		MtsRtBrowse ref = rtIpBrowse != null ? rtIpBrowse.get() : null;
		if (ref != null && !ref.hasShutdown()) {
			ref.dispose();
			rtIpBrowse.clear();
		}
		super.dispose();
	}

	/**
	 * Get the current configuration
	 */
	private MtsIpConfiguration getCurrentSettings() {
		// Returns null when no configuration is current, which every caller here checks before
		// use.
		return (MtsIpConfiguration) this.getConfigurations().getCurrentConfiguration();
	}

	//==============================================================================================
	//	PhysicalInterface
	//==============================================================================================
	@Override
	public List<InterfaceSetting> getSettings() {
		List<InterfaceSetting> result;
		MtsIpConfiguration config = getCurrentSettings();
		if (null != config) {
			// A fresh list, so callers changing it do not alter the configuration's children; with
			// no configuration an immutable empty list is returned instead.
			result = new ArrayList<InterfaceSetting>(config.getData().getChildren()); 
		} else {
			result = Collections.emptyList();
		}
 		return result;
  	}

	@Override
	public boolean waitForSet(int timeoutMs, ProgressCallback pcb) {
		ProgressCallback firstPcb = null;
		if (null != pcb) {
			// The manager stage reports as 0 to 25 percent of the caller's progress and the
			// configuration stage as 25 to 100; with a null callback neither stage reports
			// progress.
			firstPcb = new RescalingProgressCallback(pcb, 0, 25, UiString.getString("ApplyingSettings"), null); //$NON-NLS-1$
		}

		// Each stage gets the full timeout, so the whole call can take up to twice timeoutMs; only
		// the configuration stage decides the returned result.
		this.manager.waitForSet(timeoutMs, firstPcb);

		ProgressCallback secondPcb = null;
		if (null != pcb) {
			secondPcb = new RescalingProgressCallback(pcb, 25, 100, UiString.getString("ApplyingSettings"), null); //$NON-NLS-1$
		}

		MtsIpConfiguration config = (MtsIpConfiguration) this.manager.getCurrentConfiguration();
		// With no current configuration there is nothing left to wait for, so the call reports
		// success.
		return null != config ? config.waitForSet(timeoutMs, secondPcb) : true;
	}

	@Override
	public String getExtendedInfo() {
		MtsIpConfiguration config = getCurrentSettings();
		if (null == config) {
			return ""; //$NON-NLS-1$
		}

		InterfaceSetting setting = config.streamSettings.get(MtsFields.USE_RTP.toString());
		// Boolean.TRUE.equals treats a null or non-Boolean value as false, which selects
		// UDPOption.
		if (Boolean.TRUE.equals(setting.getValue())) {
			return "RTPOption"; //$NON-NLS-1$
		} else {
			return "UDPOption"; //$NON-NLS-1$
	  	}
	}

	/**
	 * A selected device whose name contains "Tektronix" is a CHEETAH interface; anything else is a NIC.
	 */
	@Override
	public Validated<IpAnalysisStream.IpInterface> getIpInterfaceType() {
		MtsIpConfiguration config = getCurrentSettings();
		if (null == config) {
			return Validated.INVALID;
		}

		// Get the setting for device name
		InterfaceSetting deviceNameSetting = config.deviceSettings.get(MtsFields.DEVICE_NAME.toString());
		if (null == deviceNameSetting) {
			return Validated.INVALID;
		}

		// Loop until we can get the device names
		EnumeratedInterfaceSetting enumSetting = (EnumeratedInterfaceSetting)deviceNameSetting;
		enumSetting.waitForAcquire(100);
		List<String> names = enumSetting.getEnumerationValues();
		int currentIndex = -1;
		int MAX_WAIT_MS = 5000;
		long startWaiting = System.currentTimeMillis();
		// currentIndex starts at -1, so the loop polls at least once, in 100 ms acquisitions,
		// until the selection falls inside the display list or 5000 ms have passed.
		while ((currentIndex < 0 || currentIndex >= names.size()) && (System.currentTimeMillis() - startWaiting < MAX_WAIT_MS)) {
			enumSetting.waitForAcquire(100);
			currentIndex = enumSetting.getValue();
			names = enumSetting.getEnumerationValues();
		}
		if (currentIndex >= 0 && currentIndex < names.size()) {
			// The device-name setting builds each entry as the device description followed by the
			// name in brackets, so the text match can hit either part.
			String name = names.get(currentIndex);
			if (name.contains("Tektronix")) {
				return new Validated<IpAnalysisStream.IpInterface>(IpAnalysisStream.IpInterface.CHEETAH);
			}
        }

		// A timeout without a valid selection also lands here, giving NIC rather than INVALID.
		return new Validated<IpAnalysisStream.IpInterface>(IpAnalysisStream.IpInterface.NIC);
	}

	//==============================================================================================
	//	IPPhysicalInterface
	//==============================================================================================
	@Override
	public synchronized RealTimeIPBrowse<IPStream> getIPBrowse() {
		MtsRtBrowse result = rtIpBrowse != null ? rtIpBrowse.get() : null;
		if (result == null || result.hasShutdown()) {
			// Building a new browse calls getIPDeviceInfo, which can wait up to 5000 ms while this
			// object's lock is held.
			result = new MtsRtBrowse(this.coreComm, getIPDeviceInfo());
			rtIpBrowse = new WeakReference<MtsRtBrowse>(result);
		}
		return result;
	}

	@Override
	public IPDeviceInfo[] getIPDeviceInfo() {
		MtsIpConfiguration config = getCurrentSettings();
		if (null == config) {
			return null;
		}

		// Get the setting for device name
		EnumeratedInterfaceSetting setting = (EnumeratedInterfaceSetting) config.deviceSettings.get(MtsFields.DEVICE_NAME.toString());
		if (null != setting) {
			// Make sure we have a value
			setting.waitForAcquire(5000);
			return (IPDeviceInfo[])setting.getExtendedInfo();
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ConfigurationManager<InterfaceValueContainer<InterfaceSetting>> getConfigurations() {
		return this.manager;
	}

	@Override
	public Available<Parameter> getInterpolationControlParameter(StreamParameters streamParams) {
		Parameter param = streamParams.getStreamParameter(302);
		// The stream parameter is looked up by its numeric id; streams without it yield
		// MISSING_COMPONENT.
		return param != null ? new Available<Parameter>(param) : Available.MISSING_COMPONENT;
	}

}
