/*
 * Collects the device's system settings objects and exposes several device values as remote
 * variables: maintenance mode, learn mode, user permissions, and version names and numbers. The
 * constructor uses the host type, and for the service log also the license, to decide which
 * optional settings objects to build; getters return null for the ones not built. A single
 * valueChanged callback serves every remote variable and uses the event id to pick which listener
 * set to notify. User permissions are stored on the device as a bit mask and converted to and from
 * sets of UserPermission. dispose detaches from and releases each remote variable and settings
 * object.
 */
package com.tortarix.vbu.mpeg.impl.system;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.system.DeviceSettings;
import com.tortarix.vbu.mpeg.api.system.LearnModeListener;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.api.system.MaintModeListener;
import com.tortarix.vbu.mpeg.api.system.NetworkSettings;
import com.tortarix.vbu.mpeg.api.system.RecordingSettings;
import com.tortarix.vbu.mpeg.api.system.ServiceLog;
import com.tortarix.vbu.mpeg.api.system.SystemInfo;
import com.tortarix.vbu.mpeg.api.system.TimeSettings;
import com.tortarix.vbu.mpeg.api.system.UserPermission;
import com.tortarix.vbu.mpeg.api.system.UserPermissionsListener;
import com.tortarix.vbu.mpeg.api.system.VersionInfoChangedListener;
import com.tortarix.vbu.mpeg.impl.analysis.event.LogEventsImpl;
import com.tortarix.vbu.mpeg.impl.analysis.event.RealTimeLogType;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.BoolSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.BoolSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IntSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.remotevar.StringListSnmpGetter;
import com.tortarix.vbu.mpeg.impl.system.mtm.MtmRecordingSettings;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Primary Implementation for SystemInfo
 * @see SystemInfo
 *
 */
public class SystemInfoImpl implements SystemInfo, Disposable, MonitorListener {

	/**
	 * Stays null until getLogEvents is called on a host that has a system event log.
	 */
	private LogEvents systemLogEvents;
	private LicensingImpl licensing;
	private NetworkSettingsImpl networkSettings;
	// only created for hosts that use MTM recording settings
	private MtmRecordingSettings recordingSettings;
	private TimeSettingsImpl timeSettings;
	private DeviceSettingsImpl deviceSettings;
	/**
	 * Null unless the host type has a service log and the SERVICE_LOG license is available when
	 * this object is built.
	 */
	private ServiceLogImpl serviceLog;

	// Stream maintenance mode
	private final RemoteVar<Boolean> streamMaintenanceModeRV;
	/**
	 * Notified from valueChanged only for STREAM_MAINTENANCE_MODE_CHANGED events with a valid
	 * cached value.
	 */
	private final SimpleListenerSupport<MaintModeListener> listeners = new SimpleListenerSupport<MaintModeListener>();

	// Stream learn mode
	private final RemoteVar<Integer> streamLearnModeRV;
	private final SimpleListenerSupport<LearnModeListener> learnListeners =
		new SimpleListenerSupport<LearnModeListener>();

	// User permissions
	private final RemoteVar<Integer> userPermissionsRV;
	private final SimpleListenerSupport<UserPermissionsListener> userPermissionsListeners =
		new SimpleListenerSupport<UserPermissionsListener>();

	// version names and version numbers
	private RemoteVar<List<String>> versionNamesRV;
	private RemoteVar<List<String>> versionNumbersRV;
	/**
	 * Registering the first listener attaches this object to both version remote variables, and
	 * removing the last one detaches it.
	 */
	private SimpleListenerSupport<VersionInfoChangedListener> versionInfoChangedListeners =
		new SimpleListenerSupport<VersionInfoChangedListener>();
	
	// Communication access to the M400
	private CoreComm coreComm;

