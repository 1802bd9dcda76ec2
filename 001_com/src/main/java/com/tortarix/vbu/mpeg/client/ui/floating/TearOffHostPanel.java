/*
 * Hosts a floating panel inside a TearOffFrame, and hands that frame to the UI it creates so the
 * tear-off buttons act on it.
 */
package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanelUi;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;

import java.lang.ref.WeakReference;

/**
 * A host panel used by floating panels displayed in a tear-off window
 */
class TearOffHostPanel extends HostPanel {
	
	/**
	 * The reference is weak, so this panel holds no strong reference to its frame; get() returns
	 * null once the frame has been collected.
	 */
	private WeakReference<TearOffFrame> myFrame;
	
	public TearOffHostPanel(NavigationManager nav, ThemeManager tm, TearOffFrame frame) {
		super(nav, tm);
		myFrame = new WeakReference<TearOffFrame>(frame);
	}

	@Override
	protected BasePanelUi createUI() {
		return new TearOffPanelUi(navManager, themeManager, myFrame.get());
	}
	
}
