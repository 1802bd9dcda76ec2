package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ConfigNetworkSettingsDialog extends WVRDialog {
	public static final long serialVersionUID = 100L;

	/* Reference to users app object for doing sendSetMsg()'s etc. */
	private App aApp = null;

	private TitledBorder titledBorder1;
	private JPanel southPanel = new JPanel();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonOk = new JButton();
	private JPanel buttonPanel = new JPanel();
	private JButton jButtonApply = new JButton();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel centerPanel = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JRadioButton jRadioButtonNetworkIpDhcp = new JRadioButton();
	private JPanel centerNorthPanel = new JPanel();
	private JPanel jPanelIpConfigMode = new JPanel();
	private JLabel jLabelInstName = new JLabel();
	private JTextField jTextFieldSystemInstrumentName = new JTextField();
	private JRadioButton jRadioButtonNetworkIpManual = new JRadioButton();
	private JPanel leftLabelPanel = new JPanel();
	private JTextField jTextFieldNetworkIpAddress = new JTextField();
	private JPanel rightLabelPanel = new JPanel();
	private JCheckBox jCheckBoxSnmpTrapEnable = new JCheckBox();
	private JTextField jTextFieldNetworkSubnetMask = new JTextField();
	private JPanel leftPanel = new JPanel();
	private JTextField jTextFieldSnmpTrapAdd14 = new JTextField();
	private JTextField jTextFieldSnmpTrapAdd13 = new JTextField();
	private JTextField jTextFieldSnmpTrapAdd44 = new JTextField();
	private JLabel jLabelIpAdress = new JLabel();
	private JTextField jTextFieldSnmpTrapAdd12 = new JTextField();
	private JTextField jTextFieldSnmpTrapAdd43 = new JTextField();
	private JLabel jLabelSnmpTrapAdd4 = new JLabel();
	private JTextField jTextFieldSnmpTrapAdd11 = new JTextField();
	private JTextField jTextFieldSnmpTrapAdd42 = new JTextField();
	private JLabel jLabelSnmpTrapAdd3 = new JLabel();
	private JPanel leftTxtFldPanel = new JPanel();
	private JTextField jTextFieldSnmpTrapAdd41 = new JTextField();
	private JLabel jLabelSnmpTrapAdd2 = new JLabel();
	private JLabel jLabelMacAddress = new JLabel();
	private JLabel jLabelSnmpTrapAdd1 = new JLabel();
	private JTextField jTextFieldSnmpTrapAdd34 = new JTextField();
	private JLabel jLabelSubnetMask = new JLabel();
	private JTextField jTextFieldSnmpTrapAdd33 = new JTextField();
	private JTextField jTextFieldSnmpTrapAdd32 = new JTextField();
	private JTextField jTextFieldSnmpTrapAdd31 = new JTextField();
	private JTextField jTextFieldNetworkGatewayAddress = new JTextField();
	private JPanel centerCenterPanel = new JPanel();
	private JLabel jLabelGatewayAddress = new JLabel();
	private JPanel jPanelSnmpTrapAdd4 = new JPanel();
	private JPanel jPanelSnmpTrapAdd3 = new JPanel();
	private JPanel jPanelSnmpTrapAdd2 = new JPanel();
	private JPanel rightPanel = new JPanel();
	private JPanel jPanelSnmpTrapAdd1 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JPanel rightTxtFldPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JTextField jTextFieldSnmpTrapAdd24 = new JTextField();
	private JTextField jTextFieldNetworkMacAddress = new JTextField();
	private JTextField jTextFieldSnmpTrapAdd23 = new JTextField();
	private JTextField jTextFieldSnmpTrapAdd22 = new JTextField();
	private JTextField jTextFieldSnmpTrapAdd21 = new JTextField();
	private GridLayout gridLayout6 = new GridLayout();
	private GridLayout gridLayout5 = new GridLayout();
	private GridLayout gridLayout4 = new GridLayout();
	private GridLayout gridLayout3 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JCheckBox jCheckBoxSNMPEnable = new JCheckBox();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel centerWestPanel = new JPanel();
	private JPanel northPanel = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JSeparator separator = new JSeparator();

	public static final int MIN_WIDTH = 360;
	public static final int MIN_HEIGHT = 310;

	public ConfigNetworkSettingsDialog(App app, Frame frame, String title,
			boolean modal) {
		super(frame, title, modal);
		aApp = app;

		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		/* Setup the observer pattern for this dialog. */
		aApp.getDatabase().addObserver(this);

		/* Set this window to be resizable */
		setResizable(true);

		/* Put the title of the dialog window */
		setTitle("Network Settings...");

		/* Set the initial size of the dialog window. */
		setSize(new Dimension(550, 400));

		/* Set the initial location of the dialog window. */
		setLocation(350, 75);
	}

	private void jbInit() throws Exception {
		getContentPane().setLayout(borderLayout5);
		southPanel.setLayout(borderLayout1);
		centerPanel.setLayout(borderLayout4);
		centerNorthPanel.setLayout(borderLayout6);
		jPanelSnmpTrapAdd3.setLayout(new GridLayout(1, 4, 3, 0));
		jPanelSnmpTrapAdd4.setLayout(new GridLayout(1, 4, 3, 0));
		leftTxtFldPanel.setLayout(gridLayout4);
		leftPanel.setLayout(borderLayout2);
		leftLabelPanel.setLayout(gridLayout3);
		jPanelIpConfigMode.setLayout(gridLayout1);
		rightLabelPanel.setLayout(gridLayout5);
		rightPanel.setLayout(borderLayout3);
		jPanelSnmpTrapAdd2.setLayout(new GridLayout(1, 4, 3, 0));
		jPanelSnmpTrapAdd1.setLayout(new GridLayout(1, 4, 3, 0));
		rightTxtFldPanel.setLayout(gridLayout6);
		centerCenterPanel.setLayout(new GridLayout(1, 2, 25, 0));
		borderLayout4.setVgap(10);
		titledBorder1 = new TitledBorder("IP Config Mode");
		jButtonCancel.setText("Cancel");
		jButtonCancel
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonCancel_actionPerformed(e);
					}
				});
		jButtonOk.setPreferredSize(new Dimension(73, 27));
		jButtonOk.setText("OK");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonApply.setPreferredSize(new Dimension(73, 27));
		jButtonApply.setText("Apply");
		jButtonApply.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		jRadioButtonNetworkIpDhcp.setEnabled(false);
		jRadioButtonNetworkIpDhcp.setText("DHCP");
		jPanelIpConfigMode.setEnabled(false);
		jPanelIpConfigMode.setBorder(titledBorder1);
		jLabelInstName.setText("Instrument Name:");
		jRadioButtonNetworkIpManual.setText("Manual");
		jRadioButtonNetworkIpManual.setEnabled(false);
		jTextFieldNetworkIpAddress.setBackground(Color.lightGray);
		jTextFieldNetworkIpAddress.setEditable(false);
		jCheckBoxSnmpTrapEnable.setText("SNMP Trap Enable");
		jTextFieldNetworkSubnetMask.setBackground(Color.lightGray);
		jTextFieldNetworkSubnetMask.setEditable(false);
		jTextFieldSnmpTrapAdd14.setText(" 999");
		jTextFieldSnmpTrapAdd13.setText(" 999");
		jTextFieldSnmpTrapAdd44.setText(" 999");
		jLabelIpAdress.setText("IP Address:");
		jTextFieldSnmpTrapAdd12.setText(" 999");
		jTextFieldSnmpTrapAdd43.setText(" 999");
		jLabelSnmpTrapAdd4.setText("SNMP Trap Address4:");
		jTextFieldSnmpTrapAdd11.setText(" 999");
		jTextFieldSnmpTrapAdd42.setText(" 999");
		jLabelSnmpTrapAdd3.setText("SNMP Trap Address3:");
		jLabelSnmpTrapAdd2.setText("SNMP Trap Address2:");
		jLabelMacAddress.setText("View MAC Address:");
		jLabelSnmpTrapAdd1.setText("SNMP Trap Address1:");
		jTextFieldSnmpTrapAdd34.setText(" 999");
		jLabelSubnetMask.setText("Subnet Mask:");
		jTextFieldSnmpTrapAdd33.setText(" 999");
		jTextFieldSnmpTrapAdd32.setText(" 999");
		jTextFieldNetworkGatewayAddress.setBackground(Color.lightGray);
		jTextFieldNetworkGatewayAddress.setEditable(false);
		jLabelGatewayAddress.setText("Gateway Address:");
		jTextFieldSnmpTrapAdd24.setText(" 999");
		jTextFieldNetworkMacAddress.setEditable(false);
		jTextFieldNetworkMacAddress.setBackground(Color.lightGray);
		jTextFieldSnmpTrapAdd23.setText(" 999");
		jTextFieldSnmpTrapAdd22.setText(" 999");
		gridLayout6.setColumns(1);
		gridLayout6.setRows(6);
		gridLayout6.setVgap(20);
		gridLayout5.setColumns(1);
		gridLayout5.setRows(6);
		gridLayout5.setVgap(20);
		gridLayout4.setColumns(1);
		gridLayout4.setRows(6);
		gridLayout4.setVgap(20);
		gridLayout3.setColumns(1);
		gridLayout3.setHgap(15);
		gridLayout3.setRows(6);
		gridLayout3.setVgap(20);
		gridLayout2.setColumns(2);
		jCheckBoxSNMPEnable.setText("SNMP Enable");
		northPanel.setLayout(borderLayout7);
		jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
		jLabel1.setText("Configure Network Settings");
		buttonPanel.add(jButtonOk, null);
		buttonPanel.add(jButtonCancel, null);
		buttonPanel.add(jButtonApply, null);
		getContentPane().add(northPanel, "North");
		centerNorthPanel.add(jPanelIpConfigMode, "Center");
		jPanelIpConfigMode.add(jRadioButtonNetworkIpManual, null);
		jPanelIpConfigMode.add(jRadioButtonNetworkIpDhcp, null);
		centerPanel.add(centerWestPanel, "West");
		jPanelSnmpTrapAdd1.add(jTextFieldSnmpTrapAdd11, null);
		jPanelSnmpTrapAdd1.add(jTextFieldSnmpTrapAdd12, null);
		jPanelSnmpTrapAdd1.add(jTextFieldSnmpTrapAdd13, null);
		jPanelSnmpTrapAdd1.add(jTextFieldSnmpTrapAdd14, null);
		jPanelSnmpTrapAdd2.add(jTextFieldSnmpTrapAdd21, null);
		jPanelSnmpTrapAdd2.add(jTextFieldSnmpTrapAdd22, null);
		jPanelSnmpTrapAdd2.add(jTextFieldSnmpTrapAdd23, null);
		jPanelSnmpTrapAdd2.add(jTextFieldSnmpTrapAdd24, null);
		jPanelSnmpTrapAdd4.add(jTextFieldSnmpTrapAdd41, null);
		jPanelSnmpTrapAdd4.add(jTextFieldSnmpTrapAdd42, null);
		jPanelSnmpTrapAdd4.add(jTextFieldSnmpTrapAdd43, null);
		jPanelSnmpTrapAdd4.add(jTextFieldSnmpTrapAdd44, null);
		jPanelSnmpTrapAdd3.add(jTextFieldSnmpTrapAdd31, null);
		jPanelSnmpTrapAdd3.add(jTextFieldSnmpTrapAdd32, null);
		jPanelSnmpTrapAdd3.add(jTextFieldSnmpTrapAdd33, null);
		jPanelSnmpTrapAdd3.add(jTextFieldSnmpTrapAdd34, null);
		rightLabelPanel.add(jLabelInstName, null);
		rightLabelPanel.add(jLabelSubnetMask, null);
		rightLabelPanel.add(jLabelGatewayAddress, null);
		rightLabelPanel.add(jLabelSnmpTrapAdd3, null);
		rightLabelPanel.add(jLabelSnmpTrapAdd4, null);
		rightTxtFldPanel.add(jTextFieldSystemInstrumentName, null);
		rightTxtFldPanel.add(jTextFieldNetworkSubnetMask, null);
		rightTxtFldPanel.add(jTextFieldNetworkGatewayAddress, null);
		rightTxtFldPanel.add(jPanelSnmpTrapAdd3, null);
		rightTxtFldPanel.add(jPanelSnmpTrapAdd4, null);
		leftLabelPanel.add(jLabelIpAdress, null);
		leftLabelPanel.add(jLabelMacAddress, null);
		leftLabelPanel.add(jLabelSnmpTrapAdd1, null);
		leftLabelPanel.add(jLabelSnmpTrapAdd2, null);
		leftLabelPanel.add(jCheckBoxSNMPEnable, null);
		leftTxtFldPanel.add(jTextFieldNetworkIpAddress, null);
		leftTxtFldPanel.add(jTextFieldNetworkMacAddress, null);
		leftTxtFldPanel.add(jPanelSnmpTrapAdd1, null);
		leftTxtFldPanel.add(jPanelSnmpTrapAdd2, null);
		leftTxtFldPanel.add(jCheckBoxSnmpTrapEnable, null);
		jTextFieldSystemInstrumentName
				.addKeyListener(new java.awt.event.KeyAdapter() {
					public void keyTyped(KeyEvent e) {
						jTextFieldSystemInstrumentName_keyTyped(e);
					}
				});
		rightPanel.add(rightTxtFldPanel, "Center");
		rightPanel.add(rightLabelPanel, "West");
		leftPanel.add(leftLabelPanel, "West");
		leftPanel.add(leftTxtFldPanel, "Center");
		centerCenterPanel.add(leftPanel, null);
		centerCenterPanel.add(rightPanel, null);
		centerPanel.add(centerCenterPanel, "Center");
		centerPanel.add(centerNorthPanel, "North");
		southPanel.add(buttonPanel, "East");
		southPanel.add(separator, "North");
		getContentPane().add(centerPanel, "Center");
		getContentPane().add(southPanel, "South");
		northPanel.add(jLabel1, "West");
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		sendCurrentsUtilitiesSettings();
		super.setVisible(false);
	}

	void jButtonApply_actionPerformed(ActionEvent e) {
		sendCurrentsUtilitiesSettings();
	}

	private void sendCurrentsUtilitiesSettings() {
		char[] dataId = new char[8];
		int trapEnable = 0;
		int snmpEnable = 0;
		
		String instName = jTextFieldSystemInstrumentName.getText();
				String nullStr = "\u0000";
				instName.concat(nullStr);
				aApp.sendSetMsg(webUI_tags.OID_instId, instName);

				/* Set the SNMP trap addresses */
				System.arraycopy(webUI_tags.OID_trapDestn, 0, dataId, 0, 8);

				for (int i = 0; i <= 3; i++) {
					dataId[7] = (char) i;
					sendTrapAddress(dataId, i);
				}

				if (jCheckBoxSnmpTrapEnable.isSelected()) {
					trapEnable = 1;
				} else {
					trapEnable = 0;
				}
				aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_trapReport,
						trapEnable);

				if (jCheckBoxSNMPEnable.isSelected()) {
					snmpEnable = 1;
				} else {
					snmpEnable = 0;
				}
				aApp.sendSetMsgTileNonSpecific(
						webUI_tags_Special.OID_snmpEnable, snmpEnable);
	}

	public void setVisible(boolean flag) {
		if (flag){
			/* Update text fields with current instrument data */
			if (null != aApp.getSocketObject()){
				updateConfigNetworkSettings();
			}
		}

		super.setVisible(flag);
	}

	public void updateConfigNetworkSettings() {
		updateIpConfigMode();

		updateIpAddress();

		updateSubnetMask();

		updateMacAddress();

		updateGatewayAddress();

		updateInstId();

		updateTrapDestn();

		/* Update SNMP Trap Enable */
		updateTrapReport();

		/* Update SNMP Enable */
		updateSnmpEnable();
	}

	/*
	 * This function sends the trap address number "num" to the instrument
	 */
	private void sendTrapAddress(char[] dataIDPtr, int num) {
		String trapAddress = "";

		if (num == 0) {
			trapAddress = trapAddress
					.concat(jTextFieldSnmpTrapAdd11.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd12.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd13.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd14.getText());
		} else if (num == 1) {
			trapAddress = trapAddress
					.concat(jTextFieldSnmpTrapAdd21.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd22.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd23.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd24.getText());
		} else if (num == 2) {
			trapAddress = trapAddress
					.concat(jTextFieldSnmpTrapAdd31.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd32.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd33.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd34.getText());
		} else if (num == 3) {
			trapAddress = trapAddress
					.concat(jTextFieldSnmpTrapAdd41.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd42.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd43.getText()).concat(".")
					.concat(jTextFieldSnmpTrapAdd44.getText());
		}

		aApp.sendSetMsg(dataIDPtr, trapAddress);
	}

	/*
	 * This function sets str as a trap address on the diolog window when
	 * receiving an update pertaining to a trap address change.
	 * 
	 * Parameters: int num - identifies which trap address to change
	 * 
	 * Return: none
	 */
	private void setTrapAddress(String str, int num) {

		if (str == null) {
			App.d_println("TrapAddress: str is null");
			return;
		}

		int index0 = str.indexOf(".");
		if (index0 < 0) {
			App.d_println("Trap Address:index0 is less than 0");
			return;
		}

		String str1 = str.substring(0, index0);
		str = str.substring(index0 + 1, str.length());

		int index1 = str.indexOf(".");
		if (index1 < 0) {
			App.d_println("Trap Address:index1 is less than 0");
			return;
		}

		String str2 = str.substring(0, index1);
		str = str.substring(index1 + 1, str.length());

		int index2 = str.indexOf(".");
		if (index2 < 0) {
			App.d_println("Trap Address:index2 is less than 0");
			return;
		}

		String str3 = str.substring(0, index2);
		String str4 = str.substring(index2 + 1, str.length());

		if (num == 0) {
			jTextFieldSnmpTrapAdd11.setText(str1);
			jTextFieldSnmpTrapAdd12.setText(str2);
			jTextFieldSnmpTrapAdd13.setText(str3);
			jTextFieldSnmpTrapAdd14.setText(str4);
		} else if (num == 1) {
			jTextFieldSnmpTrapAdd21.setText(str1);
			jTextFieldSnmpTrapAdd22.setText(str2);
			jTextFieldSnmpTrapAdd23.setText(str3);
			jTextFieldSnmpTrapAdd24.setText(str4);
		} else if (num == 2) {
			jTextFieldSnmpTrapAdd31.setText(str1);
			jTextFieldSnmpTrapAdd32.setText(str2);
			jTextFieldSnmpTrapAdd33.setText(str3);
			jTextFieldSnmpTrapAdd34.setText(str4);
		} else if (num == 3) {
			jTextFieldSnmpTrapAdd41.setText(str1);
			jTextFieldSnmpTrapAdd42.setText(str2);
			jTextFieldSnmpTrapAdd43.setText(str3);
			jTextFieldSnmpTrapAdd44.setText(str4);
		}
	}

	/*
	 * This function responds to the cancel button click on the dialog window
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		super.setVisible(false);
	}

	/*
	 * This function will ensure that the user cannot eneter a instrument name
	 * that is too long
	 */
	void jTextFieldSystemInstrumentName_keyTyped(KeyEvent e) {
		char c = e.getKeyChar();
		int length;

		/* Determine if the inputed data is a letter or a number */
		if (!((Character.isLetterOrDigit(c))) && (c != KeyEvent.VK_BACK_SPACE)
				&& (c != KeyEvent.VK_DELETE) && (c != KeyEvent.VK_SPACE)
				&& (c != '-') && (c != '_')) {
			getToolkit().beep();
			e.consume();
			return;
		}

		/* Testing if the inputed data would make the filed too long */
		String str = jTextFieldSystemInstrumentName.getText();
		length = str.length();

		if (length == 15 && c != KeyEvent.VK_BACK_SPACE
				&& c != KeyEvent.VK_DELETE) {
			getToolkit().beep();
			e.consume();
			return;
		}
	}

	/*
	 * This function is the update method for the Observable/Obsever pattern.
	 * Every time the data base is updated, this method is invoked.
	 * 
	 * Parameters: Observable observable - the object that was updated.
	 * 
	 * Object arg - extra information passed to the update function; not used
	 * here.
	 * 
	 * Return: none
	 */
	public void update(Observable observable, Object arg) {

		/*
		 * Check to see if the app is initialized. If it is not, then we don't
		 * care about any update messages as the app is in the start up phase
		 * and there are no widgets to update.
		 */
		if(!aApp.isAppInitialized()){
			return;
		}
		

		/*
		 * if this dialog isn't being displayed then just return without doing
		 * anything that might result in unnecessary processing.
		 */
		if (!isShowing()) {
			return;
		}

		try {
			/* Make sure we only respond to a database object. */
			if (!(observable instanceof Database)) {
				return;
			}

			/*
			 * Make sure this update was not generated by this dialog window...
			 */
			Database dBase = (Database) observable;
			if (dBase.getSender() == this) {
				return;
			}

			/*
			 * Convert the path into a character array of dataID's used to
			 * navigate to a specific setting. Example: /xx/xx/xx/xx/xx/xx/xx/xx
			 * = {dataID1, dataID2, .. dataID8}
			 */
			String str = "";

			/* extracts the properly formatted path name from the database object */
			str = dBase.getPath();

			/* converts the path name to absolute path IDs */
			char[] dataIDPtr = dBase.extractCharPath(str);

			/*
			 * This series of if states refreshes the data on the IP Address
			 * dialog only if the item being updated is one that is part of this
			 * dialog.
			 */

			/*
			 * Check to see if the IP Configuration mode is being updated. If it
			 * is, then we need to refresh the IP Address Configuration Mode
			 * section of this dialog
			 */
			if (App
					.compareIds(dataIDPtr, webUI_tags.OID_ipConfigMode,
							(byte) 8) == 1) {
				updateIpConfigMode();
				return;
			}

			/*
			 * Check to see if the IP Address is being updated. If it is, then
			 * we need to refresh the IP Address field of this dialog
			 */
			if (App.compareIds(dataIDPtr, webUI_tags.OID_ipAddress, (byte) 8) == 1) {
				updateIpAddress();
				return;
			}

			/*
			 * Check to see if the SubNet Mask is being updated. If it is, then
			 * we need to refresh the SubNet Mask field of this dialog
			 */
			if (App.compareIds(dataIDPtr, webUI_tags.OID_subNetMask,
					(byte) 8) == 1) {
				updateSubnetMask();
				return;
			}

			/*
			 * Check to see if the MAC Address is being updated. If it is, then
			 * we need to refresh the MAC Address field of this dialog
			 */
			if (App.compareIds(dataIDPtr, webUI_tags.OID_macAddress,
					(byte) 8) == 1) {
				updateMacAddress();
				return;
			}

			/*
			 * Check to see if the Gateway Address is being updated. If it is,
			 * then we need to refresh the Gateway Address field of this dialog
			 */
			if (App.compareIds(dataIDPtr, webUI_tags.OID_gatewayAddress,
					(byte) 8) == 1) {
				updateGatewayAddress();
				return;
			}

			/*
			 * Check to see if the Instrument ID is being updated. If it is,
			 * then we need to refresh the Instrument ID field of this dialog
			 */
			if (App.compareIds(dataIDPtr, webUI_tags.OID_instId, (byte) 8) == 1) {
				updateInstId();
				return;
			}

			/*
			 * Check to see if the Trap Addresses being updated. If it is, then
			 * we need to refresh the Trap Addresses field of this dialog
			 */
			if (App.compareIds(dataIDPtr, webUI_tags.OID_trapDestn, (byte) 8) == 1) {
				updateTrapDestn();
				return;
			}

			/*
			 * Check to see if the SNMP Trap Enable is being updated. If it is,
			 * then we need to refresh the SNMP Trap Enable check box of this
			 * dialog
			 */
			if (App.compareIds(dataIDPtr, webUI_tags.OID_trapReport, (byte) 8) == 1) {
				updateTrapReport();
				return;
			}

			/*
			 * Check to see if the SNMP Enable is being updated. If it is, then
			 * we need to refresh the SNMP Enable check box of this dialog
			 */
			if (App.compareIds(dataIDPtr,
					webUI_tags_Special.OID_snmpEnable, (byte) 8) == 1) {
				updateSnmpEnable();
				return;
			}

			// end of update database message
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Update the IP Config Mode */
	private void updateIpConfigMode() {
		int ipConfigMode = aApp
				.queryDbTileNonSpecific(webUI_tags.OID_ipConfigMode);
		if (ipConfigMode == 0) {
			jRadioButtonNetworkIpManual.setSelected(true);
		} else if (ipConfigMode == 1) {
			jRadioButtonNetworkIpDhcp.setSelected(true);
		}
	}

	/* Update the IP Address */
	private void updateIpAddress() {
		String s = aApp.queryStringDb(webUI_tags.OID_ipAddress);
		jTextFieldNetworkIpAddress.setText(s);
	}

	/* Update the Subnet Mask */
	private void updateSubnetMask() {
		String s = aApp.queryStringDb(webUI_tags.OID_subNetMask);
		jTextFieldNetworkSubnetMask.setText(s);
	}

	/* Update the MAC Address */
	private void updateMacAddress() {
		String s = aApp.queryStringDb(webUI_tags.OID_macAddress);
		jTextFieldNetworkMacAddress.setText(s);
	}

	/* Update the Gateway Address */
	private void updateGatewayAddress() {
		String s = aApp.queryStringDb(webUI_tags.OID_gatewayAddress);
		jTextFieldNetworkGatewayAddress.setText(s);
	}

	/* Update the Instrument ID */
	private void updateInstId() {
		String s = aApp.queryStringDb(webUI_tags.OID_instId);
		jTextFieldSystemInstrumentName.setText(s);
	}

	/* Update the Trap Address */
	private void updateTrapDestn() {
		char[] dataId = new char[8];
		
		System.arraycopy(webUI_tags.OID_trapDestn, 0, dataId, 0, 8);
		for (int i = 0; i <= 3; i++) {
			dataId[7] = (char) i;
			String s = aApp.queryStringDb(dataId);
			setTrapAddress(s, i);
		}
	}

	/* Update the SNMP Trap Enable */
	private void updateTrapReport() {
		int snmpTrapEnable = aApp
				.queryDbTileNonSpecific(webUI_tags.OID_trapReport);
		if (snmpTrapEnable == 1) {
			jCheckBoxSnmpTrapEnable.setSelected(true);
		} else if (snmpTrapEnable == 0) {
			jCheckBoxSnmpTrapEnable.setSelected(false);
		}
	}

	/* Update the SMNP Enable */
	private void updateSnmpEnable() {
		int snmpEnable = aApp
				.queryDbTileNonSpecific(webUI_tags_Special.OID_snmpEnable);
		if (snmpEnable == 1) {
			jCheckBoxSNMPEnable.setSelected(true);
		} else if (snmpEnable == 0) {
			jCheckBoxSNMPEnable.setSelected(false);
		}
	}

	public void setToMinimumSize() {
		int currWidth = getWidth();
		int currHeight = getHeight();
		boolean resize = false;

		if (currWidth < MIN_WIDTH) {
			currWidth = MIN_WIDTH;
			resize = true;
		}

		if (currHeight < MIN_HEIGHT) {
			currHeight = MIN_HEIGHT;
			resize = true;
		}

		if (resize) {
			setSize(currWidth, currHeight);
		}
	}
}
