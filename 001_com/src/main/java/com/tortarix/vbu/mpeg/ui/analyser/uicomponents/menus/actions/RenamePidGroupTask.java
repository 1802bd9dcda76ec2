/*
 * Supplies the single-field task shown by the rename dialog and checks the typed name on every
 * document change. textChanged works out an error message, which drives enableOK, validateContents
 * and the info panel bar. The parent's buttons are refreshed only when that message changes.
 * showRenameDialog shows the task, reads the name only when OK was returned, and then disposes the
 * task.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class RenamePidGroupTask extends AbstractTask {
	/**
	 * These three strings are the only non-null values errorMsg can take, which lets textChanged
	 * compare them by reference.
	 */
	private final static String ERROR_EMPTY = UiString.getString("UserPidGroupName.Error_Empty");
	private final static String ERROR_TOO_LONG = UiString.getString("UserPidGroupName.Error_TooLong");
	private final static String ERROR_IN_USE = UiString.getString("UserPidGroupName.Error_InUse");
	private JPanel taskPanel;
	private JTextField textField;
	private final String initialName;
	/**
	 * Null means the current text is acceptable. It stays null until the first edit, because the
	 * constructor does not run the check.
	 */
	private String errorMsg;
	private UserPidGroupSet pidGroups;
	private final String description;
	
	public static String showRenameDialog(final Component parent, final String title, final String description, final UserPidGroupSet pidGroups, final String initialName, final boolean isNew) {
		final RenamePidGroupTask task = new RenamePidGroupTask(title, description, pidGroups, initialName, isNew);
		final int ret = SingleTaskDialog.showDialog(parent, task, false);
		// The name is read before dispose. Any result other than OK gives null.
		final String enteredName = (ret == JOptionPane.OK_OPTION) ? task.getEnteredName() : null;
		task.dispose();
		return enteredName;
	}
	
	public RenamePidGroupTask(final String title, final String description, final UserPidGroupSet pidGroups, final String initialName, final boolean isNew) {
		super(title);
		this.pidGroups = pidGroups;
		this.description = description;
		// A new group has no name to exempt, so every entered name, including the seed text, must
		// pass the in-use check.
		this.initialName = isNew ? null : initialName;
		taskPanel = new JPanel();
		taskPanel.setLayout(new BorderLayout(5, 5));
		taskPanel.add(new JLabel(UiString.getString("Name")), BorderLayout.WEST);
		// The field starts with initialName as passed, even when isNew is true.
		textField = new JTextField(initialName, 50);
		taskPanel.add(textField, BorderLayout.CENTER);

		textField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(final DocumentEvent e) {
				textChanged();
			}

			@Override
			public void insertUpdate(final DocumentEvent e) {
				textChanged();				
			}

			@Override
			public void removeUpdate(final DocumentEvent e) {
				textChanged();				
			}
			
		});
	}

	@Override
	public String getDescriptionText() {
		return description;
	}

	@Override
	public void dispose() {
		super.dispose();
		// textChanged must not run after this point, because it reads pidGroups.
		pidGroups = null;
	}

	private void textChanged() {
		String error = null;
		final String s = textField.getText();
		if ((s == null) || (s.length() == 0)) {
			error = ERROR_EMPTY;
		} else if (s.length() > 50) {
			error = ERROR_TOO_LONG;
		} else if (!s.equals(initialName) && !pidGroups.isValidGroupName(s)) {
			error = ERROR_IN_USE;
		} 
		// Reference comparison is enough here because error is either null or one of the static
		// constants.
		if (error != errorMsg) {
			errorMsg = error;
			getParent().updateButtons();
		}
	}
	
	public String getEnteredName() {
		return textField.getText();
	}
	
	@Override
	public JComponent getTaskComponent() {
		return taskPanel;
	}

	@Override
	public boolean enableOK() {
		return errorMsg == null;
	}

	@Override
	public void requestFocus() {
		textField.requestFocusInWindow();
	}

	@Override
	public boolean validateContents() {
		// Ensure we are up to date
		textChanged();
		return (errorMsg == null);
	}

	@Override
	public void updateInfoPanel(final InfoPanel infoPanel) {
		if (errorMsg != null) {
			infoPanel.updateBar(InfoPanel.Severity.ERROR, errorMsg);
		} else {
			infoPanel.updateBar(InfoPanel.Severity.NONE, null);
		}
	}

}
