/*
 * A vertically split layout with a tabbed region holding a DeviceInformationPanel above a tabbed
 * region holding a LogTab. Both regions are added as children of this layout. The divider size is
 * loaded from general preferences on construction and stored back on release.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanelViewLayout;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTab;

import javax.swing.JSplitPane;

public class DeviceLayout extends BasePanelViewLayout<JSplitPane> {

	private MpegSession mpegSession;
	private LogTab log;

	public DeviceLayout(MpegSession mpegSession) {
		super("DeviceLayout", null, mpegSession.getNavigationManager(), mpegSession
		        .getThemeManager());
		this.mpegSession = mpegSession;

		DeviceInformationPanel deviceInfo = new DeviceInformationPanel(
		        mpegSession);
		BasePanel infoRegion = new BasePanel<TabbedViewPane>("DeviceLogInfo",
		        new TabbedViewPane(), mpegSession.getNavigationManager(),
		        mpegSession.getThemeManager());
		infoRegion.add(deviceInfo);

		log = new LogTab(mpegSession);
		BasePanel logsRegion = new BasePanel<TabbedViewPane>("DeviceLogTabs",
		        new TabbedViewPane(), mpegSession.getNavigationManager(),
		        mpegSession.getThemeManager());
		logsRegion.add(log);

		SplitViewPane splitPane = new SplitViewPane(JSplitPane.VERTICAL_SPLIT,
		        infoRegion.getDisplayComponent(), logsRegion.getDisplayComponent());

		// The regions are registered as children in order, information first and logs second,
		// separately from their placement in the split pane.
		add(infoRegion, false);
		add(logsRegion, false);

		splitPane.loadSizeFromPreferences(mpegSession.getGeneralPreferences());
		setUiComponent(splitPane);

	}

	/**
	 * Saves the divider size before the superclass release runs.
	 */
	@Override
	protected void releaseImpl() {
		((SplitViewPane) getUiComponent())
		        .storeSizeInPreferences(mpegSession.getGeneralPreferences());
		super.releaseImpl();
	}
}
