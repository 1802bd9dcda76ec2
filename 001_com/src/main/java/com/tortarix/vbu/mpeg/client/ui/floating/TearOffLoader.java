package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;

/**
 * Loader panel shown in a tear-off restored from persisted information, supplying
 * the tear-off specific messages for the loading states.
 */
class TearOffLoader extends LoaderPanel {

	/**
	 * @see LoaderPanel#LoaderPanel(NavigationManager, ThemeManager, HostPanel, FloatTargetPersist)
	 */
	public TearOffLoader(NavigationManager navigationManager, ThemeManager themeManager, HostPanel host, FloatTargetPersist tearOffRef) {
		super(navigationManager, themeManager, host, tearOffRef);
	}
	
	@Override
	protected String getUiString(LoaderPanel.StringKey key) {
		// Only the three loading messages are tear-off specific. Every other key falls through to
		// the LoaderPanel strings.
		switch(key) {
			case AttemptingLoad: return UiString.getString("TearOffAttemptingLoad");
			case NotAvailable: return UiString.getString("TearOffNotAvailable");
			case NotFloatable: return UiString.getString("TearOffNotFloatable");
			default: break;
		}
		return super.getUiString(key);
	}
	
}
