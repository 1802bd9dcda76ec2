/*
 * Dialog task that creates or edits an EthernetFilter from a name plus three optional terms:
 * source IP, destination IP and UDP destination port. Each term has a checkbox that enables its
 * text field. A disabled field shows the localized "All" text, which getFieldValue turns into
 * null, meaning that term is not constrained. The hosting container calls validateContents before
 * getFilter, since getFilter parses the port without checking it. The filter field doubles as the
 * create/edit flag: null means a new filter, which selects the create title and enables the
 * duplicate-name check.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.EthernetFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ErrorPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.inputverifier.IPAddressInputVerifier;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.inputverifier.IntegerInputVerifier;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.inputverifier.TaskInputVerifier;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.inputverifier.TextInputVerifier;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EthernetFilterTask implements Task
{
    /**
     * Null while creating; set to the edited filter, or to the new one once getFilter has run,
     * after which getName and validateContents behave as for an edit.
     */
    private EthernetFilter filter;
    private JPanel taskComponent;
    private ErrorPanel errorPanel;
    private JTextField filterNameField;
    private JCheckBox sourceIPCheckBox;
    private JTextField sourceIPAddressField;
    private JCheckBox destIPCheckBox;
    private JTextField destIPAddressField;
    private JCheckBox udpDestPortCheckBox;
    private JTextField udpDestPortField;
    /**
     * Filters already defined, used only to reject a duplicate name when creating.
     */
    private Set<EthernetFilter> existingFilters;

    public EthernetFilterTask(final Set<EthernetFilter> existingFilters)
    {
        buildTaskComponent();
        this.existingFilters = existingFilters;
    }

    /**
     * buildTaskComponent must run first because updateFromFilter writes into the fields it
     * creates; filter is assigned afterwards so later edits are applied to this same object by
     * getFilter.
     */
    public EthernetFilterTask(final Set<EthernetFilter> existingFilters, EthernetFilter filterToEdit)
    {
        buildTaskComponent();
        this.existingFilters = existingFilters;
        updateFromFilter(filterToEdit);
        filter = filterToEdit;
    }

    private void buildTaskComponent()
    {
        // Lays out a three-column grid: labels in column 0, enable checkboxes in column 1 and text
        // fields in column 2, with the error panel spanning all three on the last row.
        final GridBagLayout gbagl = new GridBagLayout();
        final GridBagConstraints gbagc = new GridBagConstraints();

        taskComponent = new JPanel(gbagl);
        gbagc.anchor = GridBagConstraints.WEST;
        gbagc.fill = GridBagConstraints.BOTH;
        gbagc.insets = new Insets(2, 2, 2, 2);
        gbagc.gridx = 0;
        gbagc.gridy = 0;

        // Name
        taskComponent.add(new JLabel(UiString.getString("FilterName")), gbagc);
        // The name row has no checkbox, so its field jumps straight to column 2; weightx 1 lets
        // the field column absorb extra width while labels and checkboxes stay narrow.
        gbagc.gridx += 2;
        gbagc.weightx = 1;
        filterNameField = new JTextField(UiString.getString("FilterNameDefault"));
        filterNameField.setName("EthernetFilterName");
        filterNameField.setInputVerifier(new TextInputVerifier());
        taskComponent.add(filterNameField, gbagc);

        // Source IP address filter
        gbagc.gridx = 0;
        gbagc.gridy++;
        gbagc.weightx = 0;
        taskComponent.add(new JLabel(UiString.getString("IPSourceAddress")), gbagc);
        gbagc.gridx++;
        sourceIPCheckBox = new JCheckBox();
        sourceIPCheckBox.setName("EthernetFilterSrcAddressCheck");
        // Action listeners fire on user clicks, not on setSelected, so the programmatic
        // setSelected calls here and in updateFromFilter do not reset the field text.
        sourceIPCheckBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                sourceIPAddressField.setEnabled(sourceIPCheckBox.isSelected());
                // Checking clears the field for input; unchecking restores "All" so getFieldValue
                // reads it as no constraint.
                updateComponentText(sourceIPAddressField);
            }
        });
        sourceIPCheckBox.setSelected(false);
        taskComponent.add(sourceIPCheckBox, gbagc);
        gbagc.gridx++;
        gbagc.weightx = 1;
        sourceIPAddressField = new JTextField(UiString.getString("All"));
        sourceIPAddressField.setName("EthernetFilterSrcAddress");
        sourceIPAddressField.setEnabled(false);
        sourceIPAddressField.setInputVerifier(new IPAddressInputVerifier());
        taskComponent.add(sourceIPAddressField, gbagc);

        // Destination IP address filter
        gbagc.gridx = 0;
        gbagc.gridy++;
        gbagc.weightx = 0;
        taskComponent.add(new JLabel(UiString.getString("IPDestinationAddress")), gbagc);
        gbagc.gridx++;
        destIPCheckBox = new JCheckBox();
        destIPCheckBox.setName("EthernetFilterDstAddressCheck");
        destIPCheckBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                destIPAddressField.setEnabled(destIPCheckBox.isSelected());
                updateComponentText(destIPAddressField);
            }
        });
        destIPCheckBox.setSelected(false);
        taskComponent.add(destIPCheckBox, gbagc);
        gbagc.gridx++;
        gbagc.weightx = 1;
        destIPAddressField = new JTextField(UiString.getString("All"));
        destIPAddressField.setName("EthernetFilterDstAddress");
        destIPAddressField.setInputVerifier(new IPAddressInputVerifier());
        destIPAddressField.setEnabled(false);

        taskComponent.add(destIPAddressField, gbagc);

        // UDP Destination Port filter
        gbagc.gridx = 0;
        gbagc.gridy++;
        gbagc.weightx = 0;
        taskComponent.add(new JLabel(UiString.getString("UDPDestination")), gbagc);
        gbagc.gridx++;
        udpDestPortCheckBox = new JCheckBox();
        udpDestPortCheckBox.setName("EthernetFilterDstPortCheck");
        udpDestPortCheckBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                udpDestPortField.setEnabled(udpDestPortCheckBox.isSelected());
                updateComponentText(udpDestPortField);
            }
        });
        udpDestPortCheckBox.setSelected(false);
        taskComponent.add(udpDestPortCheckBox, gbagc);
        gbagc.gridx++;
        gbagc.weightx = 1;
        udpDestPortField = new JTextField(UiString.getString("All"));
        udpDestPortField.setName("EthernetFilterDstPort");
        // Accepts only whole numbers from 0 to 65535, the range of a UDP port.
        udpDestPortField.setInputVerifier(new IntegerInputVerifier(0, 65535));
        udpDestPortField.setEnabled(false);
        taskComponent.add(udpDestPortField, gbagc);

        // Error panel
        gbagc.gridx = 0;
        gbagc.gridy++;
        // Spans the three columns so the error text gets the full dialog width.
        gbagc.gridwidth = 3;
        errorPanel = new ErrorPanel();
        errorPanel.setPreferredSize(new Dimension(400, 30));
        taskComponent.add(errorPanel, gbagc);
    }

    /**
     * Updates the filter field text to reflect the state of a field based on whether it is enabled.
     *
     * @param field to update.
     */
    private void updateComponentText(final JTextField field)
    {
        // Called after the checkbox listener has already changed the enabled state, so the text
        // follows the new state.
        if (field.isEnabled())
        {
            field.setText(""); //$NON-NLS-1$
        }
        else
        {
            field.setText(UiString.getString("All")); //$NON-NLS-1$
        }
    }

    public EthernetFilter getFilter()
    {
        // The first call on a new task creates the filter and keeps it; on an edit the existing
        // object is updated in place through set, so holders of that reference see the change.
        if (filter == null)
        {
            filter = new EthernetFilter(
                    filterNameField.getText(),
                    getSourceIPAddress(),
                    getDestinationIPAddress(),
                    getUDPDestinationPort());
        }
        else
        {
            filter.set(
                    filterNameField.getText(),
                    getSourceIPAddress(),
                    getDestinationIPAddress(),
                    getUDPDestinationPort());
        }

        return filter;
    }

    /** @return UDP Destination Port, or null if "all" is entered. */
    private Integer getUDPDestinationPort()
    {
        final String portString = getFieldValue(udpDestPortField);
        // Parses the text as given; non-numeric text such as "abc" would throw
        // NumberFormatException, so this relies on validateContents having passed the
        // IntegerInputVerifier first.
        return (portString == null) ? null : new Integer(portString);
    }

    /** @return Source IP address, or null if "all" is entered. */
    private String getSourceIPAddress()
    {
        return getFieldValue(sourceIPAddressField);
    }

    /** @return Destination IP address, or null if "all" is entered. */
    private String getDestinationIPAddress()
    {
        return getFieldValue(destIPAddressField);
    }

    /**
     * Returns the text entered into a field, or null if it equals "All".
     *
     * @param field to read.
     * @return the field text, or null if it equals "All".
     */
    private String getFieldValue(final JTextField field)
    {
        // The match ignores case, so typing the "All" text in any letter case into an enabled
        // field also yields null.
        return (field.getText().equalsIgnoreCase(UiString.getString("All"))) //$NON-NLS-1$
                ? null
                : field.getText();
    }

    @Override
    public String getName()
    {
        // A set filter means editing, so the dialog shows the edit title.
        if (filter == null)
        {
            return UiString.getString("EthernetFilterDialogTitle");
        }
        return UiString.getString("EthernetFilterDialogEditTitle");
    }

    @Override
    public String getDescriptionText()
    {
        return UiString.getString("EthernetFilterDialogDescription");
    }

    @Override
    public Icon getSelectedIcon()
    {
        return null;
    }

    @Override
    public Icon getUnselectedIcon()
    {
        return null;
    }

    @Override
    public void setOwnerDialog(final TaskContainer dialog)
    {
        // Only AWT Dialog containers are fixed in size; other containers are left unchanged.
        if (dialog instanceof Dialog)
        {
            ((Dialog) dialog).setResizable(false);
        }
    }

    @Override
    public JComponent getTaskComponent()
    {
        return this.taskComponent;
    }

    @Override
    public boolean enableOK()
    {
        // OK is always enabled; input problems are reported by validateContents instead.
        return true;
    }

    @Override
    public boolean shouldShowButton(final int buttonID)
    {
        return true;
    }

    @Override
    public void cancelTask()
    {
        // Do nothing
    }

    @Override
    public boolean validateContents()
    {
        // Starts false, but the name field is always in the list, so the loop below always assigns
        // it.
        boolean valid = false;

        // Build up a list of components that need to be validated
        final ArrayList<JComponent> components = new ArrayList<JComponent>(4);
        components.add(filterNameField);

        // Unchecked fields still show "All" and are skipped; only enabled terms are verified.
        if (sourceIPCheckBox.isSelected())
        {
            components.add(sourceIPAddressField);
        }
        if (destIPCheckBox.isSelected())
        {
            components.add(destIPAddressField);
        }
        if (udpDestPortCheckBox.isSelected())
        {
            components.add(udpDestPortField);
        }

        // Validate the contents of each component
        for (final JComponent component : components)
        {
            // Stops at the first failing field, shows that verifier's message and moves focus
            // there; the cast assumes every installed verifier is a TaskInputVerifier.
            valid = component.getInputVerifier().verify(component);
            if (!valid)
            {
                errorPanel.setErrorText(((TaskInputVerifier) component.getInputVerifier()).getVerificationText());
                component.requestFocus();
                break;
            }
        }

        // Ensure no duplicate filter names
        if (valid && (filter == null))
        {
            // Only when creating: names compare case-insensitively, so an existing "Video" blocks
            // a new "video"; editing skips this so a filter can keep its own name.
            for (final EthernetFilter filter : existingFilters)
            {
                if (filter.getFilterName().equalsIgnoreCase(filterNameField.getText()))
                {
                    errorPanel.setErrorText(UiString.getString("DuplicateFilterName"));
                    filterNameField.requestFocus();
                    valid = false;
                }
            }
        }

        return valid;
    }

    @Override
    public void updateInfoPanel(InfoPanel info)
    {
        // Do nothing
    }

    /**
     * Focus goes to the panel itself, not to a particular field.
     */
    @Override
    public void requestFocus()
    {
        // Set the focus on the task component
        getTaskComponent().requestFocusInWindow();
    }

    @Override
    public void dispose()
    {
        // Do nothing
    }

    /**
     * Updates the task component to represent the filter supplied. This shows different IP / port combinations
     * depending on the filter characteristics.
     *
     * @param filter to display.
     */
    private void updateFromFilter(final EthernetFilter filter)
    {
        // A null term leaves its checkbox unchecked and its field disabled showing "All", matching
        // a freshly built panel.
        filterNameField.setText(filter.getFilterName());
        if (filter.getSourceIPAddress() != null)
        {
            sourceIPCheckBox.setSelected(true);
            sourceIPAddressField.setText(filter.getSourceIPAddress());
            sourceIPAddressField.setEnabled(true);
        }
        if (filter.getDestIPAddress() != null)
        {
            destIPCheckBox.setSelected(true);
            destIPAddressField.setText(filter.getDestIPAddress());
            destIPAddressField.setEnabled(true);
        }
        if (filter.getUDPDestinationPort() != null)
        {
            udpDestPortCheckBox.setSelected(true);
            udpDestPortField.setText(filter.getUDPDestinationPort().toString());
            udpDestPortField.setEnabled(true);
        }
    }
}
