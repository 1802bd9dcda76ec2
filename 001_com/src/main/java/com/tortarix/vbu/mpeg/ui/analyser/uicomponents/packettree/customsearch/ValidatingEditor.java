package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.Validated;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * An editor for one search parameter value that checks what is entered. It fires
 * "validatedValue" when its value changes and "errored" when its errored state changes.
 */
public interface ValidatingEditor<T> extends ErroredState
{
    /**
     * @return the component that does the editing
     */
    JComponent getComponent();

    /**
     * @return the value entered, invalid when the entry does not give an acceptable value
     */
    Validated<T> getValue();

    /**
     * @return false, leaving the editor unchanged, when the value is not acceptable
     */
    boolean setValue(T value);

    void addPropertyChangeListener(PropertyChangeListener listener);
}
