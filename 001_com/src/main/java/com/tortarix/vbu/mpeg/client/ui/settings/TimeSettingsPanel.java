/*
 * Builds a Swing settings page that shows and edits the time settings exposed by the session API:
 * the time source, the SNTP server address, the device UTC offset in minutes, daylight saving and
 * DST file import and export, shown next to the local computer's clock for comparison. The panel
 * registers itself as a TimeSettingsListener, so changes reported by TimeSettings flow back into
 * the widgets, mostly by being posted to the event thread. Two editable fields carry a "Dirty"
 * client property that marks unsaved typing; validateContents, apply and isDirty read it, and
 * every change of state is announced as a "setting.dirtyFlag" property change. Which controls are
 * enabled depends on both the feature availability reported by the session and the selected time
 * source, and dispose must be called to remove the two listeners the constructor registers.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.system.TimeSettings;
import com.tortarix.vbu.mpeg.api.system.TimeSettingsListener;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.impl.util.Numeric;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ConfirmOverwriteFileChooser;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Settings page that is both the view and the TimeSettings listener. Callers validate through
 * validateContents and then call apply; errors are not shown by the panel itself but passed to the
 * SettingsState it was given.
 */
class TimeSettingsPanel extends JPanel implements TimeSettingsListener, Disposable
{
    /**
     * Client-property key on textSntpServer and textRtmOffset: true means the user has typed since
     * the last apply or refresh from the device. Every read calls equals on the property, so
     * TextBoxDocumentListener's constructor must have set it before any read, or the null value
     * throws.
     */
    private static final String DirtyFlag = "Dirty";
    /**
     * Combo entries in index order 0, 1, 2. These indices are what setTimeSource receives and what
     * updateButtonStates switches on, so reordering them changes what the stored time source
     * means.
     */
    private static final String[] choicesTimeSource = new String[]
    {
        UiString.getString("TimeSettingsPanel.RealTimeClock"),
        UiString.getString("TimeSettingsPanel.LongitudinalTimeCode"),
        UiString.getString("TimeSettingsPanel.SimpleNetworkTimeProtocol")
    };

    private final MpegSession session;
    private final TimeSettings timeSettings;
    private JTextField textSntpServer;
    private JComboBox comboTimeSource;
    private JTextField textRtmTime;
    private JTextField textRtmOffset;
    private JTextField textRtmDSTOffset;
    private JTextField textRtmAdjusted;
    private JTextField textLocalTime;
    private JTextField textLocalTZOffset;
    private JTextField textLocalDSTOffset;
    private JTextField textLocalAdjusted;
    private JButton importDST;
    private JButton exportDST;
    private JCheckBox enableDST;
    private JTextField textDST;
    private JButton setSntpServerButton;
    private JButton setTimeZoneButton;
    private JButton syncTimeButton;

