package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text field that parses its text into a value through a ValueConverter and flags invalid text.
 * Parsing runs 500 ms after the last edit, or at once on focus loss.
 */
public class TextFieldParameterEditor<T> extends JTextField implements ValidatingEditor<T>, DocumentListener
{
    private boolean                errored       = false;
    /**
     * Starts invalid, so an untouched field is errored until text has been parsed.
     */
    private Validated<T>           value         = Validated.INVALID;
    private final Timer            updateTimer;
    private final ValueConverter<T> valueConverter;
    private String                 errorMessage  = null;
    private Color                  normalBackground = getBackground();

    protected TextFieldParameterEditor(ValueConverter<T> valueConverter)
    {
        this.valueConverter = valueConverter;
        // Runs before the timer exists; with the value still INVALID, it marks the new field as
        // errored.
        updateErroredState();

        // Single-shot timer that every document change restarts, so parsing happens 500 ms after
        // typing stops.
        updateTimer = new Timer(500, new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                updateValueFromText();
            }
        });
        updateTimer.setRepeats(false);

        addFocusListener(new FocusListener()
        {
            @Override
            public void focusGained(FocusEvent e)
            {
            }

            @Override
            public void focusLost(FocusEvent e)
            {
                // Parses at once rather than waiting for the timer. A valid value is then written
                // back through stringFromValue as its formatted text.
                updateTimer.stop();
                updateValueFromText();
                Validated<T> v = getValue();
                if (v.isValid())
                    setValue(v.getValue());
            }
        });
    }

    @Override
    public void addNotify()
    {
        // The document listener is attached only while the field is displayed; removeNotify
        // detaches it and stops the timer, so no parse fires afterwards.
        getDocument().addDocumentListener(this);
        super.addNotify();
    }

    @Override
    public void removeNotify()
    {
        super.removeNotify();
        updateTimer.stop();
        getDocument().removeDocumentListener(this);
    }

    @Override
    public JComponent getComponent()
    {
        return this;
    }

    @Override
    public Validated<T> getValue()
    {
        return value;
    }

    @Override
    public boolean setValue(T val)
    {
        // The converter is called with a null StringBuilder here, which its contract allows.
        if (valueConverter.isValidValue(val, null))
        {
            updateTimer.stop();
            // Detached during setText so the programmatic change does not restart the timer; the
            // new text is parsed synchronously instead.
            getDocument().removeDocumentListener(this);
            setText(valueConverter.stringFromValue(val));
            updateValueFromText();
            getDocument().addDocumentListener(this);
            return true;
        } else
        {
            return false;
        }
    }

    protected void updateValueFromText()
    {
        Validated oldValue = value;
        T newValue = valueConverter.valueFromString(getText());
        StringBuilder errorMsg = new StringBuilder();
        // The error message is kept only when the converter reports the value as invalid, and is
        // cleared on success.
        this.value = valueConverter.isValidValue(newValue, errorMsg) ? new Validated<T>(newValue) : Validated.INVALID;
        errorMessage = this.value.isValid() ? null : errorMsg.toString();
        // Fired before the errored update, so listeners see the new value first.
        firePropertyChange("validatedValue", oldValue, this.value);
        updateErroredState();
    }

    @Override
    public boolean isErrored()
    {
        return errored;
    }

    private void updateErroredState()
    {
        boolean oldState = errored;
        this.errored = !getValue().isValid();
        setBackground(errored ? InfoPanel.errorColour : normalBackground);
        firePropertyChange("errored", oldState, this.errored);
    }

    @Override
    public JComponent getFirstErroredComponent()
    {
        return isErrored() ? this : null;
    }

    @Override
    public String getFirstErrorMessage()
    {
        return isErrored() ? errorMessage : null;
    }

    /**************************************************************************
     * Document Listener implementation
     **************************************************************************/
    @Override
    public void changedUpdate(DocumentEvent e)
    {
        // Any edit restarts the countdown.
        updateTimer.restart();
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
        updateTimer.restart();
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
        updateTimer.restart();
    }

    /**
     * This interface provides the required methods used by the generic
     * {@link TextFieldParameterEditor} to handle textual representations of actual values.
     *
     * @param <T> The type of value being managed.
     */
    public static interface ValueConverter<T>
    {
        /**
         * This method parses the specified String and constructs a value object.
         *
         * @param str The string to parse.
         * @return The value.
         */
        public T valueFromString(String str);

        /**
         * This method converts the given value into an appropriate String
         * representation.
         *
         * @param value The value to represent.
         * @return The string representation of the value.
         */
        @SuppressWarnings("javadoc")
        public String stringFromValue(T value);

        /**
         * This method determines whether the given value is valid or not.
         *
         * @param value        The value to test.
         * @param errorMessage An optional string buffer to which an error message can
         *                     be appended if the value is not valid.
         * @return <code>true</code> if the value is valid; <code>false</code> if it is not.
         */
        public boolean isValidValue(T value, StringBuilder errorMessage);
    }
}
