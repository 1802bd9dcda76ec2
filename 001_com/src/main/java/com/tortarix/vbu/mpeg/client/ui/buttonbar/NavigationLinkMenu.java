package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

/**
 * Navigation link menu content.
 */
public class NavigationLinkMenu implements MenuContent {

	/** NL */
	private final NavigationLink link;

	/** Hide Action */
	private final Action hideAction;

	/** Toggle auto hide action */
	private final Action toggleAutoHideAction;

	/** Customise Action */
	private final Action customiseAction;


	/**
	 * Constructor
	 * @param link
	 * @param spremoAction customise action, may be null
	 */
	public NavigationLinkMenu(NavigationLink link, Action spremoAction) {
		this.link = link;
		// May be null; buildMenu then adds no customise entry.
		this.customiseAction = spremoAction;

		// Create action objects
		hideAction = new HideNavigationLinkAction(link);
		toggleAutoHideAction = new ToggleAutoHideAction(link);
	}


	/**
	 * Builds the menu.
	 */
	public void buildMenu(JPopupMenu menu) {
		// Add hide option
		if (link.getHideMode().allowUserModeChange()) {
			// The hide entries appear only for user-changeable modes, which matches what store and
			// restore accept.
			menu.add(hideAction);
			JCheckBoxMenuItem i = new JCheckBoxMenuItem(toggleAutoHideAction);
			// The check mark shows whether the link hides itself automatically when unavailable.
			i.setSelected(link.getHideMode() == NavigationLink.HideMode.WhenNotAvailable);
			menu.add(i);
		}

		// Add custom menu item (if there is one)
		if (customiseAction != null) {
			menu.add(customiseAction);
		}
	}


	/**
	 * Gets array of nav links in this menu.
	 * @return links, never null, may be empty
	 */
	public Action[] getNavigationLinks() {
		return link.getTargets();
	}


	// == Actions ===================================================================================
	/**
	 * Hide navigation link.
	 */
	private static class HideNavigationLinkAction extends AbstractAction  {
		/** Link to hide */
		private final NavigationLink link;

		/**
		 * Constructor.
		 * @param l link to hide
		 */
		public HideNavigationLinkAction(NavigationLink l) {
			super(UiString.getString("HideNavigationLink"));

			link = l;
		}

		/**
		 * Hides the link.
		 */
		public void actionPerformed(ActionEvent e) {
			// UserHidden hides the link immediately, whatever its availability.
			link.setHideMode(NavigationLink.HideMode.UserHidden);
		}
	}


	/**
	 * Toggle auto hide action
	 */
	private static class ToggleAutoHideAction extends AbstractAction {

		/** Link to hide */
		private final NavigationLink link;

		/**
		 * Constructor.
		 * @param l link to hide
		 */
		public ToggleAutoHideAction(NavigationLink l) {
			super(UiString.getString("AutoHideLink"));

			link = l;
		}

		public void actionPerformed(ActionEvent e) {
			// UserShown and UserHidden switch to automatic hiding, and automatic hiding switches
			// to always shown. Always and Never have no case, so they stay unchanged.
			switch (link.getHideMode()) {
			case UserShown:
			case UserHidden:
				link.setHideMode(NavigationLink.HideMode.WhenNotAvailable);
				break;
			case WhenNotAvailable:
				link.setHideMode(NavigationLink.HideMode.UserShown);
				break;
			}
		}
	}

}
