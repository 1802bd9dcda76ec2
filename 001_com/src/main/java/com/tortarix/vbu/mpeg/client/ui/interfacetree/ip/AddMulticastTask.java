package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastProtocolVersion;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptionsListener;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Task for adding a new multicast subscription.
 */
@SuppressWarnings("serial")
public class AddMulticastTask extends AbstractTask implements PropertyChangeListener, MulticastSubscriptionsListener {

    /**
     * The multicast subscription database.
     */
    private MulticastDatabase database;

    /**
     * The main task panel.
     */
    private JPanel mainPanel;

    /**
     * Protocol mode button group.
     */
    private ButtonGroup ipModeGroup;

    /**
     * The IGMP/IPv4 radio button.
     */
    private JRadioButton ipV4Radio;

    /**
     * The MLD/IPv6 radio button.
     */
    private JRadioButton ipV6Radio;

    /**
     * The source specific multicast check box.
     */
    private JCheckBox sourceSpecificCheck;

    /**
     * The initially joined check box.
     */
    private JCheckBox initiallyJoined;

    /**
     * The initially joined information label.
     */
    private JLabel initiallyJoinedInfo;

    /**
     * The multicast address field.
     */
    private JTextField multicastAddrField;

    /**
     * The source address field.
     */
    private JTextField sourceAddrField;

    /**
     * The selected multicast subscription input by the user.
     */
    private MulticastSubscription<? extends IpAddress> selectedMulticast;

    /**
     * The error message when the user enters a malformed or otherwise invalid subscription. This is also set if the user selects
     * a subscription that is already present in the subscription set of the database.
     */
    private String errorMessage;

    /**
     * The field that is in error for a malformed subscription.
     */
    private JComponent erroredField;

    /**
     * The warning label view.
     */
    private JLabel protocolWarningLabel;

    /**
     * Flag that signifies that the user is an administrator user, allowing the user to change the protocol(s).
     */
    private final boolean administrator;

    /**
     * Flag set to {@code true} to enable validation of the subscription against the subscription database: whether the
     * subscription is <b>already present</b> and whether the database is full.
     */
    private final boolean validateAgainstDatabase;

    /**
     * Construct a new add multicast task with the given title and optional predefined address fields. This validates against
     * the database and shows the initially joined setting.
     *
     * @param database The multicast database representing the protocol and list of multicast subscriptions to operate on.
     * @param title The title of the task dialog.
     * @param multicastAddr The optional entered multicast address, or {@code null} if a default one should be used.
     * @param sourceAddr The optional entered source address, or {@code null} if a default one should be used.
     * @param administrator Flag that signifies whether the user is an administrator user and should allow the <b>Protocols</b>
     *        action to function.
     */
    public AddMulticastTask(MulticastDatabase database, String title, IpAddress multicastAddr, IpAddress sourceAddr, boolean administrator) {
        // Builds a task that checks for duplicates and a full database, and that shows the
        // initially joined check box.
        this(database, title, multicastAddr, sourceAddr, administrator, true, true);
    }

