package com.tortarix.vbu.mpeg.impl.physical.mts;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.EnumeratedInterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.IPDeviceInfo;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSettingChangedListener;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsFields;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsIpMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Setting to modify the device name for IP physical devices.
 */
class MtsIpDeviceNameSetting extends MtsIpFieldSetting<String, Integer> implements EnumeratedInterfaceSetting {
	private static final String DESCRIPTION = "IPDeviceName";

	/**
	 * deviceNames and deviceInfo are matched by position, and displayValues is rebuilt from both.
	 * selectedIndex indexes deviceNames, or is -1 when the current name is not in it.
	 */
	private List<String> deviceNames = Collections.emptyList();
	private List<IPDeviceInfo> deviceInfo = new ArrayList<IPDeviceInfo>();
	private List<String> displayValues = Collections.emptyList();
	private int selectedIndex = -1;

	public MtsIpDeviceNameSetting(MtsIpMonitor monitor, int index) {
		super(monitor, MtsFields.DEVICE_NAME, index, DESCRIPTION);
	}

	/**
	 * Start actually listening for change events, including the device list and device info.
	 */
	@Override
	protected void startMonitoring() {
		// Listeners are notified only after the lock is released, so a listener that calls back
		// into other objects does not hold this lock while doing so.
		boolean notify = false;
		synchronized (this) {
			if (!isMonitoring) {
				super.startMonitoring();

				if (null != ipMonitor) {
					// The device list and device info are acquired only while monitoring;
					// stopMonitoring unsets both.
					ipMonitor.setAcquireDevicesList();
					ipMonitor.setAcquireDeviceInfo();
					notify |= updateDeviceNames(ipMonitor.getDevicesList());
					// Names must be updated first, because -1 refreshes info for every entry
					// currently in deviceNames.
					notify |= updateDeviceInfo(-1);
				}
			}
		}
		if (notify) {
			notifyInterfaceSettingChangedListeners();
		}
	}

	/**
	 * Stop actually listening for change events, including the device list and device info.
	 */
	@Override
	protected synchronized void stopMonitoring() {
		if (isMonitoring) {
			if (null != ipMonitor) {
				ipMonitor.unsetAcquireDevicesList();
				ipMonitor.unsetAcquireDeviceInfo();
			}
			super.stopMonitoring();
		}
	}

