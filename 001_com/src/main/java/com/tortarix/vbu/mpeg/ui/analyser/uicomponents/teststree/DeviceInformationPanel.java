/*
 * A tab that places a DeviceInfoTable inside a filterable container titled with the
 * "DeviceInformation" string. Starting the tab starts the table before the superclass, and
 * stopping it stops the table after the superclass.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FilterableTableContainerPanel;

public class DeviceInformationPanel extends Tab<FilterableTableContainerPanel> {
	private final MpegSession session;

	private DeviceInfoTable deviceInfoTable;

	public DeviceInformationPanel(final MpegSession session) {
		super("DeviceInformation", null, session.getNavigationManager(),session.getThemeManager());
		this.session = session;
		deviceInfoTable = new DeviceInfoTable(session);
		FilterableTableContainerPanel panel = new FilterableTableContainerPanel(session, deviceInfoTable);
		// False is the flag that AbstractAssociatedTestsTab takes from isStreamContentContext.
		panel.setTitle(UiString.getString("DeviceInformation"), false);
		setUiComponent(panel);
	}


	public String getTitle() {
		return "Hello";
	}

	@Override
	public DeviceInformationPanel newInstance() {
		return new DeviceInformationPanel(session);
	}


	@Override
	protected void startUpdatingImpl() {
		deviceInfoTable.startUpdating();
		super.startUpdatingImpl();
	}

	@Override
	protected void stopUpdatingImpl() {
		super.stopUpdatingImpl();
		deviceInfoTable.stopUpdating();
	}

}