    /**
     * Construct a new add multicast task with the given title and optional predefined address fields.
     *
     * @param database The multicast database representing the protocol and list of multicast subscriptions to operate on.
     * @param title The title of the task dialog.
     * @param multicastAddr The optional entered multicast address, or {@code null} if a default one should be used.
     * @param sourceAddr The optional entered source address, or {@code null} if a default one should be used.
     * @param administrator Flag that signifies whether the user is an administrator user and should allow the <b>Protocols</b>
     *        action to function.
     * @param validateAgainstDatabase Flag set to {@code true} to enable validation of the subscription against the subscription
     *        database: whether the subscription is <b>already present</b> and whether the database is full.
     * @param showInitiallyJoined Flag set to {@code true} to show the initially joined setting, otherwise {@code false} to
     *        omit it.
     */
    public AddMulticastTask(MulticastDatabase database, String title, IpAddress multicastAddr, IpAddress sourceAddr,
                            boolean administrator, boolean validateAgainstDatabase, boolean showInitiallyJoined) {
        super(title);

        this.database = database;
        // The database must not be null, since it is dereferenced here. Registering on both lists
        // means dispose() must be called to remove these listeners.
        this.database.getIgmpSubscriptions().addListener(this);
        this.database.getMldSubscriptions().addListener(this);
        this.administrator = administrator;
        this.validateAgainstDatabase = validateAgainstDatabase;

        // Construct the GUI using the given parameters
        mainPanel = new JPanel(new BorderLayout());
        // The radio panel must be built before the address panel. constructAddressPanel reads the
        // selected radio to choose default addresses.
        mainPanel.add(constructIpModeSelectionPanel(multicastAddr == null ? IpAddress.Family.IPv4 : multicastAddr.getAddressFamily()), BorderLayout.NORTH);
        mainPanel.add(constructAddressPanel(multicastAddr, sourceAddr), BorderLayout.CENTER);

        // Add the protocol label
        protocolWarningLabel = new JLabel();
        // When the check box is not shown, initiallyJoined stays null. updatePassiveMode and
        // getInitiallyJoined rely on that null.
        if (showInitiallyJoined) {
            initiallyJoined = new JCheckBox(UiString.getString("MulticastAddInitiallyJoined"), true);
            initiallyJoinedInfo = new JLabel("");

            JPanel p = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.insets = new Insets(2, 0, 2, 0);
            c.anchor = GridBagConstraints.WEST;

            p.add(initiallyJoined, c);
            c.gridx++;
            c.fill = GridBagConstraints.HORIZONTAL;
            p.add(initiallyJoinedInfo, c);
            c.gridx++;
            p.add(Box.createHorizontalGlue(), c);

            c.gridy++;
            c.gridx = 0;
            c.gridwidth = 2;
            c.weightx = 1.0;
            p.add(protocolWarningLabel, c);
            mainPanel.add(p, BorderLayout.SOUTH);
        }
        else {
            mainPanel.add(protocolWarningLabel, BorderLayout.SOUTH);
        }

        // Perform post initialisation actions
        ipTypeChanged();
        ssmChanged();
        constructMulticastFromFields();
        updateButtons();
    }

