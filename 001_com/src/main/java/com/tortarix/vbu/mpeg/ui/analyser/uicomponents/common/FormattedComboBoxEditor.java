package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JFormattedTextField;
import javax.swing.event.EventListenerList;

/**
 * ComboBox editor backed by a JFormattedTextField which fires action events to
 * its listeners when the value of the text field changes.
 */
public abstract class FormattedComboBoxEditor implements ComboBoxEditor, PropertyChangeListener
{
    protected JFormattedTextField editor;

    private EventListenerList listenerList = new EventListenerList();

    protected String actionCommand = "editorChanged";

    protected final int ACTION_ID = ActionEvent.ACTION_PERFORMED;

    protected JFormattedTextField.AbstractFormatter formatter;

    private boolean suppressChangeEvent = false;

    /**
     * constructFormatter is called from this constructor before subclass fields are initialised,
     * so overrides must not rely on them.
     */
    public FormattedComboBoxEditor()
    {
        formatter = constructFormatter();
        editor = new JFormattedTextField(formatter);

        editor.addPropertyChangeListener(this);
        editor.setBorder(BorderFactory.createEmptyBorder());
        // On focus loss, valid text is committed, which raises a value change and so an action
        // event. Invalid text reverts.
        editor.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
    }

    /**
     * Creates the formatter used by the editor.
     *
     * @return AbstractFormatter
     */
    protected abstract JFormattedTextField.AbstractFormatter constructFormatter();

    /**
     * @see javax.swing.ComboBoxEditor#selectAll()
     */
    public void selectAll()
    {
        editor.selectAll();
        editor.requestFocus();
    }

    /**
     * @return Component
     * @see javax.swing.ComboBoxEditor#getEditorComponent()
     */
    public Component getEditorComponent()
    {
        return editor;
    }

    /**
     * @param l ActionListener to add
     *
     * @see javax.swing.ComboBoxEditor#addActionListener(ActionListener)
     */
    public void addActionListener(ActionListener l)
    {
        listenerList.add(ActionListener.class, l);

    }

    /**
     * @param l ActionListener to remove
     *
     * @see javax.swing.ComboBoxEditor#removeActionListener(ActionListener)
     */
    public void removeActionListener(ActionListener l)
    {
        listenerList.remove(ActionListener.class, l);
    }

    /**
     * Fire an action event to all listeners.
     */
    protected void fireActionEvent()
    {
        // getListeners returns a copy, so a listener may remove itself during dispatch. All
        // listeners share one event.
        EventListener[] listeners = listenerList.getListeners(ActionListener.class);

        if (listeners.length > 0)
        {
            ActionEvent e = new ActionEvent(this, ACTION_ID, actionCommand);

            for (int i = 0; i < listeners.length; i++)
            {
                ((ActionListener) listeners[i]).actionPerformed(e);
            }
        }
    }

    /**
     * Retrieves the current value from the editor.
     *
     * @return Object
     *
     * @see javax.swing.ComboBoxEditor#getItem()
     */
    public Object getItem()
    {
        // the committed value of the JFormattedTextField
        return editor.getValue();
    }

    /**
     * Takes a value from the combobox list and ensures the editor is setup
     * correctly
     *
     * @param o Object
     *
     * @see javax.swing.ComboBoxEditor#setItem(Object)
     */
    public void setItem(Object o)
    {
        // A value pushed in from the combo list must not echo back as an action event, as if the
        // user had edited it.
        suppressChangeEvent = true;
        editor.setValue(o);
        suppressChangeEvent = false;
    }

    /**
     * @param evt PropertyChangeEvent
     *
     * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (suppressChangeEvent)
        {
            return;
        }

        // Only committed value changes from this field are forwarded. Plain text edits are not.
        if (evt.getSource().equals(editor) && evt.getPropertyName().equals("value"))
        {
            fireActionEvent();
        }
    }
}