	/**
	 * acquire RemoteVars that represent system information. Add myself as a
	 * listener to the stream mode and user permission properties. Allocate system information
	 * that is conditional based on what type of connected box is being used.
	 */
	public SystemInfoImpl(final CoreComm coreComm) {
		this.coreComm = coreComm;

		// The host type decides which optional settings objects exist; the getters for those not
		// built return null.
		MpegHostType mpegHostType = coreComm.getHostType();

		licensing = new LicensingImpl(coreComm);
		networkSettings = new NetworkSettingsImpl(coreComm);
		
		if (mpegHostType.usesMTMRecordSettings()) 
		{
			recordingSettings = new MtmRecordingSettings(coreComm);
		} 
		else 
		{
			recordingSettings = null;
		}
		
		if (mpegHostType.hasDeviceSettings()) 
		{
			deviceSettings = new DeviceSettingsImpl(coreComm);
		} 
		else
		{
			deviceSettings = null;
		}
		
		// must have the service log license
		if (mpegHostType.hasServiceLog() 
			&& licensing.isAvailable(Licensing.Keys.SERVICE_LOG)) 
		{
			// The license is checked only once, here, so a license that appears later does not
			// create a service log for this object.
			serviceLog = new ServiceLogImpl(coreComm);
		} 
		else
		{
			serviceLog = null;
		}
		
		timeSettings = new TimeSettingsImpl(coreComm);

		// With both a getter and a setter this value is writable; changes arrive in valueChanged
		// as STREAM_MAINTENANCE_MODE_CHANGED.
		streamMaintenanceModeRV = new RemoteVar<Boolean>(
				coreComm, "StreamMaintenanceMode", 
				CoreComm.RelativeTime.SLOW, 
				new BoolSnmpGetter(coreComm, SnmpCommand.StreamMaintenanceMode),
				new BoolSnmpSetter(coreComm, SnmpCommand.StreamMaintenanceMode), 
				MpegEvent.STREAM_MAINTENANCE_MODE_CHANGED);
		streamMaintenanceModeRV.addListener(this);
		
		streamLearnModeRV = new RemoteVar<Integer>(coreComm, "StreamLearnMode",
				CoreComm.RelativeTime.SLOW, new IntSnmpGetter(
						coreComm, SnmpCommand.StreamLearnMode),
						new IntSnmpSetter(coreComm,
								SnmpCommand.StreamLearnMode),
								MpegEvent.STREAM_LEARN_MODE_CHANGED);
		streamLearnModeRV.addListener(this);

		userPermissionsRV = new RemoteVar<Integer>(coreComm,
				"UserPermissions", CoreComm.RelativeTime.SLOW,
				new IntSnmpGetter(coreComm, SnmpCommand.UserPermissions),
				new IntSnmpSetter(coreComm, SnmpCommand.UserPermissions),
				MpegEvent.USER_PERMISSIONS_CHANGED);
		userPermissionsRV.addListener(this);

		// created lazily in getLogEvents
		systemLogEvents = null;

		// The setter is null, so the version values are only read; both variables share
		// VERSION_INFO_CHANGED, and scheduleGet starts the first fetch before any listener exists.
		versionNamesRV = new RemoteVar<List<String>>(coreComm,
				"VersionName", CoreComm.RelativeTime.DEFAULT,
				new StringListSnmpGetter(
						coreComm, SnmpCommand.BoxVersionName),
						null, MpegEvent.VERSION_INFO_CHANGED);
		versionNamesRV.scheduleGet();

		versionNumbersRV = new RemoteVar<List<String>>(coreComm,
				"VersionNumber", CoreComm.RelativeTime.DEFAULT,
				new StringListSnmpGetter(
						coreComm, SnmpCommand.BoxVersionNumber),
						null, MpegEvent.VERSION_INFO_CHANGED);
		versionNumbersRV.scheduleGet();

	}

	//create the log events for system info
	private void createSystemLogEvents() {
		// Wraps the device's real-time system log, reached through the same CoreComm as the other
		// settings.
		RealTimeLogType realTimeSystemLogType = 
			new RealTimeLogType(RealTimeLogType.Type.SYSTEM_LOG);
		systemLogEvents = new LogEventsImpl(coreComm, realTimeSystemLogType);
	}

	/**
	 * gets the associated system log service object.
	 * @return the system log service, or null if not supported
	 */
	public LogEvents getLogEvents()
	{
		// On a host without a system event log the field stays null, and every call returns null.
		if (systemLogEvents == null && coreComm.getHostType().hasSystemEventLog()) {
			createSystemLogEvents();
		}
		return systemLogEvents;
	}

	/**
	 * gets the associated Licensing object
	 * @return the Licensing, or null if not supported
	 */
	public Licensing getLicensing() {
		return licensing;
	}

	/**
	 * gets the associated NetworkSettings object
	 * @return the NetworkSettings, or null if not supported
	 */
	public NetworkSettings getNetworkSettings() {
		return networkSettings;
	}
	
	/**
	 * gets the associated Recording settings object
	 * @return the RecordingSettings, or null if not supported
	 */
	public RecordingSettings getRecordingSettings() {
		//may be null by design
		return recordingSettings;
		
	}

	/**
	 * gets the associated TimeSettings object
	 * @return the TimeSettings, or null if not supported
	 */
	public TimeSettings getTimeSettings() {
		return timeSettings;
	}

	/**
	 * gets the associated DeviceSettings object
	 * @return the DeviceSettings, or null if not supported
	 */
	public DeviceSettings getDeviceSettings() {
		return deviceSettings;
	}

