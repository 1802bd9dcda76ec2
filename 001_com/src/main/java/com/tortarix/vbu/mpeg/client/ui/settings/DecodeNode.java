/*
 * Builds and drives the decode settings page, where the user picks a video decoder from a table,
 * sets the playout destination port and address, controls continuous streaming and grants user
 * playback permissions. createContents reads the session's analysis, builds the decoder table and
 * whichever other panels the analysis mode and user rights allow, then calls load to copy the
 * current VideoDecode state into the widgets and clear the dirty flag. Widget listeners mark the
 * node dirty, and a table selection enables or disables the destination widgets to suit the chosen
 * decoder. applyChanges writes the widgets back into VideoDecode while holding that object's lock,
 * stores the preferences and rewrites the user permissions; validateContents commits pending port
 * text and reports false when it does not parse. Panels that are not built leave their widget
 * fields null, so later methods check those fields before use.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.system.SystemInfo;
import com.tortarix.vbu.mpeg.api.system.UserPermission;
import com.tortarix.vbu.mpeg.api.system.UserPermissionsListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.DefaultFormatter;

/**
 * Settings page for decoder choice and playout; it registers itself as the listener for the
 * decoder table's selection, for item events from the manual radios and check boxes, and for
 * action events from the permission radios.
 */
class DecodeNode extends SettingsNode implements ListSelectionListener, ItemListener, ActionListener
{

    /**
     * Null when the analysis reports video decode as unavailable; load, applyChanges and the stop
     * button all skip their work in that case.
     */
    private VideoDecode videoDecode;

    /**
     * Row source for PlayerTableModel, so a table row index is also an index into this array; it
     * is an empty array when videoDecode is null, giving a table with no rows.
     */
    private VideoDecode.Decoder[] availableDecoders;

    private FilterableTable decoderTable;

    private JLabel descriptionLabel;

    /**
     * Makes the automatic and manual port radios mutually exclusive, so selecting one deselects
     * the other and fires an item event on the manual radio.
     */
    private ButtonGroup portRadioGroup = new ButtonGroup();

    private JRadioButton portAutomatic, portManual;

    private JFormattedTextField portField;

    /**
     * Same exclusive pairing as portRadioGroup, for the automatic and manual address radios.
     */
    private ButtonGroup addrRadioGroup = new ButtonGroup();

    private JRadioButton addrAutomatic, addrManual;

    private JFormattedTextField addrField;

    /**
     * Exists only when the stream control panel is built (admin user on a host that can control
     * streaming); null otherwise, and load and applyChanges test for that.
     */
    private JCheckBox keepSendingCheck;

    private JButton stopExisting;

    /**
     * Created only when the decode supports filtering unused PIDs; null otherwise.
     */
    private JCheckBox filterUnusedCheck;

    /**
     * The three backhaul radios exist only when the permissions panel is built; applyChanges uses
     * the video radio being non-null as the sign that permissions should be written.
     */
    private JRadioButton backhaulOnlyAdminRadio;

    private JRadioButton backhaulGrantUserPermissionVideoRadio;

    private JRadioButton backhaulGrantUserPermissionAudioOnlyRadio;

    /**
     * Keeps the panel in step with permission changes reported by SystemInfo while the user has no
     * unapplied edits.
     */
    private UserPermissionsListener userPermListener;

    /**
     * True when the analysis mode carries the "File" flag; a deferred page gets no destination
     * panel, and decoders are then judged on file output rather than UDP output.
     */
    private boolean isDeferred;

    /**
     * Unapplied-changes flag; changed only through setDirty so that listeners hear about each
     * flip.
     */
    private boolean dirty = false;

    /**
     * Being static, the value outlives this node: it is written only in applyChanges and read when
     * a later node builds its check box or runs load.
     */
    private static boolean keepSending = false;   // our one opportunity to remember what the user chose

