/*
 * Polls, over SNMP, one stream's IP device list, its saved IP setting names and the current
 * setting name, keeping one handler per device and one per setting. Each threadProc cycle
 * refreshes the device list and its handlers, takes any pending index request, refreshes the
 * settings list and its handlers, and reads the current name. If a valid index was requested and
 * differs from the current one, it writes that setting's name, then derives currentIndex from
 * where the name sits in the list. Finally, each settings handler flushes its pending writes and
 * reads. Public methods synchronize on the monitor and mostly queue work with setPending for the
 * next cycle.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.api.physical.IPDeviceInfo;
import com.tortarix.vbu.mpeg.graphlib.data.DataBand;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpConverter;
import com.tortarix.vbu.mpeg.impl.monitor.MibMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MibValueHandler;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.ArrayList;
import java.util.List;

import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.AsnObject;

public class MtsIpMonitor extends MibMonitor {
	
	private final int streamNo;
	
	private final MibValueHandler<List<String>> devicesList;
	private final MibValueHandler<List<String>> settingsList;
	private final MibValueHandler<String> ipCurrentSettingName;
	private final ArrayList<MtsIpSettingsMibHandler> settingsHandlers;
	private final ArrayList<MtsDeviceInfoMibHandler> deviceInfoHandlers;
	
	/**
	 * Counts outstanding setAcquireDeviceInfo calls, so device handlers created later are given
	 * the same number of acquires as existing ones.
	 */
	private int deviceInfoAcquireCount = 0;
	
	/**
	 * Holds the index asked for by changeCurrentSetting, or null when there is none; threadProc
	 * takes it and clears it once per cycle.
	 */
	private Integer pendingIndexChange = null;
	/**
	 * -1 means the current setting name matched no entry in the settings list.
	 */
	private int currentIndex = -1;

	public MtsIpMonitor(CoreComm coreComm) {
		super(coreComm);
		streamNo = getCoreComm().getConnectionSettings().getStreamNo();
		setMonitorName("MtsIpMonitor " + getCoreComm().getStreamIdString());
		settingsList = new MibValueHandler<List<String>>(SnmpConverter.StringCollection.instance, SnmpCommand.NicSettingsName, MpegEvent.IP_SETTINGS_NAME_CHANGED, streamNo);
		devicesList = new MibValueHandler<List<String>>(SnmpConverter.StringCollection.instance, SnmpCommand.NicDeviceName, MpegEvent.IP_DEVICE_NAMES_CHANGED, streamNo);
		ipCurrentSettingName = new MibValueHandler<String>(SnmpConverter.String.instance, SnmpCommand.NicCurrentSettingsName, MpegEvent.IP_CURRENT_SETTING_NAME_CHANGED, streamNo) {
			@Override
			protected void logReadFailure(SnmpCommand command) {
				// read failures are not logged for the current setting name
			}
		};
		settingsHandlers = new ArrayList<MtsIpSettingsMibHandler>();
		deviceInfoHandlers = new ArrayList<MtsDeviceInfoMibHandler>();
		// Starts with empty lists and no handlers; the first cycle builds them.
		reset();
	}

	public synchronized Object getCurrentSetting(MtsFields field, int settingIndex) {
		// An index outside the handlers returns null rather than throwing.
		if(settingIndex >= 0 && settingIndex < settingsHandlers.size())
			return settingsHandlers.get(settingIndex).getValue(field);
		return null;
	}
	
	public synchronized void setCurrentSetting(MtsFields field, Object value, int settingIndex) {
		if(settingIndex >= 0 && settingIndex < settingsHandlers.size()) {
			settingsHandlers.get(settingIndex).setValue(field, value);
			// The value is only stored in the handler here; setPending lets the next cycle write
			// it.
			setPending(true);
		}
	}
	
	public synchronized IPDeviceInfo getDeviceInfo(int deviceIndex) {
		// An index outside the device handlers throws IndexOutOfBoundsException from the list.
		return deviceInfoHandlers.get(deviceIndex).getDeviceInfo();
	}
	
	public synchronized List<String> getDevicesList() {
		return devicesList.getValue();
	}
	
	public synchronized List<String> getSettingsList() {
		return settingsList.getValue();
	}
	
	public synchronized int getNumberOfSettings() {
		return settingsList.getValue().size();
	}
	
	public synchronized int getCurrentSetting() {
		return currentIndex;
	}
	
    /**
     * Requests a change of the current IP configuration; the change is
     * applied on the next monitor cycle.
     */
	public synchronized void changeCurrentSetting(int currentIndex) {
		// The parameter shadows the field, so only the request is stored; a second call before the
		// next cycle replaces the first.
		pendingIndexChange = currentIndex;
		setPending(true);
	}
	
	public synchronized int createNewSetting() {
		// The OID is the command OID with the stream number appended, for example the command OID
		// followed by ".2" for stream 2.
		String oid = SnmpCommand.NicNewSettingsIndex.getOid()+ "." + streamNo;
		target.setObjectID(oid);		
		int newIndex = -1;
		AsnObject obj;
		obj = target.snmpGetVariable();
		
		// A reply that is not an AsnInteger leaves -1 as the result and queues no refresh.
		if(obj instanceof AsnInteger) {
			newIndex = ((AsnInteger) obj).getValue();
			setPending(true);
		}
		return newIndex;
	}
    
	public synchronized void deleteSetting(int index) {
	    String oid = SnmpCommand.NicDeleteSettingsIndex.getOid() + "." + streamNo;
	    // A negative index sends nothing.
	    if(index >= 0) {
	        target.setObjectID(oid);
	        AsnInteger dIndex = new AsnInteger(index);
	        target.snmpSetVariable(dIndex);
	        setPending(true);
	    }
	}
	
	/**
	 * Handlers are dropped and rebuilt by the next cycle from the lists; pendingIndexChange and
	 * deviceInfoAcquireCount are kept.
	 */
	public synchronized void reset() {
		settingsList.reset();
		settingsHandlers.clear();
		devicesList.reset();
		deviceInfoHandlers.clear();
		ipCurrentSettingName.reset();
		currentIndex = -1;
	}
	
	/**
	 * Lets code outside this class raise an event with an index through this monitor's listeners.
	 */
	public void tellListeners(int event,int index) {
		super.notifyListeners(event, index);
	}

	@Override
	protected synchronized void init() {
		super.init();
		// The value handlers use this monitor's SNMP target, so this must run after super.init.
		settingsList.setTarget(target);
		devicesList.setTarget(target);
		ipCurrentSettingName.setTarget(target);
	}
	
	@Override
	protected boolean threadProc() throws MonitorManager.ShuttingDownException, InterruptedException {
		// Nothing is polled while the core connection is down.
		if(!getCoreComm().isAlive()) {
			return false;
		}
		
		//  COLLECT DEVICES' INFO
		if(devicesList.getAcquireCount() > 0 && devicesList.readValue()) {
			synchronized(this) {
				int count = devicesList.getValue().size();
				// Handlers follow the list by position: with 3 handlers and 5 names, handlers 3
				// and 4 are added; with 2 names, handlers 2 onwards are removed.
				if(count > deviceInfoHandlers.size()) {
					for(int i = deviceInfoHandlers.size(); i < count; i++) {
						MtsDeviceInfoMibHandler handler = new MtsDeviceInfoMibHandler(streamNo, i, target);
						for(int acquire = 0; acquire < deviceInfoAcquireCount; acquire++) {
							handler.setAcquire();
						}
						deviceInfoHandlers.add(handler);
					}
				} else if(count < deviceInfoHandlers.size()) {
					deviceInfoHandlers.subList(count, deviceInfoHandlers.size()).clear();
				}
			}
			notifyListeners(devicesList.getEventId());
		}
		checkShutdownFlag();
		// This loop runs outside the lock, with a shutdown check after each handler.
		for(MtsDeviceInfoMibHandler handler : deviceInfoHandlers) {
			handler.checkCurrentSettings(this);
			checkShutdownFlag();
		}
		
		//SET CURRENT INDEX FOR NEXT STEP (settings thread)
		int index = -1;
		// The request is taken, and the pending flag cleared, under the lock, so a request made
		// after this point sets the flag again for the next cycle.
		synchronized(this) {
			if(pendingIndexChange != null) {
				index = pendingIndexChange;
				pendingIndexChange = null;
			}
			setPending(false);
		}
		
		//  GET ALL SETTINGS FOR STREAM {streamNo}
		if(settingsList.readValue()) {
			synchronized(this) {
				int count = settingsList.getValue().size();
				if(count > settingsHandlers.size()) {
					for(int i = settingsHandlers.size(); i < count; i++) {
						MtsIpSettingsMibHandler handler = new MtsIpSettingsMibHandler(streamNo, i, target);
						settingsHandlers.add(handler);
					}
				} else if(count < settingsHandlers.size()) {
					settingsHandlers.subList(count, settingsHandlers.size()).clear();
				}
			}
			notifyListeners(settingsList.getEventId());
		}
		// This snapshot of the list is used for every index lookup below.
		List<String> currentSettingsList = settingsList.getValue();
		checkShutdownFlag();
		
		// GET CURRENT SETTING NAME
		//----------------------------------
		if(ipCurrentSettingName.readValue()) {
			notifyListeners(ipCurrentSettingName.getEventId());
		}
		checkShutdownFlag();
		
		// GET CURRENT SETTING INDEX
		//----------------------------------
		int settingIndex = currentSettingsList.indexOf(ipCurrentSettingName.getValue());
		// With list [A, B, C], current name B (index 1) and a request for 2, the code writes C,
		// reads it back, and settingIndex becomes 2 if the read returns C.
		if(settingIndex != index && index >= 0 && index < currentSettingsList.size()) {
			ipCurrentSettingName.setValue(currentSettingsList.get(index));
			ipCurrentSettingName.checkPendingValue();
			if(ipCurrentSettingName.readValue()) {
				notifyListeners(ipCurrentSettingName.getEventId());
				settingIndex = currentSettingsList.indexOf(ipCurrentSettingName.getValue());
			}
		}
		checkShutdownFlag();
		
		// The index event fires only when the derived index differs from the stored one.
		if(currentIndex != settingIndex) {
			currentIndex = settingIndex;
			notifyListeners(MpegEvent.IP_CURRENT_SETTING_INDEX_CHANGED);
		}
		// now deal with settings handlers:
		for(MtsIpSettingsMibHandler handler : settingsHandlers) {
			// Each handler writes its pending sets before it rereads its current values.
			handler.checkForPendingSets();
			checkShutdownFlag();
			
			handler.checkCurrentSettings(this);
			checkShutdownFlag();
		}
		return true;
	}
	
	public boolean noConfigurationSelected()
	{
		return currentIndex < 0;
	}
	
    /**
     * Returns a new list holding one fixed band, from 30000000 to 1000000000, labelled "Above
     * Threshold", on every call.
     */
    public List getInvalidBands() {
        List bands = new ArrayList(); 
    
        DataBand limitBand = new DataBand(true,0L,"Above Threshold");
		limitBand.setStartValue(30000000L);
		limitBand.setStopValue(1000000000L);
		bands.add(limitBand);
		
		return bands;
    }
    
    public synchronized void setAcquireCurrentIPSettingName() {
        ipCurrentSettingName.setAcquire();
    }
    public synchronized void unsetAcquireCurrentIPSettingName() {
        ipCurrentSettingName.unsetAcquire();
    }

	public synchronized void setAcquireDeviceInfo() {
		for(MtsDeviceInfoMibHandler handler : deviceInfoHandlers) {
			handler.setAcquire();
		}
		// The count is raised even when no handler exists yet, so handlers created later still
		// receive this acquire.
		deviceInfoAcquireCount++;
	}
	
	public synchronized void unsetAcquireDeviceInfo() {
		// Handlers created after the matching set call received it through the count, so each
		// handler gets one unset here.
		deviceInfoAcquireCount--;
		for(MtsDeviceInfoMibHandler handler : deviceInfoHandlers) {
			handler.unsetAcquire();
		}
	}
    
    public synchronized void setAcquireDevicesList() {
        devicesList.setAcquire();
    }
    public synchronized void unsetAcquireDevicesList() {
        devicesList.unsetAcquire();
    }

	public synchronized void setAcquireSettingsList() {
		settingsList.setAcquire();
	}
	public synchronized void unsetAcquireSettingsList() {
		settingsList.unsetAcquire();
	}
	
	public synchronized void setAcquireSettingsField(MtsFields field, int index) {
		if(index >= 0 && index < settingsHandlers.size())
			settingsHandlers.get(index).setAcquire(field);
	}
	
	public synchronized void unsetAcquireSettingsField(MtsFields field, int index) {
		if(index >= 0 && index < settingsHandlers.size())
			settingsHandlers.get(index).unsetAcquire(field);
	}
}
