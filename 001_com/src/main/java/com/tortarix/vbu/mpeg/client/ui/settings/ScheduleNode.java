/*
 * Shows the current schedule name in a read-only field and lets the user upload a schedule file,
 * download the current schedule to a file, and turn the scheduler on or off. The constructor
 * registers three listeners: schedule changes from the configuration, feature availability from
 * the session, and the shared settings state. Each ends in updateEnabledStates on the Swing event
 * thread. updateUI writes the name and a VALID_SCHEDULE client property on the field, which
 * updateEnabledStates then reads, so both rely on createContents having assigned the field first.
 * dispose removes the schedule and availability listeners, then always defers to the superclass.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegConfiguration;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ConfirmOverwriteFileChooser;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * ScheduleNode provides an interface option to view the schedule and to up/download the current schedule
 *
 */
class ScheduleNode extends SettingsNode implements ActionListener
{
    // UI Elements

    private final JButton uploadButton = new JButton(UiString.getString("Upload") + "...");
    private final JButton downloadButton = new JButton(UiString.getString("Download") + "...");
    private final JCheckBox enable = new JCheckBox(UiString.getString("SchedulerEnabled")); //$NON-NLS-1$
    /**
     * Assigned only in createContents. Besides showing the name, it carries the VALID_SCHEDULE
     * client property that decides whether download, the field and the checkbox can be enabled.
     */
    private JTextField field;
    
    /**
     * Forwards every schedule change to updateUI through invokeLater. It is kept in a field so
     * dispose can remove the same instance.
     */
    private final MpegConfiguration.ScheduleChangeListener schedChangeListener;
    /**
     * Taken from the session in the constructor and set to null in dispose once its listener is
     * removed.
     */
    private MpegConfiguration configuration;
    
