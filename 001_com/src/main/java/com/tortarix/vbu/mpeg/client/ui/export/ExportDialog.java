package com.tortarix.vbu.mpeg.client.ui.export;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BrowseAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FileExtensionFilter;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A dialog for getting user-specified settings for an XML export operation
 */

@SuppressWarnings("serial")
public class ExportDialog extends AbstractTask
{
    private JComponent mainPanel;
    private JComponent optionsPanel;
    private JTextField outputFileField;
    private JComponent formatPanel;
    private JComboBox formatCombo;
    private JRadioButton runTxMode;
    private JRadioButton attachTxMode;
    private InfoPanel.Severity errorState = InfoPanel.Severity.NONE;
    private String errorMessage = null;
    private BrowseAction browseAction;

    /**
     * Class to respond to file name changes in the output file
     */

    private class OutputFileChangeHandler implements DocumentListener, FocusListener, ActionListener
    {
        /** Delayed updater */
        private Timer delayUpdate = new Timer(500, this);

        /**
         * One-shot 500 ms timer: each document change restarts it, so validation runs once typing
         * pauses for half a second rather than on every keystroke.
         */
        public OutputFileChangeHandler()
        {
            delayUpdate.setRepeats(false);
        }

        @Override
        public void insertUpdate(final DocumentEvent e)
        {
            delayUpdate.restart();
        }

        @Override
        public void removeUpdate(final DocumentEvent e)
        {
            delayUpdate.restart();
        }

        @Override
        public void changedUpdate(final DocumentEvent e)
        {
            delayUpdate.restart();
        }

        @Override
        public void focusGained(final FocusEvent e)
        {
        }

        @Override
        public void focusLost(final FocusEvent e)
        {
            // Losing focus validates at once, without waiting for the timer.
            dynamicValidate();
        }

        @Override
        public void actionPerformed(final ActionEvent event)
        {
            // Runs both when the timer fires and when Enter is pressed in the field, since this
            // handler is also the field's action listener.
            dynamicValidate();
        }
    }

    /**
     * Class to respond to changes to output format
     */

    private class FormatChangeHandler implements ItemListener
    {
        @Override
        public void itemStateChanged(final ItemEvent e)
        {
            final OutputFormat format = (OutputFormat)formatCombo.getSelectedItem();

            // Transform mode choices apply only to a format that has a transform; the attach
            // button always mirrors the run button's enabled state.
            runTxMode.setEnabled(format != null && format.getTransform() != null);
            attachTxMode.setEnabled(runTxMode.isEnabled());

            if (format == null)
            {
                // With no format selected the browser is given no extension filter.
                browseAction.setFileFilters();
            }
            else
            {
                // Example: a format with extension "html" offers the filter "*.html" matching
                // ".html".
                browseAction.setFileFilters(new FileExtensionFilter("*." + format.getFileExtension(), "."
                        + format.getFileExtension()));
            }

            // Validation reruns because the effective file name, and so the checks, depend on the
            // format.
            dynamicValidate();
        }
    }

    /**
     * Construct and initialise a new dialogue for export to XML
     *
     * @param name
     *            display name for the dialog
     * @param initialFlagState
     *            initial state of the export flags
     */

    public ExportDialog(final String name, final ExportFlags initialFlagState)
    {
        // With only the raw XML format the format panel stays hidden.
        this(name, initialFlagState, OutputFormat.RAW_XML_FORMAT);
    }

    /**
     * Construct and initialise a new dialogue for export to XML
     *
     * @param name
     *            display name for the dialog
     * @param initialFlagState
     *            initial state of the export flags
     * @param formats
     *            one or more output formats to make selectable in the dialog [must be at least one format specified]
     */

    public ExportDialog(final String name, final ExportFlags initialFlagState, final OutputFormat... formats)
    {
        super(name);

        mainPanel = new Box(BoxLayout.Y_AXIS);

        mainPanel.add(createFilePanel());
        mainPanel.add(optionsPanel = createOptionsPanel());
        // The format panel must exist before setAvailableFormats, which uses formatCombo and
        // formatPanel.
        mainPanel.add(formatPanel = createFormatPanel(initialFlagState));

        setAvailableFormats(formats);

        formatCombo.setSelectedIndex(0);
    }

