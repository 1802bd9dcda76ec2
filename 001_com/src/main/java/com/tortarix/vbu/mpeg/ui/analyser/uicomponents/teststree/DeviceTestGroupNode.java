/*
 * A test-tree group node labelled with the "DeviceTests" string and id "Device", constructed with
 * DeviceLayout.class.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

public class DeviceTestGroupNode extends TestGroupNode {

	public DeviceTestGroupNode(final MpegSession session) {
		super(DeviceLayout.class, session);
	}

	@Override
	public String getShortText() {
		return UiString.getString("DeviceTests");
	}
	
	public String getId() {
		return "Device";
	}
}
