/*
 * Chooses which composer shows an interface's settings and which one edits a configuration; both
 * kinds share the Composer operations declared here. createComposer picks by the interface's
 * current state, while createConfigurationComposer may block its caller briefly while settings
 * arrive.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.IPPhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.LoadingPanel;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ComposerFactory {
	private ComposerFactory() {}
	
	static Composer createComposer(MpegSession mpegSession, PhysicalInterface pi, boolean editable) {
		Composer settingsComposer = null;

		// The order of the tests matters: an unavailable interface gets the loading view even if
		// it has an IP interface. An available non-IP interface with one unmodifiable
		// configuration and five settings reaches the last branch, a table over the current
		// configuration.
		if (!pi.isAvailable()) {
			settingsComposer = new LoadingComposer();
		} else if (pi.hasIpInterface()) {
			settingsComposer = new AdvancedIpInterfaceComposer(mpegSession, pi, editable);
		} else if (pi.getConfigurations().getConfigurations().size() > 1 || pi.getConfigurations().canModifyConfigurations()) {
			settingsComposer = new ConfigurationManagerComposer(mpegSession, pi, editable);
		} else if (pi.getSettings().isEmpty()) {
			settingsComposer = new EmptyComposer();
		} else {
			settingsComposer = new TableInterfaceSettingComposer(
					pi.getConfigurations().getCurrentConfiguration(), mpegSession.getThemeManager());
		}

		return settingsComposer;
	}

	static ConfigurationComposer createConfigurationComposer(MpegSession mpegSession, PhysicalInterface pi) {
		// An IP interface gets its composer at once, without waiting for settings.
		if (pi instanceof IPPhysicalInterface) {
			return new IpConfigurationComposer(mpegSession, (IPPhysicalInterface) pi);
		}
		// Give the interface settings a short time to become available.
		for (int i = 0; i < 10; i++) {
			if (pi.getSettings().size() > 0) {
				return new TableConfigurationComposer(mpegSession, pi);
			}
			try {
				Thread.sleep(200L);
			} catch (Exception e) {
			}
		}
		return new ConfigurationComposer(mpegSession, pi);
	}
	
	static interface Composer {
		void compose();

		void decompose();

		JComponent getComponent();

		void updateComponents();

		boolean validateSettings();
		
		boolean isValid();

		void applySettings() throws IllegalStateException;

		void setOwnerDialog(Task.TaskContainer tc);

		boolean allowComposerChange();

		void cancelChanges();

		void setEditsEnabled(boolean enable);

	}
	
	/**
	 * Placeholder view with a fixed message: nothing to apply or cancel, always valid, and it
	 * never refuses a composer change.
	 */
	private static class EmptyComposer implements Composer {
		protected JPanel panel = new JPanel(new BorderLayout());

		public EmptyComposer() {
			panel.add(new JLabel(UiString.getString("EmptyComposerText")));
		}

		public void compose() {
		}

		public void decompose() {
		}

		public JComponent getComponent() {
			return panel;
		}

		public void updateComponents() {
			// Invalidating and validating lays the panel out again before the repaint.
			panel.invalidate();
			panel.validate();
			panel.repaint();
		}

		public boolean validateSettings() {
			return true;
		}

		public boolean isValid() {
			return true;
		}

		public void applySettings() {
		}

		public void setOwnerDialog(Task.TaskContainer tc) {
		}

		public boolean allowComposerChange() {
			return true;
		}

		public void cancelChanges() {
		}

		@Override
		public void setEditsEnabled(boolean enable) {
		}
	}
	
	
	private static class LoadingComposer extends EmptyComposer {
		public LoadingComposer() {
			// Both components are added without a constraint, so BorderLayout puts each in its
			// centre slot and lays out only the later one, the loading panel.
			panel.add(new LoadingPanel("ProblemRetrievingInterfaceSettings", true));
		}
	}
}