    /**
     * The refresh is queued with invokeLater, so Swing components are touched only on the event
     * dispatch thread whatever thread delivers the callback. The set of changed features is
     * ignored and everything is recomputed.
     */
    private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener() {
        public void availabilityChanged(Availability availability, final Set<? extends AvailableFeature> changedFeatures)
        {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() 
                {
                    updateEnabledStates();
                }                
            });
        }         
    };
    
    /**
     * Unlike the availability listener, this one refreshes directly, because it expects to be
     * called on the event thread, as the assertion checks.
     */
    private final SettingsState.StateListener stateListener = new SettingsState.StateListener() {

        @Override
        public void stateChanged(SettingsState state)
        {
            assert EventQueue.isDispatchThread();
            updateEnabledStates();
        }        
    };
    
    /**
     * Shown in the field when the schedule name could not be read at all.
     */
    private static final String UNKNOWN_STRING = "<unknown>"; //$NON-NLS-1$

    // Indicates if the current schedule from the MPEG is valid
    private static final String VALID_SCHEDULE = "isValidSchedule"; //$NON-NLS-1$

    /**
     * Only registers listeners; no components exist yet, so the initial values are filled in when
     * createContents calls updateUI.
     */
    public ScheduleNode(SettingsState stateHandler, MpegSession session)
    {
        super("schedule", "Schedule Management", UiString.getString("ScheduleText"), stateHandler, session); //$NON-NLS-1$ //$NON-NLS-2$
        
        schedChangeListener = new MpegConfiguration.ScheduleChangeListener() {
            public void scheduleChanged(final MpegConfiguration config)
            {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        updateUI(config);
                    }
                });
            }
        };
        
        // Cached so dispose removes the listener from the same configuration object it was added
        // to.
        configuration = session.getApi().getConfiguration();
        configuration.addScheduleChangeListener(schedChangeListener);
        session.addAvailabilityChangeListener(UiFeature.ScheduleManagement, availListener);
        stateHandler.addListener(stateListener);
    }

    /**
     * The try/finally makes sure super.dispose runs even if removing a listener throws.
     */
    @Override
    public void dispose()
    {
        try
        {
            if (configuration != null)
            {
                configuration.removeScheduleChangeListener(schedChangeListener);
            }
            getMpegSession().removeAvailabilityChangeListener(availListener);
            configuration = null;
        }
        finally
        {
            super.dispose();
        }
    }

    /**
     * Update the UI with the current schedule details.
     */
    private void updateUI(MpegConfiguration configuration)
    {
        // There are three outcomes. A valid non-empty name is shown and marks a schedule as
        // present. A valid but null or empty name shows the no-schedule text. An invalid read
        // shows UNKNOWN_STRING. Only the first sets VALID_SCHEDULE to TRUE.
        Validated<String> scheduleName = configuration.getScheduleName();
        if (scheduleName.isValid())
        {
            String value = scheduleName.getValue();
            
            if (value != null && !value.isEmpty())
            {
                field.putClientProperty(VALID_SCHEDULE, Boolean.TRUE);            
            }
            else
            {
                value = UiString.getString("Scheduler_NoSchedule"); //$NON-NLS-1$
                field.putClientProperty(VALID_SCHEDULE, Boolean.FALSE);
            }
            
            field.setText(value);
        }
        else
        {
            field.setText(UNKNOWN_STRING); //$NON-NLS-1$
            field.putClientProperty(VALID_SCHEDULE, Boolean.FALSE);
        }
        
        Validated<Boolean> schedEnabled = configuration.isSchedulerEnabled();

        // The box is ticked only when the read succeeded and the value is true, so an invalid read
        // counts as disabled. The result is copied into the shared settings state under
        // ScheduleEnable.
        enable.setSelected(schedEnabled.isValid() && schedEnabled.getValue().booleanValue());
        stateHandler.setStateValue(SettingsState.StateType.ScheduleEnable, enable.isSelected());
        
        // Runs last because it reads both the VALID_SCHEDULE property and the checkbox state set
        // just above.
        updateEnabledStates();
    }
    
    /**
     * Every control needs a connection, an admin user and the ScheduleManagement feature
     * available. Download, the field and the checkbox also need a known schedule, while upload
     * instead needs the checkbox unticked. Example: a connected admin with the feature available,
     * a schedule present and the scheduler ticked gets download on and upload off.
     */
    private void updateEnabledStates()
    {
        boolean enabled = stateHandler.getBooleanStateValue(SettingsState.StateType.Connection) &&
                        stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser);
        
        Available.Reason reason = getMpegSession().isFeatureAvailable(UiFeature.ScheduleManagement);
        // Boolean.TRUE.equals treats a missing property, which is null before updateUI has set it,
        // as no schedule.
        boolean hasFile = Boolean.TRUE.equals(field.getClientProperty(VALID_SCHEDULE));

        enable.setEnabled(enabled && reason.isAvailable() && hasFile);

        // Without a schedule the checkbox label gets the no-schedule text appended, matching its
        // disabled state.
        enable.setText(hasFile ? UiString.getString("SchedulerEnabled") : (UiString.getString("SchedulerEnabled") + " " + UiString.getString("Scheduler_NoSchedule")));

        field.setEnabled(enabled && reason.isAvailable() && hasFile);        
        downloadButton.setEnabled(enabled && reason.isAvailable() && hasFile);
        uploadButton.setEnabled(enabled && reason.isAvailable() && !enable.isSelected());
    }

    /**
     * 
     * Returns a few key words used to match this node in a search.
     * 
     */
    @Override
    protected List<String> searchWords()
    {
        List<String> searchWords = new ArrayList<String>(); 
        searchWords.add(UiString.getString("Upload"));
        searchWords.add(UiString.getString("Download"));
        searchWords.add(UiString.getString("Schedule"));
        searchWords.add(UiString.getString("Lock"));
        return searchWords;
    }


    @Override
    protected JComponent createContents()
    {
        // Builds a vertical panel with a row holding the label and field, then a row holding the
        // upload and download buttons, then the enable checkbox. Vertical glue pushes them all to
        // the top. It ends by calling updateUI so the new field is filled in before the panel is
        // returned.
        JPanel schedulePanel = new JPanel();

        schedulePanel.setLayout(new BoxLayout(schedulePanel, BoxLayout.PAGE_AXIS));
        schedulePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        
        schedulePanel.setName("ScheduleNodePanel"); //$NON-NLS-1$
        
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        
        JPanel hbox = new JPanel();
        hbox.setLayout(new BoxLayout(hbox, BoxLayout.LINE_AXIS));
        hbox.setAlignmentX(Component.RIGHT_ALIGNMENT);
        
        JLabel schedLabel = new JLabel(UiString.getString("CurrentSchedule") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
        hbox.add(schedLabel);
        hbox.add(Box.createRigidArea(new Dimension(5, 1)));
        
        // Fixing both the minimum and maximum width at 200 pixels stops BoxLayout from stretching
        // or squeezing the field, while its height follows the preferred size.
        field = new JTextField() {
            @Override
            public Dimension getMaximumSize()
            {
                return new Dimension(200, getPreferredSize().height);
            }
            
            @Override
            public Dimension getMinimumSize()
            {
                return new Dimension(200, getPreferredSize().height);
            }
        };
        field.setName("CurrentScheduleField"); //$NON-NLS-1$
        field.setEditable(false);
        hbox.add(field);

        panel.add(hbox);
        panel.add(Box.createRigidArea(new Dimension(1, 5)));
        
        hbox = new JPanel();
        hbox.setLayout(new BoxLayout(hbox, BoxLayout.LINE_AXIS));
        hbox.setAlignmentX(Component.RIGHT_ALIGNMENT);
        
        // Add the up/download buttons
        uploadButton.setActionCommand("upload"); //$NON-NLS-1$
        // The buttons and the checkbox share this node as their listener, and actionPerformed
        // tells them apart by these action command strings.
        uploadButton.addActionListener(this);
        uploadButton.setToolTipText(UiString.getString("tt_ScheduleUpload"));

        downloadButton.setActionCommand("download"); //$NON-NLS-1$
        downloadButton.addActionListener(this);
        downloadButton.setToolTipText(UiString.getString("tt_ScheduleDownload"));
        
        hbox.add(uploadButton);
        hbox.add(Box.createRigidArea(new Dimension(5, 1)));
        hbox.add(downloadButton);
        
        panel.add(hbox);
        schedulePanel.add(panel);
        
        schedulePanel.add(Box.createVerticalStrut(5));

        enable.setToolTipText(UiString.getString("tt_ScheduleEnabled"));
        enable.addActionListener(this);
        enable.setActionCommand("enable"); //$NON-NLS-1$
        enable.setName(UiString.getString("SchedulerEnabled"));
        
        schedulePanel.add(enable);
        
        schedulePanel.add(Box.createVerticalGlue());
        
        updateUI(configuration);
        
        return schedulePanel;
    }

    /**
     * The enable branch sends the new checkbox value to the configuration, mirrors it into shared
     * state and refreshes, so upload turns off as soon as the scheduler is ticked. Any other
     * command first creates a file chooser.
     */
    public void actionPerformed(ActionEvent event)
    {
        String cmd = event.getActionCommand();
        
        if (cmd.equals("enable")) //$NON-NLS-1$
        {
            // Set the enable/disable schedule parameter and update state handlers.
            configuration.setSchedulerEnabled(enable.isSelected());
            stateHandler.setStateValue(SettingsState.StateType.ScheduleEnable, enable.isSelected());
            updateEnabledStates();
        }
        else
        {
            JFileChooser fc = new ConfirmOverwriteFileChooser();

            if (cmd.equals("upload")) //$NON-NLS-1$
            {
                int retVal = fc.showOpenDialog(getPanel());
                
                if (retVal == JFileChooser.APPROVE_OPTION)
                {
                    String title = uploadButton.getText();
                    File selectedFile = fc.getSelectedFile();
                    // The upload returns a Future, which waitWithDialog waits on with a 60-second
                    // limit while showing the file path.
                    Future<Boolean> response = getMpegSession().getApi().getConfiguration().uploadSchedule(selectedFile);
                    
                    try
                    {
                        // A false result is reported as an invalid schedule, naming the file. A
                        // failure inside the task arrives as an ExecutionException and is handled
                        // below.
                        boolean result = ModalProgressDialog.waitWithDialog(response, 60, TimeUnit.SECONDS, UiString.getString("UploadingSchedule"), selectedFile.getAbsolutePath(), title, getPanel()).booleanValue();
                        
                        if (!result)
                        {
                            String message = MessageFormat.format(UiString.getString("UploadScheduleInvalidSchedule"), selectedFile.getName()); //$NON-NLS-1$
                            JOptionPane.showMessageDialog(getPanel(), message, UiString.getString("UploadError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
                        }
                    }
                    catch (ExecutionException e)
                    {
                        // The cause holds the underlying error, and its message is shown. If there
                        // is no cause, a generic message with just the file name is used.
                        Throwable cause = e.getCause();
                        
                        if (cause != null)
                        {
                            String message = MessageFormat.format(UiString.getString("UploadScheduleException"), selectedFile.getName(), cause.getMessage());
                            JOptionPane.showMessageDialog(getPanel(), message, UiString.getString("UploadError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
                        }
                        else
                        {
                            String message = MessageFormat.format(UiString.getString("UploadScheduleUnknownError"), selectedFile.getName());
                            JOptionPane.showMessageDialog(getPanel(), message, UiString.getString("UploadError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
                        }
                    }
                }
            }
            else if (cmd.equals("download")) //$NON-NLS-1$
            {
                // Uses a save dialog because the download writes the current schedule into the
                // chosen file.
                int retVal = fc.showSaveDialog(getPanel());

                if (retVal == JFileChooser.APPROVE_OPTION)
                {
                    String title = downloadButton.getText();
                    File selectedFile = fc.getSelectedFile();
                    // A finished download always yields true; only an ExecutionException reports
                    // failure.
                    Future<Boolean> response = getMpegSession().getApi().getConfiguration().downloadSchedule(fc.getSelectedFile());
                    
                    try
                    {
                        // The returned value is discarded. Download errors use the button text as
                        // the dialog title and the absolute path in the message, whereas upload
                        // uses the UploadError title and the file name.
                        ModalProgressDialog.waitWithDialog(response, 60, TimeUnit.SECONDS, UiString.getString("DownloadingSchedule"), selectedFile.getAbsolutePath(), title, getPanel()); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    catch (ExecutionException e)
                    {
                        Throwable cause = e.getCause();
                        
                        if (cause != null)
                        {
                            String message = MessageFormat.format(UiString.getString("DownloadScheduleException"), selectedFile.getAbsolutePath(), cause.getMessage() ); //$NON-NLS-1$
                            JOptionPane.showMessageDialog(getPanel(), message, title, JOptionPane.ERROR_MESSAGE);
                        }
                        else
                        {
                            String message = MessageFormat.format(UiString.getString("DownloadScheduleUnknownError"), selectedFile.getAbsolutePath()); //$NON-NLS-1$
                            JOptionPane.showMessageDialog(getPanel(), message, title, JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            }
        }
    }
}