    public DecodeNode(SettingsState stateHandler, MpegSession session)
    {
        super("decode", "Decode", UiString.getString("DecodeText"), stateHandler, session); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    public boolean supportsApply()
    {
        return true;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    /**
     * Fires only on a real change; after the assignment the old value is simply the negation of
     * the new one, so a repeated call with the same value sends no event.
     */
    protected void setDirty(boolean newDirty)
    {
        if (newDirty != dirty)
        {
            dirty = newDirty;
            firePropertyChange("setting.dirtyFlag", !dirty, dirty);
        }
    }

    /**
     * Words that let the settings search find this page.
     */
    protected List<String> searchWords()
    {
        List<String> searchWords = new ArrayList<String>();
        searchWords.add("decode");
        searchWords.add("video");
        searchWords.add("udp");
        searchWords.add("vlc");
        return searchWords;
    }

    /**
     * Field order matters here: isDeferred, videoDecode and availableDecoders must be set before
     * any panel is built, because the builders and the renderer read them, and ipAddressFromNic
     * must be resolved before load, which uses it for the VQS address label.
     */
    public JComponent createContents()
    {
        final Analysis analysis = getMpegSession().getAnalysis();

        // Deferred means the analysis reads from a file, so decoding produces file output instead
        // of sending to a network destination.
        isDeferred = analysis.getAnalysisMode().checkFlag("File");
        videoDecode = analysis.getVideoDecode().isAvailable() ? analysis.getVideoDecode().getApi() : null;
        availableDecoders = videoDecode != null ? videoDecode.getDecoders() : new VideoDecode.Decoder[0];

        // An admin in deferred mode still counts as non-admin here, so every widget enabled from
        // isAdmin stays disabled for file analysis.
        final boolean isAdmin = !isDeferred && stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser);

        final JPanel wrapper = new JPanel(new BorderLayout());

        final JPanel contents = new JPanel();
        contents.setLayout(new GridBagLayout());

        final JPanel decoderPanel = createDecoderPanel();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        contents.add(decoderPanel, gbc);

        // In deferred mode the destination panel is skipped, leaving the port and address widgets
        // null for the rest of the node's life.
        if (!isDeferred)
        {
            final JPanel destPanel = createDestinationPanel(isAdmin);
            gbc.gridy++;
            contents.add(destPanel, gbc);
        }

        // The stream control panel needs both host support and an admin in realtime mode.
        if (getMpegSession().getHostType().canControlStreaming() && isAdmin)
        {
            final JPanel streamControlPanel = createStreamControlPanel();
            gbc.gridy++;
            contents.add(streamControlPanel, gbc);
        }

        // This test reads the raw AdminUser state rather than isAdmin, so the permissions panel
        // also appears in deferred mode; a non-null API is required because createPermissionsPanel
        // reads SystemInfo from it.
        if ((stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser))
                && getMpegSession().getHostType().hasExtendedUserPermissions() && getMpegSession().getApi() != null)
        {


            final JPanel permissionsPanel = createPermissionsPanel();
            gbc.gridy++;
            contents.add(permissionsPanel, gbc);
        }


        gbc.gridx++;
        gbc.gridy = 0;
        gbc.weightx = 1.0;

        // Placing the grid at NORTH keeps the panels at their preferred height at the top when the
        // page is taller than they need.
        wrapper.add(contents, BorderLayout.NORTH);

        ipAddressFromNic = getDestinationAddreesFromNic();

        // load runs last because it writes into widgets built above; it ends by clearing the dirty
        // flag that its own updates set.
        load(videoDecode);

        return wrapper;
    }

    /**
     * Builds a two-row grid: a port row and an address row, each with a label, an automatic radio
     * showing the default value, and a manual radio beside a formatted text field, plus an
     * optional PID filter check box beneath.
     */
    private JPanel createDestinationPanel(final boolean isAdmin)
    {
        final JPanel ret = new JPanel(new GridBagLayout());
        // Disabling a Swing container does not disable its children, so each radio and field below
        // is enabled separately as well.
        ret.setEnabled(isAdmin);

        final TitledBorder border = new TitledBorder(UiString.getString(isDeferred ? "DecoderPlayoutPropertiesNotUsed"
                : "DecoderPlayoutProperties"));
        if (isDeferred)
        {
            border.setTitleColor(UIManager.getColor("textInactiveText"));
        }

        ret.setBorder(border);
        final JLabel portLabel = new JLabel(UiString.getString("Port"));
        portLabel.setEnabled(!isDeferred && stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser));