	/**
	 * gets the associated service log object
	 * @return the service log, or null if not supported
	 */
	public ServiceLog getServiceLog() {
		return serviceLog;
	}

	public Validated<Boolean> getStreamMaintenanceMode() {
		// A reader must check isValid, because no device value may have arrived yet.
		return streamMaintenanceModeRV.getCached(true);
		}

	public void setStreamMaintenanceMode(boolean enabled) {
		streamMaintenanceModeRV.set(enabled);
	}

	public void addMaintenanceModeListener(MaintModeListener listener) {
		listeners.addListener(listener);
	}

	public void removeMaintenanceModeListener(MaintModeListener listener) {
		listeners.removeListener(listener);
	}

	public void addVersionInfoChangedListener(
			VersionInfoChangedListener listener) {
		versionInfoChangedListeners.addListener(listener);
		// Only the first listener attaches this object: the count is 1 after the first add and 2
		// after the second, which skips the attach. Every add still schedules a fresh fetch.
		if (versionInfoChangedListeners.getListeners().length == 1) {
			versionNamesRV.addListener(this);
			versionNumbersRV.addListener(this);
		}
		versionNamesRV.scheduleGet();
		versionNumbersRV.scheduleGet();
	}

	public void removeVersionInfoChangedListener(
			VersionInfoChangedListener listener) {
		versionInfoChangedListeners.removeListener(listener);
		// Detaches once the last listener has gone, so version changes no longer reach
		// valueChanged.
		if (versionInfoChangedListeners.getListeners().length == 0) {
			versionNamesRV.removeListener(this);
			versionNumbersRV.removeListener(this);
		}
	}

	public Validated<List<String>> getVersionNames() {
		return versionNamesRV.getCached(true);
	}

	public Validated<List<String>> getVersionNumbers() {
		return versionNumbersRV.getCached(true);
	}

	public Validated<Integer> getStreamLearnMode() {
		return streamLearnModeRV.getCached(true);
	}

	public void setStreamLearnMode(int disableLearn) {
		streamLearnModeRV.set(disableLearn);
	}

	public void addLearnModeListener(LearnModeListener listener) {
		learnListeners.addListener(listener);
	}

	public void removeLearnModeListener(LearnModeListener listener) {
		learnListeners.removeListener(listener);
	}

	// helper method to parse the user permission bits
	private static Set<UserPermission> convertUserPermissionIntToSet(int x) {
		// Bit 0x1 is CanChangeSlots, 0x2 is CanPlayVideoAndAudio and 0x4 is CanPlayAudioOnly;
		// other bits are ignored. For example, 5 (0x1 | 0x4) gives {CanChangeSlots,
		// CanPlayAudioOnly}.
		Set<UserPermission> perms = new HashSet<UserPermission>();
		if ((x & 0x1) != 0) {
			perms.add(UserPermission.CanChangeSlots);
		}
		if ((x & 0x2) != 0) {
			perms.add(UserPermission.CanPlayVideoAndAudio);
		}
		if ((x & 0x4) != 0) {
			perms.add(UserPermission.CanPlayAudioOnly);
		}
		return perms;
	}

	// helper method to make user permission bits from set
	private static int convertUserPermissionSetToInt(Set<UserPermission> perms) {
		// The inverse mapping: for example, {CanPlayVideoAndAudio, CanPlayAudioOnly} gives 0x2 |
		// 0x4 = 6. Bits above 0x4 that were read from the device are not kept on a round trip.
		int x = 0;
		if (perms.contains(UserPermission.CanChangeSlots))
			x |= 0x1;
		if (perms.contains(UserPermission.CanPlayVideoAndAudio))
			x |= 0x2;
		if (perms.contains(UserPermission.CanPlayAudioOnly))
			x |= 0x4;
		return x;
	}

	public Validated<Set<UserPermission>> getUserPermissions() {
		Validated<Integer> vi = userPermissionsRV
				.getCached(true);
		if (vi.isValid()) {
			Set<UserPermission> perms = convertUserPermissionIntToSet(vi
					.getValue());
			// The set is wrapped as unmodifiable, so callers that want to change it must copy it
			// first, as setUserPermission does.
			return new Validated<Set<UserPermission>>(Collections
					.unmodifiableSet(perms));
		}
		return Validated.INVALID;
	}

	public void setUserPermissions(Set<UserPermission> perms) {
		userPermissionsRV.set(convertUserPermissionSetToInt(perms));
	}

