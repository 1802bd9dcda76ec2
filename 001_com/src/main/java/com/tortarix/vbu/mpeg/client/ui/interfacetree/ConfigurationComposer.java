/*
 * Base configuration editor whose allowComposerChange asks the user what to do with pending edits
 * before the view is left. The hooks it relies on, finishEditing, validateSettings, applySettings
 * and cancelChanges, do nothing here. Because finishEditing returns false at this level, leaving
 * is always allowed. changeConfiguration records whether the configuration is current and new,
 * which shapes the choices and message offered.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.task.Task;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class ConfigurationComposer implements ComposerFactory.Composer {

	protected JPanel selectedPanel;
	private boolean isCurrent = false;
	private boolean isNew = false;
	private MpegSession mpegSession;
	protected PhysicalInterface physicalInterface;

	ConfigurationComposer(MpegSession mpegSession, PhysicalInterface pi) {
		this.mpegSession = mpegSession;
		this.physicalInterface = pi;
	}

	public JComponent getComponent() {
		return selectedPanel;
	}

	public void setOwnerDialog(Task.TaskContainer tc) {
	}

	protected boolean finishEditing() {
		return false;
	}

	/**
	 * Only the two flags are recorded; newConfig itself is not stored here.
	 */
	public void changeConfiguration(final Configuration<InterfaceValueContainer<InterfaceSetting>> newConfig,
			final boolean isCurrent, final boolean isNew) {
		this.isCurrent = isCurrent;
		this.isNew = isNew;
	}

	public boolean allowComposerChange() {
		if (!finishEditing()) {
			return true;
		}

		// Options are added in the order Apply, Discard, Cancel, and that list order, not the
		// enum's, maps dialog choice indexes back to options.
		ApplyOrDiscard option = ApplyOrDiscard.Cancel;

		List<ApplyOrDiscard> optionsList = new ArrayList<ApplyOrDiscard>();
		boolean isValid = false;
		// isActive only changes the wording of the apply message.
		boolean isActive = ConfigurationManagerComposer.isActiveInterface(physicalInterface, mpegSession) && isCurrent;

		if (validateSettings()) {
			isValid = true;
			optionsList.add(ApplyOrDiscard.Apply);
		}

		if (!isNew) {
			optionsList.add(ApplyOrDiscard.Discard);
		}

		optionsList.add(ApplyOrDiscard.Cancel);

		// A lone Cancel occurs for an invalid new configuration; no dialog is shown and the change
		// is refused. A valid existing configuration gives Apply, Discard and Cancel in a
		// three-button dialog, and an invalid existing one gives Discard and Cancel with a
		// warning.
		if (optionsList.size() > 1) {
			String message;
			String title;
			if (isValid) {
				if (isNew) {
					message = UiString.getString("IPShouldApplyNewConfig");
				} else if (isActive) {
					message = UiString.getString("IPShouldApplyChangesActive");
				} else {
					message = UiString.getString("IPShouldApplyChanges");
				}

				title = UiString.getString("ApplyChanges?");
			} else {
				message = UiString.getString("IPShouldDiscardInvalidChanges");
				title = UiString.getString("DiscardChanges?");
			}

			String[] options = new String[optionsList.size()];

			for (int i = 0; i < optionsList.size(); i++) {
				options[i] = optionsList.get(i).getOptionString();
			}

			// Two options use YES_NO and three use YES_NO_CANCEL; the last option, always Cancel,
			// is the default button.
			int choice = JOptionPane.showOptionDialog(getComponent(), message, title, options.length < 3 ? JOptionPane.YES_NO_OPTION
					: JOptionPane.YES_NO_CANCEL_OPTION, isValid ? JOptionPane.QUESTION_MESSAGE : JOptionPane.WARNING_MESSAGE, null, options, options[options.length - 1]);
			// Closing the dialog counts as cancel.
			option = choice >= 0 ? optionsList.get(choice) : ApplyOrDiscard.Cancel;
		} else {
			option = optionsList.get(0);
		}

		switch (option) {
		case Apply:
			// Settings are validated again before applying; if they fail, the view stays.
			if (validateSettings()) {
				applySettings();
				return true;
			}
			return false;
		case Discard:
			// After discarding, leaving is allowed only if the restored settings validate.
			cancelChanges();
			return validateSettings();
		case Cancel:
			return false;
		}
		return false;
	}

	public void applySettings() throws IllegalStateException {
	}

	public void cancelChanges() {
	}

	public void compose() {
		// getComponent returns null until compose has created this panel.
		selectedPanel = new JPanel();
	}

	public void decompose() {
	}

	public boolean isValid() {
		return true;
	}

	public void updateComponents() {
	}

	public boolean validateSettings() {
		return true;
	}

	@Override
	public void setEditsEnabled(boolean enable) {
	}

	private enum ApplyOrDiscard {
		Discard, Apply, Cancel;

		public String getOptionString() {
			// Each option's label is looked up in UiString by the constant's name.
			return UiString.getString(this.toString());
		}
	}
}
