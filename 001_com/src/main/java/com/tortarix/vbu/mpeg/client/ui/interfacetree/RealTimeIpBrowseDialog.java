/*
 * Presents a modal dialog in which the user picks one IP flow found by a real-time browse
 * interface, and hands that flow, or null, back to the caller. The static entry point builds the
 * dialog, blocks while it is visible, then reads the confirmed stream and disposes the dialog.
 * Input from the device combo, the mode radios and the change, join and leave buttons is written
 * straight into the shared browse object. The update methods then re-read that object to redraw
 * labels, borders and enabled states. Table selection feeds selectedStream, which the OK action
 * copies to confirmedStream, and stream-change callbacks from the browse object refresh the flow
 * count and bitrate title on the Swing event thread.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.InternetProtocolStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPBrowse;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamListener;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamsList;
import com.tortarix.vbu.mpeg.api.ipbrowse.RealTimeIPBrowse;
import com.tortarix.vbu.mpeg.api.physical.IPDeviceInfo;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSettingChangedListener;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ip.IPSessionModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ip.IPSessionTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.TableScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for browsing the network for IP flows using real-time input.
 */
@SuppressWarnings("serial")
class RealTimeIpBrowseDialog extends AnalyserDialog implements ActionListener, ListSelectionListener, IPStreamListener {
	
	//
	// Static Methods
	//

	/**
	 * Display a new dialog to allow the user to select an IP flow using
	 * real-time methods and the supplied IPBrowse interface.
	 * 
	 * @param session The current MPEG session.  Cannot be NULL.
	 * @param parent The parent window.  May be NULL.
	 * @param browse The initialised IPBrowse object.  This dialog
	 *            assumes that it has exclusive access to it.  This
	 *            dialog registers itself as a stream listener on this
	 *            browser and removes itself when the dialog is closed.
	 *            Cannot be NULL.
	 * @param current The current, (initially) selected IP stream.
	 *            May be NULL to indicate that there is no current
	 *            stream selection.
	 * @return The stream that the user selected from the dialog,
	 *         or NULL if the user cancelled the operation.
	 */
	public static InternetProtocolStream showBrowseDialog(MpegSession session, Component parent, RealTimeIPBrowse browse, InternetProtocolStream current) {
		RealTimeIpBrowseDialog	dialog;
		InternetProtocolStream	rt;
		
		// The constructor registers the dialog as a stream listener on browse and fills every
		// control from its current state, so browse must already be initialised at this point.
		dialog = new RealTimeIpBrowseDialog(session, parent, browse, current);
		dialog.setLocationRelativeTo(parent);
		// The dialog is built modal, so setVisible(true) blocks here until OK or Cancel hides it
		// or the window is closed.
		dialog.setVisible(true);
		
		// Only the OK action sets confirmedStream, so a cancel or a window close leaves it null.
		rt = dialog.getConfirmedStream();
		// Disposing fires windowClosed, which removes the dialog from the browse listeners, and
		// the overridden dispose also disposes the streams table.
		dialog.dispose();
		return rt;
	}
	
	
	//
	// Inner Classes
	//
	
	/**
	 * Used to render the list of IPDeviceInfo objects
	 */
	private static class IPDeviceInfoRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// The superclass call sets colours, font and a default text from the value. Only
			// IPDeviceInfo values get their text replaced with HTML, so any other value, including
			// null, keeps the superclass text.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			if (value instanceof IPDeviceInfo) {
				IPDeviceInfo	info = (IPDeviceInfo) value;
				StringBuilder	builder;
				