	//==============================================================================================
	//	EnumeratedInterfaceSetting
	//==============================================================================================
	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized List<String> getEnumerationValues() {
		return new ArrayList<String>(displayValues);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized boolean setValue(Integer value) {
		if (value >= 0 && value < deviceNames.size()) {
			set(deviceNames.get(value));
			updateSelectedIndex();
		}

		// False for an out-of-range index, and also when the stored name is not found in the list
		// after set.
		return selectedIndex == value;
	}

	@Override
	public boolean isValidValue(Integer value, StringBuilder buf) {
		// A negative index reports that no device is selected, and an index past the end reports
		// an internal error. A null value throws on unboxing.
		if (value < 0 || value >= deviceNames.size()) {
			if (buf != null) {
				if (value < 0)
					buf.append(UiString.getString("IPDeviceNotSelected"));
				else
					buf.append(UiString.getString("IPDeviceInvalidInternalError"));
			}
			return false;
		}

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized Integer getValue() {
		return selectedIndex;
	}

	//==============================================================================================
	//	MtsIpFieldSetting
	//==============================================================================================
	@Override
	public void dispose() {
		this.stopMonitoring();
		super.dispose();
	};

	//==============================================================================================
	//	MonitorListener
	//==============================================================================================
	@Override
	public void valueChanged(MpegEvent e) {
		if (ipMonitor != null) {
			switch (e.getEventId()) {
			case MpegEvent.IP_DEVICE_INFO_CHANGED: // device info changed
				if (updateDeviceInfo(e.getExtendedId())) {
					notifyInterfaceSettingChangedListeners();
				}
				break;
			case MpegEvent.IP_DEVICE_NAMES_CHANGED: // device list changed
				if (updateDeviceNames(ipMonitor.getDevicesList())) {
					notifyInterfaceSettingChangedListeners();
				}
				break;
			default:
				super.valueChanged(e);
				// A field event may have changed the stored name, so the index is recomputed
				// against the current list.
				updateSelectedIndex();
			}

			// we do this instead of calling super so that we can validate the value
			// before assuming it is ok
			if (selectedIndex > -1 && !this.deviceNames.isEmpty())
				valueAcquired = true;
		}
	}

	@Override
	protected void notifyInterfaceSettingChangedListeners() {
		// We don't want anyone blocking on anything inside the synchronized, by notifying all blocking locks here, we ensure
		// a good order of lock acquisition
		synchronized (this) {
			// This wakes threads waiting on this object before listeners run, and the listeners
			// then run outside the lock.
			this.notifyAll();
		}
		for (InterfaceSettingChangedListener l : listeners.getListenerCollection())
			l.interfaceSettingChanged(this);
	}

	//==============================================================================================
	//	Private helper methods
	//==============================================================================================
	/**
	 * Update the list of device names and notify any listeners if this results in a change to the value of this object.
	 * @param list List of device names.
	 * @return True if we changed the setting, false otherwise. The caller is expected to call {@link #notifyInterfaceSettingChangedListeners()}
	 * after releasing the lock on this object.
	 */
	private synchronized boolean updateDeviceNames(List<String> list) {
		boolean notify = false;

		// If list is null, we can avoid comparing.
		if (list == null) {
			list = Collections.emptyList();
		}

		// There's probably a smarter way to do this (by degrees, rather than wholesale), but this should only rarely happen anyways.
		if (!deviceNames.equals(list)) {
			deviceNames = list;
			updateDisplayValues();
			notify = true;

			String curName = get();
			// The placeholder name means no device has been chosen, so the selection is left
			// alone.
			if (!"<None Selected>".equals(curName)) {
				// Since the selected value was a valid device, we need to see if the
				// name is in this list
				if (!deviceNames.contains(curName)) {
					// With value cleared, the index below becomes -1 and item 0 is selected.
					value = null;
				}
				updateSelectedIndex();

				// If we have no selection, select item 0.  If set fails (i.e. value is null) selected index will remain -1.
				if (selectedIndex < 0 && deviceNames.size() > 0) {
					// Runs with the lock held; setValue synchronizes on the same object, and Java
					// locks are reentrant.
					setValue(0);
				}
			}
		}

		return notify;
	}

	/**
	 * Update the detailed information for one or all devices, and notify any listeners if this results in a change to the value of this object.
	 * @param index Index of the device that changed, or -1 for all devices.
	 */
	private synchronized boolean updateDeviceInfo(int index) {
		boolean notify = false;

		if (index == -1) {
			// Just set all values.
			for (int i = 0; i < deviceNames.size(); ++i) {
				notify |= updateDeviceInfo(i);
			}
		} else {
			IPDeviceInfo info = null;
			if (ipMonitor != null) {
				info = ipMonitor.getDeviceInfo(index);
			}

			// Grows the list so the index exists. For example, with size 2 and index 4, nulls go
			// in at 2 and 3 and the info goes in at 4.
			if (deviceInfo.size() <= index) {
				// Pad the list with nulls (which shouldn't happen)
				for (int i = deviceInfo.size(); i < index; ++i)
					deviceInfo.add(null);
				deviceInfo.add(info);

				notify = true;
			} else {
				// The stored entry at this index may be null from padding or a missing lookup.
				IPDeviceInfo oldInfo = deviceInfo.get(index);
				if (oldInfo == null ? info != null : !oldInfo.equals(info)) {
					deviceInfo.set(index, info);
					notify = true;
				}
			}
		}

		if (notify) {
			updateDisplayValues();
		}

		return notify;
	}

	/**
	 * Update the display values.
	 */
	private synchronized void updateDisplayValues() {

	  displayValues = new ArrayList<String>(deviceNames.size());

	  Iterator<String> deviceNameIt = deviceNames.iterator();
      Iterator<IPDeviceInfo> deviceInfoIt = deviceInfo.iterator();
            
	  while (deviceNameIt.hasNext()) {
	    StringBuilder curBuilder = new StringBuilder();
		// Names past the end of deviceInfo get no description, e.g. " [name]".
		if (deviceInfoIt.hasNext())
		{
	      IPDeviceInfo curInfo = deviceInfoIt.next();
	      if (curInfo != null)
	        curBuilder.append(curInfo.description);
		}
	    curBuilder.append(" [");
		curBuilder.append(deviceNameIt.next());
		curBuilder.append("]");
		displayValues.add(curBuilder.toString());
        }
	}

	/**
	 * Update the selected index.  Calling get() here may set the setting to null.
	 */
	private synchronized void updateSelectedIndex() {
		// -1 when get returns null or a name not in the list.
		selectedIndex = deviceNames.indexOf(get());
	}

	//==============================================================================================
	//	InterfaceSetting
	//==============================================================================================
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<Integer> getValueType() {
		return Integer.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized Object getExtendedInfo(int index) {
		Object result = null;
		if (index >= 0 && index < deviceInfo.size()) {
			result = deviceInfo.get(index);
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized Object[] getExtendedInfo() {
		// Callers get a copy and cannot change the internal list through it.
		IPDeviceInfo[] result = new IPDeviceInfo[deviceInfo.size()];
		deviceInfo.toArray(result);
		return result;
	}
}
