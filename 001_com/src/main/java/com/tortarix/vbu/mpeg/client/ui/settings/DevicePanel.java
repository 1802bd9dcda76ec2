/*
 * Shows a device's read-only product name and an editable box name, with a Set button and a
 * confirmed device reset. The constructor takes DeviceSettings from the session, registers for its
 * change callbacks and lays out the form. Edits to the box name record a "Dirty" client property
 * on the field and fire "setting.dirtyFlag" on the shared PropertyChangeSupport. Set or apply()
 * writes the name back and clears the flag. deviceSettingsChanged() refreshes the fields on the
 * event thread unless unsaved edits exist. Session availability changes enable or disable every
 * control, and dispose() must be called to remove both listeners.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.system.DeviceSettings;
import com.tortarix.vbu.mpeg.api.system.DeviceSettingsListener;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.uicomponents.TextFieldLimiter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DevicePanel extends JPanel implements DeviceSettingsListener, ActionListener, Disposable {

	/**
	 * Key of the Swing client property on textBoxName that records unsaved edits; apply, isDirty
	 * and the refresh in deviceSettingsChanged all call equals on its value, so it must hold a
	 * Boolean before any of them run, which the TextBoxDocumentListener constructor ensures.
	 */
	private static final String DirtyFlag = "Dirty";
	private static final int MAX_DEVICE_NAME_CHARACTERS = 50;

	private final MpegSession session;
	private final DeviceSettings deviceSettings;

	private JTextField textProductName;
	private JTextField textBoxName;
	private JButton set;
	private JButton buttonReset;

	/**
	 * Supplied by the caller and may be null, so every "setting.dirtyFlag" event in this class is
	 * guarded.
	 */
	private final PropertyChangeSupport propertyChangeTarget;

	/**
	 * Held as a field so the same instance can be removed from the session in dispose().
	 */
	private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener() {
		@Override
		public void availabilityChanged(Availability source, Set<? extends AvailableFeature> affectedFeatures) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					availabilityEnable();
				}
			});
		}
	};

	public DevicePanel(MpegSession session, PropertyChangeSupport propertyChangeTarget) {
		this.session = session;
		this.propertyChangeTarget = propertyChangeTarget;

		// The settings object is fetched once and kept, and the panel registers at once as its
		// listener, so dispose must be called to remove it.
		deviceSettings = this.session.getApi().getSystemInfo().getDeviceSettings();
		deviceSettings.addDeviceSettingsListener(this);

		setLayout(new BorderLayout());

		textProductName = new JTextField(10);
		textProductName.setEditable(false);
		textProductName.setToolTipText(UiString.getString("tt_ProductNameField"));
		textBoxName = new JTextField(10);
		// The limiting document has to be installed before the listener is added on the next line,
		// since the listener attaches to whatever document the field holds at that moment;
		// building the listener also seeds DirtyFlag with false.
		textBoxName.setDocument(new TextFieldLimiter(MAX_DEVICE_NAME_CHARACTERS));
		textBoxName.getDocument().addDocumentListener(new TextBoxDocumentListener(textBoxName));
		textBoxName.setToolTipText(UiString.getString("tt_DeviceNameField"));

		JLabel labelProductName = new JLabel(UiString.getString("ProductName") + ":", SwingConstants.LEADING);
		JLabel labelBoxName = new JLabel(UiString.getString("DeviceName") + ":", SwingConstants.LEADING);

		buttonReset = new JButton(UiString.getString("ResetDevice"));
		buttonReset.setToolTipText(UiString.getString("tt_ResetDevice"));
		buttonReset.addActionListener(this);

		JPanel cPanel = new JPanel();
		cPanel.setLayout(new GridBagLayout());
		GridBagConstraints cGbc = new GridBagConstraints();
		cGbc.fill = GridBagConstraints.HORIZONTAL;
		cGbc.insets = new Insets(5, 5, 5, 5);
		cGbc.gridx = 0;
		cGbc.gridy = 0;
		cGbc.weightx = 1.0;
		cGbc.weighty = 0.0;
		cGbc.anchor = GridBagConstraints.WEST;
		// Reset row: the explanatory label takes column 0 and all spare width, while the reset
		// button keeps its natural size in column 1, pushed to the east edge.
		cPanel.add(new JLabel(UiString.getString("ResetDeviceInfo")), cGbc);
		cGbc.fill = GridBagConstraints.NONE;
		cGbc.weightx = 0.0;
		cGbc.gridx = 1;
		cGbc.anchor = GridBagConstraints.EAST;
		cPanel.add(buttonReset, cGbc);
		cPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("ResetDevice")));

		// Set commits only the box name, clears the dirty flag and reports the panel clean,
		// without going through apply.
		set = new JButton(UiString.getString("Set"));
		set.setToolTipText(UiString.getString("tt_DeviceNameSet"));
		set.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deviceSettings.setBoxName(textBoxName.getText());
				textBoxName.putClientProperty(DirtyFlag, false);
				if (propertyChangeTarget != null) {
					propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
				}
			}
		});

		JPanel northPanel = new JPanel();
		add(northPanel, BorderLayout.NORTH);
		northPanel.setLayout(new GridBagLayout());

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new GridBagLayout());
		GridBagConstraints topConstraints = new GridBagConstraints();
		topConstraints.insets = new Insets(2, 2, 2, 2);
		topConstraints.anchor = GridBagConstraints.WEST;
		topConstraints.fill = GridBagConstraints.HORIZONTAL;
		topConstraints.gridx = 0;
		topConstraints.gridy = 0;
		topConstraints.weightx = 0.0;
		// topPanel grid: labels in column 0, fields in column 1 taking the spare width, Set in
		// column 2 on the box-name row (gridy is 1 by then), a 15-pixel strut in row 2 and the
		// reset panel spanning all three columns in row 3.
		topPanel.add(labelProductName, topConstraints);
		topConstraints.weightx = 0.0;
		topConstraints.gridy++;
		topPanel.add(labelBoxName, topConstraints);

		topConstraints.gridx = 1;
		topConstraints.gridy = 0;
		topConstraints.weightx = 1.0;
		topPanel.add(textProductName, topConstraints);
		topConstraints.gridy++;
		topPanel.add(textBoxName, topConstraints);

		topConstraints.gridx = 2;
		topConstraints.weightx = 0.0;
		topPanel.add(set, topConstraints);

		topConstraints.gridy++;
		topConstraints.gridx = 0;
		topConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
		topPanel.add(Box.createVerticalStrut(15), topConstraints);
		topConstraints.gridy++;
		topConstraints.gridwidth = 3;
		topPanel.add(cPanel, topConstraints);

		GridBagConstraints northConstraints = new GridBagConstraints();
		northConstraints.insets = new Insets(2, 2, 30, 2);
		northConstraints.anchor = GridBagConstraints.WEST;
		northConstraints.fill = GridBagConstraints.HORIZONTAL;
		northConstraints.gridx = 0;
		northConstraints.gridy = 0;
		// The form gets 0.7 of the extra width and the blank label added in column 1 gets 0.3, so
		// on a wide panel the controls stretch to roughly 70% instead of filling it.
		northConstraints.weightx = 0.7;
		northPanel.add(topPanel, northConstraints);

		// Width is fixed at 300 pixels; the height comes from the layout as it stands here, with
		// the form already added.
		setPreferredSize(new Dimension(300, super.getPreferredSize().height));

		northConstraints.weightx = 0.3;
		northConstraints.gridx = 1;
		northConstraints.gridy = 0;
		northPanel.add(new JLabel(" "), northConstraints);

		// The refresh is queued with invokeLater, so the text fields are filled after the
		// constructor returns, while availabilityEnable runs at once.
		deviceSettingsChanged();
		availabilityEnable();
		this.session.addAvailabilityChangeListener(UiFeature.DeviceSettings, availListener);
	}

	/**
	 * Removes the two listeners registered in the constructor, using the same instances that were
	 * added.
	 */
	public void dispose() {
		session.removeAvailabilityChangeListener(availListener);
		deviceSettings.removeDeviceSettingsListener(this);
	}

	/**
	 * Returns the localized dialog title rather than a name set with setName.
	 */
	@Override
	public String getName() {
		return UiString.getString("DeviceSettingsDialogTitle");
	}

	public String getDescriptionText() {
		return UiString.getString("DeviceSettingsDialogDescription");
	}

	/**
	 * This panel never blocks OK or validation.
	 */
	public boolean enableOK() {
		return true;
	}

	public boolean validateContents() {
		return true;
	}

	/**
	 * Writes the box name only when the field holds unsaved edits, then reports clean and clears
	 * the flag; with no edits it does nothing.
	 */
	public void apply() {
		if (textBoxName.getClientProperty(DirtyFlag).equals(true)) {
			deviceSettings.setBoxName(textBoxName.getText());
			if (propertyChangeTarget != null) {
				propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
			}
			textBoxName.putClientProperty(DirtyFlag, false);
		}
	}

	/**
	 * The device settings have been changed use this data to reset the text fields.
	 */
	@Override
	public void deviceSettingsChanged() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The refresh is skipped while the user has unsaved edits, so a device update
				// never overwrites text being typed.
				if (!textBoxName.getClientProperty(DirtyFlag).equals(true)) {
					ValidateAndDisplay(deviceSettings.getBoxName(), textBoxName);
					ValidateAndDisplay(deviceSettings.getProductName(), textProductName);
					// setText inside ValidateAndDisplay raises document events that set DirtyFlag
					// to true and fire a clean-to-dirty event, so the flag is reset here
					// afterwards and the next event returns listeners to clean; doing this before
					// the two calls would leave the panel reporting dirty.
					textBoxName.putClientProperty(DirtyFlag, false);
					if (propertyChangeTarget != null) {
						propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
					}
				}
			}
		});
	}

	/**
	 * The field is enabled only when the value is valid and the feature is allowed, overriding
	 * what availabilityEnable set; an invalid value disables the field and leaves its previous
	 * text in place.
	 */
	private void ValidateAndDisplay(Validated val, JTextField field) {
		boolean allowed = session.allowFeature(UiFeature.DeviceSettings);
		field.setEnabled(val.isValid() && allowed);
		if (val.isValid()) {
			field.setText(val.getValue().toString());
			field.setForeground(Color.BLACK);
		}
	}

	// Implements ActionListener
	/**
	 * Check to see if the reset button was pressed
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only buttonReset uses this listener, since Set has its own, so every event here is a
		// reset request; the device is reset only on OK, and Cancel or closing the dialog does
		// nothing.
		if (JOptionPane.showConfirmDialog(this, UiString.getString("ResetDeviceConfirmation"), UiString
				.getString("ResetDeviceDialogTitle"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			deviceSettings.resetDevice();
		}
	}

	/**
	 * Enables or disables all four controls together from the session's permission for
	 * UiFeature.DeviceSettings.
	 */
	private void availabilityEnable() {
		boolean allowed = session.allowFeature(UiFeature.DeviceSettings);
		textProductName.setEnabled(allowed);
		textBoxName.setEnabled(allowed);
		set.setEnabled(allowed);
		buttonReset.setEnabled(allowed);
	}

	public boolean isDirty() {
		return textBoxName.getClientProperty(DirtyFlag).equals(true);
	}

	/**
	 * Any insert, removal or attribute change marks the component dirty, including programmatic
	 * setText and edits that restore the earlier text; nothing in this listener ever clears the
	 * flag.
	 */
	protected class TextBoxDocumentListener implements javax.swing.event.DocumentListener {
		private JComponent component;

		public TextBoxDocumentListener(JComponent component) {
			this.component = component;
			// Seeding false here lets the equals(true) checks elsewhere run before the user types
			// anything.
			component.putClientProperty(DirtyFlag, false);
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			changed(e);
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			changed(e);
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			changed(e);
		}

		private void changed(DocumentEvent e) {
			component.putClientProperty(DirtyFlag, true);
			if (propertyChangeTarget != null) {
				propertyChangeTarget.firePropertyChange("setting.dirtyFlag", false, true);
			}
		}
	}
}
