/*
 * Lays out one search parameter as a label or enabling checkbox followed by its editor, and keeps
 * the parameter in step with that editor. Editor validatedValue events push valid values into the
 * parameter; if the parameter refuses one, the editor is set back to the parameter's current
 * value. Editor errored events are re-fired from this panel so a parent can listen here instead.
 * For optional parameters the checkbox enables the editor, a disabled editor never counts as
 * errored, and the stored value becomes null.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SearchParameterPanel extends JPanel implements PropertyChangeListener, ErroredState
{
    private final SearchParameter     parameter;
    private final ValidatingEditor    editor;

    public SearchParameterPanel(SearchParameter parameter, ValidatingEditor editor)
    {
        this.setLayout(new GridBagLayout());
        this.setOpaque(false);
        this.parameter = parameter;
        this.editor = editor;

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;

        if (parameter.isOptional())
        {                                                // If we're an optional parameter then add a checkbox into the mix
            // An optional parameter starts enabled only if it already holds a value.
            editor.getComponent().setEnabled(parameter.getValue() != null);
            JCheckBox checkBox = new JCheckBox(parameter.getParameterName());
            checkBox.setOpaque(false);
            checkBox.setSelected(parameter.getValue() != null);
            checkBox.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    boolean enabled = ((JCheckBox) e.getSource()).isSelected();
                    // Toggling enablement changes isErrored without the editor firing anything, so
                    // the panel fires its own errored change from the before and after states.
                    boolean wasErrored = SearchParameterPanel.this.isErrored();
                    SearchParameterPanel.this.editor.getComponent().setEnabled(enabled);
                    SearchParameterPanel.this.firePropertyChange("errored", wasErrored, SearchParameterPanel.this.isErrored());
                    updateParameterValue();
                }
            });
            add(checkBox, gbc);
        } else
        {                                                                    // Not optional - simply add a label
            JLabel label = new JLabel(parameter.getParameterName());
            gbc.insets.right = 2;
            add(label, gbc);
            gbc.insets.right = 0;
        }

        // The editor takes up the remaining horizontal space.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        add(editor.getComponent(), gbc);
        editor.addPropertyChangeListener(this);

        editor.getComponent().setToolTipText(parameter.getParameterDescription());
    }

    protected void updateParameterValue()
    {
        if (parameter.isOptional())
        {
            if (!editor.getComponent().isEnabled())
            {
                parameter.setValue(null);
                return;
            }
        }
        Validated validatedValue = editor.getValue();
        // Invalid editor values are not written, so the parameter keeps its last valid value.
        if (validatedValue.isValid())
            if (!parameter.setValue(validatedValue.getValue()))
                editor.setValue(parameter.getValue());
    }

    @Override
    public boolean isErrored()
    {
        // A disabled editor is never reported as errored.
        return editor.getComponent().isEnabled() && editor.isErrored();
    }

    @Override
    public JComponent getFirstErroredComponent()
    {
        return editor.getFirstErroredComponent();
    }

    @Override
    public String getFirstErrorMessage()
    {
        String firstMessage = editor.getFirstErrorMessage();

        if (firstMessage != null)
        {                // Prepend the specific details of the parameter being edited
            // The pattern gets the parameter name as argument 0 and the editor's message as
            // argument 1.
            firstMessage = MessageFormat.format(UiString.getString("ParameterErrorMessageFormat"), parameter.getParameterName(), firstMessage);
        }
        return firstMessage;
    }

    /*****************************************************************************
     * Parameter editor property change listener
     ****************************************************************************/
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Any other editor property is ignored.
        if (evt.getPropertyName().equals("validatedValue"))
        {
            updateParameterValue();
        } else if (evt.getPropertyName().equals("errored"))
            firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }
}
