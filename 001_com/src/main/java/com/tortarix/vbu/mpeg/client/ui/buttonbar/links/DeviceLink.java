/*
 * Builds a button-bar link that opens the device tests tree and attaches status, device-name text
 * and availability through handler objects hooked onto it. The nested text source reads the box
 * name through the session's API chain, treating any missing step as no name. While updating, it
 * is registered as a device-settings listener. Each settings change posts a text refresh to the
 * AWT event queue, which passes the current name to the callback last set.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar.links;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.system.DeviceSettings;
import com.tortarix.vbu.mpeg.api.system.DeviceSettingsListener;
import com.tortarix.vbu.mpeg.api.system.SystemInfo;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.AvailabilityHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLink;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.StatusHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TestStatusSource;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TextHandler;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.TextSource;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;

import java.awt.EventQueue;
import java.net.URI;

/**
 * Class implementing an on-screen link that navigates to the Device tests and shows the device name
 */
public class DeviceLink extends NavigationLink {
	/**
	 * Creates a new instance of the DeviceLink class
	 */
	public DeviceLink(MpegSession session) {
		// Call superclass
		super("Device");

		// Setup as a link that navigates to the Device tests
		setTitle(UiString.getString("Device"));
		// The action reuses getTitle(), so setTitle must run first or the action would carry the
		// wrong title.
		setTarget(new UriNavigationAction(getTitle(), URI.create("navigate://TestsTree/Device"), session.getNavigationManager()));

		// Provide status/availability info
		Available deviceTestsGroup = session.getApi().getAnalysis().getDeviceTestGroup();
		// Status comes from the device test group only when it is available; otherwise no status
		// handler is hooked at all.
		if (deviceTestsGroup.isAvailable()) {
			new StatusHandler(new TestStatusSource((Test)deviceTestsGroup.getApi())).hook(this);
		}
		
		new TextHandler(new DeviceNameSource(session)).hook(this);

		new AvailabilityHandler(session, ApiFeature.DeviceTests).hook(this);
	}
	
	
	/*
	 * Class used to retrieve device name
	 */ 
	private static class DeviceNameSource implements TextSource, DeviceSettingsListener {
		private Callback callback = null;
		private final MpegSession session;
		
		
		public DeviceNameSource(MpegSession session) {
			this.session = session;
		}
		
		
		public String getText() {
			MPEGAPI api = session.getApi();
			// Each step yields null if the one before it is null, so a missing API, system info or
			// settings object ends in Validated.INVALID and getText returns null.
			SystemInfo sysInfo = api != null ? api.getSystemInfo() : null;
			DeviceSettings devSettings = sysInfo != null ? sysInfo.getDeviceSettings() : null;

			Validated<String> deviceName = devSettings != null ? devSettings.getBoxName() : Validated.INVALID;
			return deviceName.isValid() ? deviceName.getValue() : null;
		}


		public void setCallback(Callback callback) {
			this.callback = callback;
		}


		public void startUpdating() {
			MPEGAPI api = session.getApi();
			SystemInfo sysInfo = api != null ? api.getSystemInfo() : null;
			DeviceSettings devSettings = sysInfo != null ? sysInfo.getDeviceSettings() : null;

			// The listener is only added when settings are reachable, but the text is still
			// refreshed once, so the callback then receives null.
			if (devSettings != null) {
				devSettings.addDeviceSettingsListener(this);
			}
			
			// Update the text to reflect the current name
			deviceSettingsChanged();
		}


		public void stopUpdating() {
			MPEGAPI api = session.getApi();
			SystemInfo sysInfo = api != null ? api.getSystemInfo() : null;
			DeviceSettings devSettings = sysInfo != null ? sysInfo.getDeviceSettings() : null;

			if (devSettings != null) {
				devSettings.removeDeviceSettingsListener(this);
			}
		}


		/**
		 * The callback is read when the queued task runs, not when it is posted, so a callback set
		 * in between still gets the update.
		 */
		public void deviceSettingsChanged() {
			// Update the text but on the event queue
			EventQueue.invokeLater(
				new Runnable() {
					public void run() {
						// With no callback set, the refreshed text is dropped.
						if (callback != null) {
							callback.textChanged(getText());
						}
					}
				});
		}
	}
}
