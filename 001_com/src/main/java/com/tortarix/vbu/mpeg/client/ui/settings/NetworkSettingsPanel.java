/*
 * Shows the device's network settings as labelled text fields and writes back only the fields the
 * user has edited. Values come from a NetworkSettings object: the constructor and each *Changed
 * listener callback queue a refresh of one field on the Swing event thread, and the refresh is
 * skipped once that field is dirty. Each editable field carries a "Dirty" client property that its
 * TextBoxDocumentListener sets on every edit. validateContents checks the dirty fields and may ask
 * about a reboot; apply then pushes those fields to NetworkSettings, clears the flags and may
 * restart the core. The session's feature permission, re-read on availability changes, decides
 * which fields are enabled.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.system.NetworkSettings;
import com.tortarix.vbu.mpeg.api.system.NetworkSettingsListener;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.uicomponents.TextFieldLimiter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeSupport;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NetworkSettingsPanel extends JPanel implements NetworkSettingsListener, Disposable
{
	/**
	 * Length given to each TextFieldLimiter document, which is installed on the three alternate
	 * community fields and on the trap destination.
	 */
	private static final int MAX_PASSWORD_CHARACTERS = 20;
	/**
	 * Client property key holding a Boolean per editable field; true means the user edited the
	 * field since it was last loaded or applied. Every check uses equals(true), so the property
	 * has to be present; the TextBoxDocumentListener constructor sets it to false.
	 */
	private static final String DirtyFlag = "Dirty";
	
	private final MpegSession session;
	private final SettingsState stateHandler;
	private final NetworkSettings networkSettings;
	
	private final JTextField textIP;
	private final JTextField textSubnet;
	private final JTextField textGateway;
	private final JTextField textMTU;
	private final JTextField textRead;
	private final JTextField textWrite;
	private final JTextField textAlternateRead;
	private final JTextField textAlternateWrite;
	private final JTextField textAlternateTrap;
	private final JTextField textTrapDestination;
	
	/**
	 * Availability callbacks are handed to the event queue, so the fields' enabled state is
	 * changed on the Swing thread.
	 */
	private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener()
	{
		public void availabilityChanged(final Availability avilabiity, final Set<? extends AvailableFeature> changedFeatures)
		{
			EventQueue.invokeLater(new Runnable() {public void run() { availabilityEnable(); }});
		}
	};
	
	/**
	 * Receives "setting.dirtyFlag" events on each edit and after apply; when it is null, no events
	 * are fired.
	 */
	public PropertyChangeSupport propertyChangeTarget = null;
	
	public NetworkSettingsPanel(MpegSession session, SettingsState stateHandler, StreamParameters parameters,
				PropertyChangeSupport propertyChangeTarget)
	{
		super();
		
		this.session = session;
		this.stateHandler = stateHandler;
		this.propertyChangeTarget = propertyChangeTarget;
		
		networkSettings = session.getApi().getSystemInfo().getNetworkSettings();
		networkSettings.addNetworkSettingsListener(this); 
		
		JLabel lblHelp = new JLabel(UiString.getString("NetworkSettingsPanel.CommunityHelp"));
		
		JPanel contentPanel = new JPanel();
		
		setLayout(new BorderLayout());
		
		setBorder(new EmptyBorder(4, 8, 4, 4));
		
		add(contentPanel, BorderLayout.NORTH);
		
		JLabel lblIPAddress = new JLabel(UiString.getString("NetworkSettingsPanel.IPAddress"), SwingConstants.TRAILING);
		JLabel lblSubnetMask = new JLabel(UiString.getString("NetworkSettingsPanel.SubnetMask"), SwingConstants.TRAILING);
		JLabel lblGateway = new JLabel(UiString.getString("NetworkSettingsPanel.Gateway"), SwingConstants.TRAILING);
		JLabel lblMTU = new JLabel(UiString.getString("NetworkSettingsPanel.MTU"), SwingConstants.TRAILING);
		JLabel lblRead = new JLabel(UiString.getString("NetworkSettingsPanel.ReadCommunity"), SwingConstants.TRAILING);
		JLabel lblWrite = new JLabel(UiString.getString("NetworkSettingsPanel.WriteCommunity"), SwingConstants.TRAILING);
		JLabel lblAltRead = new JLabel(UiString.getString("NetworkSettingsPanel.ReadCommunityAlternate"), SwingConstants.TRAILING);
		JLabel lblAltWrite = new JLabel(UiString.getString("NetworkSettingsPanel.WriteCommunityAlternate"), SwingConstants.TRAILING);
		JLabel lblTrap = new JLabel(UiString.getString("NetworkSettingsPanel.TrapCommunity"), SwingConstants.TRAILING);
		JLabel lblTrapDest = new JLabel(UiString.getString("NetworkSettingsPanel.TrapDestination"), SwingConstants.TRAILING);

		textIP = new JTextField(16); 
		textIP.getDocument().addDocumentListener(new TextBoxDocumentListener(textIP));
		textSubnet = new JTextField(16);
		textSubnet.getDocument().addDocumentListener(new TextBoxDocumentListener(textSubnet));
		textGateway = new JTextField(16);
		textGateway.getDocument().addDocumentListener(new TextBoxDocumentListener(textGateway));
		textMTU = new JTextField(16);
		textMTU.getDocument().addDocumentListener(new TextBoxDocumentListener(textMTU));	
		textAlternateRead = new JTextField(20);
		// The limiter document must be installed before the listener is added. In the reverse
		// order the listener would stay on the replaced default document, and edits would never
		// set the dirty flag.
		textAlternateRead.setDocument(new TextFieldLimiter(MAX_PASSWORD_CHARACTERS));
		textAlternateRead.getDocument().addDocumentListener(new TextBoxDocumentListener(textAlternateRead));
		textAlternateWrite = new JTextField(20);
		textAlternateWrite.setDocument(new TextFieldLimiter(MAX_PASSWORD_CHARACTERS));
		textAlternateWrite.getDocument().addDocumentListener(new TextBoxDocumentListener(textAlternateWrite));
		textAlternateTrap = new JTextField(20);
		textAlternateTrap.setDocument(new TextFieldLimiter(MAX_PASSWORD_CHARACTERS));
		textAlternateTrap.getDocument().addDocumentListener(new TextBoxDocumentListener(textAlternateTrap));
		textTrapDestination = new JTextField(20);
		textTrapDestination.setDocument(new TextFieldLimiter(MAX_PASSWORD_CHARACTERS));
		textTrapDestination.getDocument().addDocumentListener(new TextBoxDocumentListener(textTrapDestination));
		// The read and write community fields are fixed, read-only displays with no document
		// listener, so they never become dirty and are never applied; the editable values live in
		// the alternate fields.
		textRead = new JTextField(20);
		textRead.setEditable(false);
		textRead.setText("public");
		textWrite = new JTextField(20);
		textWrite.setEditable(false);
		textWrite.setText("public");
		
		contentPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		
		gbc.insets = new Insets(2, 2, 2, 2);
		// Column 0 holds the right-aligned labels and column 1 the fields in the same row order,
		// so a row added to one column needs a matching gridy in the other.
		gbc.anchor = GridBagConstraints.BASELINE_TRAILING;
		gbc.gridx = 0;
		gbc.gridy = 0;
		contentPanel.add(lblIPAddress, gbc);
		gbc.gridy += 1;
		contentPanel.add(lblSubnetMask, gbc);
		gbc.gridy += 1;
		contentPanel.add(lblGateway, gbc);
		gbc.gridy += 1;
		contentPanel.add(lblMTU, gbc);
		gbc.gridy += 1;
		contentPanel.add(lblRead, gbc);
		gbc.gridy += 1;
		contentPanel.add(lblWrite, gbc);	
		gbc.gridy += 1;
		contentPanel.add(lblTrap, gbc);
		gbc.gridy += 1;
		contentPanel.add(lblAltRead, gbc);
		gbc.gridy += 1;
		contentPanel.add(lblAltWrite, gbc);
		gbc.gridy += 1;
		contentPanel.add(lblTrapDest, gbc);
				
		gbc.anchor = GridBagConstraints.BASELINE_LEADING;
		gbc.gridx = 1;
		gbc.gridy = 0;
		contentPanel.add(textIP, gbc);
		gbc.gridy += 1;
		contentPanel.add(textSubnet, gbc);
		gbc.gridy += 1;
		contentPanel.add(textGateway, gbc);
		gbc.gridy += 1;
		contentPanel.add(textMTU, gbc);
		gbc.gridy += 1;
		contentPanel.add(textRead, gbc);
		gbc.gridy += 1;
		contentPanel.add(textWrite, gbc);
		gbc.gridy += 1;
		contentPanel.add(textAlternateTrap, gbc);
		gbc.gridy += 1;
		contentPanel.add(textAlternateRead, gbc);
		gbc.gridy += 1;
		contentPanel.add(textAlternateWrite, gbc);
		gbc.gridy += 1;
		contentPanel.add(textTrapDestination, gbc);
		
		// add help text at the bottom
		gbc.gridy += 1;
		gbc.gridx = 0;
		gbc.gridwidth = 2;
		// Row 10 is a 20-pixel spacer and row 11 the help label, both spanning the two columns.
		contentPanel.add(Box.createVerticalStrut(20), gbc);
		
		gbc.gridy += 1;
		contentPanel.add(lblHelp, gbc);
		
		// add glue so that horizontal space is not equally distributed amongst items
		gbc.gridx = 2;
		// weightx 1 on this empty label in column 2 takes all the extra width, keeping columns 0
		// and 1 at their preferred sizes.
		gbc.weightx = 1;
		contentPanel.add(new JLabel(), gbc);
		
		// Every flag is still false here, so these calls only queue refreshes and
		// availabilityEnable below runs first. When the queued refreshes run, ValidateAndDisplay
		// sets each refreshed field's final enabled state, which disables fields whose value is
		// invalid.
		ipAddressChanged();
		subnetMaskChanged();
		gatewayChanged();
		maximumTransferUnitChanged();
		communityReadChanged();
		communityWriteChanged();
		communityTrapChanged();
		availabilityEnable();
		
		session.addAvailabilityChangeListener(UiFeature.NetworkSettings, availListener);
	}
	

	/**
	 * Undoes the two registrations made in the constructor, so neither the session nor the
	 * settings object keeps notifying a discarded panel.
	 */
	public void dispose()
	{
		session.removeAvailabilityChangeListener(availListener);
		networkSettings.removeNetworkSettingsListener(this);
	}
	
	public String getName() { return UiString.getString("NetworkSettingsDialogTitle"); }
	public String getDescriptionText() { return UiString.getString("NetworkSettingsDialogDescription"); }
	/**
	 * OK is never blocked here; the checks happen in validateContents instead.
	 */
	public boolean enableOK() { return true; }
	
	/**
	 * Validates the contents on this page. If invalid items are found, the return value is
	 * {@code false}. In this case, the dialog whose responsibility it is to load this panel
	 * should not close. Returns {@code true} if all contents contain valid information.
	 */
	public boolean validateContents()
	{
		// Verify each field individually
		if(!validateIPAddress())
		{
			return false;
		}
		
		if(!validateSubnetMask())
		{
			return false;
		}
		
		if(!validateGateway())
		{
			return false;
		}
		
		if(!validateMTU())
		{
			return false;
		}
		
		// The trap destination reuses the generic IP address message and, like the other fields,
		// is checked only when dirty.
		if(!validateIpField(textTrapDestination, UiString.getString("NetworkSettingsPanel.IPAddressInvalid")))
		{
			return false;
		}
		
		// Display warning
		if(needsReboot())
		{
			// The apply option is at index 0, which JOptionPane.YES_OPTION (0) matches. Choosing
			// Continue Editing returns 1 and closing the dialog returns CLOSED_OPTION (-1), so
			// both give false. Continue Editing is the default button.
			Object[] options = {UiString.getString("ApplyAndReboot"), UiString.getString("ContinueEditing")};
			
			int selectedOption = JOptionPane.showOptionDialog(this, 
					UiString.getString("NetworkSettingsChange.RebootQuery"), 
					UiString.getString("NetworkSettingsChange.RebootQueryTitle"),
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
						
			return selectedOption == JOptionPane.YES_OPTION;
		}
		
		return true;
	}
	
	/**
	 * True when any field except the trap destination is dirty; apply uses this to decide on a
	 * core restart. Editing only the trap destination makes isDirty true but this false, so that
	 * value is applied without the reboot query or restart.
	 */
	public boolean needsReboot()
	{
		return textIP.getClientProperty(DirtyFlag).equals(true) || 
			   textSubnet.getClientProperty(DirtyFlag).equals(true) ||
			   textGateway.getClientProperty(DirtyFlag).equals(true) ||
			   textMTU.getClientProperty(DirtyFlag).equals(true) ||
			   textAlternateRead.getClientProperty(DirtyFlag).equals(true) ||
			   textAlternateWrite.getClientProperty(DirtyFlag).equals(true) ||
			   textAlternateTrap.getClientProperty(DirtyFlag).equals(true);
	}
	
	/**
	 * Same checks as needsReboot plus the trap destination; apply does nothing unless this is
	 * true.
	 */
	public boolean isDirty()
	{
		return textIP.getClientProperty(DirtyFlag).equals(true) || 
			   textSubnet.getClientProperty(DirtyFlag).equals(true) ||
			   textGateway.getClientProperty(DirtyFlag).equals(true) ||
			   textMTU.getClientProperty(DirtyFlag).equals(true) ||
			   textAlternateRead.getClientProperty(DirtyFlag).equals(true) ||
			   textAlternateWrite.getClientProperty(DirtyFlag).equals(true) ||
			   textAlternateTrap.getClientProperty(DirtyFlag).equals(true) ||
			   textTrapDestination.getClientProperty(DirtyFlag).equals(true);
	}
	
	/**
	 * Only a dirty field is parsed, so an untouched field passes even if it is empty. A
	 * NumberFormatException from the IpAddress.V4 constructor counts as invalid input: the message
	 * goes to the settings state as a validation error and the field gets focus.
	 */
	public boolean validateIpField(JTextField field, String message)
	{
		if(field.getClientProperty(DirtyFlag).equals(true))
		{
			try 
			{
				new IpAddress.V4(field.getText());
			}
			catch(NumberFormatException e)
			{
				stateHandler.setStateValue(SettingsState.StateType.ValidationError, message);
				
				field.requestFocus();
				return false;
			}
		}
		
		return true;
	}
	
	public boolean validateIPAddress()
	{
		return validateIpField(textIP, UiString.getString("NetworkSettingsPanel.IPAddressInvalid"));
	}
	
	public boolean validateSubnetMask()
	{
		return validateIpField(textSubnet, UiString.getString("NetworkSettingsPanel.SubnetInvalid"));
	}
	
	public boolean validateGateway()
	{
		return validateIpField(textGateway, UiString.getString("NetworkSettingsPanel.GatewayInvalid"));
	}
	
	public boolean validateMTU()
	{
		// Verify MTU field
		if(textMTU.getClientProperty(DirtyFlag).equals(true))
		{
			try 
			{
				int mtu = Integer.parseInt(textMTU.getText());
				// Accepts 576 to 1514 inclusive, so "1500" passes while "575", "1515" or "abc"
				// fail. Out-of-range values are thrown as NumberFormatException so they share the
				// parse-failure handling.
				if(mtu < 576 || mtu > 1514)
				{
					throw new NumberFormatException();
				}
			}
			catch(NumberFormatException e)
			{
				stateHandler.setStateValue(SettingsState.StateType.ValidationError, 
						UiString.getString("NetworkSettingsPanel.MTUInvalid"));
				
				textMTU.requestFocus();
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Applies the changed fields of the panel to the network settings, clears the dirty
	 * flags and restarts the core if a changed setting requires it. Assumes the contents
	 * have been validated via {@link #validateContents}.
	 */
	public void apply()
	{
		// When no field is dirty, nothing is written, no event is fired and no restart happens.
		if(isDirty())
		{
			// Remember this before the dirty flags are cleared
			boolean rebootRequired = needsReboot();
			
			if(textIP.getClientProperty(DirtyFlag).equals(true))
			{
				networkSettings.setIPAddress(new IpAddress.V4(textIP.getText()));
			}
			
			if(textSubnet.getClientProperty(DirtyFlag).equals(true))
			{
				networkSettings.setSubnetMask(new IpAddress.V4(textSubnet.getText()));
			}
			
			if(textGateway.getClientProperty(DirtyFlag).equals(true))
			{
				networkSettings.setGateway(new IpAddress.V4(textGateway.getText()));
			}
			
			if(textMTU.getClientProperty(DirtyFlag).equals(true))
			{
				// Parsed again in base 10; when this field is dirty, validateMTU has already
				// checked the text.
				networkSettings.setMTU(Integer.valueOf(textMTU.getText(), 10));
			}
			
			if(textAlternateRead.getClientProperty(DirtyFlag).equals(true))
			{
				networkSettings.setCommunityRead(textAlternateRead.getText());
			}
			
			if(textAlternateWrite.getClientProperty(DirtyFlag).equals(true))
			{
				networkSettings.setCommunityWrite(textAlternateWrite.getText());
			}
			
			if(textAlternateTrap.getClientProperty(DirtyFlag).equals(true))
			{
				networkSettings.setCommunityTrap(textAlternateTrap.getText());
			}
			
			if(textTrapDestination.getClientProperty(DirtyFlag).equals(true))
			{
				networkSettings.setTrapDestination(new IpAddress.V4(textTrapDestination.getText()));
			}

			// Unmark these fields, as all values should have been applied
			textIP.putClientProperty(DirtyFlag, false);
			textSubnet.putClientProperty(DirtyFlag, false);
			textGateway.putClientProperty(DirtyFlag, false);
			textMTU.putClientProperty(DirtyFlag, false);
			textAlternateRead.putClientProperty(DirtyFlag, false);
			textAlternateWrite.putClientProperty(DirtyFlag, false);
			textAlternateTrap.putClientProperty(DirtyFlag, false);
			textTrapDestination.putClientProperty(DirtyFlag, false);
			
			// Reports the clean state with old value true and new value false;
			// PropertyChangeSupport fires only when the two differ, so this event always goes out.
			if(propertyChangeTarget != null)
			{
				propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
			}
			
			// And finally, restart the core if needed
			if(rebootRequired)
			{
				// rebootRequired was captured before the flags were cleared; calling needsReboot
				// at this point would return false.
				session.restartCore(UiString.getString("NetworkSettingsChange.Message"));
			}
		}
	}
	
	/**
	 * Refreshes the IP field from the settings unless the user has edited it, so pending input is
	 * not overwritten by a settings update. The callbacks below follow the same pattern for their
	 * own fields.
	 */
	public void ipAddressChanged()
	{
		// this little bit of code prevents overwrite of user changed data
		if(textIP.getClientProperty(DirtyFlag).equals(true))
		{
			return;
		}
		
		// The dirty check runs on the caller's thread, but the field update is deferred to the
		// Swing event thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// setText in ValidateAndDisplay can fire remove and insert events that mark the
				// field dirty and send dirty-flag events. The flag is therefore reset right after;
				// without the reset, a loaded value would count as a user edit.
				ValidateAndDisplay(networkSettings.getIPAddress(), textIP);
				textIP.putClientProperty(DirtyFlag, false);
			}
		});
	}
	
	public void subnetMaskChanged()
	{
		// this little bit of code prevents overwrite of user changed data
		if(textSubnet.getClientProperty(DirtyFlag).equals(true))
		{
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				ValidateAndDisplay(networkSettings.getSubnetMask(), textSubnet);
				textSubnet.putClientProperty(DirtyFlag, false);
			}
		});
	}
	
	public void gatewayChanged()
	{
		// this little bit of code prevents overwrite of user changed data
		if(textGateway.getClientProperty(DirtyFlag).equals(true))
		{
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				ValidateAndDisplay(networkSettings.getGateway(), textGateway);
				textGateway.putClientProperty(DirtyFlag, false);
			}
		});
	}
	
	public void maximumTransferUnitChanged()
	{
		// this little bit of code prevents overwrite of user changed data
		if(textMTU.getClientProperty(DirtyFlag).equals(true))
		{
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// getMTU supplies a Validated value like the address getters do, so it is shown
				// through its toString.
				ValidateAndDisplay(networkSettings.getMTU(), textMTU);
				textMTU.putClientProperty(DirtyFlag, false);
			}
		});
	}
	
	public void communityReadChanged()
	{
		// this little bit of code prevents overwrite of user changed data
		if(textAlternateRead.getClientProperty(DirtyFlag).equals(true))
		{
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				ValidateAndDisplay(networkSettings.getCommunityRead(), textAlternateRead);
				textAlternateRead.putClientProperty(DirtyFlag, false);
			}
		});
	}
	
	public void communityWriteChanged()
	{
		// this little bit of code prevents overwrite of user changed data
		if(textAlternateWrite.getClientProperty(DirtyFlag).equals(true))
		{
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				ValidateAndDisplay(networkSettings.getCommunityWrite(), textAlternateWrite);
				textAlternateWrite.putClientProperty(DirtyFlag, false);
			}
		});
	}

	
	public void communityTrapChanged() 
	{
		// this little bit of code prevents overwrite of user changed data
		if(textAlternateTrap.getClientProperty(DirtyFlag).equals(true))
		{
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				ValidateAndDisplay(networkSettings.getCommunityTrap(), textAlternateTrap);
				textAlternateTrap.putClientProperty(DirtyFlag, false);
			}
		});
	}
	
	/**
	 * A valid value is shown as black text, and the field is enabled only if the session allows
	 * the NetworkSettings feature. An invalid value empties the field, turns it red and disables
	 * it whatever the permission.
	 */
	private void ValidateAndDisplay(Validated parameter, JTextField field)
	{
		boolean allow = session.allowFeature(UiFeature.NetworkSettings);
		
		field.setEnabled(parameter.isValid() && allow);

		if(parameter.isValid())
		{
			field.setText(parameter.getValue().toString());
			field.setForeground(Color.BLACK);
		}
		else
		{
			field.setText("");
			field.setForeground(Color.RED);
		}
	}
	
	
	/**
	 * Enables or disables all eight editable fields by the feature permission alone, so it can
	 * re-enable a field that ValidateAndDisplay disabled for an invalid value.
	 */
	private void availabilityEnable()
	{
		boolean allow = session.allowFeature(UiFeature.NetworkSettings);
		
		textIP.setEnabled(allow);
		textSubnet.setEnabled(allow);
		textGateway.setEnabled(allow);
		textMTU.setEnabled(allow);
		textAlternateRead.setEnabled(allow);
		textAlternateWrite.setEnabled(allow);
		textAlternateTrap.setEnabled(allow);
		textTrapDestination.setEnabled(allow);
	}
	
	/**
	 * Apply is offered only while the session allows the NetworkSettings feature.
	 */
	public boolean supportsApply() {
		return session.allowFeature(UiFeature.NetworkSettings);
	}
	
	/**
	 * Attached to one field's document. Construction marks the field clean; afterwards every
	 * insert or remove, whether typed or set by code, marks it dirty.
	 */
	protected class TextBoxDocumentListener implements DocumentListener
	{
		private JComponent component;
		
		public TextBoxDocumentListener(JComponent component)
		{
			this.component = component;
			component.putClientProperty(DirtyFlag, false);
		}
		
		@Override
		public void changedUpdate(DocumentEvent event) { }

		@Override
		public void insertUpdate(DocumentEvent event)
		{
			changed(event);
		}

		@Override
		public void removeUpdate(DocumentEvent event)
		{
			changed(event);
		}
		
		private void changed(DocumentEvent event)
		{
			// The flag is set on every edit, even one that restores the original text, and the
			// refresh callbacks skip a dirty field, so within this panel only apply clears it
			// again.
			component.putClientProperty(DirtyFlag, true);
			
			// notify listeners of change
			if(propertyChangeTarget != null)
			{
				// Fired with old value false and new value true on each edit, so it reaches
				// listeners every time, even when the panel is already dirty.
				propertyChangeTarget.firePropertyChange("setting.dirtyFlag", false, true);
			}
		}		
	}
	
	
	
}