    private JComponent createFilePanel()
    {
        final JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(UiString.getString("ExportOutputFile")));

        outputFileField = new JTextField();
        outputFileField.setName("OutputFile");
        final OutputFileChangeHandler changeHandler = new OutputFileChangeHandler();
        outputFileField.getDocument().addDocumentListener(changeHandler);
        outputFileField.addFocusListener(changeHandler);
        outputFileField.addActionListener(changeHandler);
        panel.add(outputFileField, BorderLayout.CENTER);

        browseAction = new BrowseAction(outputFileField);
        browseAction.setIsSaveDialog(true);
        browseAction.setDialogTitle(UiString.getString("ExportOutputFile"));
        final JButton browseButton = new JButton(browseAction);
        browseButton.setMargin(new Insets(1, 1, 1, 1));
        browseButton.setMaximumSize(browseButton.getPreferredSize());
        browseButton.setMinimumSize(browseButton.getPreferredSize());
        panel.add(browseButton, BorderLayout.LINE_END);

        return panel;
    }

    private JComponent createOptionsPanel()
    {
        final JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(UiString.getString("ExportOptions")));
        // Hidden until setOptionsComponent supplies a component.
        panel.setVisible(false);
        return panel;
    }

    private JComponent createFormatPanel(final ExportFlags flagsIn)
    {
        final JPanel panel = new JPanel(new GridBagLayout());

        panel.setBorder(BorderFactory.createTitledBorder(UiString.getString("ExportOutputFormat")));

        formatCombo = new JComboBox();
        formatCombo.setEditable(false);
        formatCombo.addItemListener(new FormatChangeHandler());

        runTxMode = new JRadioButton(UiString.getString("ExportOutput_RunTx"));
        attachTxMode = new JRadioButton(UiString.getString("ExportOutput_AttachTx"));

        final ButtonGroup txModeGroup = new ButtonGroup();
        txModeGroup.add(runTxMode);
        txModeGroup.add(attachTxMode);

        switch (flagsIn.getValue(ExportFlags.TransformMode))
        {
        // NoTransform and Run both select the run button, so a format with a transform defaults to
        // running it.
        case NoTransform:
        case Run:
            runTxMode.setSelected(true);
            break;
        case Attach:
            attachTxMode.setSelected(true);
            break;
        }

        // Column 0 holds the two labels; column 1 holds the combo and the two radio buttons.
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.f;
        gbc.weighty = 0.f;

        final JLabel formatLabel = new JLabel(UiString.getString("ExportOutput_LabelFormat"));
        formatLabel.setLabelFor(formatCombo);
        panel.add(formatLabel, gbc);
        gbc.gridy++;

        panel.add(new JLabel(UiString.getString("ExportOutput_LabelTxMode")), gbc);
        gbc.gridx++;

        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.f;
        gbc.insets = new Insets(0, 5, 4, 0);
        panel.add(formatCombo, gbc);

        gbc.gridy++;
        gbc.insets.top = 1;
        gbc.insets.bottom = 1;
        panel.add(runTxMode, gbc);

        gbc.gridy++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // Giving the last row all spare height and anchoring it north-west keeps the rows packed
        // at the top.
        gbc.weighty = 1.f;
        gbc.insets.bottom = 0;
        panel.add(attachTxMode, gbc);

        return panel;
    }

    /**
     * Set the list of output formats are available to choose from within the dialog.
     *
     * @param formats
     *            one or more output formats to make selectable in the dialog.
     */

    public void setAvailableFormats(final OutputFormat... formats)
    {
        // An empty list is rejected, so a format can always be selected.
        if (formats.length == 0)
        {
            throw new IllegalArgumentException("Must have at least one output format");
        }

        final OutputFormat selectedItem = (OutputFormat)formatCombo.getSelectedItem();

        formatCombo.setModel(new DefaultComboBoxModel<OutputFormat>(formats));

        // Clearing first matters: on a non-editable combo, setSelectedItem leaves the selection
        // unchanged for an item not in the list, so the -1 check below detects that the old item
        // is missing and the first format is chosen.
        formatCombo.setSelectedIndex(-1);
        if (selectedItem != null)
        {
            formatCombo.setSelectedItem(selectedItem);
        }
        if (formatCombo.getSelectedIndex() == -1)
        {
            formatCombo.setSelectedIndex(0);
        }

        // Hide the whole panel if there is only one format to choose from

        formatPanel.setVisible(formats.length > 1);
    }

    /**
     * Display the supplied component within the 'advanced options' panel
     *
     * @param component
     *            component to display, or {@code null}
     */

    public void setOptionsComponent(final Component component)
    {
        // The panel is visible only while it holds a component, so this removes the previous one
        // before adding the next.
        if (optionsPanel.isVisible())
        {
            optionsPanel.removeAll();
        }
        if (component != null)
        {
            optionsPanel.add(component, BorderLayout.CENTER);
        }
        optionsPanel.setVisible(component != null);
    }

    /**
     * Set the current output file
     *
     * @param file
     *            file object to set
     */

    public void setOutputFile(final File file)
    {
        try
        {
            // The canonical path is preferred; if it cannot be resolved the absolute path is shown
            // instead.
            outputFileField.setText(file.getCanonicalPath());
        }
        catch (final IOException ex)
        {
            outputFileField.setText(file.getAbsolutePath());
        }
    }

    /**
     * Get the current output file
     *
     * @return the currently selected output file according to the current state of the dialog
     */

    public File getOutputFile()
    {
        // Empty text means no file; checkContentValidity reports this as an error.
        if (outputFileField.getText().isEmpty())
        {
            return null;
        }

        File file = new File(outputFileField.getText());

        final String fileName = file.getName();

        final OutputFormat fmt = (OutputFormat)formatCombo.getSelectedItem();
        // An extension is added only when the name has no dot at all. Example: "out/report"
        // becomes "out/report.xml", or "out/report.html" if run mode is selected and the format's
        // extension is "html"; "my.report" is left as typed. The run button's selection counts
        // even while it is disabled.
        if (fileName.indexOf(".") == -1 && fmt != null)
        {
            String ext = ".xml";
            if (runTxMode.isSelected())
            {
                ext = "." + fmt.getFileExtension();
            }

            // A bare name has no parent, and File(null, name) then gives a relative file of that
            // name.
            file = new File(file.getParentFile(), fileName + ext);
        }

        return file;
    }

    @Override
    public JComponent getTaskComponent()
    {
        return mainPanel;
    }

    @Override
    public boolean shouldShowButton(final int button)
    {
        return button != 3;
    }

    /**
     * {@inheritDoc}
     *
     * OK is only normally enabled if the current selection of output files is writable. OK is allowed if there is a
     * warning, however (since that only means that the file will be overwritten).
     */

    @Override
    public boolean enableOK()
    {
        // A warning only means an existing file will be overwritten, so it does not block OK.
        return errorState == InfoPanel.Severity.NONE || errorState == InfoPanel.Severity.WARNING;
    }

    @Override
    public void updateInfoPanel(final InfoPanel infoPanel)
    {
        infoPanel.updateBar(errorState, errorMessage);
    }

    /**
     * Validate the current state of this dialog. This is called after clicking OK to confirm the dialog's contents.
     */

    @Override
    public boolean validateContents()
    {
        boolean valid = false;

        if (enableOK())
        {
            final File file = getOutputFile();
            try
            {
                // Check that the output file can be written by replacing any existing file with a new empty one

                if (file.exists())
                {
                    // The existing file is deleted here, before any export runs, so confirming the
                    // dialog already discards its old content.
                    file.delete();
                }

                // createNewFile proves the location is writable; the empty file is left in place
                // for the export to fill.
                if (file.createNewFile())
                {
                    valid = true;
                }
                else
                {
                    // A failure is shown to the user and the method returns false.
                    throw new IOException("Could not create file " + file.getAbsolutePath());
                }
            }
            catch (final IOException ex)
            {
                JOptionPane.showMessageDialog(getTaskComponent(), ex.getLocalizedMessage(), getName(),
                        JOptionPane.ERROR_MESSAGE);
            }
        }

        return valid;
    }

    /**
     * Modify the supplied flags object according to the currently-selected options in the dialog
     *
     * @param flags
     *            object to apply settings to
     */

    public void apply(final ExportFlags flags)
    {
        // With no format selected the flags are left unchanged.
        final OutputFormat foc = (OutputFormat)formatCombo.getSelectedItem();
        if (foc != null)
        {
            final SupportFile transform = foc.getTransform();
            flags.putValue(ExportFlags.Transform, transform);
            flags.putValue(ExportFlags.SupportFiles, foc.getSupportFiles());

            // Without a transform the mode is forced to NoTransform, whichever radio button is
            // selected.
            if (transform == null)
            {
                flags.putValue(ExportFlags.TransformMode, ExportFlags.TransformModes.NoTransform);
            }
            else
            {
                flags.putValue(ExportFlags.TransformMode,
                        runTxMode.isSelected() ? ExportFlags.TransformModes.Run : ExportFlags.TransformModes.Attach);
            }
        }
    }

    /**
     * Dynamically validate the contents of output file field and format details.
     */

    protected final void dynamicValidate()
    {
        final StringBuilder sb = new StringBuilder();
        errorState = checkContentValidity(sb);
        // The message is kept only for a warning or error, so the info panel shows nothing when
        // all is well.
        errorMessage = errorState != InfoPanel.Severity.NONE ? sb.toString() : null;

        final Task.TaskContainer parent = getParent();
        // getParent may be null; button states are refreshed only when there is a parent.
        if (parent != null)
        {
            parent.updateButtons();
        }
    }

    /**
     * Check the validity of the file name settings in order to provide user feedback. This test is performed in order
     * to update the info panel. It checks that a file that is not a directory is specified, that an existing file can
     * be overwritten, that a format is selected, and warns if an existing file will be overwritten.
     *
     * @param message
     *            string builder that receives a message if the file is not suitable for writing
     *
     * @return error state - {@link InfoPanel.Severity#NONE} if no error or warning condition need be declared to the
     *         user. {@link InfoPanel.Severity#ERROR} if the file name should not be accepted.
     *         {@link InfoPanel.Severity#WARNING} if the file name is specified correctly but will (if the dialog
     *         accepts) overwrite an existing file.
     */

    protected InfoPanel.Severity checkContentValidity(final StringBuilder message)
    {
        // Checks run in order and the first error wins; an overwrite warning is added only when
        // there is no error.
        InfoPanel.Severity severity = InfoPanel.Severity.NONE;

        final File file = getOutputFile();

        String fileName;

        if (file != null)
        {
            fileName = file.getName();
        }
        else
        {
            fileName = null;
        }

        // fileName is null exactly when there is no output file.
        if (fileName == null)
        {
            message.append(UiString.getString("ExportError_NoFile"));
            severity = InfoPanel.Severity.ERROR;
        }
        else if (file.isDirectory())
        {
            final Object args[] =
            {
                fileName
            };
            message.append(MessageFormat.format(UiString.getString("ExportError_DirectorySpecified"), args));
            severity = InfoPanel.Severity.ERROR;
        }
        else if (file.exists() && !file.canWrite())
        {
            final Object args[] =
            {
                file.getAbsolutePath()
            };
            message.append(MessageFormat.format(UiString.getString("ExportError_CannotOverwrite"), args));
            severity = InfoPanel.Severity.ERROR;
        }
        else if (formatCombo.getSelectedItem() == null)
        {
            message.append(UiString.getString("ExportError_NoFormat"));
            severity = InfoPanel.Severity.ERROR;
        }

        if (severity != InfoPanel.Severity.ERROR)
        {
            // Uses the effective file name, extension included, so the warning names the file that
            // would actually be replaced.
            if (file.exists())
            {
                final Object args[] =
                {
                    fileName
                };
                message.append(MessageFormat.format(UiString.getString("ExportError_WarnOverwrite"), args));
                severity = InfoPanel.Severity.WARNING;
            }
        }

        return severity;
    }
}
