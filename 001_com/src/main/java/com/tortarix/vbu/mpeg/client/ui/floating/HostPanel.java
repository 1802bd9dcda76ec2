/*
 * A gradient-backed container that shows at most one BasePanel at a time, in its BorderLayout
 * centre, with a UI that subclasses supply through createUI. Its colours and font come from the
 * current theme, and it registers as a ThemeListener so it repaints its gradient when the theme
 * changes. The updating flag is passed on to whichever panel is hosted. Changes to both the
 * updating flag and the hosted panel are published as property changes.
 */
package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.client.theme.ButtonBarScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanelUi;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.uicomponents.GradientPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A panel which may host a BasePanel. 
 */
abstract class HostPanel extends GradientPanel implements Updateable, ThemeListener {

	public static final String HOSTED_PANEL_PROPERTY = "hostedPanel";

	private BasePanel hostedPanel;

	public static final String UPDATING_PROPERTY = "updating"; //$NON-NLS-1$

	/**
	 * Whether the hosted panel should be updating. It stays true across panel swaps, so a new
	 * panel picks it up.
	 */
	private boolean updating = false;

	protected final NavigationManager navManager;

	protected final ThemeManager themeManager;

	public HostPanel(NavigationManager navManager, ThemeManager themeManager) {
		// The gradient uses the button-bar background and panel background colours; the panel
		// background also serves as the foreground.
		super(
				themeManager.getCurrentTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.BACKGROUND),
				themeManager.getCurrentTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND)
		);
		this.themeManager = themeManager;
		themeManager.addThemeListener(this);
		this.navManager = navManager;
		setMaxTextWidthProportion(0.25);
		setForeground(themeManager.getCurrentTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND));
		// Title font is the standard font, scaled by 1.1 and made bold.
		new FontUpdater("_STANDARD_FONT", this, 1.1f, Font.BOLD);
		setLayout(new BorderLayout());
	}

	public void themeChanged(Theme newTheme) {
		setGradientBackground(
				newTheme.getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.BACKGROUND), 
				newTheme.getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND)
		);
		setForeground(newTheme.getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND));
	}

	public void startUpdating() {
		// Repeated calls do nothing, so the event fires only on a real change from false to true;
		// stopUpdating works the same way in reverse.
		if (!updating) {
			updating = true;
			if (hostedPanel != null) {
				hostedPanel.startUpdating();
			}
			firePropertyChange(UPDATING_PROPERTY, false, true);
		}
	}

	public void stopUpdating() {
		if (updating) {
			updating = false;
			if (hostedPanel != null) {
				hostedPanel.stopUpdating();
			}
			firePropertyChange(UPDATING_PROPERTY, true, false);
		}
	}

	/**
	 * This function entails 3 things:
	 * <ol>
	 * <li>Stop updating the old panel if we are updating.</li>
	 * <li>De-hook the old panel from this panel</li>
	 * <li>Hook the new panel onto this panel</li>
	 * </ol>
	 */
	public void setHostedPanel(BasePanel panel) {
		// Updating is paused for the swap, so the old panel is stopped before it is released and
		// the new panel is started only once it is in place.
		boolean wasUpdating = updating;
		if (wasUpdating){
			stopUpdating();
		}
		BasePanel oldHosted = hostedPanel;
		hostedPanel = panel;
		// If the old hosted panel is not null, then remove its component from this panel first
		if (oldHosted != null) {
			removeHostedComponent(oldHosted.getDisplayComponent());
		}
		if (hostedPanel != null) {
			try {
				// Only an initialised panel can be hosted.
				if (hostedPanel.getState() != BasePanel.State.Initialised) {
					// If not, nothing is hosted.
					hostedPanel = null;
					throw new IllegalStateException("Panel " + panel + " not Initialised"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				else {
					// Each panel that is hosted gets a new UI from the subclass and is displayed
					// through it.
					hostedPanel.setDisplayComponent(createUI());
					addHostedComponent(hostedPanel.getDisplayComponent());
				}
			}
			catch (IllegalStateException e) {
				Logger.getLogger("global").log(Level.SEVERE, "Could not add panel to FlexVu", e);
			}
		}

		if (oldHosted != null) {
			// Release anything hooked by the old panel
			oldHosted.release();
			oldHosted.dispose();
		}

		revalidate();
		repaint();
		// The new value is null when the given panel was rejected, so listeners see that the host
		// is empty.
		firePropertyChange(HOSTED_PANEL_PROPERTY, oldHosted, hostedPanel);
		if (wasUpdating){
			startUpdating();
		}
	}

	/**
	 * Overridable so subclasses can change where the hosted component is placed;
	 * addHostedComponent puts it in the BorderLayout centre.
	 */
	protected void removeHostedComponent(Component component) {
		remove(component);
	}

	protected void addHostedComponent(Component component) {
		add(component, BorderLayout.CENTER);
	}

	public BasePanel getHostedPanel() {
		return hostedPanel;
	}

	/**
	 * Called once per hosted panel while it is installed, to build its display component.
	 */
	protected abstract BasePanelUi createUI();

}