    /**
     * Availability may change on any thread, so the callback only posts updateButtonStates to the
     * event thread.
     */
    private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener()
    {
        @Override
        public void availabilityChanged(Availability availability, Set<? extends AvailableFeature> changes)
        {
            EventQueue.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    updateButtonStates();
                }
            });
        }
    };
    /**
     * May be null, and every fire is guarded. Old true with new false announces a clean state,
     * false with true a dirty one; the values always differ, so PropertyChangeSupport never drops
     * the event.
     */
    private final PropertyChangeSupport propertyChangeTarget;
    /**
     * Receives validation messages through showError; a null message clears the error.
     */
    private final SettingsState stateHandler;

    /**
     * All four sub-panels are built first, because the refresh calls below write into their fields
     * and read the Dirty flags that the document listeners set.
     */
    TimeSettingsPanel(MpegSession session, SettingsState stateHandler, StreamParameters streamParams,
            PropertyChangeSupport setTarget)
    {
        this.session = session;
        this.stateHandler = stateHandler;
        this.propertyChangeTarget = setTarget;
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 0.0;
        // Sub-panels stack in rows 1 to 4 of one column; the time-source row keeps its natural
        // width, while the later rows fill horizontally.
        c.gridy = 1;
        mainPanel.add(createTimeSourcePanel(), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy++;
        mainPanel.add(createLocalTimePanel(), c);

        c.gridy++;
        mainPanel.add(createRtmTimePanel(), c);

        c.gridy++;
        mainPanel.add(createSntpServerPanel(), c);

        // add blank space to pad the right side
        c.gridx = 1;
        // The empty label in column 1 takes all spare width (weightx 1), so the panels stay at the
        // left at their preferred width.
        c.weightx = 1;
        mainPanel.add(new JLabel(), c);

        // Placing the grid at NORTH keeps it at the top at its preferred height instead of
        // spreading it over a tall container.
        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.NORTH);

        // Obtained only after the widgets exist, since the listener callbacks may write into them
        // as soon as it is registered.
        timeSettings = session.getApi().getSystemInfo().getTimeSettings();
        timeSettings.addTimeSettingsListener(this);
        // Fill in the UI with the initial values
        sntpServerChanged();
        utcOffsetChanged();
        utcTimeChanged();
        timeSourceChanged();
        dstSettingChanged();

        // Registered last, because its callback runs updateButtonStates, which needs the combo,
        // buttons and fields from every sub-panel.
        session.addAvailabilityChangeListener(UiFeature.TimeSettings, availListener);
    }

    /**
     * Time-source row: a label and the combo, left-aligned by the FlowLayout; the second setLayout
     * call replaces the BoxLayout.
     */
    private JPanel createTimeSourcePanel()
    {
        JLabel labelSource = new JLabel(UiString.getString("TimeSettingsPanel.TimeSource"));
        comboTimeSource = new JComboBox(choicesTimeSource);
        // Every selection change, by the user or by timeSourceChanged, is written straight to
        // TimeSettings with no apply step.
        comboTimeSource.addItemListener(new TimeSourceHandler());
        comboTimeSource.setToolTipText(UiString.getString("tt_TimeSourceOptions"));

        JPanel sourcePanel = new JPanel();
        sourcePanel.setLayout(new BoxLayout(sourcePanel, BoxLayout.X_AXIS));
        sourcePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        sourcePanel.add(labelSource);
        sourcePanel.add(comboTimeSource);
        return sourcePanel;
    }

    /**
     * Device clock block on a four-column grid: the read-only UTC time with a sync button, the
     * editable offset in minutes with its Set button, the offset-adjusted time, the DST controls,
     * the device DST offset and the DST-adjusted time.
     */
    private JPanel createRtmTimePanel()
    {
        textRtmTime = new JTextField(16);
        textRtmOffset = new JTextField(5);
        // Only the offset field is tracked for dirtiness in this block; the other text fields here
        // are read-only displays.
        textRtmOffset.getDocument().addDocumentListener(new TextBoxDocumentListener(textRtmOffset));
        textRtmAdjusted = new JTextField(16);
        textRtmDSTOffset = new JTextField(5);
        JPanel rtmPanel = new JPanel();
        rtmPanel.setBorder(new TitledBorder(UiString.getString("TimeSettingsPanel.RTMDevice")));
        rtmPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(2,2,2,2);
        c.gridy = 0;
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        rtmPanel.add(new JLabel(UiString.getString("TimeSettingsPanel.UTCTime")), c);
        textRtmTime.setEditable(false);
        c.gridx = 1;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        rtmPanel.add(textRtmTime, c);

        c.gridwidth = 1;
        syncTimeButton = new JButton(UiString.getString("TimeSettingsPanel.SyncWithLocal"));
        // Writes the computer's current time to the device immediately; see SyncTimeHandler.
        syncTimeButton.addActionListener(new SyncTimeHandler());
        syncTimeButton.setToolTipText(UiString.getString("tt_SyncWithLocal"));
        c.gridx = 3;
        rtmPanel.add(syncTimeButton, c);

        c.gridy = 1;
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        rtmPanel.add(new JLabel(UiString.getString("TimeSettingsPanel.UTCTimeZoneOffset")), c);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        rtmPanel.add(textRtmOffset, c);
        textRtmOffset.setHorizontalAlignment(SwingConstants.RIGHT);
        textRtmOffset.setToolTipText(UiString.getString("tt_TimezoneOffset"));

        c.gridx = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        rtmPanel.add(new JLabel(UiString.getString("minutes")), c);
        c.fill = GridBagConstraints.NONE;

        setTimeZoneButton = new JButton(UiString.getString("TimeSettingsPanel.Set"));
        // Set applies the typed offset at once, without waiting for the panel's apply.
        setTimeZoneButton.addActionListener(new SetTimeZoneHandler());
        setTimeZoneButton.setToolTipText(UiString.getString("tt_SetTimeOffset"));
        c.gridx = 3;
        rtmPanel.add(setTimeZoneButton, c);

        c.gridy++;
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        rtmPanel.add(new JLabel(UiString.getString("TimeSettingsPanel.UTCAdjustedTime")), c);
        textRtmAdjusted.setEditable(false);
        c.gridx = 1;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        rtmPanel.add(textRtmAdjusted, c);

        c.gridy++;
        textDST = new JTextField(16);
        importDST = new JButton(UiString.getString("Import") + UiString.getString("Ellipsis"));
        exportDST = new JButton(UiString.getString("Export") + UiString.getString("Ellipsis"));
        enableDST = new JCheckBox("");
        c.gridx = 0;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        rtmPanel.add(new JLabel(UiString.getString("DaylightSavings")), c);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        enableDST.setToolTipText(UiString.getString("tt_DaylightSavings"));
        // Unlike the two text fields, the DST check box takes effect on each click rather than
        // through apply.
        enableDST.addActionListener(new SetDSTHandler());
        rtmPanel.add(enableDST, c);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        // Import and export run at once when clicked and go through the configuration API rather
        // than TimeSettings.
        importDST.addActionListener(new ImportDSTHandler());
        rtmPanel.add(importDST, c);
        c.gridx = 3;
        c.anchor = GridBagConstraints.WEST;
        exportDST.addActionListener(new ExportDSTHandler());
        rtmPanel.add(exportDST, c);

        c.fill = GridBagConstraints.NONE;

        c.gridy++;
        c.gridwidth = 1;
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        rtmPanel.add(new JLabel(UiString.getString("TimeSettingsPanel.DSTOffset")), c);
        textRtmDSTOffset.setEditable(false);
        textRtmDSTOffset.setHorizontalAlignment(SwingConstants.RIGHT);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        rtmPanel.add(textRtmDSTOffset, c);
        c.gridx = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        rtmPanel.add(new JLabel(UiString.getString("minutes")), c);

        c.gridy++;
        c.gridx = 0;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        rtmPanel.add(new JLabel(UiString.getString("TimeSettingsPanel.DSTAdjustedTime")), c);
        textDST.setEditable(false);
        c.gridx = 1;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        rtmPanel.add(textDST, c);

        return rtmPanel;
    }

    /**
     * Local computer block: four read-only fields that utcTimeChanged fills from the default
     * Calendar. Nothing here is sent to the device.
     */
    private JPanel createLocalTimePanel()
    {
        JPanel localPanel = new JPanel();
        textLocalTime = new JTextField(16);
        textLocalTZOffset = new JTextField(5);
        textLocalDSTOffset = new JTextField(5);
        textLocalAdjusted = new JTextField(16);
        localPanel.setBorder(new TitledBorder(UiString.getString("TimeSettingsPanel.Local")));
        localPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(2,2,2,2);
        c.gridy = 0;
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        localPanel.add(new JLabel(UiString.getString("TimeSettingsPanel.UTCTime")), c);
        textLocalTime.setEditable(false);
        c.gridx = 1;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        localPanel.add(textLocalTime, c);

        c.gridy++;
        c.gridwidth = 1;
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        localPanel.add(new JLabel(UiString.getString("TimeSettingsPanel.UTCTimeZoneOffset")), c);
        textLocalTZOffset.setEditable(false);
        textLocalTZOffset.setHorizontalAlignment(SwingConstants.RIGHT);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        localPanel.add(textLocalTZOffset, c);
        c.gridx = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        localPanel.add(new JLabel(UiString.getString("minutes")), c);

        c.gridy++;
        c.gridwidth = 1;
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        localPanel.add(new JLabel(UiString.getString("TimeSettingsPanel.DSTOffset")), c);
        textLocalDSTOffset.setEditable(false);
        textLocalDSTOffset.setHorizontalAlignment(SwingConstants.RIGHT);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        localPanel.add(textLocalDSTOffset, c);
        c.gridx = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        localPanel.add(new JLabel(UiString.getString("minutes")), c);

        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        localPanel.add(new JLabel(UiString.getString("TimeSettingsPanel.DSTAdjustedTime")), c);
        c.gridwidth = 2;
        textLocalAdjusted.setEditable(false);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        localPanel.add(textLocalAdjusted, c);

        return localPanel;
    }

    /**
     * SNTP block: an editable address field tracked for dirtiness, plus a Set button that
     * validates the address and applies it at once.
     */
    private JPanel createSntpServerPanel()
    {
        JPanel sntpServerPanel = new JPanel();
        textSntpServer = new JTextField(10);
        textSntpServer.getDocument().addDocumentListener(new TextBoxDocumentListener(textSntpServer));
        sntpServerPanel.setBorder(new TitledBorder(UiString.getString("TimeSettingsPanel.SimpleNetworkTimeProtocol")));
        sntpServerPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(2,2,2,2);
        c.gridy = 0;
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        sntpServerPanel.add(new JLabel(UiString.getString("TimeSettingsPanel.SNTPServer")), c);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        sntpServerPanel.add(textSntpServer, c);
        textSntpServer.setToolTipText(UiString.getString("tt_SntpServerIPAddressField"));

        setSntpServerButton = new JButton(UiString.getString("TimeSettingsPanel.Set"));
        setSntpServerButton.setToolTipText(UiString.getString("tt_SntpServer"));
        setSntpServerButton.addActionListener(new SetSntpServerHandler());
        c.gridx = 2;
        sntpServerPanel.add(setSntpServerButton, c);

        return sntpServerPanel;
    }

    /**
     * Removes both listeners added by the constructor; after this, device updates no longer reach
     * the widgets.
     */
    @Override
    public void dispose()
    {
        session.removeAvailabilityChangeListener(availListener);
        timeSettings.removeTimeSettingsListener(this);
    }

    /**
     * Overrides Component.getName so it returns the localised page title.
     */
    @Override
    public String getName()
    {
        return UiString.getString("TimeSettingsDialogTitle");
    }

    public String getDescriptionText()
    {
        return UiString.getString("TimeSettingsDialogDescription");
    }

    /**
     * Checks only fields with unsaved edits, the server first. The first failure returns false,
     * leaving its message in the state handler and the focus on that field. If nothing is dirty it
     * returns true without touching the error state.
     */
    public boolean validateContents()
    {
        if (textSntpServer.getClientProperty(DirtyFlag).equals(true))
        {
            if (!validateSntpServer())
                return false;
        }
        if (textRtmOffset.getClientProperty(DirtyFlag).equals(true))
        {
            if (!validateTimeZoneOffset())
                return false;
        }
        return true;
    }

    /**
     * Accepts the text only if IpAddress.V4 parses it without a NumberFormatException. Success
     * clears any earlier error; failure posts the invalid-field message and moves the focus back
     * to the field.
     */
    public boolean validateSntpServer()
    {
        try
        {
            new IpAddress.V4(textSntpServer.getText());
            showError(null);
            return true;
        }
        catch (NumberFormatException e)
        {
            showError(UiString.getString("TimeSettingsPanel.InvalidField"));
            textSntpServer.requestFocus();
            return false;
        }
    }

    /**
     * Accepts whole minutes from -720 to 720, that is up to twelve hours either way. For example
     * "330" passes and "780" fails with the range message, while text that Numeric.parseInt
     * rejects fails with the number message.
     */
    public boolean validateTimeZoneOffset()
    {
        // Check Time Zone Offset text field
        int offset;
        try
        {
            offset = Numeric.parseInt(textRtmOffset.getText());
        }
        catch (NumberFormatException e)
        {
            showError(UiString.getString("TimeSettingsPanel.ErrorInvalidNumber"));
            textRtmOffset.requestFocus();
            return false;
        }
        if (offset < -720 || offset > 720)
        {
            showError(UiString.getString("TimeSettingsPanel.ErrorOffsetOutOfRange"));
            textRtmOffset.requestFocus();
            return false;
        }
        showError(null);
        return true;
    }

    /**
     * Applies only the dirty fields. Each apply step validates again, so an invalid field is
     * skipped with its error shown and stays dirty. The closing clean event is fired whatever the
     * outcome.
     */
    public void apply()
    {
        // Change Server IP address
        if (textSntpServer.getClientProperty(DirtyFlag).equals(true))
        {
            setSntpServer();
        }

        // Change Time Zone Offset
        if (textRtmOffset.getClientProperty(DirtyFlag).equals(true))
        {
            applyTimeZoneOffset();
        }

        if (propertyChangeTarget != null)
            propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
    }

    /**
     * Validates, parses the text a second time to build the address, sends it and clears the flag.
     * If the address is bad, nothing is sent and the field stays dirty.
     */
    public void setSntpServer()
    {
        if (validateSntpServer())
        {
            IpAddress.V4 addr = new IpAddress.V4(textSntpServer.getText());
            timeSettings.setSNTPServer(addr);
            textSntpServer.putClientProperty(DirtyFlag, false);
            if (propertyChangeTarget != null)
                propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
        }
    }

    /**
     * Same pattern for the offset. The device receives minutes, for example 330 for five and a
     * half hours ahead of UTC.
     */
    private void applyTimeZoneOffset()
    {
        if (validateTimeZoneOffset())
        {
            timeSettings.setUTCOffset(Numeric.parseInt(textRtmOffset.getText()));
            textRtmOffset.putClientProperty(DirtyFlag, false);
            if (propertyChangeTarget != null)
                propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
        }
    }

    /**
     * Sends 1 if the box is ticked and 0 if not, as soon as it is clicked.
     */
    private void applyDST()
    {
        timeSettings.setDSTenabled(enableDST.isSelected() ? 1 : 0);
    }

    /**
     * Lets the user pick a file, starts the import through the configuration API and waits on a
     * modal progress dialog for up to 60 seconds. A false result is reported as an invalid file.
     * An ExecutionException is reported with its cause's message, or with a generic text if it has
     * no cause.
     */
    private void importDST()
    {
        JFileChooser chooser = new ConfirmOverwriteFileChooser();
        // Cancelling, or any other result than APPROVE_OPTION, does nothing.
        int choice = chooser.showOpenDialog(this);
        if (choice == JFileChooser.APPROVE_OPTION)
        {
            String desc = UiString.getString("ImportingDST");
            File file = chooser.getSelectedFile();
            Future<Boolean> future = session.getApi().getConfiguration().importDST(file);
            try
            {
                boolean success = ModalProgressDialog.waitWithDialog(future, 60, TimeUnit.SECONDS,
                        UiString.getString("ImportingDST"), file.getAbsolutePath(), desc, this);
                if (!success)
                    JOptionPane.showMessageDialog(this,
                            MessageFormat.format(UiString.getString("ImportingDSTInvalidFile"), file.getName()),
                            UiString.getString("ImportingDSTError"), JOptionPane.ERROR_MESSAGE);
            }
            catch (ExecutionException e)
            {
                Throwable cause = e.getCause();
                if (cause != null)
                {
                    JOptionPane.showMessageDialog(TimeSettingsPanel.this,
                            MessageFormat.format(UiString.getString("ImportingDSTException"), file.getName(), cause.getMessage()),
                            UiString.getString("ImportingDSTError"), JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    JOptionPane.showMessageDialog(TimeSettingsPanel.this,
                            MessageFormat.format(UiString.getString("ImportingDSTUnknownError"), file.getName()),
                            UiString.getString("ImportingDSTError"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Mirrors importDST with a save dialog. Its error messages show the full path and use the
     * progress description as the dialog title.
     */
    private void exportDST()
    {
        JFileChooser chooser = new ConfirmOverwriteFileChooser();
        int choice = chooser.showSaveDialog(this);
        if (choice == JFileChooser.APPROVE_OPTION)
        {
            String desc = UiString.getString("ExportingDST");
            File file = chooser.getSelectedFile();
            Future<Boolean> future = session.getApi().getConfiguration().exportDST(chooser.getSelectedFile());
            try
            {
                // A finished export always yields true; only failure, seen as
                // ExecutionException, is reported.
                ModalProgressDialog.waitWithDialog(future, 60, TimeUnit.SECONDS,
                        UiString.getString("ExportingDST"), file.getAbsolutePath(), desc, this);
            }
            catch (ExecutionException e)
            {
                Throwable cause = e.getCause();
                if (cause != null)
                {
                    JOptionPane.showMessageDialog(TimeSettingsPanel.this,
                            MessageFormat.format(UiString.getString("ExportingDSTException"), file.getAbsolutePath(), cause.getMessage()),
                            desc, JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    JOptionPane.showMessageDialog(TimeSettingsPanel.this,
                            MessageFormat.format(UiString.getString("ExportingDSTUnknownError"), file.getAbsolutePath()),
                            desc, JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Refreshes the address from the device unless the user has unsaved edits, which would
     * otherwise be overwritten.
     */
    @Override
    public void sntpServerChanged()
    {
        // Don't change the server address in the GUI, if the user is still editing it.

        if (textSntpServer.getClientProperty(DirtyFlag).equals(true))
            return;

        // The field is enabled only while the device reports a valid address; it is set on the
        // calling thread, while the text is written later.
        final Validated<IpAddress.V4> sntpServer = timeSettings.getSNTPServer();
        textSntpServer.setEnabled(sntpServer.isValid());
        if (sntpServer.isValid())
        {
            // setText fires the document listener, which marks the field dirty, so right after it
            // the flag is reset to false and a clean event is announced.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    textSntpServer.setText(sntpServer.getValue().toString());
                    textSntpServer.putClientProperty(DirtyFlag, false);
                    if (propertyChangeTarget != null)
                        propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
                }
            });
        }
    }

    @Override
    public void timeSourceChanged()
    {
        // The reading is taken on the calling thread, and the widgets are updated on the event
        // thread.
        final Validated<Integer> timeSource = timeSettings.getTimeSource();
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // The combo is enabled only when the reading is valid and the feature is allowed.
                boolean allow = session.allowFeature(UiFeature.TimeSettings);
                comboTimeSource.setEnabled(timeSource.isValid() && allow);
                if (timeSource.isValid())
                {
                    // Setting the index programmatically fires TimeSourceHandler when the
                    // selection changes, and it writes the same index back to TimeSettings.
                    comboTimeSource.setSelectedIndex(timeSource.getValue());
                    // With an invalid reading the buttons keep their previous state.
                    updateButtonStates();
                }
            }
        });
    }

    /**
     * Unlike the other callbacks, this one updates the widgets directly on the calling thread.
     */
    @Override
    public void utcOffsetChanged()
    {
        // An offset the user is editing is left alone.
        if (textRtmOffset.getClientProperty(DirtyFlag).equals(true))
            return;
        Validated<Integer> utcOffset = timeSettings.getUTCOffset();
        boolean allow = session.allowFeature(UiFeature.TimeSettings); // enable only if both valid and feature available
        comboTimeSource.setEnabled(utcOffset.isValid() && allow);
        if (utcOffset.isValid())
            textRtmOffset.setText(utcOffset.getValue().toString());
        // setText above marks the field dirty through its document listener, so the flag is
        // cleared afterwards. It is cleared even when the reading is invalid and the text did not
        // change.
        textRtmOffset.putClientProperty(DirtyFlag, false);
        if (propertyChangeTarget != null)
            propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
    }

    /**
     * Shows the local clock and, when the readings are valid, the device clock. All times are
     * formatted in a fixed GMT zone and the adjustments are added as millisecond offsets, so each
     * adjusted field is wall time worked out by hand rather than by the formatter.
     */
    @Override
    public void utcTimeChanged()
    {
        final Validated<Integer> utcTime = timeSettings.getUTCTime();
        final Validated<Integer> utcOffset = timeSettings.getUTCOffset();
        final Validated<Integer> dstTime = timeSettings.getDSTTime();
        final Validated<Integer> rtmDstOffset = timeSettings.getDSTOffset();

        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {

                // Get local times, including DST and time zone variations
                Calendar cal = Calendar.getInstance();
                // Both values come from the default time zone in milliseconds. For example, a zone
                // one hour ahead of UTC in summer gives 3,600,000 for each, a total of 7,200,000,
                // so 12:00:00 UTC shows as 14:00:00 adjusted, with 60 and 60 in the minute fields.
                int localDstOffset = cal.get(Calendar.DST_OFFSET);
                int localOffset = cal.get(Calendar.ZONE_OFFSET);
                int localTotalOffset = localOffset + localDstOffset;
                // Converts the device offset from minutes to milliseconds; for example 330 gives
                // 19,800,000. An invalid offset counts as 0.
                long rtmOffset = utcOffset.isValid() ? (long) utcOffset.getValue() * 60 * 1000 : 0;

                // Convert dates to string
                // Note: DateFormat is not thread safe, so a clone is used
                DateFormat format = (DateFormat) DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).clone();
                // Formatting in GMT+0 stops the formatter from adding the computer's own zone, so
                // the offsets added below are the only shift.
                format.setTimeZone(new SimpleTimeZone(0, "GMT+0"));
                long localTimeLong = cal.getTimeInMillis();
                long localTimeZoneLong = localTimeLong + localTotalOffset;
                Date localTime = new Date(localTimeLong);
                Date localTimeZone = new Date(localTimeZoneLong);

                textLocalTime.setText(format.format(localTime));
                textLocalTZOffset.setText(Integer.valueOf(localOffset / 60 / 1000).toString());
                textLocalDSTOffset.setText(Integer.valueOf(localDstOffset / 60 / 1000).toString());
                textLocalAdjusted.setText(format.format(localTimeZone));

                if (utcTime.isValid() && utcOffset.isValid())
                {
                    // The device reports seconds since the epoch. Widening to long before
                    // multiplying by 1000 keeps present-day values of about 1.7 billion seconds
                    // from overflowing int.
                    long utcTimeLong = (long) utcTime.getValue() * 1000;
                    Date utcTimeDate = new Date(utcTimeLong);
                    textRtmTime.setText(format.format(utcTimeDate));
                    // convertTime subtracts its argument, so passing -rtmOffset adds the offset:
                    // with 330 minutes, 10:00:00 UTC displays as 15:30:00.
                    textRtmAdjusted.setText(format.format(convertTime(utcTimeDate, -rtmOffset)));
                }

                // Shown whether or not the UTC readings are valid; with an invalid offset reading
                // the DST time appears unshifted.
                if (dstTime.isValid())
                {
                    long dstTimeLong = (long) dstTime.getValue() * 1000;
                    Date dstTimeDate = new Date(dstTimeLong);
                    textDST.setText(format.format(convertTime(dstTimeDate, -rtmOffset)));
                    // The device DST offset is shown as a raw number next to a minutes label.
                    textRtmDSTOffset.setText("" + rtmDstOffset.getValue());
                }
            }
        });
    }

    /**
     * The check box is enabled only when both readings are valid, DST is available (value 1) and
     * the feature is allowed. It is ticked when available and enabled both read 1, whether or not
     * the feature is allowed.
     */
    @Override
    public void dstSettingChanged()
    {
        Validated<Integer> dstAvailable = timeSettings.getDSTavailable();
        Validated<Integer> dstEnabled = timeSettings.getDSTenabled();

        boolean allow = session.allowFeature(UiFeature.TimeSettings);

        if (enableDST != null)
        {
            // disable feature if disabled by dash or the provisional feature availability
            enableDST.setEnabled(dstAvailable.isValid() && dstEnabled.isValid()
                    && dstAvailable.getValue() == 1 && allow);
            enableDST.setSelected(dstAvailable.isValid() && dstEnabled.isValid()
                                  && dstEnabled.getValue() == 1 && dstAvailable.getValue() == 1);
        }

        // Import depends only on the feature being allowed, and export only on DST being
        // available.
        if (importDST != null)
            importDST.setEnabled(allow);
        if (exportDST != null)
            exportDST.setEnabled(dstAvailable.isValid() && dstAvailable.getValue() == 1);
    }

    /**
     * Returns a new Date moved back by offset milliseconds; a negative offset moves it forward.
     */
    private Date convertTime(Date utcTime, long offset)
    {
        long timeLong = utcTime.getTime();
        Date newTime = new Date(timeLong - offset);
        return newTime;
    }

    /**
     * Posts the message to the shared SettingsState as a ValidationError; null clears it.
     */
    private void showError(String message)
    {
        stateHandler.setStateValue(SettingsState.StateType.ValidationError, message);
    }

    /**
     * First enables the shared controls according to feature availability, then narrows them by
     * time source. Sync is offered only for the real time clock, the SNTP address and its Set
     * button only for SNTP, and LTC disables both. An index outside 0 to 2, such as -1 when
     * nothing is selected, leaves the SNTP controls as they were.
     */
    private void updateButtonStates()
    {
        // update button states based on feature and selected time source
        boolean allow = session.allowFeature(UiFeature.TimeSettings);

        // always enable the time source box if this feature is active
        comboTimeSource.setEnabled(allow);

        // Set timezone only used to set offset.
        setTimeZoneButton.setEnabled(allow);
        syncTimeButton.setEnabled(allow);
        // Time zone offset box only sets offset, not directly sets time
        textRtmOffset.setEnabled(allow);

        switch (comboTimeSource.getSelectedIndex())
        {
            case 0: // Real time clock
                syncTimeButton.setEnabled(allow);
                setSntpServerButton.setEnabled(false);

                // sntp only
                textSntpServer.setEditable(false);
                textSntpServer.setEnabled(false);
                break;

            case 1: // Longitudinal Time Code (LTC)
                syncTimeButton.setEnabled(false);
                setSntpServerButton.setEnabled(false);
                // sntp only
                textSntpServer.setEditable(false);
                textSntpServer.setEnabled(false);
                break;

            case 2: // SNTP
                syncTimeButton.setEnabled(false);
                setSntpServerButton.setEnabled(allow);
                // sntp only
                textSntpServer.setEditable(allow);
                textSntpServer.setEnabled(allow);
                break;
        }
    }

    /**
     * True while either editable field holds text that has been neither applied nor refreshed from
     * the device.
     */
    public boolean isDirty()
    {
        return textRtmOffset.getClientProperty(DirtyFlag).equals(true)
            || textSntpServer.getClientProperty(DirtyFlag).equals(true);
    }

    /* ------------------------------------------------------------------------------------------
     * --------------------------------- UI Component Handlers -----------------------------------
     * ------------------------------------------------------------------------------------------
     */

    private class TextBoxDocumentListener implements DocumentListener
    {
        /**
         * Tracks one text field. Creating the listener sets the field's Dirty flag to false, and
         * any later document change sets it to true and announces a dirty state. Programmatic
         * setText counts as a change too, which is why the refresh callbacks reset the flag
         * afterwards.
         */
        private JComponent component;

        public TextBoxDocumentListener(JComponent component)
        {
            this.component = component;
            component.putClientProperty(DirtyFlag, false);
            if (propertyChangeTarget != null)
                propertyChangeTarget.firePropertyChange("setting.dirtyFlag", true, false);
        }

        @Override
        public void insertUpdate(DocumentEvent e)
        {
            changed(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e)
        {
            changed(e);
        }

        @Override
        public void changedUpdate(DocumentEvent e)
        {
            changed(e);
        }

        private void changed(DocumentEvent e)
        {
            component.putClientProperty(DirtyFlag, true);
            if (propertyChangeTarget != null)
                propertyChangeTarget.firePropertyChange("setting.dirtyFlag", false, true);
        }
    };

    /**
     * JComboBox fires one event for the deselected item and one for the selected item, so a single
     * change can call setTimeSource twice with the same index.
     */
    private class TimeSourceHandler implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            int selection = comboTimeSource.getSelectedIndex();
            timeSettings.setTimeSource(selection);
        }
    }

    private class SetSntpServerHandler implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            setSntpServer();
        }
    }

    /**
     * Each click sends the check box state at once; see applyDST.
     */
    private class SetDSTHandler implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            applyDST();
        }
    }

    /**
     * Validates and sends the offset immediately; see applyTimeZoneOffset.
     */
    private class SetTimeZoneHandler implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            applyTimeZoneOffset();
        }
    }

    private class ImportDSTHandler implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            importDST();
        }
    }

    private class ExportDSTHandler implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            exportDST();
        }
    }

    /**
     * Sends the computer's current time as whole seconds since the epoch, dropping the
     * milliseconds: 1,700,000,000,123 ms becomes 1,700,000,000.
     */
    private class SyncTimeHandler implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            Calendar cal = Calendar.getInstance();
            long timeLong = cal.getTimeInMillis();
            int timeInt = (int)(new Date(timeLong).getTime() / 1000);
            timeSettings.setUTCTime(timeInt);
        }
    }

}