        // create auto, manual label, port field
        portAutomatic = new JRadioButton(MessageFormat.format(UiString.getString("PortAutomaticFormat"),
                videoDecode != null ? videoDecode.getDefaultDestinationPort() : null));
        portAutomatic.setName("portAutomatic");
        portAutomatic.setEnabled(isAdmin);
        portRadioGroup.add(portAutomatic);
        portManual = new JRadioButton(UiString.getString("Use"));
        portManual.setName("portManual");
        portManual.setEnabled(isAdmin);
        // Only the manual radio needs an item listener, because the button group deselects it
        // whenever automatic is chosen, and that deselection also fires an item event.
        portManual.addItemListener(this);
        portRadioGroup.add(portManual);
        final JPanel portCustom = new JPanel(new BorderLayout());
        portCustom.add(portManual, BorderLayout.WEST);
        // With Port as the value class, DefaultFormatter builds each value by calling
        // Port(String); an exception from that constructor makes the text invalid, so out-of-range
        // or non-numeric text never becomes the field's value. Committing on each valid edit fires
        // a value change per keystroke.
        final DefaultFormatter formatter = new DefaultFormatter();
        formatter.setValueClass(Port.class);
        formatter.setOverwriteMode(false);
        formatter.setCommitsOnValidEdit(true);
        portField = new JFormattedTextField(formatter);
        portField.setName("portField");
        // When focus leaves with invalid text, the field goes back to its last valid value.
        portField.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
        if (videoDecode != null)
        {
            // A null stored port becomes Port 0 here; load later replaces it with the default port
            // when automatic applies.
            portField.setValue(new Port(videoDecode.getDestinationPort()));
        }
        else
        {
            // A plain string placeholder stands in when no decode exists; applyChanges does
            // nothing in that case, so it never reads this value as a Port.
            portField.setValue("?"); //$NON-NLS-1$
        }
        // Starts disabled; load and the item listener enable it only when the manual radio is
        // selected for an admin.
        portField.setEnabled(false);
        portField.setBackground(UIManager.getColor("TextField.disabledBackground"));
        // Every committed value marks the node dirty, including values that load sets itself; load
        // clears the flag afterwards.
        portField.addPropertyChangeListener("value", new PropertyChangeListener()
        {

            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                setDirty(true);
            }

        });
        portField.setColumns(7);
        portCustom.add(portField, BorderLayout.CENTER);

        // Address(String) accepts any text, so every edit in this field is valid and commits.
        final DefaultFormatter addrFormatter = new DefaultFormatter();
        addrFormatter.setValueClass(Address.class);
        addrFormatter.setOverwriteMode(false);
        addrFormatter.setCommitsOnValidEdit(true);
        addrField = new JFormattedTextField(addrFormatter);
        addrField.setName("addrField");
        addrField.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
        if (videoDecode != null)
        {
            addrField.setValue(new Address(videoDecode.getDestinationAddress()));
        }
        else
        {
            addrField.setValue("?"); //$NON-NLS-1$
        }
        final JLabel addrLabel = new JLabel(UiString.getString("Address"));
        addrLabel.setEnabled(!isDeferred && stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser));
        addrAutomatic = new JRadioButton(MessageFormat.format(UiString.getString("AddrAutomaticFormat"),
                videoDecode != null ? videoDecode.getDefaultDestinationAddr() : null));
        addrAutomatic.setName("addrAutomatic");
        addrAutomatic.setEnabled(isAdmin);
        // Automatic is chosen when there is no decode or the decode already sends to its local
        // destination.
        addrAutomatic.setSelected(videoDecode == null || videoDecode.isLocalDestination());
        addrRadioGroup.add(addrAutomatic);
        addrManual = new JRadioButton(UiString.getString("Use"));
        addrManual.setName("addrManual");
        addrManual.setEnabled(isAdmin);
        addrManual.addItemListener(this);
        // Manual takes the opposite state, so exactly one address radio starts selected.
        addrManual.setSelected(!addrAutomatic.isSelected());
        addrRadioGroup.add(addrManual);

        final JPanel addrCustom = new JPanel(new BorderLayout());
        addrCustom.add(addrManual, BorderLayout.WEST);
        addrCustom.add(addrField, BorderLayout.CENTER);
        // The address field is editable only with a manual address and an admin user.
        addrField.setEnabled(addrManual.isSelected() && stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser));
        addrField.setBackground(UIManager.getColor("TextField.disabledBackground"));
        addrField.addPropertyChangeListener("value", new PropertyChangeListener()
        {

            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                setDirty(true);
            }

        });
        addrField.setColumns(15);

        // Columns are: 0 label, 1 automatic radio, 2 manual radio with its field, 3 horizontal
        // glue.
        GridBagConstraints gbc = new GridBagConstraints();

        // Layout.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 5, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        ret.add(portLabel, gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;

        ret.add(portAutomatic, gbc);
        gbc.gridx = 2;

        ret.add(portCustom, gbc);
        gbc.gridx = 3;
        gbc.gridy = 0;
        // The right inset added here applies to every component placed after it.
        gbc.insets = new Insets(5, 5, 0, 5);
        gbc.weightx = 0;

        gbc.gridx = 0;
        gbc.gridy = 1;

        ret.add(addrLabel, gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;

        ret.add(addrAutomatic, gbc);
        gbc.gridx = 2;
        ret.add(addrCustom, gbc);
        gbc.gridx = 3;
        gbc.gridy = 1;
        // The glue takes all spare width (weightx 1) so the other columns keep their preferred
        // widths and stay at the left.
        gbc.weightx = 1.0;

        ret.add(Box.createHorizontalGlue(), gbc);

        // The check box goes on row 2 (gridy moves from 1), starting in column 1 and spanning
        // three columns, so it sits under the radios; its initial true is replaced by load from
        // the decode state.
        if (videoDecode != null && videoDecode.supportsFilterUnusedPids())
        {
            filterUnusedCheck = new JCheckBox(UiString.getString("DecodeFilterUnusedPids"), true);
            filterUnusedCheck.setEnabled(videoDecode.supportsFilterUnusedPids());
            filterUnusedCheck.addItemListener(this);

            gbc.gridx = 1;
            gbc.gridy++;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.gridwidth = 3;
            ret.add(filterUnusedCheck, gbc);
        }
        return ret;
    }

    /**
     * Builds the decoder table over availableDecoders with a description label beneath it;
     * choosing a row calls valueChanged on this node, which updates the label and the destination
     * widgets.
     */
    private JPanel createDecoderPanel()
    {
        final JPanel outputPanel = new JPanel();
        outputPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("SelectDecoder")));
        outputPanel.setLayout(new GridBagLayout());
        decoderTable = new FilterableTable(getMpegSession().getThemeManager(), false);
        decoderTable.setAllowColumnRemoval(false);
        decoderTable.setName("PlayerTable");
        decoderTable.setModel(new PlayerTableModel());
        decoderTable.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // getColumnClass reports Decoder for the name and modes columns, so this renderer draws
        // both of them.
        decoderTable.setDefaultRenderer(VideoDecode.Decoder.class, new DecoderRenderer(isDeferred));
        // The Boolean installed column shows localized yes or no text with a matching tooltip.
        final DefaultTableCellRenderer r = new YesNoCellRenderer(UiString.getString("tt_DecoderInstalled"),
                UiString.getString("tt_DecoderNotInstalled"));
        r.setHorizontalAlignment(SwingConstants.CENTER);
        decoderTable.setDefaultRenderer(Boolean.class, r);
        decoderTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        decoderTable.sizeToHeader(decoderTable.getColumn(decoderTable.getModel().getColumnName(1)), false, true);
        ((DefaultTableCellRenderer) decoderTable.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        decoderTable.setColumnSelectionAllowed(false);
        decoderTable.setRowSelectionAllowed(true);
        decoderTable.setFillsViewportHeight(true);
        // availableDecoders is already set at this point, so the preferred viewport size covers
        // every decoder row.
        decoderTable.setPreferredScrollableViewportSize(decoderTable.getPreferredSize());
        decoderTable.getTableHeader().setReorderingAllowed(false);
        ToolTipManager.sharedInstance().registerComponent(decoderTable);
        final ListSelectionModel lsm = decoderTable.getSelectionModel();
        // Single selection matches getSelectedDecoder, which reads one selected row and applies
        // one decoder.
        lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lsm.addListSelectionListener(DecodeNode.this);
        final JScrollPane scrollPane = new JScrollPane(decoderTable);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setAlignmentX(0.5f);

        final GridBagConstraints decoderIndexCols = new GridBagConstraints();
        decoderIndexCols.fill = GridBagConstraints.HORIZONTAL;
        decoderIndexCols.gridx = 0;
        decoderIndexCols.gridy = 0;
        decoderIndexCols.gridwidth = 3;
        decoderIndexCols.weightx = 1.0;
        outputPanel.add(scrollPane, decoderIndexCols);

        // Initial text until a selection arrives; valueChanged replaces it on every selection
        // change.
        descriptionLabel = new JLabel(UiString.getString("NoneSelected"));
        descriptionLabel.setName("Description");
        decoderIndexCols.gridy++;
        outputPanel.add(descriptionLabel, decoderIndexCols);

        return outputPanel;
    }

    /**
     * Stacks the continuous-send check box, its red warning text, a spacer and the stop button top
     * to bottom in the order they are added.
     */
    private JPanel createStreamControlPanel()
    {
        final GridBagConstraints gbc = new GridBagConstraints();
        final JPanel streamControlPanel = new JPanel();
        streamControlPanel.setLayout(new BoxLayout(streamControlPanel, BoxLayout.Y_AXIS));
        streamControlPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("StreamingControl")));
        // The check box starts from the static keepSending value remembered from the last apply.
        keepSendingCheck = new JCheckBox(UiString.getString("ContinuousBackhaul"), keepSending);
        keepSendingCheck.addItemListener(this);

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        streamControlPanel.add(keepSendingCheck, gbc);
        gbc.gridy++;

        final String warningFmt = UiString.getString("ContinuousBackhaulWarning");
        final String hexStatusRed = HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TestStatusRed));
        // The warning format string takes the red status colour as its argument, as a hex string.
        final JLabel warningMessageLabel = new JLabel(MessageFormat.format(warningFmt, hexStatusRed));
        warningMessageLabel.setBorder(new EmptyBorder(0, 18, 0, 0));
        streamControlPanel.add(warningMessageLabel, gbc);

        gbc.gridy++;
        streamControlPanel.add(Box.createVerticalStrut(10), gbc);

        stopExisting = new JButton();
        stopExisting.setText(UiString.getString("StopBackhaul"));
        // Stopping takes effect at once through videoDecode and bypasses the apply cycle, so it
        // does not mark the node dirty.
        stopExisting.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {

                if (videoDecode != null)
                {
                    videoDecode.stopPlaying();
                }
            }
        });

        gbc.gridx = 0;
        gbc.gridy++;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        streamControlPanel.add(stopExisting, gbc);
        return streamControlPanel;
    }

    /**
     * Three exclusive radios choose whether only admins may play backhaul, users may play video
     * and audio, or users may play audio only; the panel starts from SystemInfo's current
     * permissions and listens for later changes.
     */
    private JPanel createPermissionsPanel()
    {
        final JPanel permissionsPanel = new JPanel();
        permissionsPanel.setLayout(new BoxLayout(permissionsPanel, BoxLayout.Y_AXIS));
        permissionsPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("StreamingPermissions")));
        backhaulOnlyAdminRadio = new JRadioButton(UiString.getString("Backhaul_AdminOnly"), true);
        backhaulGrantUserPermissionVideoRadio = new JRadioButton(UiString.getString("Backhaul_AllowUserVideo"), false);
        backhaulGrantUserPermissionAudioOnlyRadio = new JRadioButton(UiString.getString("Backhaul_AllowUserAudioOnly"), false);

        final ButtonGroup radioGroup = new ButtonGroup();
        radioGroup.add(backhaulOnlyAdminRadio);
        radioGroup.add(backhaulGrantUserPermissionVideoRadio);
        radioGroup.add(backhaulGrantUserPermissionAudioOnlyRadio);

        final SystemInfo systemInfo = getMpegSession().getApi().getSystemInfo();
        final Validated<Set<UserPermission>> userPermissions = systemInfo.getUserPermissions();
        // With invalid permission data the admin-only radio stays selected; within a button group
        // setSelected(true) moves the selection while setSelected(false) leaves it unchanged.
        if (userPermissions.isValid())
        {
            backhaulGrantUserPermissionVideoRadio.setSelected(userPermissions.getValue().contains(UserPermission.CanPlayVideoAndAudio));
            backhaulGrantUserPermissionAudioOnlyRadio.setSelected(userPermissions.getValue().contains(UserPermission.CanPlayAudioOnly));
        }

        // Action events, unlike item events, are not fired by programmatic setSelected calls, so
        // only user clicks mark the node dirty and updates from the permissions listener do not.
        backhaulOnlyAdminRadio.addActionListener(DecodeNode.this);
        backhaulGrantUserPermissionVideoRadio.addActionListener(DecodeNode.this);
        backhaulGrantUserPermissionAudioOnlyRadio.addActionListener(DecodeNode.this);

        // Remote permission updates are ignored while the user has unapplied edits so they are not
        // overwritten; otherwise video permission takes precedence over audio-only, and having
        // neither selects admin-only.
        userPermListener = new UserPermissionsListener()
        {

            @Override
            public void userPermissionsChange(Set<UserPermission> permissions)
            {
                if (isDirty())
                {
                    return;
                }
                final boolean audioOnlyPermission = permissions.contains(UserPermission.CanPlayAudioOnly);
                if (permissions.contains(UserPermission.CanPlayVideoAndAudio))
                {
                    backhaulGrantUserPermissionVideoRadio.setSelected(true);
                }
                else if (audioOnlyPermission)
                {
                    backhaulGrantUserPermissionAudioOnlyRadio.setSelected(true);
                }
                else
                {
                    backhaulOnlyAdminRadio.setSelected(true);
                }
            }
        };
        systemInfo.addUserPermissionsListener(userPermListener);
        final GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridy++;
        permissionsPanel.add(backhaulOnlyAdminRadio, gbc);
        gbc.gridy++;
        permissionsPanel.add(backhaulGrantUserPermissionVideoRadio, gbc);
        gbc.gridy++;
        permissionsPanel.add(backhaulGrantUserPermissionAudioOnlyRadio, gbc);
        return permissionsPanel;
    }

    /**
     * Copies the decode state into the widgets while holding the decode's lock. Selecting the
     * stored decoder's row runs valueChanged straight away, which sets the enabled state of the
     * destination widgets before the port and address values below are filled in.
     */
    private void load(final VideoDecode v)
    {
        if (v == null)
        {
            decoderTable.setEnabled(false);
        }
        else
        {
            synchronized (v)
            {
                final VideoDecode.Decoder sd = v.getSelectedDecoder();
                // indexOf compares with equals, so the stored decoder must equal an entry of
                // availableDecoders for its row to be selected.
                final int selectedIndex = Arrays.asList(availableDecoders).indexOf(sd);
                if (selectedIndex == -1)
                {
                    decoderTable.clearSelection();
                }
                else
                {
                    decoderTable.setRowSelectionInterval(selectedIndex, selectedIndex);
                }
                if (portAutomatic != null)
                {
                    portAutomatic.setText(MessageFormat.format(UiString.getString("PortAutomaticFormat"),
                            v.getDefaultDestinationPort()));

                    // A null port, or one equal to the default, is shown as automatic; for
                    // example, with a default of 1234 and a stored 1234 the automatic radio is
                    // chosen and the field shows 1234 disabled.
                    if (v.getDestinationPort() == null || v.getDestinationPort().equals(v.getDefaultDestinationPort()))
                    {
                        portAutomatic.setSelected(true);
                        portField.setValue(new Port(v.getDefaultDestinationPort()));
                        portField.setEnabled(false);
                    }
                    else
                    {
                        portManual.setSelected(true);
                        portField.setValue(new Port(v.getDestinationPort()));
                        // A custom port is editable only for an admin in realtime mode.
                        portField.setEnabled(!isDeferred && stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser));
                    }
                    // The background is matched to the enabled state that was just set.
                    portField.setBackground(UIManager.getColor(portField.isEnabled() ? "TextField.background"
                            : "TextField.disabledBackground"));
                }
                if (addrAutomatic != null)
                {
                    if (sd != null)
                    {
                        final String playerName = sd.getId();
                        if (playerName != null)
                        {
                            // For decoders whose id contains VQS in any letter case, the automatic
                            // address shown is the local NIC address rather than the decode's
                            // default.
                            if (playerName.toUpperCase().contains("VQS"))
                            {
                                addrAutomatic.setText(MessageFormat.format(UiString.getString("AddrAutomaticFormat"),
                                        v != null ? ipAddressFromNic : null));
                            }
                        }
                    }
                    // The automatic branch leaves the address field's value as it is; only a
                    // remote destination is copied into the field.
                    if (v.isLocalDestination())
                    {
                        addrAutomatic.setSelected(true);
                    }
                    else
                    {
                        addrManual.setSelected(true);
                        addrField.setValue(new Address(v.getDestinationAddress()));
                    }
                }
                if (v.supportsFilterUnusedPids() && filterUnusedCheck != null)
                {
                    filterUnusedCheck.setSelected(v.isFilteringUnusedPids());
                }
                if (keepSendingCheck != null)
                {
                    // The continuous-send box shows the remembered static choice, not a value read
                    // from the decode.
                    keepSendingCheck.setSelected(keepSending);
                }
            }
        }
        // Clears the dirty flag set by the programmatic updates above, so a freshly loaded page
        // starts clean.
        setDirty(false);
    }

    /**
     * Builds two lines of HTML: the decoder description, optionally prefixed as the current
     * selection, then a red bold line holding the first matching problem. Availability is checked
     * first, so a decoder that is both missing and lacking UDP output in realtime mode shows only
     * the not-present text.
     */
    private String getDescription(VideoDecode.Decoder sd, boolean isSelection, boolean isTooltip)
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("<HTML>");
        if (isSelection)
        {
            sb.append(UiString.getString("PlayerSelected") + ": ");
        }
        sb.append(sd.getDescription());
        sb.append("<br><B style=\"color: ").append(HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TestStatusRed))).append(";\">"); //$NON-NLS-1$
        if (!sd.isAvailable())
        {
            sb.append(UiString.getString("DecoderNotPresent"));
        }
        else if (isDeferred && !sd.supportsFileOutput())
        {
            sb.append(UiString.getString("DecoderNotDeferred"));
        }
        else if (!isDeferred && !sd.supportsUdpOutput())
        {
            sb.append(UiString.getString("DecoderNotRealtime"));
        }
        else if (isTooltip)
        {
            // When nothing is wrong and isTooltip is true, a non-breaking space gives the second
            // line some content.
            sb.append("&nbsp;"); //$NON-NLS-1$
        }
        sb.append("</B></HTML>");
        return sb.toString();
    }

    /**
     * Column 0 holds the Decoder object itself, so reading it from the selected row yields the
     * decoder; no selection (row -1) gives null.
     */
    private VideoDecode.Decoder getSelectedDecoder()
    {
        final int idx = decoderTable.getSelectedRow();
        return idx > -1 ? (VideoDecode.Decoder) decoderTable.getValueAt(idx, 0) : null;
    }

    /**
     * The manual radios toggle their text fields, and every item event from a registered source,
     * whether the manual radios, the PID filter or the continuous-send box, marks the node dirty,
     * deselection events included.
     */
    public void itemStateChanged(final ItemEvent e)
    {
        if (e.getSource() == portManual)
        {
            portField.setEnabled(portManual.isSelected() && stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser));
        }
        else if (e.getSource() == addrManual)
        {
            addrField.setEnabled(addrManual.isSelected() && stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser));
        }

        setDirty(true);
    }

    /**
     * IPv4 address of the local adaptor, used as the automatic destination for VQS decoders.
     */
    private String ipAddressFromNic = "127.0.0.1";

    /**
     * Resolves the local host address, finds the network interface that owns it and returns that
     * interface's first non-IPv6 address in enumeration order. Any failure, including no interface
     * owning the address, leaves the loopback default.
     */
    public String getDestinationAddreesFromNic()
    {
        String ret = "127.0.0.1";
        try
        {
            final NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
            final Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
            while (inetAddresses.hasMoreElements())
            {
                InetAddress currentAddress = inetAddresses.nextElement();
                if (!(currentAddress instanceof Inet6Address))
                {
                    ret = currentAddress.getHostAddress();
                    break;
                }
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * Registered only on the three permission radios, so any click on them marks the node dirty.
     */
    public void actionPerformed(ActionEvent e)
    {
        setDirty(true);
    }

    /**
     * With no selection the port widgets and PID filter are disabled and the label shows a blank
     * line. With a decoder, widgets are enabled only for an admin in realtime mode whose decoder
     * supports UDP output; a manual address also needs remote mode support, and a manual choice
     * the decoder cannot support is switched to automatic. An id containing VQS in any case, or a
     * null id, shows the NIC address as the automatic target; other ids show loopback.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        final VideoDecode.Decoder sd = getSelectedDecoder();
        if (sd == null)
        {
            descriptionLabel.setText("<html><br>"); //$NON-NLS-1$
            if (portAutomatic != null)
            {
                portAutomatic.setEnabled(false);
                portManual.setEnabled(false);
                portField.setEnabled(false);
            }
            if (filterUnusedCheck != null)
            {
                filterUnusedCheck.setEnabled(false);
            }
        }
        else
        {
            final boolean enable = !isDeferred && sd.supportsUdpOutput()
                    && stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser);

            descriptionLabel.setText(getDescription(sd, true, true));
            if (portAutomatic != null)
            {
                portAutomatic.setEnabled(enable);
                portManual.setEnabled(enable);
                portField.setEnabled(portManual.isEnabled() && portManual.isSelected()
                        && stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser));
            }
            if (addrAutomatic != null)
            {
                addrAutomatic.setEnabled(enable);
                addrManual.setEnabled(enable && sd.supportsRemoteMode());
                if (addrManual.isSelected() && !sd.supportsRemoteMode())
                {
                    addrAutomatic.setSelected(true);
                }
                // Evaluated after the possible switch to automatic above, so the field is disabled
                // whenever that switch happened.
                addrField.setEnabled(addrManual.isEnabled() && addrManual.isSelected());
                final String playerName = sd.getId();
                final String defaultAddress;
                if (playerName != null && !playerName.toUpperCase().contains("VQS"))
                {
                    defaultAddress = "127.0.0.1";
                }
                else
                {
                    defaultAddress = ipAddressFromNic;
                }
                addrAutomatic.setText(MessageFormat.format(UiString.getString("AddrAutomaticFormat"), videoDecode != null ? defaultAddress
                        : null));
            }
            if (filterUnusedCheck != null)
            {
                // filterUnusedCheck exists only when videoDecode was non-null, so videoDecode can
                // be read here.
                filterUnusedCheck.setEnabled(videoDecode.supportsFilterUnusedPids() && enable);
            }
        }
        // Any selection change counts as an edit, including one made by load, which clears the
        // flag when it finishes.
        setDirty(true);
    }

    /**
     * Playback is stopped first, then the decoder, port, address, PID filter and continuous-send
     * settings are written while holding the decode's lock. A port stored as null means automatic,
     * matching how load reads it. After the lock is released the decode is stored in preferences,
     * and if the permissions panel exists its choice replaces only the two play permissions in
     * SystemInfo, leaving any other permissions in the set as they were.
     */
    public void applyChanges()
    {
        if (videoDecode != null)
        {
            synchronized (videoDecode)
            {
                videoDecode.stopPlaying();
                final VideoDecode.Decoder decoder = getSelectedDecoder();
                videoDecode.setSelectedDecoder(decoder);
                if (portManual != null && portManual.isSelected())
                {
                    final Port portNumberField = (Port) portField.getValue();
                    videoDecode.setDestinationPort(portNumberField.getValue());
                }
                else
                {
                    videoDecode.setDestinationPort(null);
                }

                // A manual address turns off the local destination and stores the field's text,
                // which Address.toString returns unchanged.
                if (addrManual != null && addrManual.isSelected())
                {
                    videoDecode.setUseLocalDestination(false);

                    final String newDest = addrField.getValue().toString();
                    videoDecode.setDestinationAddress(newDest);
                }
                // An automatic address keeps the local destination and picks its address by
                // decoder: the NIC address for VQS ids and the decode's default address otherwise.
                if (addrAutomatic != null && addrAutomatic.isSelected())
                {
                    videoDecode.setUseLocalDestination(true);

                    if (decoder != null && decoder.getId().toUpperCase().contains("VQS"))
                    {
                        videoDecode.setDestinationAddress(ipAddressFromNic);
                    }
                    else
                    {
                        videoDecode.setDestinationAddress(videoDecode.getDefaultDestinationAddr());
                    }

                }
                // With no address widgets, as in deferred mode, the current local flag is kept,
                // but a local destination still has its address refreshed for the newly selected
                // decoder.
                if (addrAutomatic == null && videoDecode.isLocalDestination())
                {

                    if (decoder != null && decoder.getId().toUpperCase().contains("VQS"))
                    {

                        videoDecode.setDestinationAddress(ipAddressFromNic);
                    }
                    else
                    {

                        videoDecode.setDestinationAddress(videoDecode.getDefaultDestinationAddr());
                    }

                }
                if (videoDecode.supportsFilterUnusedPids() && filterUnusedCheck != null)
                {
                    videoDecode.setFilterUnusedPids(filterUnusedCheck.isSelected());
                }
                if (keepSendingCheck != null)
                {
                    videoDecode.continuousSend(keepSendingCheck.isSelected());
                    // Saved in the static field so a later node starts its check box from this
                    // choice.
                    keepSending = keepSendingCheck.isSelected();
                }
            }

            getMpegSession().getGlobalPreferences().getMpegPreferences().getAnalysisPreferences().getVideoDecodePreferences()
                    .store(videoDecode);

            if (backhaulGrantUserPermissionVideoRadio != null)
            {
                final SystemInfo systemInfo = getMpegSession().getApi().getSystemInfo();
                final Validated<Set<UserPermission>> userPermissions = systemInfo.getUserPermissions();

                if (userPermissions.isValid())
                {
                    // Both play permissions are removed before the selected one is added back, so
                    // admin-only ends with neither and the two can never be stored together.
                    final Set<UserPermission> newUserPermissions = new HashSet<>(userPermissions.getValue());
                    newUserPermissions.remove(UserPermission.CanPlayAudioOnly);
                    newUserPermissions.remove(UserPermission.CanPlayVideoAndAudio);
                    if (backhaulGrantUserPermissionVideoRadio.isSelected())
                    {
                        newUserPermissions.add(UserPermission.CanPlayVideoAndAudio);
                    }
                    else if (backhaulGrantUserPermissionAudioOnlyRadio.isSelected())
                    {
                        newUserPermissions.add(UserPermission.CanPlayAudioOnly);
                    }
                    systemInfo.setUserPermissions(newUserPermissions);
                }
            }
        }
        // The flag is cleared even when there is no decode and nothing was written.
        setDirty(false);
    }

    /**
     * Commits the port text only while the port field is editable; text that Port cannot parse,
     * such as "70000" or "abc", raises ParseException, which is logged and reported as false.
     */
    protected boolean validateContents()
    {
        try
        {
            if (portField != null && portField.isEnabled())
            {
                portField.commitEdit();
            }
            return true;
        }
        catch (ParseException e)
        {
            Logger.getLogger("global").log(Level.WARNING, "thrown exception from DecodeNode.validateContents", e); //$NON-NLS-1$
            return false;
        }
    }

    /**
     * Column indexes shared by the table model and the decoder renderer.
     */
    private static final int PLAYER_NAME_COLUMN = 0;

    private static final int AVAILABLE_COLUMN = 1;

    private static final int MODES_COLUMN = 2;

    /**
     * Read-only table model with one row per entry in availableDecoders; the installed column
     * returns a Boolean and the other columns return the Decoder itself, leaving the text to the
     * renderers.
     */
    private class PlayerTableModel extends AbstractTableModel
    {

        @Override
        public Class<?> getColumnClass(final int columnIndex)
        {
            switch (columnIndex)
            {
                case AVAILABLE_COLUMN:
                    return Boolean.class;
                default:
                    return VideoDecode.Decoder.class;
            }
        }

        @Override
        public String getColumnName(final int columnIndex)
        {
            switch (columnIndex)
            {
                case PLAYER_NAME_COLUMN:
                    return UiString.getString("DecoderName");
                case AVAILABLE_COLUMN:
                    return UiString.getString("DecoderInstalled");
                case MODES_COLUMN:
                    return UiString.getString("DecoderModes");
                default:
                    return ""; //$NON-NLS-1$
            }
        }

        @Override
        public int getRowCount()
        {
            // Reads the array each time, so the row count follows whatever availableDecoders holds
            // when the table asks.
            return availableDecoders.length;
        }

        @Override
        public int getColumnCount()
        {
            return 3;
        }

        @Override
        public Object getValueAt(final int row, final int column)
        {
            final VideoDecode.Decoder d = availableDecoders[row];
            switch (column)
            {
                case AVAILABLE_COLUMN:
                    return d.isAvailable();
                default:
                    return d;
            }
        }
    }

    /**
     * Draws decoder cells as HTML: grey when the decoder does not suit the current mode, red with
     * strike-through when it is not installed, plain otherwise; it keeps its own copy of the
     * deferred flag given at construction.
     */
    private class DecoderRenderer extends DefaultTableCellRenderer
    {

        private boolean isDeferred;

        public DecoderRenderer(boolean isDeferred)
        {
            this.isDeferred = isDeferred;
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        /**
         * Skipping the superclass for a Decoder stops its toString from becoming the cell text,
         * because getTableCellRendererComponent sets the text itself.
         */
        protected void setValue(Object value)
        {
            if (value instanceof VideoDecode.Decoder)
            {
                // don't call super
            }
            else
            {
                super.setValue(value);
            }
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            // Passing false for hasFocus means a focused cell is drawn without the focus border.
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            if (value instanceof VideoDecode.Decoder)
            {
                final VideoDecode.Decoder decoder = (VideoDecode.Decoder) value;
                final StringBuilder sb = new StringBuilder();
                // Deferred mode needs file output and realtime mode needs UDP output; for example,
                // a UDP-only decoder in deferred mode is not mode-ok and is drawn grey.
                final boolean isModeOk = (isDeferred && decoder.supportsFileOutput()) || (!isDeferred && decoder.supportsUdpOutput());

                // The wrong mode takes precedence for the colour, and a missing decoder adds a
                // strike-through inside the span.
                if (!isModeOk || !decoder.isAvailable())
                {
                    sb.append("<HTML><SPAN style=\"color: ");
                    if (!isModeOk)
                    {
                        sb.append(HtmlUtils.colorToHex(UIManager.getColor("textInactiveText")));
                    }
                    else
                    {
                        sb.append(HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TestStatusRed)));
                    }
                    sb.append(";\">");

                    if (!decoder.isAvailable())
                    {
                        sb.append("<STRIKE>");
                    }
                }
                switch (column)
                {
                    case PLAYER_NAME_COLUMN:
                        sb.append(decoder.getId());
                        break;
                    case MODES_COLUMN:
                        if (decoder.supportsFileOutput() && decoder.supportsUdpOutput())
                        {
                            sb.append(UiString.getString("DecoderBothModes"));
                        }
                        else if (decoder.supportsFileOutput())
                        {
                            sb.append(UiString.getString("DecoderDeferredMode"));
                        }
                        else if (decoder.supportsUdpOutput())
                        {
                            sb.append(UiString.getString("DecoderRealtimeMode"));
                        }
                        else
                        {
                            // Decoder supports neither output mode
                            sb.append(UiString.getString("None"));
                        }
                        break;
                    default:
                        sb.append(decoder.toString());
                        break;
                }
                // The closing tags mirror the opening ones: a missing decoder closes strike and
                // span, while an installed decoder in the wrong mode closes only the span; an
                // installed, mode-ok decoder gets plain text with no tags.
                if (!decoder.isAvailable())
                {
                    sb.append("</STRIKE></SPAN></HTML>");
                }
                else if (!isModeOk)
                {
                    sb.append("</SPAN></HTML>");
                }
                this.setText(sb.toString());
                // The tooltip repeats the description with the problem line but without the
                // selection prefix.
                setToolTipText(getDescription(decoder, false, false));
            }
            return this;
        }
    }

    /**
     * Text value type for the address field; DefaultFormatter builds it from the edited string,
     * and toString returns that text, which applyChanges stores as the destination. A null input
     * is stored as 0.0.0.0.
     */
    public static class Address
    {
        private volatile String value;

        public Address(String value)
        {
            if (value == null)
            {
                this.value = "0.0.0.0"; //$NON-NLS-1$
            }
            else
            {
                this.value = value;
            }
        }

        public String toString()
        {
            return value.toString();
        }

        public String getValue()
        {
            return value;
        }
    }

    /**
     * Port value type for the port field, holding 0 to 65535; 1 << 16 is 65536, so 65535 is
     * accepted and 65536 or any negative number throws. A null input becomes 0.
     */
    public static class Port
    {
        private volatile Integer value;

        public Port(final Integer value)
        {
            if (value == null)
            {
                this.value = 0;
            }
            else
            {
                if (value < 0 || value >= 1 << 16)
                {
                    throw new IllegalArgumentException("port out of range");
                }
                this.value = value;
            }
        }

        /**
         * DefaultFormatter calls this constructor with the edited text; Integer.decode accepts
         * decimal, 0x hex and leading-zero octal, so "0x1F90" gives 8080 and "010" gives 8, and
         * non-numeric text throws NumberFormatException.
         */
        public Port(final String value)
        {
            this(value != null ? Integer.decode(value) : null);
        }

        /**
         * Shows the number in decimal, so a port typed in hex or octal is displayed as decimal
         * once it is committed.
         */
        public String toString()
        {
            return value.toString();
        }

        public Integer getValue()
        {
            return value;
        }
    }

    /**
     * Renders a Boolean cell as localized yes or no text, each with its own tooltip given at
     * construction.
     */
    public class YesNoCellRenderer extends DefaultTableCellRenderer
    {

        private final String yesTooltip;

        private final String noTooltip;

        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
                final boolean hasFocus, final int row, final int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if ((Boolean) value)
            {
                setText(UiString.getString("Yes"));
                setToolTipText(yesTooltip);
            }
            else
            {
                setText(UiString.getString("No"));
                setToolTipText(noTooltip);
            }
            return this;
        }

        public YesNoCellRenderer(final String yesTooltip, final String noTooltip)
        {
            super();

            this.yesTooltip = yesTooltip;
            this.noTooltip = noTooltip;
        }
    }

}