    /**
     * Construct the protocol mode selection panel.
     *
     * @param ipMode The address family of the entered multicast address; anything other than IPv6 selects the first enabled
     *        protocol, preferring IGMP.
     * @return the constructed selection panel.
     */
    private JComponent constructIpModeSelectionPanel(IpAddress.Family ipMode) {
        Box radioBox = Box.createHorizontalBox();

        // Construct the radio button group with the address type within
        ipModeGroup = new ButtonGroup();
        // A protocol whose version is the off marker counts as not available when the default
        // radio is chosen.
        boolean igmpAvailable = database.getIgmpSubscriptions().getProtocolVersion().isOffMarker() == false;
        boolean mldAvailable = database.getMldSubscriptions().getProtocolVersion().isOffMarker() == false;
        ipV4Radio = new JRadioButton(MessageFormat.format(UiString.getString("MulticastIPv4Protocol"), database.getIgmpSubscriptions().getProtocolName()));
        ipModeGroup.add(ipV4Radio);
        radioBox.add(ipV4Radio);
        radioBox.add(Box.createHorizontalStrut(5));

        ipV6Radio = new JRadioButton(MessageFormat.format(UiString.getString("MulticastIPv6Protocol"), database.getMldSubscriptions().getProtocolName()));
        ipModeGroup.add(ipV6Radio);
        radioBox.add(ipV6Radio);

        // Place the radio button group in a titled panel with the protocol action button within
        JPanel p = new JPanel(new GridBagLayout());
        p.setBorder(BorderFactory.createTitledBorder(UiString.getString("MulticastProtocol")));

        // Place the protocol panel into this panel
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        p.add(radioBox, c);

        c.weightx = 0.0;
        c.gridx++;
        ProtocolsAction protocolsAction = new ProtocolsAction(database, administrator);
        protocolsAction.addPropertyChangeListener(this);
        p.add(new JButton(protocolsAction), c);

        // Select the radio page based on the address family of the selected address (if given, otherwise default to the first
        // enabled protocol)
        if (ipMode == IpAddress.Family.IPv6) {
            // Select IPv6 if MLD is enabled
            if (mldAvailable) {
                ipV6Radio.setSelected(true);
            }
            else {
                ipV4Radio.setSelected(true);
            }
        }
        else if (!igmpAvailable && mldAvailable) {
            // Select MLD as IGMP is meant to be inactive
            ipV6Radio.setSelected(true);
        }
        else {
            // Select IGMP as the default
            ipV4Radio.setSelected(true);
        }

        // Add action listeners and exit, now that the radios has been set up
        ActionListener radioListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ipTypeChanged();
            }
        };

        ipV4Radio.addActionListener(radioListener);
        ipV6Radio.addActionListener(radioListener);

        // The glue is added after the radios so that they stay packed to the left.
        radioBox.add(Box.createHorizontalGlue());

        return p;
    }

    /**
     * Update the protocol warning label to show a warning that the protocol for the family of the address being entered is not
     * enabled.
     */
    private void updateProtocolWarningLabel() {
        // Check whether an IPv4 address, but IGMP is not enabled
        IpAddress.Family selectedFamily = getSelectedAddressFamily();
        String protocolNotEnabled = " ";        // Blank label to ensure original height is kept
        String protocolName = "";

        if (selectedFamily.equals(IpAddress.Family.IPv4) && database.getIgmpSubscriptions().getProtocolVersion().isOffMarker()) {
            // IGMP is not enabled and should be
            protocolName = database.getIgmpSubscriptions().getProtocolName();
        }
        else if (selectedFamily.equals(IpAddress.Family.IPv6) && database.getMldSubscriptions().getProtocolVersion().isOffMarker()) {
            // MLD is not enabled and should be
            protocolName = database.getMldSubscriptions().getProtocolName();
        }

        // Determine whether a warning should be shown
        if (protocolName.isEmpty() == false) {
            // The warning is to be shown - determine the actual label
            protocolNotEnabled = MessageFormat.format(UiString.getString("NoProtocolSupportWarning"), protocolName);

            protocolWarningLabel.setText(protocolNotEnabled);
            protocolWarningLabel.setOpaque(true);
            protocolWarningLabel.setBackground(UIConstants.getColor(UIConstants.Colours.LightYellow));
            protocolWarningLabel.setIcon(Images.ImagesEnum.Warning.getIcon());
            protocolWarningLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black), new EmptyBorder(2, 2, 2, 2)));
        }
        else {
            // No warning - hide all the information away
            protocolWarningLabel.setText(protocolNotEnabled);
            protocolWarningLabel.setOpaque(false);
            protocolWarningLabel.setIcon(null);
            protocolWarningLabel.setBorder(null);
        }
    }

    /**
     * Construct the multicast address panel.
     *
     * @param multicastAddr The optionally entered multicast address, or {@code null} if a default one should be used.
     * @param sourceAddr The optionally entered source address, or {@code null} if a default one should be used.
     * @return the constructed address panel.
     */
    private JComponent constructAddressPanel(IpAddress multicastAddr, IpAddress sourceAddr) {
        JPanel p = new JPanel(new GridBagLayout());
        p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(UiString.getString("Multicast")), new EmptyBorder(10, 4, 10, 4)));

        // Place the address items within the panel
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.NONE;

        JLabel multicastAddrLabel = new JLabel(UiString.getString("MulticastDestinationAddress") + ":");
        p.add(multicastAddrLabel, c);

        // Construct the address field content
        String multicastAddrStr = "";
        String sourceAddrStr = "";
        // This reads the radios, so it depends on constructIpModeSelectionPanel having run first.
        IpAddress.Family ipType = getSelectedAddressFamily();
        // A given address is used as is, even when its family differs from the selected radio, for
        // example an IPv6 address while MLD is off. ipTypeChanged converts it afterwards.
        if (multicastAddr == null) {
            if (ipType == IpAddress.Family.IPv4) {
                multicastAddrStr = IpAddress.V4.DEFAULT_LOCAL_ADDRESS.toString();
            }
            else if (ipType == IpAddress.Family.IPv6) {
                multicastAddrStr = IpAddress.V6.DEFAULT_LOCAL_ADDRESS.toString();
            }
        }
        else {
            multicastAddrStr = multicastAddr.toString();
        }

        if (sourceAddr == null) {
            if (ipType == IpAddress.Family.IPv4) {
                sourceAddrStr = IpAddress.V4.ANY_LOCAL_ADDRESS.toString();
            }
            else if (ipType == IpAddress.Family.IPv6) {
                sourceAddrStr = IpAddress.V6.ANY_LOCAL_ADDRESS.toString();
            }
        }
        else {
            sourceAddrStr = sourceAddr.toString();
        }

        // Construct the multicast address field
        multicastAddrField = new JTextField(multicastAddrStr, 40);
        multicastAddrLabel.setLabelFor(multicastAddrField);

        // Construct the source address label and field
        JLabel sourceAddrLabel = new JLabel(UiString.getString("MulticastSourceAddress") + ":");
        // Row 1 is left free for the source-specific check box.
        c.gridy = 2;
        p.add(sourceAddrLabel, c);

        sourceAddrField = new JTextField(sourceAddrStr, 40);
        sourceAddrLabel.setLabelFor(sourceAddrField);

        c.gridx = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.insets.left = 5;
        p.add(sourceAddrField, c);

        c.gridy = 0;
        p.add(multicastAddrField, c);

        // Construct the source-specific mode check box
        sourceSpecificCheck = new JCheckBox(UiString.getString("MulticastSourceSpecificMode_NotSupported"), sourceAddr != null);

        c.gridx = 0;
        c.gridy = 1;
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.gridwidth = 2;
        c.weightx = 0;
        c.insets.left = 0;
        c.insets.bottom = 2;
        p.add(sourceSpecificCheck, c);

        sourceSpecificCheck.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                ssmChanged();
            }
        });

        // Document listener attached to both address fields; it takes no action on changes
        DocumentListener listener = new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        };

        multicastAddrField.getDocument().addDocumentListener(listener);
        sourceAddrField.getDocument().addDocumentListener(listener);
        return p;
    }

    /**
     * Get the currently selected address family. This is determined by the active radio button.
     *
     * @return the currently selected address family determined by the active radio button, or {@code null} if neither radio
     *         button is selected.
     */
    private IpAddress.Family getSelectedAddressFamily() {
        if (ipV4Radio.isSelected()) {
            return IpAddress.Family.IPv4;
        }
        if (ipV6Radio.isSelected()) {
            return IpAddress.Family.IPv6;
        }
        return null;
    }

    /**
     * The selected IP type has been changed.
     */
    private void ipTypeChanged() {
        IpAddress.Family family = getSelectedAddressFamily();

        if (family == null) {
            // No protocols are active - there is no active field
            multicastAddrField.setEnabled(false);
            sourceSpecificCheck.setEnabled(false);
            sourceAddrField.setEnabled(false);
        }
        else {
            // Update the IP type of the multicast address field
            updateIpType(multicastAddrField, family);

            // The source field is converted only while the check box is enabled. Only the
            // no-family branch above disables it.
            if (sourceSpecificCheck.isEnabled()) {
                // Source-specific check box is enabled - update the IP type of the source field too
                updateIpType(sourceAddrField, family);
            }
        }

        // Update the passive mode setting
        updatePassiveMode();

        // Update the source-specific state
        updateSSM();

        // Finally construct the new multicast from the fields to make sure the values are up to date
        constructMulticastFromFields();
        updateProtocolWarningLabel();
    }

    /**
     * Update the passive mode status for the selected address family. This is handled by the state of the initially joined
     * check box.
     */
    private void updatePassiveMode() {
        // This is null when the task was built with showInitiallyJoined false.
        if (initiallyJoined == null) {
            // The initially joined check box is not shown
            return;
        }

        boolean passive = false;
        IpAddress.Family family = getSelectedAddressFamily();

        if (family == null) {
            // No protocols active
            initiallyJoined.setEnabled(false);
            initiallyJoined.setSelected(false);
            initiallyJoinedInfo.setText(" ");
        }
        else {
            switch (family) {
            case IPv4:
                passive = database.getIgmpSubscriptions().isPassiveMode();
                break;

            case IPv6:
                passive = database.getMldSubscriptions().isPassiveMode();
                break;

            default:
                break;
            }

            // Equal values mean the check box state is stale: enabled while passive, or disabled
            // while not passive. Toggling only then keeps the user's tick from being reset on
            // every call. Re-enabling does not re-tick it.
            if (passive == initiallyJoined.isEnabled()) {
                // Update the enable status since the passive mode status has changed (for the selected protocol)
                initiallyJoined.setEnabled(!passive);

                if (initiallyJoined.isEnabled()) {
                    initiallyJoined.setText(UiString.getString("MulticastAddInitiallyJoined"));
                    initiallyJoinedInfo.setText(" ");
                }
                else {
                    // The initially joined field has been disabled - de-select it and place an information label explaining why
                    String description = MessageFormat.format(UiString.getString("MulticastAddInitiallyJoinedDisabled"), family.toString());

                    initiallyJoinedInfo.setText(description);
                    initiallyJoined.setSelected(false);
                }
            }
        }
    }

    /**
     * Update the source-specific controls based on the selected protocol.
     */
    private void updateSSM() {
        IpAddress.Family family = getSelectedAddressFamily();

        if (family == null) {
            // No active protocols - use defaults
            sourceSpecificCheck.setText(UiString.getString("MulticastSourceSpecificMode"));
        }

        // For current protocol version, change the label to explain whether or not SSM is supported
        MulticastProtocolVersion version = family == IpAddress.Family.IPv4 ? database.getIgmpSubscriptions().getProtocolVersion() : database.getMldSubscriptions().getProtocolVersion();
        String text = version.supportsSSM() ? "MulticastSourceSpecificMode" : "MulticastSourceSpecificMode_NotSupported";
        sourceSpecificCheck.setText(UiString.getString(text));
    }

    /**
     * The source-specific multicast setting has been changed. Update the controls to reflect the new state.
     */
    private void ssmChanged() {
        // The source field is editable only in source-specific mode. Rebuilding keeps the error
        // state in step with the check box.
        sourceAddrField.setEnabled(sourceSpecificCheck.isSelected());
        constructMulticastFromFields();
    }

    /**
     * Update the IP type of the given text field to the given address family, switching it if necessary. This only occurs if the
     * field contains a valid IP address of the existing family.
     *
     * @param field The field to update.
     * @param family The new address family to use for the field.
     */
    private void updateIpType(JTextField field, IpAddress.Family family) {
        try {
            // Text that does not parse throws NumberFormatException and leaves the field
            // unchanged.
            IpAddress ip = IpAddress.fromLiteralString(field.getText());
            if (ip.getAddressFamily() != family && family != null) {
                // Not in the addressing mode - switch it
                // Special case: map anylocal to IPv4 anylocal if that is needed and vice versa
                switch (family) {
                case IPv4:
                    // The unspecified address maps straight to the other family's unspecified
                    // address instead of being converted like other addresses.
                    if (ip.equals(IpAddress.V6.ANY_LOCAL_ADDRESS)) {
                        ip = IpAddress.V4.ANY_LOCAL_ADDRESS;
                    }
                    else {
                        byte[] v6 = ip.getAddress();
                        byte[] v4 = new byte[4];
                        System.arraycopy(v6, v6.length - v4.length, v4, 0, v4.length);
                        ip = new IpAddress.V4(v4);
                    }
                    break;

                case IPv6:
                    if (ip.equals(IpAddress.V4.ANY_LOCAL_ADDRESS)) {
                        ip = IpAddress.V6.ANY_LOCAL_ADDRESS;
                    }
                    else {
                        ip = ip.getV6Address();
                    }
                    break;

                default:
                    break;
                }

                field.setText(ip.toString());
            }
        }
        catch (NumberFormatException ex) {
            // Not a valid address so don't do anything
        }
    }

    @Override
    public void dispose() {
        database.getIgmpSubscriptions().removeListener(this);
        database.getMldSubscriptions().removeListener(this);
        // Clearing the database turns callbacks already queued with invokeLater into no-ops,
        // because each checks for null.
        database = null;
    }

    @Override
    public JComponent getTaskComponent() {
        return mainPanel;
    }

    /**
     * Get the multicast subscription entered by the user.
     *
     * @return the multicast subscription entered by the user, or {@code null} if no valid subscription has been validated.
     */
    public MulticastSubscription<? extends IpAddress> getSelectedMulticast() {
        return selectedMulticast;
    }

    /**
     * Getter for whether the user wants the multicast initially joined.
     *
     * @return {@code true} if the multicast should be initially joined (always the case when the check box is not shown), or
     *         {@code false} if the user wants the multicast to be in a not-joined state.
     */
    public boolean getInitiallyJoined() {
        // && binds tighter than ||. The result is true when there is no check box, and false
        // whenever the check box is disabled, whatever its tick.
        return initiallyJoined == null || initiallyJoined.isEnabled() && initiallyJoined.isSelected();
    }

    @Override
    public boolean enableOK() {
        // Without database validation OK is always enabled. Otherwise it needs a database, which
        // is null after dispose, that is not full.
        return (validateAgainstDatabase == false) || database != null && !database.isDatabaseFull();
    }

    @Override
    public boolean validateContents() {
        // Construct the multicast from the current field contents
        selectedMulticast = constructMulticastFromFields();
        if (selectedMulticast != null) {
            // Check the subscription against the list of groups
            boolean state = false;

            // Perform the database check only if enabled
            if (validateAgainstDatabase) {
                switch (selectedMulticast.getAddressFamily()) {
                case IPv4:
                    state = database.getIgmpSubscriptions().containsSubscription((MulticastSubscription<IpAddress.V4>) selectedMulticast);
                    break;

                case IPv6:
                    state = database.getMldSubscriptions().containsSubscription((MulticastSubscription<IpAddress.V6>) selectedMulticast);
                    break;

                default:
                    break;
                }
            }

            // state is true only for a duplicate. With validation off it stays false, so every
            // well-formed subscription is accepted.
            if (state == false) {
                // Make sure the field contents are reformatted to remove any un-necessary elision that is present
                multicastAddrField.setText(selectedMulticast.getMulticastAddress().toString());
                // Without source-specific mode the source is null, so the source field is emptied.
                sourceAddrField.setText(selectedMulticast.getSourceAddress() != null ? selectedMulticast.getSourceAddress().toString() : "");

                return true;
            }
            else {
                // Show an already-exists error message
                erroredField = multicastAddrField;
                // selectedMulticast keeps the duplicate even though false is returned.
                errorMessage = MessageFormat.format(UiString.getString("MulticastAlreadyExists"), selectedMulticast);
            }
        }

        // Focus on the first invalid field
        if (erroredField != null) {
            erroredField.requestFocusInWindow();
        }

        if (erroredField instanceof JTextField) {
            ((JTextField) erroredField).selectAll();
        }

        updateButtons();

        return false;
    }

    /**
     * Construct a subscription object from the address fields. This also sets the errored field as well as the error message in
     * the case of errors.
     * <p>
     * If no address family is selected, the errored field is set to the IPv4 protocol radio button and the error message
     * indicates that no multicast protocols are enabled.
     *
     * @return the constructed address object, or {@code null} if the address fields contain an invalid multicast.
     */
    protected MulticastSubscription<? extends IpAddress> constructMulticastFromFields() {
        // Work out what sort of address to try and construct - this is done solely based on the selected protocol
        JTextField currentlyInputField = null;
        IpAddress.Family ipType = getSelectedAddressFamily();

        if (ipType == IpAddress.Family.IPv4) {
            // Construct IPv4
            try {
                // currentlyInputField tracks which field is being parsed, so the catch blames the
                // right one.
                currentlyInputField = multicastAddrField;
                final IpAddress.V4 multicast = new IpAddress.V4(currentlyInputField.getText());
                if (multicast.isMulticastAddress() == false) {
                    // Not a multicast address - error
                    erroredField = currentlyInputField;
                    errorMessage = UiString.getString("IpAddressMustBeMulticast");
                    return null;
                }

                currentlyInputField = sourceAddrField;
                final IpAddress.V4 source = sourceSpecificCheck.isSelected() ? new IpAddress.V4(currentlyInputField.getText()) : null;
                if (IpAddress.V4.ANY_LOCAL_ADDRESS.equals(source)) {
                    // Invalid addressing for the source address '0.0.0.0'
                    erroredField = currentlyInputField;
                    errorMessage = UiString.getString("InvalidIPv4Address");
                    return null;
                }

                // A successful build clears any earlier error.
                erroredField = null;
                errorMessage = null;
                return database.getIgmpSubscriptions().constructSubscription(multicast, source);
            }
            catch (NumberFormatException ex) {
                errorMessage = UiString.getString("InvalidIPv4Address");
                erroredField = currentlyInputField;
                return null;
            }

        }
        else if (ipType == IpAddress.Family.IPv6) {
            // Construct IPv6
            try {
                currentlyInputField = multicastAddrField;
                final IpAddress.V6 multicast = new IpAddress.V6(currentlyInputField.getText());
                if (multicast.isMulticastAddress() == false) {
                    // Not a multicast address - error
                    erroredField = currentlyInputField;
                    errorMessage = UiString.getString("IpAddressMustBeMulticast");
                    return null;
                }

                currentlyInputField = sourceAddrField;
                final IpAddress.V6 source = sourceSpecificCheck.isSelected() ? new IpAddress.V6(currentlyInputField.getText()) : null;
                // As for IPv4, a null source passes and an explicit unspecified source is
                // rejected.
                if (IpAddress.V6.ANY_LOCAL_ADDRESS.equals(source)) {
                    // Invalid addressing for the any-local source address
                    erroredField = currentlyInputField;
                    errorMessage = UiString.getString("InvalidIPv6Address");
                    return null;
                }

                erroredField = null;
                errorMessage = null;
                return database.getMldSubscriptions().constructSubscription(multicast, source);
            }
            catch (NumberFormatException ex) {
                errorMessage = UiString.getString("InvalidIPv6Address");
                erroredField = currentlyInputField;
                return null;
            }
        }
        else {
            // No active protocol families
            errorMessage = UiString.getString("MulticastNoProtocolsEnabled");
            // The radio is the focus target because there is no address field to blame.
            erroredField = ipV4Radio;
            return null;
        }
    }

    @Override
    public void updateInfoPanel(InfoPanel infoPanel) {
        // A full database takes precedence over any field error while validation is on.
        if (validateAgainstDatabase && database.isDatabaseFull()) {
            String msg = MessageFormat.format(UiString.getString("MulticastDatabaseFull"), database.getDatabaseSizeLimit());
            infoPanel.updateBar(InfoPanel.Severity.ERROR, msg);
        }
        else {
            // Show the warning message in the information panel
            infoPanel.updateBar(erroredField != null ? InfoPanel.Severity.ERROR : InfoPanel.Severity.NONE, errorMessage);
        }
    }

    @Override
    public String getDescriptionText() {
        return UiString.getString("AddSubscriptionDialogDescription");
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // This event comes from the protocols action registered in constructIpModeSelectionPanel.
        // Passive mode and the field families are not refreshed here.
        if (evt.getPropertyName().equals("ProtocolVersionChange")) {
            // The protocol version has been changed - update the source-specific mode check box and the protocol warning
            updateProtocolWarningLabel();
            updateSSM();
        }
    }

    @Override
    public void protocolVersionChanged(MulticastSubscriptions group) {
        // Listener callbacks are moved onto the Swing event thread. The null check skips work once
        // the task has been disposed.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (database != null) {
                    updateProtocolWarningLabel();
                    updateSSM();
                }
            }
        });
    }

    @Override
    public void subscriptionListChanged(MulticastSubscriptions group) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (database != null) {
                    updateButtons();
                }
            }
        });
    }

    @Override
    public void subscriptionStatusChanged(MulticastSubscriptions group, MulticastSubscription oldSubscription, MulticastSubscription newSubscription, boolean passive) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (database != null) {
                    updatePassiveMode();
                }
            }
        });
    }
}