	public void setUserPermission(final UserPermission userPerm,
			final boolean value) {
		// The whole mask is read, changed and written back as one integer, so the other permission
		// bits keep their cached values.
		final Validated<Set<UserPermission>> validatedPermissions = getUserPermissions();
		if (validatedPermissions.isValid()) {
			// A copy is needed because getUserPermissions returns an unmodifiable set.
			Set<UserPermission> permissions = new HashSet<UserPermission>(
					validatedPermissions.getValue());
			if (value) {
				permissions.add(userPerm);
			} else {
				permissions.remove(userPerm);
			}
			setUserPermissions(permissions);
		} else {
			// no cached value yet: fetch it from the device in the background
			new Thread() {
				@Override
				public void run() {
					// The blocking fetch with the long timeout runs on its own thread, so the
					// caller is not held up; if the value is still invalid, the requested change
					// is not applied.
					Validated<Integer> v = userPermissionsRV.get(RemoteVar.GetTimeout.LONG);
					if (v.isValid()) {
						Set<UserPermission> ps = convertUserPermissionIntToSet(v.getValue());
						if (value) {
							ps.add(userPerm);
						} else {
							ps.remove(userPerm);
						}
						setUserPermissions(ps);
					}
				}
			}.start();
		}
	}

	public void addUserPermissionsListener(UserPermissionsListener listener) {
		userPermissionsListeners.addListener(listener);
	}

	public void removeUserPermissionsListener(UserPermissionsListener listener) {
		userPermissionsListeners.removeListener(listener);
	}

	public void dispose() {
		
		// Each remote variable is detached before it is disposed, so disposal sends no more events
		// to this object.
		streamMaintenanceModeRV.removeListener(this);
		streamMaintenanceModeRV.dispose();

		streamLearnModeRV.removeListener(this);
		streamLearnModeRV.dispose();

		userPermissionsRV.removeListener(this);
		userPermissionsRV.dispose();

		versionNamesRV.removeListener(this);
		versionNamesRV.dispose();

		versionNumbersRV.removeListener(this);
		versionNumbersRV.dispose();

		// The log events object is only dereferenced here, not disposed.
		systemLogEvents = null;

		// The fields are set to null after disposal, so these checks skip them on a later dispose;
		// they also cover the optional objects that were never built.
		if (licensing != null) {
			licensing.dispose();
			licensing = null;
		}

		if (networkSettings != null) {
			networkSettings.dispose();
			networkSettings = null;
		}

		if (deviceSettings != null) {
			deviceSettings.dispose();
			deviceSettings = null;
		}

		if (timeSettings != null) {
			timeSettings.dispose();
			timeSettings = null;
		}

		if (recordingSettings != null) {
			recordingSettings.dispose();
			recordingSettings = null;
		}

		if (serviceLog != null) {
			serviceLog.dispose();
			serviceLog = null;
		}

	}

	public void valueChanged(MpegEvent event) {
		// The maintenance and learn values are read on every event, but their listeners are
		// notified only when the event id matches and the cached value is valid.
		Validated<Boolean> v = streamMaintenanceModeRV.getCached(true);
		if (v.isValid() && event.getEventId() == MpegEvent.STREAM_MAINTENANCE_MODE_CHANGED) {
			for (MaintModeListener l : listeners.getListenerCollection())
				l.maintenanceModeChange(v.getValue());
		}

		Validated<Integer> vi = streamLearnModeRV.getCached(true);
		if (vi.isValid() && event.getEventId() == MpegEvent.STREAM_LEARN_MODE_CHANGED) {
			for (LearnModeListener l : learnListeners.getListenerCollection())
				l.learnModeChange(vi.getValue());
		}

		if (event.getEventId() == MpegEvent.USER_PERMISSIONS_CHANGED) {
			// This reuses getUserPermissions, so listeners receive the decoded, unmodifiable set
			// rather than the raw mask.
			Validated<Set<UserPermission>> perms = getUserPermissions();
			if (perms.isValid()) {
				for (UserPermissionsListener l : userPermissionsListeners
						.getListenerCollection())
					l.userPermissionsChange(perms.getValue());
			}
		}

		// version names and numbers share the same event id
		if (event.getEventId() == MpegEvent.VERSION_INFO_CHANGED) {
			Validated<List<String>> number = versionNumbersRV
					.getCached(true);
			Validated<List<String>> name = versionNamesRV.getCached(true);
			// Listeners are notified only once both lists hold valid values; they receive no data
			// and must call getVersionNames and getVersionNumbers.
			if (number.isValid() && name.isValid()) {
				for (VersionInfoChangedListener l : versionInfoChangedListeners
						.getListenerCollection()) {
					l.versionInfoChanged();
				}
			}
		}
	}
}
