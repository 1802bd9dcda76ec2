/*
 * Settings panel for sending new administrator and user passwords to the connected device. Four
 * password fields, each capped at 15 characters, share one document listener that marks the panel
 * edited and fires a dirty-flag change. Applying checks that each password matches its verify
 * field, asks for confirmation, and runs DeviceSettings.setPasswords inside a modal progress
 * dialog; only a true result clears the edited flag. An availability listener enables the fields
 * only while the session allows the upload-passwords feature.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.api.system.DeviceSettings;
import com.tortarix.vbu.mpeg.api.system.SystemInfo;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.uicomponents.TextFieldLimiter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.text.MessageFormat;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class UploadPasswordsPanel extends JPanel implements StreamParametersChangedListener, ActionListener, Disposable
{
	/**
	 * Limit passed to the TextFieldLimiter document of each of the four fields.
	 */
	private static final int MAX_PASSWORD_CHARACTERS = 15;
	private final MpegSession session;
	private final StreamParameters parameters;

	private final JPasswordField adminPasswordText;
	private final JPasswordField adminVerifyPasswordText;
	private final JPasswordField userPasswordText;
	private final JPasswordField userVerifyPasswordText;

	/**
	 * Set by any edit in the four fields and cleared only after a successful upload; isDirty
	 * returns it.
	 */
	protected boolean passwordEdited;
	protected PropertyChangeSupport propertyChangeTarget;

	/**
	 * The field update is queued with invokeLater, so it runs on the event dispatch thread
	 * whichever thread reports the change.
	 */
	private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener() {
		public void availabilityChanged(Availability availability, Set<? extends AvailableFeature> changed) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					availabilityEnable();
				}
			});
		}
	};


	public UploadPasswordsPanel(final MpegSession session, final StreamParameters parameters, PropertyChangeSupport propertyChangeTarget)
	{
		this.parameters = parameters;
		this.session = session;
		this.propertyChangeTarget = propertyChangeTarget;

		// parameters must not be null, because this call and dispose both dereference it.
		parameters.addParametersChangedListener(this);

		//
		// Setup the UI...
		//
		setLayout(new BorderLayout());

		// Any insert, removal or attribute change marks the panel dirty, even when the text ends
		// up as it was. The event fires on every edit because old and new values differ.
		DocumentListener documentListener = new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e) {changed(e);}
			public void removeUpdate(DocumentEvent e) {changed(e);}
			public void changedUpdate(DocumentEvent e) {changed(e);}

			private void changed(DocumentEvent e)
			{
				passwordEdited = true;

				if(UploadPasswordsPanel.this.propertyChangeTarget != null)
					UploadPasswordsPanel.this.propertyChangeTarget.firePropertyChange("setting.dirtyFlag", false, true);
			}
		};

		adminPasswordText = new JPasswordField(20);
		// The document is replaced before the listener is added; a listener on the field's
		// original document would never hear edits made to the new one.
		adminPasswordText.setDocument(new TextFieldLimiter(MAX_PASSWORD_CHARACTERS));
		adminPasswordText.getDocument().addDocumentListener(documentListener);

		adminVerifyPasswordText = new JPasswordField(20);
		adminVerifyPasswordText.setDocument(new TextFieldLimiter(MAX_PASSWORD_CHARACTERS));
		adminVerifyPasswordText.getDocument().addDocumentListener(documentListener);

		userPasswordText = new JPasswordField(20);
		userPasswordText.setDocument(new TextFieldLimiter(MAX_PASSWORD_CHARACTERS));
		userPasswordText.getDocument().addDocumentListener(documentListener);

		userVerifyPasswordText = new JPasswordField(20);
		userVerifyPasswordText.setDocument(new TextFieldLimiter(MAX_PASSWORD_CHARACTERS));
		userVerifyPasswordText.getDocument().addDocumentListener(documentListener);

		JPanel innerPanel = new JPanel();
		add(innerPanel, BorderLayout.NORTH);
		innerPanel.setLayout(new GridBagLayout());

		JPanel adminPanel = createPasswordPanel(UiString.getString("UploadPasswordsPanel.Administrator"), adminPasswordText, adminVerifyPasswordText);
		JPanel userPanel = createPasswordPanel(UiString.getString("UploadPasswordsPanel.User"), userPasswordText, userVerifyPasswordText);

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = .7;
		innerPanel.add(adminPanel, c);
		c.gridy++;
		innerPanel.add(userPanel, c);

		JLabel uploadPasswordWarning = new JLabel(UiString.getString("UploadPasswordsPanel.UploadPasswordWarning"));

		// Fixes the preferred size as measured here, after the two password panels are added but
		// before the warning label and spacer.
		setPreferredSize(new Dimension(super.getPreferredSize().width, super.getPreferredSize().height));

		c.gridy++;
		c.gridwidth = 2;
		innerPanel.add(uploadPasswordWarning, c);

		// The blank label gives column 1 weight .3 against the password panels' .7, so column 0
		// takes most of the spare width.
		c.weightx = .3;
		c.gridx = 1;
		c.gridy = 0;
		innerPanel.add(new JLabel(" "), c);

		// Sets the starting enabled state before registering, so the fields are right even if no
		// availability change ever arrives.
		availabilityEnable();
		session.addAvailabilityChangeListener(UiFeature.UploadPasswords, availListener);
	}

	/**
	 * Lays out a titled two-row grid of label and field. The field column stretches because the
	 * first field has weightx 1, and GridBagLayout uses the largest weight in each column.
	 */
	private JPanel createPasswordPanel(String title, JPasswordField passwordField, JPasswordField verifyPasswordField)
	{
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(title));
		panel.setLayout(new GridBagLayout());

		JLabel passwordLabel = new JLabel(UiString.getString("UploadPasswordsPanel.Password"));
		JLabel verifyLabel = new JLabel(UiString.getString("UploadPasswordsPanel.Verify"));

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(2, 2, 2, 2);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;

		panel.add(passwordLabel, c);
		c.weightx = 1;
		c.gridx++;
		c.anchor = GridBagConstraints.EAST;
		panel.add(passwordField, c);

		c.weightx = 0;
		c.gridx = 0;
		c.gridy++;
		c.anchor = GridBagConstraints.NORTHWEST;
		panel.add(verifyLabel, c);
		c.gridx++;
		c.anchor = GridBagConstraints.EAST;
		panel.add(verifyPasswordField, c);

		return panel;
	}

	public void dispose()
	{
		session.removeAvailabilityChangeListener(availListener);
		parameters.removeParametersChangedListener(this);
	}

	public String getName()
	{
		return UiString.getString("NetworkSettingsDialogTitle");
	}

	public String getDescriptionText()
	{
		return UiString.getString("NetworkSettingsDialogDescription");
	}

	public boolean enableOK()
	{
 		return true;
	}

	public boolean validateContents()
	{
		return verifyPasswords();
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener#parametersChanged(com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters)
	 */
	public synchronized void parametersChanged(StreamParameters parameters)
	{
	}

	public void apply()
	{
		applyPasswords();
	}

	/**
	 * The button path and apply both go through applyPasswords.
	 */
	public void actionPerformed(ActionEvent e)
	{
		applyPasswords();
	}

	/**
	 * Nothing is sent unless both pairs match and the user presses OK. The device is reached
	 * through the session API, then system info, then device settings; if any of these is null,
	 * result stays false and no message is shown. An ExecutionException from the progress dialog
	 * shows its cause's message and leaves the panel dirty.
	 */
	private void applyPasswords()
	{
		if (verifyPasswords())
		{
			if(JOptionPane.showConfirmDialog(this, UiString.getString("UploadPasswordsConfirmation"), UiString.getString("UploadPasswordsDialogTitle"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
			{
				MPEGAPI mpegApi = session.getApi();
				SystemInfo systemInfo = mpegApi != null ? mpegApi.getSystemInfo() : null;
				final DeviceSettings device = systemInfo != null ? systemInfo.getDeviceSettings() : null;

				boolean result = false;
				if(device != null)
				{
					Callable<Boolean> task = new Callable<Boolean>()
					{
						public Boolean call() throws Exception
						{
							// The password char arrays become Strings just before the call, so
							// empty fields send empty strings.
							return device.setPasswords(new String(adminPasswordText.getPassword()), new String(userPasswordText.getPassword()));
						}
					};

					try
					{
						result = ModalProgressDialog.waitWithDialog(task, UiString.getString("UploadPasswordsPanel.UploadPasswords"), null, UiString.getString("UploadPasswordsDialogTitle"), this);
					}
					catch (ExecutionException e)
					{
						JOptionPane.showMessageDialog(this, MessageFormat.format(UiString.getString("UploadPasswordsPanel.UploadError"), e.getCause().getMessage()),
								UiString.getString("UploadPasswordsDialogTitle"), JOptionPane.ERROR_MESSAGE);
					}
				}

				// Only a true result clears passwordEdited and fires the dirty flag back from true
				// to false.
				if (result)
				{
					passwordEdited = false;

					if(propertyChangeTarget != null)
						propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
				}
			}
		}
	}

	/**
	 * Checks the administrator pair first and stops at the first mismatch, so at most one dialog
	 * appears, and focus moves to the first field of the failing pair. Two empty fields count as a
	 * match.
	 */
	private boolean verifyPasswords()
	{
		boolean result = true;

		if (!new String(adminPasswordText.getPassword()).equals(new String(adminVerifyPasswordText.getPassword())))
		{
			result = false;
			JOptionPane.showMessageDialog(this, UiString.getString("PasswordAdministratorMismatchError"), UiString.getString("PasswordAdministratorMismatchTitle"), JOptionPane.ERROR_MESSAGE);
			adminPasswordText.requestFocus();
		}
		else if (!new String(userPasswordText.getPassword()).equals(new String(userVerifyPasswordText.getPassword())))
		{
			result = false;
			JOptionPane.showMessageDialog(this, UiString.getString("PasswordUserMismatchError"), UiString.getString("PasswordUserMismatchTitle"), JOptionPane.ERROR_MESSAGE);
			userPasswordText.requestFocus();
		}

		return result;
	}

	public boolean isDirty()
	{
		return passwordEdited;
	}

	/**
	 * Enables or disables all four fields together from session.allowFeature. It is called from
	 * the constructor and, through invokeLater, on each availability change.
	 */
	private void availabilityEnable()
	{
		boolean canUpload = session.allowFeature(UiFeature.UploadPasswords);
		adminPasswordText.setEnabled(canUpload);
		adminVerifyPasswordText.setEnabled(canUpload);
		userPasswordText.setEnabled(canUpload);
		userVerifyPasswordText.setEnabled(canUpload);
	}
}