				builder = new StringBuilder();
				builder.append("<HTML>");
				// For osManaged devices the bracketed IP address goes before the description,
				// giving "(ip) description". It is white when selected so it shows on the
				// selection background, and gray otherwise.
				if (info.osManaged) {
					builder.append("<SPAN style=\"color: ");
					builder.append(isSelected ? "white" : "gray");
					builder.append(";\">(");
					builder.append(info.ip.toString());
					builder.append(")</SPAN> ");
				}
				builder.append(info.description);
				builder.append("</HTML>");
				setText(builder.toString());
			}
			
			return this;
		}
	}
	
	/**
	 * Dummy IP address setting for working with the table interface setting
	 * dialog.
	 */
	private static class DummyIpSetting implements InterfaceSetting<IpAddress> {
		/**
		 * Holds an address in memory only, so that the table settings dialog can edit it. After
		 * construction the value changes only through setValue, which refuses anything
		 * isValidValue rejects.
		 */
		private IpAddress value;
		private final boolean requireMulticast;
		private final boolean allowV6;
		private final boolean allowNull;
		private final String id;
		
		public DummyIpSetting(IpAddress value, String id, boolean requireMulticast, boolean isV6, boolean allowNull) {
			// The constructor does not run isValidValue, so the initial value can be null or a
			// non-matching address until the user edits it; the isV6 argument is stored as
			// allowV6.
			this.value		= value;
			this.id			= id;
			this.requireMulticast	= requireMulticast;
			this.allowV6		= isV6;
			this.allowNull		= allowNull;
		}
		
		@Override
		public IpAddress getMax() {
			// No range or nominal value applies, so min, max and nominal all return null.
			return null;
		}
		
		@Override
		public IpAddress getMin() {
			return null;
		}
		
		@Override
		public IpAddress getNominal() {
			return null;
		}
		
		@Override
		public String getID() {
			return id;
		}

		@Override
		public String getDescription() {
			// The id doubles as the UiString key for the label shown in the settings table.
			return UiString.getString(id);
		}

		@Override
		public IpAddress getValue() {
			return value;
		}

		@Override
		public boolean setValue(IpAddress obj) {
			// Validation runs with a null message builder, so a refused value only yields false
			// and the old value stays in place.
			if (!isValidValue(obj, null)) {
				return false;
			}
			value = obj;
			return true;
		}
		
		@Override
		public void setParent(InterfaceSetting parent) { }

		@Override
		public void addInterfaceSettingChangedListener(InterfaceSettingChangedListener listener) { }

		@Override
		public void removeInterfaceSettingChangedListener(InterfaceSettingChangedListener listener) { }

		@Override
		public boolean waitForAcquire(int timeout, ProgressCallback callback) { return true; }

		@Override
		public boolean waitForAcquire(int timeout) { return true; }

		@Override
		public boolean waitForSet(int timeout, ProgressCallback callback) { return true; }
		
		@Override
		public boolean waitForSet(int timeout) { return true; }
	
		@Override
		public InterfaceValueContainer getContainerInterface() { return null; }

		@Override
		public InterfaceSetting getParent() { return null; }

		@Override
		public Class<IpAddress> getValueType() { return IpAddress.class; }

		@Override
		public String getUnits() { return null; }

		@Override
		public boolean isValidValue(IpAddress str, StringBuilder errorMsg) {
			// The checks run in order: null, then address family, then multicast, and the first
			// failure appends one message and returns false. For example, with requireMulticast
			// true and allowV6 false, null passes only when allowNull is set, an IPv6 address
			// fails on family, and an IPv4 unicast address fails with the multicast message.
			if (str == null) {
				if (allowNull) {
					return true;
				}
				if (errorMsg != null) {
					errorMsg.append(UiString.getString("InvalidIPAddress"));
				}
				return false;
			}
			
			// When IPv6 is not allowed, any family other than IPv4 is refused.
			if (!allowV6 && str.getAddressFamily()!=IpAddress.Family.IPv4) {
				if (errorMsg != null) {
					errorMsg.append(UiString.getString("InvalidIPAddress"));
				}
				return false;
			}
			
			if (requireMulticast && !str.isMulticastAddress()) {
				if (errorMsg != null) {
					errorMsg.append(UiString.getString("IpAddressMustBeMulticast"));
				}
				return false;
			}
			
			return true;
		}

		@Override
		public boolean isReadOnly() { return false; }
		
		@Override
		public boolean hasCustomDisplay() { return false; }

		@Override
		public void dispose() { }
	}

	/**
	 * Action to cancel the dialog
	 */
	private class CancelAction extends AbstractAction {
		public CancelAction() {
			super(UiString.getString("Cancel"));
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Hiding the modal dialog releases the blocked setVisible call in showBrowseDialog
			// with confirmedStream still null.
			setVisible(false);
		}
	}

	/**
	 * Action to join or change the IGMP group.
	 */
	private class ChangeIgmpAction extends AbstractAction {
		private ThemeManager themeManager;

		public ChangeIgmpAction(ThemeManager themeManager) {
			super(UiString.getString("Change.."));
			this.themeManager = themeManager;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// The current subscription pre-fills the editor with the joined group and source, or
			// with empty fields when there is no subscription.
			MulticastSubscription mcast = browse.getIGMPGroup();
			InterfaceSetting[] settings;
			TableInterfaceSettingTask task;
			int rt;
			
			settings = new InterfaceSetting[2];
			// The group must be a non-null IPv4 multicast address. The source may be null, must be
			// IPv4 when given, and need not be multicast.
			settings[0] = new DummyIpSetting((mcast != null) ? mcast.getMulticastAddress() : null, "IGMPGroup", true, false, false);
			settings[1] = new DummyIpSetting((mcast != null) ? mcast.getSourceAddress() : null, "IGMPSource", false, false, true);
			
			task = new TableInterfaceSettingTask(
					UiString.getString("JoinIGMPGroup"),
					Arrays.asList(settings),
					COLUMNS,
					themeManager);
			
			// The settings dialog edits the two DummyIpSetting objects in place. A result of 0 is
			// taken as acceptance, and any other result leaves the browse object untouched.
			rt = SingleTaskDialog.showDialog(RealTimeIpBrowseDialog.this, task, true);
			if (rt == 0) {
				IpAddress.V4 source = (IpAddress.V4) settings[1].getValue();
				// A source equal to the any-local address is passed on as null, the same as
				// leaving the source field empty.
				if (source!=null && source.equals(IpAddress.V4.ANY_LOCAL_ADDRESS)) {
					source = null;
				}
				
				// The IpAddress.V4 casts rely on allowV6 being false for both settings, which
				// keeps other families out. updateIgmpSettings then re-reads the group for the
				// label, the button name and the enabled states.
				browse.setIGMPGroup((IpAddress.V4) settings[0].getValue(), source);
				updateIgmpSettings();
			}
		}
	}

	/**
	 * Action to change the IP parameters.
	 */
	private class ChangeIpSettingsAction extends AbstractAction {
		private ThemeManager themeManager;

		public ChangeIpSettingsAction(ThemeManager themeManager) {
			super(UiString.getString("Change.."));
			this.themeManager = themeManager;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			InterfaceSetting[] settings;
			TableInterfaceSettingTask task;
			int rt;
			
			// Address, subnet mask and gateway are each required and limited to IPv4, with no
			// multicast rule, and are pre-filled from the browse object's current values.
			settings = new InterfaceSetting[3];
			settings[0] = new DummyIpSetting(browse.getIPAddress(), "IPField.NIC_IP_ADDRESS", false, false, false);
			settings[1] = new DummyIpSetting(browse.getSubnetMask(), "IPField.NIC_SUBNET_MASK", false, false, false);
			settings[2] = new DummyIpSetting(browse.getGateway(), "IPField.NIC_GATEWAY", false, false, false);
			
			task = new TableInterfaceSettingTask(
					UiString.getString("IPAddressSettings"),
					Arrays.asList(settings),
					COLUMNS,
					themeManager);
			
			rt = SingleTaskDialog.showDialog(RealTimeIpBrowseDialog.this, task, true);
			// The three edited values are pushed together only on a 0 result; updateBrowseSettings
			// then redraws the address text from the browse object.
			if (rt == 0) {
				browse.setIPParameters(
						(IpAddress.V4) settings[0].getValue(),
						(IpAddress.V4) settings[1].getValue(),
						(IpAddress.V4) settings[2].getValue());
				updateBrowseSettings();
			}
		}
	}

	/**
	 * Action to un-join from the current IGMP group.
	 */
	private class LeaveIgmpAction extends AbstractAction {
		public LeaveIgmpAction() {
			super(UiString.getString("Leave"));
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// A null group clears the subscription; the refresh that follows re-reads the group
			// from browse to update the label and the leave action.
			browse.setIGMPGroup(null);
			updateIgmpSettings();
		}
	}
	
	/**
	 * Action to confirm the selection and close the dialog
	 */
	private class OKAction extends AbstractAction {
		public OKAction() {
			super(UiString.getString("OK"));
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Copies the current table selection as the dialog's result. The action is enabled
			// only while a device and a stream are selected, so the button copies a non-null
			// stream.
			confirmedStream = selectedStream;
			setVisible(false);
		}
	}


	// Members
	// ============================================================
	
	/** The columns to use for interface setting dialogs */
	private static final TekSettingsTable.Columns[] COLUMNS = {
		TekSettingsTable.Columns.NAME_COLUMN,
		TekSettingsTable.Columns.EDIT_COLUMN
	};
	
	/** The interface to conduct the browse operation over */
	private RealTimeIPBrowse browse			= null;
	/** Which stream is currently selected (initial or changed) */
	private InternetProtocolStream selectedStream	= null;
	/** Which stream has been confirmed (set on exit of dialog) */
	private InternetProtocolStream confirmedStream	= null;
	/** The combo used for selecting the device to browse */
	private JComboBox deviceCombo;
	/** The description of the selected device */
	private JLabel deviceDescription;
	/** Panel used to contain the IP settings. */
	private JComponent settingsPanel;
	/** The passive mode radio button. */
	private JRadioButton passiveModeRadio;
	/** The active mode radio button. */
	private JRadioButton activeModeRadio;
	/** Panel used to contain the IP Address settings panel */
	private JComponent ipAddressPanel;
	/** Label that describes the current IP addresses in use (if not passive) */
	private JLabel ipAddressesLabel;
	/** Label that describes the current IGMP choice */
	private JLabel igmpGroupLabel;
	/** The panel that contains the found IP flows */
	private JComponent browsePanel;
	/** The table that contains the found IP flows */
	private IPSessionTable streamsTable;
	/** Label describing the currently selected stream, if any */
	private JLabel selStreamLabel;
	
	// Actions
	private Action changeIpSettingsAction;
	private ChangeIgmpAction changeIgmpAction;
	/**
	 * The leave, OK and cancel actions need nothing from the constructor, so they are created with
	 * the fields. The two change actions wait for the theme manager.
	 */
	private Action leaveIgmpAction	= new LeaveIgmpAction();
	private Action okAction 	= new OKAction();
	private Action cancelAction	= new CancelAction();
	
	/** The default list box border, taken from a scroll pane */
	private final Border ENABLED_BORDER = (new JScrollPane()).getBorder();
	/** Border used for disabled panels and labels */
	private final Border DISABLED_BORDER = BorderFactory.createLineBorder(SystemColor.inactiveCaptionBorder);
	
	/** The total bitrate of streams found so far */
	private long totalBitrate = 0L;
	/** The total number of streams found so far */
	private int flowCount = 0;
	
	
	// Constructors
	// ============================================================
	
	/** Prevent external construction */
	private RealTimeIpBrowseDialog(MpegSession session, Component parent, RealTimeIPBrowse browse, InternetProtocolStream current) {
		// The third argument makes the dialog modal, which is what lets showBrowseDialog block on
		// setVisible.
		super(parent, UiString.getString("IPBrowseTitle"), true);
		
		ThemeManager				themeManager = session.getThemeManager();
		
		// The change actions are created before any panel, because the IP settings and IGMP panels
		// build their buttons from them.
		changeIpSettingsAction	= new ChangeIpSettingsAction(themeManager);
		changeIgmpAction	= new ChangeIgmpAction(themeManager);
		
		// browse must be set before the panels are built, since constructStreamsPanel and the
		// update calls below read it.
		this.browse = browse;
		this.selectedStream = current;
		
		getContentPane().setLayout(new BorderLayout());
		// The combo is filled once from the device array; later refreshes select by index into a
		// fresh getAvailableDevices result.
		getContentPane().add(constructDeviceSelPanel(browse.getAvailableDevices()), BorderLayout.NORTH);
	
		Box			center = Box.createVerticalBox();
		
		center.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		center.add(constructIpSettingsPanel());
		center.add(constructIgmpPanel());
		center.add(constructStreamsPanel(session, browse));
		center.add(constructButtonsPanel());
		getContentPane().add(center, BorderLayout.CENTER);
		
		// Each update method reads browse and writes to components made by the construct methods,
		// so these calls must follow construction. pack then sizes the window for the filled-in
		// text.
		updateBrowseSettings();
		updateIgmpSettings();
		updateSelectedStream();
		updateStreamCounts();
		pack();
		
		// Registering and then calling streamsChanged once brings the title up to the counts of
		// streams found before the dialog opened, replacing the zero counts shown so far.
		browse.addListener(this);
		streamsChanged();
		
		// Stop listening to the browse interface when closed
		addWindowListener(new WindowAdapter() {
			// windowClosed fires when the window is disposed, so the listener is removed when
			// showBrowseDialog disposes the dialog.
			public void windowClosed(WindowEvent e) {
				RealTimeIpBrowseDialog.this.browse.removeListener(RealTimeIpBrowseDialog.this);
			}
		});
	}
	
	@Override
	public void dispose() {
		// The streams table is disposed as well; it was built over an IPSessionModel of the same
		// browse object.
		super.dispose();
		streamsTable.dispose();
	}

	/**
	 * @return The panel used to select the device
	 * @param devices The devices the user can select from
	 */
	private Component constructDeviceSelPanel(IPDeviceInfo[] devices) {
		// Lays out a two-column grid: the bold label in column 0 with no stretch, the combo in
		// column 1 taking the spare width, and the device description under the combo in row 1.
		JPanel							panel;
		GridBagConstraints				constraints;
		
		panel = new JPanel(new GridBagLayout());
		panel.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
		constraints = new GridBagConstraints();
		
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 5, 5, 0);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		
		JLabel comboLabel = new JLabel(UiString.getString("BrowseDevice"));
		new FontUpdater("_STANDARD_FONT", comboLabel, 1.0f, Font.BOLD);
		comboLabel.setForeground(UIConstants.getColor(UIConstants.Colours.VeryDarkBlue));
		panel.add(comboLabel, constraints);
		
		// One constraints object is reused for every add, so each later cell changes only the
		// fields that differ; GridBagLayout copies the constraints when a component is added.
		constraints.gridx = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets.right = 5;
		deviceCombo = new JComboBox(devices);
		deviceCombo.setRenderer(new IPDeviceInfoRenderer());
		// The dialog itself handles the combo's action events; actionPerformed pushes the chosen
		// index to browse.
		deviceCombo.addActionListener(this);
		panel.add(deviceCombo, constraints);
		
		constraints.gridy = 1;
		// Row 1 keeps column 1 and the right inset of 5 but drops the top inset and the vertical
		// weight, so the description sits right under the combo.
		constraints.weighty = 0.0;
		constraints.insets.top = 0;
		deviceDescription = new JLabel();
		panel.add(deviceDescription, constraints);
		
		return panel;
	}
	
	/** @return The panel used to display and select passive or active method of operation */
	private Component constructIpSettingsPanel() {
		ButtonGroup					mode;
		JPanel						radioIndent;
		JButton						button;
		Box							linesBox;
		
		// Kept as a field because updateBrowseSettings replaces its titled border each time the
		// device or mode changes.
		settingsPanel = Box.createVerticalBox();
		settingsPanel.setAlignmentX(0.5f);
		
		// The ButtonGroup makes the two radios exclusive; both report to actionPerformed, which
		// sets passive mode on browse.
		mode = new ButtonGroup();
		passiveModeRadio = new JRadioButton(UiString.getString("IPPassiveModeRadio"));
		passiveModeRadio.setName("PassiveMode");
		passiveModeRadio.setBorder(BorderFactory.createEmptyBorder(0, 5, 2, 0));
		passiveModeRadio.setAlignmentX(Component.LEFT_ALIGNMENT);
		passiveModeRadio.addActionListener(this);
		mode.add(passiveModeRadio);
		settingsPanel.add(passiveModeRadio);
		
		activeModeRadio = new JRadioButton(UiString.getString("IPActiveModeRadio"));
		activeModeRadio.setName("ActiveMode");
		activeModeRadio.setBorder(BorderFactory.createEmptyBorder(0, 5, 2, 0));
		activeModeRadio.setAlignmentX(Component.LEFT_ALIGNMENT);
		activeModeRadio.addActionListener(this);
		mode.add(activeModeRadio);
		settingsPanel.add(activeModeRadio);
		
		// Starts with the enabled border; updateBrowseSettings later swaps the border, opacity and
		// text colour to grey it out in passive mode or when there is no usable device.
		ipAddressPanel = new JPanel(new BorderLayout());
		ipAddressPanel.setBorder(ENABLED_BORDER);
		ipAddressPanel.setBackground(SystemColor.white);
		ipAddressPanel.setOpaque(true);
		ipAddressPanel.setAlignmentX(LEFT_ALIGNMENT);
		
		ipAddressesLabel = new JLabel();
		ipAddressPanel.add(ipAddressesLabel, BorderLayout.CENTER);
		
		linesBox = Box.createVerticalBox();
		linesBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 2));
		// Vertical glue above the button pushes it to the bottom of the address panel's right
		// edge.
		linesBox.add(Box.createVerticalGlue());
		button = new JButton(changeIpSettingsAction);
		button.setName("ChangeIP");
		linesBox.add(button);
		
		ipAddressPanel.add(linesBox, BorderLayout.EAST);
		
		radioIndent = new JPanel(new BorderLayout());
		// The left inset of 20 indents the address panel under the radio labels.
		radioIndent.setBorder(BorderFactory.createEmptyBorder(0, 20, 3, 5));
		radioIndent.add(ipAddressPanel, BorderLayout.CENTER);
		radioIndent.setAlignmentX(LEFT_ALIGNMENT);
		settingsPanel.add(radioIndent);
		
		return settingsPanel;
	}

	/** @return The constructed panel for displaying and changing the current IGMP group */
	private Component constructIgmpPanel() {
		Box					rt;
		JButton				button;
		Dimension			gap;
		int					height;
		
		rt = Box.createHorizontalBox();
		
		gap = new Dimension(5, 5);
		
		rt.setBorder(BorderFactory.createTitledBorder(UiString.getString("IPCurrentIGMPGroup")));
		
		rt.add(Box.createRigidArea(gap));
		
		igmpGroupLabel = new JLabel();
		igmpGroupLabel.setBackground(SystemColor.window);
		igmpGroupLabel.setToolTipText("");
		rt.add(igmpGroupLabel);
		
		rt.add(Box.createHorizontalGlue());
		
		rt.add(Box.createRigidArea(gap));
		
		// Both buttons take their text and enabled state from their actions, so updateIgmpSettings
		// and updateEnabledStates control them through the actions alone.
		button = new JButton(changeIgmpAction);
		button.setName("ChangeIGMP");
		rt.add(button);
		rt.add(Box.createRigidArea(gap));
		button = new JButton(leaveIgmpAction);
		button.setName("LeaveIGMP");
		rt.add(button);
		
		rt.add(Box.createRigidArea(gap));
		
		// The label's minimum, preferred and maximum heights are pinned to the Leave button's
		// preferred height so the bordered label lines up with the buttons. Its maximum width is
		// unbounded so the horizontal box can stretch it.
		height = button.getPreferredSize().height;
		igmpGroupLabel.setMinimumSize(new Dimension(igmpGroupLabel.getMinimumSize().width, height));
		igmpGroupLabel.setPreferredSize(new Dimension(igmpGroupLabel.getPreferredSize().width, height));
		igmpGroupLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, height));
		
		return rt;
	}

	/** @return The constructed component that holds the stream browsing table */
	private Component constructStreamsPanel(MpegSession session, IPBrowse browse) {
		browsePanel		= new JPanel(new BorderLayout(5, 5));
		// The table's model reads the same browse object, so the listed flows come from it; this
		// class listens only to the table's selection.
		streamsTable = new IPSessionTable(session, new IPSessionModel(browse));
		streamsTable.setName("IPSessionTable");
		streamsTable.getSelectionModel().addListSelectionListener(this);
		
		JScrollPane pane	= new TableScrollPane(streamsTable);
		
		// The viewport takes the table's background so the empty area below the rows matches the
		// table.
		pane.getViewport().setBackground(streamsTable.getBackground());
		
		browsePanel.add(pane, BorderLayout.CENTER);
		
		selStreamLabel = new JLabel();
		
		browsePanel.add(selStreamLabel, BorderLayout.SOUTH);
		
		return browsePanel;
	}

	/**
	 * @return The component that contains the close buttons
	 */
	private Component constructButtonsPanel() {
		// Glue on the left pushes OK and Cancel to the right edge, with a 5-pixel gap between
		// them.
		Box rtc			= Box.createHorizontalBox();
		rtc.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		rtc.add(Box.createHorizontalGlue());
		rtc.add(new JButton(okAction));
		rtc.add(Box.createRigidArea(new Dimension(5, 5)));
		rtc.add(new JButton(cancelAction));
		return rtc;
	}
	
	/**
	 * Updates the device and IP address display based on the browse settings.
	 */
	private void updateBrowseSettings() {
		// A negative index means no device is selected; otherwise it indexes the array from
		// getAvailableDevices.
		int						devIndex = browse.getBrowseDevice();
		IPDeviceInfo			device;
		IPDeviceInfo[] 			devices;
		StringBuilder			sb;

		devices = browse.getAvailableDevices();
		device = (devIndex >= 0) ? devices[devIndex] : null;
		
		deviceCombo.setSelectedIndex(devIndex);
		deviceDescription.setText((device != null) ? device.name : UiString.getString("NoDeviceSelected"));
		deviceDescription.setEnabled(device != null);
		
		sb = new StringBuilder(UiString.getString("IPAddressSettings"));
		
		// Work out if we've selected an invalid adapter
		if (device == null) {
			// The settings title gets an NA suffix when there is no device, and the WindowsManaged
			// note for osManaged devices.
			sb.append(" (");
			sb.append(UiString.getString("NA"));
			sb.append(")");
		} else if (device.osManaged) {
			sb.append(" ");
			sb.append(UiString.getString("WindowsManaged"));
		}
		settingsPanel.setBorder(BorderFactory.createTitledBorder(sb.toString()));
		
		// An osManaged device always shows active mode whatever getPassiveMode returns, and no
		// device shows passive. In every other case the radio follows getPassiveMode.
		if ((device != null) && (device.osManaged || !browse.getPassiveMode())) {
			activeModeRadio.setSelected(true);
		} else {
			passiveModeRadio.setSelected(true);
		}

		// With no device, each of the three lines shows italic no-device text. For osManaged
		// devices only the address line has a value, taken from the device info rather than
		// browse, while mask and gateway show the note. Otherwise all three values come from
		// browse.
		sb = new StringBuilder("<HTML><P style=\"margin-left: 2px; margin-bottom: 2px;\">");
		sb.append(UiString.getString("IPField.NIC_IP_ADDRESS"));
		sb.append(": ");
		if (device == null) {
			sb.append("<I>");
			sb.append(UiString.getString("NoDeviceSelected"));
			sb.append("</I>");
		} else if (device.osManaged) {
			sb.append("<B>");
			sb.append(device.ip.toString());
			sb.append("</B> ");
			sb.append(UiString.getString("WindowsManaged"));
		} else {
			sb.append("<B>");
			// append(Object) writes the text "null" if browse returns no address.
			sb.append(browse.getIPAddress());
			sb.append("</B>");
		}
		sb.append("</P><P style=\"margin-left: 2px; margin-bottom: 2px;\">");
		sb.append(UiString.getString("IPField.NIC_SUBNET_MASK"));
		sb.append(": ");
		if (device == null) {
			sb.append("<I>");
			sb.append(UiString.getString("NoDeviceSelected"));
			sb.append("</I>");
		} else if (device.osManaged) {
			sb.append(UiString.getString("WindowsManaged"));
		} else {
			sb.append("<B>");
			sb.append(browse.getSubnetMask());
			sb.append("</B>");
		}
		sb.append("</P><P style=\"margin-left: 2px;\">");
		sb.append(UiString.getString("IPField.NIC_GATEWAY"));
		sb.append(": ");
		if (device == null) {
			sb.append("<I>");
			sb.append(UiString.getString("NoDeviceSelected"));
			sb.append("</I>");
		} else if (device.osManaged) {
			sb.append(UiString.getString("WindowsManaged"));
		} else {
			sb.append("<B>");
			sb.append(browse.getGateway());
			sb.append("</B>");
		}
		sb.append("</P></HTML>");

		ipAddressesLabel.setText(sb.toString());
		// The address panel looks active under the same condition that enables the change action
		// in updateEnabledStates: a non-osManaged device in active mode.
		boolean enabled = (device != null) && !device.osManaged && !browse.getPassiveMode();
		ipAddressPanel.setBorder(enabled ? ENABLED_BORDER : DISABLED_BORDER);
		ipAddressPanel.setOpaque(enabled);
		ipAddressesLabel.setForeground(enabled ? SystemColor.textText : SystemColor.textInactiveText);
		
		updateEnabledStates();
	}
	
	/**
	 * Updates the IGMP display based on the browse settings.
	 */
	private void updateIgmpSettings() {
		StringBuilder			sb;
		
		sb = new StringBuilder("<HTML><P style=\"margin-left: 2px;\">");
		sb.append(UiString.getString("CurrentGroup"));
		sb.append(": <B>");
		
		// In passive mode the label shows None and the action reads Join, even if browse still
		// holds a group.
		if (browse.getIGMPGroup() == null || browse.getPassiveMode()) {
			sb.append(UiString.getString("None"));
			// The action's NAME is the button text, so this switches the button between Join and
			// Change.
			changeIgmpAction.putValue(Action.NAME, UiString.getString("Join.."));
		} else {
			sb.append(browse.getIGMPGroup().toString());
			changeIgmpAction.putValue(Action.NAME, UiString.getString("Change.."));
		}
		
		sb.append("</B></P></HTML>");
		igmpGroupLabel.setText(sb.toString());
		
		// The label greys out only in passive mode. The device is not checked here, though
		// updateEnabledStates disables the actions when there is none.
		boolean enabled = !browse.getPassiveMode();
		igmpGroupLabel.setBorder(enabled ? ENABLED_BORDER : DISABLED_BORDER);
		igmpGroupLabel.setOpaque(enabled);
		igmpGroupLabel.setForeground(enabled ? SystemColor.textText : SystemColor.textInactiveText);
		
		updateEnabledStates();
	}
	
	/**
	 * Updates the dialog to display the current number of streams that have
	 * been found, and the current accumulated bitrate.
	 */
	private void updateStreamCounts() {
		String		newTitle;

		// The bitrate is divided by 1,000,000 before formatting, so a total of 12,500,000 shows as
		// 12.5. The count is argument 0 of the DetectedStreams pattern and that figure is argument
		// 1.
		newTitle = MessageFormat.format(UiString.getString("DetectedStreams"), flowCount, totalBitrate / 1000000.0);
		// A new compound border replaces the old one on each call so the title tracks the latest
		// counts; the empty inner border pads the table by 5 on each side.
		browsePanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(newTitle),
				BorderFactory.createEmptyBorder(0, 5, 0, 5)));
	}
	
	/**
	 * Update the table selection and the currently selected stream label
	 * from the $selectedStream$ member.
	 */
	private void updateSelectedStream() {
		// The stream is pushed into the table first, so the table highlight and the label describe
		// the same stream. A null stream shows the NoneSelected text disabled.
		streamsTable.setSelectedStream(selectedStream);
			
		if (selectedStream == null) {
			selStreamLabel.setText(UiString.getString("NoneSelected"));
			selStreamLabel.setEnabled(false);
		} else {
			selStreamLabel.setEnabled(true);
			StringBuilder sb;
			// Shows source address, destination address and port, and RTP or UDP. For example,
			// source A and destination B on port 5000 with RTP gives "A, B:5000 (RTP)" after the
			// localised field names.
			sb = new StringBuilder("<HTML><B style=\"color: #146FB4;\">");
			sb.append(UiString.getString("SelectedFlow"));
			sb.append(":</B> ");
			sb.append(UiString.getString("IPField.SOURCE_ADDRESS"));
			sb.append(" <B>");
			sb.append(selectedStream.getSourceIpAddress());
			sb.append("</B>, ");
			sb.append(UiString.getString("IPField.DESTINATION_ADDRESS"));
			sb.append(" <B>");
			sb.append(selectedStream.getDestIpAddress());
			sb.append(":");
			sb.append(Integer.toString(selectedStream.getDestPort()));
			sb.append(" (");
			sb.append(UiString.getString(selectedStream.getRTP() ? "RTP" : "UDP"));
			sb.append(")</B></HTML>");
			selStreamLabel.setText(sb.toString());
		}
		
		updateEnabledStates();
	}

	/**
	 * Updates the enabled states of all changeable components and actions.
	 */
	private void updateEnabledStates() {
		boolean					enabled;
		IPDeviceInfo			device;
		// The device is recomputed from browse rather than the combo, so enabled states follow
		// whatever index browse holds.
		int						devIndex		= browse.getBrowseDevice();
		IPDeviceInfo[]			devices			= browse.getAvailableDevices();
		
		device = (devIndex >= 0) ? devices[devIndex] : null;
	
		// The mode radios are usable only for a selected device that is not osManaged, because
		// updateBrowseSettings forces osManaged devices to show active mode.
		passiveModeRadio.setEnabled((device != null) && !device.osManaged);
		activeModeRadio.setEnabled((device != null) && !device.osManaged);
		
		enabled = (device != null) && !device.osManaged && !browse.getPassiveMode();
		changeIpSettingsAction.setEnabled(enabled);
		
		// Joining or changing a group needs a device and active mode, and leaving also needs a
		// current group.
		if ((device == null) || browse.getPassiveMode()) {
			changeIgmpAction.setEnabled(false);
		} else {
			changeIgmpAction.setEnabled(true);
		}
		
		leaveIgmpAction.setEnabled((device != null) && (browse.getIGMPGroup() != null) && !browse.getPassiveMode());
		
		// OK needs both a device and a selected stream, so confirmedStream is never set to null by
		// the button.
		okAction.setEnabled(
				(device != null)
				&& (selectedStream != null)
				);
	}
	
	/**
	 * @return The stream confirmed when the positive exit was selected, or NULL
	 * if the dialog has not been closed, or the cancelled action was selected.
	 */
	private InternetProtocolStream getConfirmedStream() {
		return confirmedStream;
	}

	
	// ActionListener interface
	// ============================================================

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each source writes one setting to browse and then refreshes both the address and the
		// IGMP displays, since device and mode feed both. Events from any other source are
		// ignored.
		if (e.getSource() == deviceCombo) {
			// getSelectedIndex gives -1 when the combo has no selection, which
			// updateBrowseSettings treats as no device.
			browse.setBrowseDevice(deviceCombo.getSelectedIndex());
			updateBrowseSettings();
			updateIgmpSettings();
		} else if (e.getSource() == passiveModeRadio) {
			browse.setPassiveMode(true);
			updateBrowseSettings();
			updateIgmpSettings();
		} else if (e.getSource() == activeModeRadio) {
			browse.setPassiveMode(false);
			updateBrowseSettings();
			updateIgmpSettings();
		}
	}


	// ListSelectionListener interface
	// ============================================================


	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events while a selection is being adjusted are skipped, so only the final
		// selection is read.
		if (e.getValueIsAdjusting()) {
			return;
		}
		
		int				rowIndex;
		
		rowIndex = streamsTable.getSelectedRow();
		// A cleared table selection, row -1, keeps the previous selectedStream, and
		// updateSelectedStream passes it back to the table.
		if (rowIndex != -1) {
			int modelIndex;
			// The view row is converted to a model index because the table's view order can differ
			// from the model order, for example when it is sorted.
			modelIndex = streamsTable.convertRowIndexToModel(rowIndex);
			selectedStream = streamsTable.getStream(modelIndex);
		}
		
		updateSelectedStream();
	}


	// IPStreamListener interface
	// ============================================================


	@Override
	public void streamsChanged() {
		// Recalculate the stream totals
		IPStreamsList ipStreams = browse.getIpStreams();
		// With no stream list, both totals fall back to zero.
		totalBitrate = (ipStreams != null) ? ipStreams.getTotalBitrate() : 0;
		flowCount = (ipStreams != null) ? ipStreams.getStreamCount() : 0;
		
		// The totals are stored at once, but the border is rebuilt through invokeLater so the
		// Swing update runs on the event dispatch thread whichever thread delivered the callback.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				updateStreamCounts();
			}
		});
	}
}
