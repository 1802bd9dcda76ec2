/*
 * Provides a combo-box editor for an integer field whose choices are every value from the field
 * type's minimum to its maximum. Each value is shown by its script enum name when the parser
 * resolves one, and as the plain number otherwise. The model builds each Long on demand from its
 * index instead of storing a list. Each selection change fires a validatedValue property change
 * and then recomputes the errored flag, which tints the background; a required field with nothing
 * selected is errored. getValue hands out the selection wrapped in Validated, a null value for an
 * optional field with no selection, or INVALID.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.IntegerFieldType;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;

public class ScriptEnumComboEditor extends JComboBox implements ValidatingEditor<Long>
{
    private final IntegerFieldType fieldType;
    private final boolean optional;
    private boolean errored = false;
    /**
     * Captured at construction, before any error tint is applied, so setErrored can restore it.
     */
    private Color normalBackground = getBackground();

    public ScriptEnumComboEditor(IntegerFieldType fieldType, ScriptParser parser, boolean optional)
    {
        super(new EnumComboModel(fieldType.getMinValue(), fieldType.getMaxValue()));
        this.fieldType = fieldType;
        this.optional = optional;
        this.setRenderer(new ScriptEnumItemRenderer(fieldType.getScriptEnumName(), parser));
    }

    @Override
    public JComponent getComponent()
    {
        return this;
    }

    @Override
    public Validated<Long> getValue()
    {
        Object selectedItem = getSelectedItem();
        if (selectedItem instanceof Long)
            return new Validated<Long>((Long) selectedItem);
        // With no selection, or a selection that is not a Long, optional fields give a valid null
        // and required ones give INVALID.
        return optional ? new Validated<Long>(null) : Validated.INVALID;
    }

    @Override
    public boolean setValue(Long i)
    {
        // Values the field type rejects are refused without touching the selection, and the false
        // result signals the refusal.
        if (!fieldType.isValidValue(i))
            return false;
        setSelectedItem(i);
        setErrored(!optional && i == null);
        return true;
    }

    @Override
    public boolean isErrored()
    {
        return errored;
    }

    private void setErrored(boolean e)
    {
        boolean oldValue = errored;
        this.errored = e;
        this.setBackground(errored ? InfoPanel.errorColour : normalBackground);
        firePropertyChange("errored", oldValue, e);
    }

    @Override
    public JComponent getFirstErroredComponent()
    {
        return isErrored() ? this : null;
    }

    @Override
    public String getFirstErrorMessage()
    {
        return UiString.getString("Error_NoItemSelected");
    }

    @Override
    protected void selectedItemChanged()
    {
        // selectedItemReminder still holds the previous selection until super updates it, so it is
        // read first to supply the event's old value.
        Object old = selectedItemReminder;
        super.selectedItemChanged();
        Object selected = getSelectedItem();
        firePropertyChange("validatedValue", old, selected);
        setErrored(!optional && selected == null);
    }

    private static class EnumComboModel extends AbstractListModel implements ComboBoxModel
    {
        private final long   min, max;
        private       Object selected = null;

        public EnumComboModel(long min, long max)
        {
            this.min = min;
            this.max = max;
            // The item count must fit in an int because getSize returns one; e.g. min 0 and max
            // 2147483647 gives 2147483648 items and is rejected.
            if (max < min || max - min + 1 > Integer.MAX_VALUE)
                throw new IllegalArgumentException("Invalid range [" + min + ":" + max + "]");
        }

        @Override
        public Object getSelectedItem()
        {
            return selected;
        }

        @Override
        public void setSelectedItem(Object anItem)
        {
            selected = anItem;
            // The -1 to -1 range tells the combo box that only the selection changed, not the list
            // contents.
            fireContentsChanged(this, -1, -1);
        }

        @Override
        public Object getElementAt(int index)
        {
            // The int index is widened to long and boxed as a Long; e.g. with min 5, index 0 gives
            // 5 and index 3 gives 8.
            return index + min;
        }

        @Override
        public int getSize()
        {
            return (int) (max - min + 1);
        }
    }

    private static class ScriptEnumItemRenderer extends DefaultListCellRenderer
    {
        private final String       enumName;
        private final ScriptParser parser;

        public ScriptEnumItemRenderer(String enumName, ScriptParser parser)
        {
            this.enumName = enumName;
            this.parser = parser;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // Non-numeric values such as a null selection, or a missing enum name or parser, fall
            // through to the default text.
            if (value instanceof Number && enumName != null && parser != null)
            {
                long longValue = ((Number) value).longValue();
                try
                {
                    value = parser.getStringForEnum(enumName, longValue);
                } catch (ParseException e)
                {
                    // Ignore here - we'll just end up displaying the numerical version
                }
            }
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }
}
