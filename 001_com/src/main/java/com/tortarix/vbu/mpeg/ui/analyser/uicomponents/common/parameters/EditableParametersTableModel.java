/*
 * Maps Parameter objects onto six table columns: name, edit value, units, minimum, nominal and
 * maximum. For rows that are not Parameters, such as group headings, every column getter returns
 * null. getValue shows an empty box for values that could not be read. It also turns an unsigned
 * read-back of 4294967295 back into "-1". commitValueChange only writes a new value through
 * setValue after validateValueChange returns null, checking the value against minimum and maximum
 * in either decimal or integer arithmetic.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekEditableSettingsTableModel;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;

import java.text.MessageFormat;

/** Table model that contains an editable list of parameters
 *
 */
public abstract class EditableParametersTableModel extends TekEditableSettingsTableModel {
    /** The MPEG session */
    protected final MpegSession session;

    /**
     * Constructor.
     *
     * @param isTopLevelVisible True if the table contains two levels
     * @param session The MPEG session
     */
    public EditableParametersTableModel(boolean isTopLevelVisible, MpegSession session) {
        // The array order sets the column order; subclasses look columns up by identifier, such as
        // EDIT_COLUMN.
        super(null, isTopLevelVisible, new TekSettingsTable.Columns[]{
            TekSettingsTable.Columns.NAME_COLUMN,
            TekSettingsTable.Columns.EDIT_COLUMN,
            TekSettingsTable.Columns.UNITS_COLUMN,
            TekSettingsTable.Columns.MIN_COLUMN,
            TekSettingsTable.Columns.NOM_COLUMN,
            TekSettingsTable.Columns.MAX_COLUMN,
        });

        this.session = session;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object getValue(Object entity) {
        if (!(entity instanceof Parameter)) {
            return null;
        }

        Parameter p = (Parameter)entity;
        // Make the parameter edit box empty if the value
        // could not be retrieved from the test engine
        if (!p.getValue().isValid()) {
            // An empty string rather than null, so the edit cell is blank instead of showing a
            // stale value.
            return "";
        }

        // Special case, if the value is -1 then the value may be
        // converted to uint32_max by the test engine if it is
        // unsigned
        if (p.getNominal().equals("-1")) {
            // These defaults stay in place if either limit fails to parse, and then minimumValue
            // >= 0 is false, so no replacement happens.
            long maximumValue = Long.MAX_VALUE;
            long minimumValue = Long.MIN_VALUE;

            try {
                maximumValue = Long.parseLong(p.getMaximum());
                minimumValue = Long.parseLong(p.getMinimum());
            } catch (Exception ex) {
                // No sign information
            }

            // If the maximum/minimum indicates that unsigned values apply
            // but reading from the parameter returned 0xFFFFFFFF then replace
            // the result with -1
            try {
                // Example: minimum "0", maximum "100", nominal "-1" and a read-back of
                // "4294967295" show "-1"; with maximum "4294967295" the read-back is a legal value
                // and is shown as is.
                if ((minimumValue >= 0)
                    && (maximumValue < 4294967295L)
                    && (Long.parseLong(p.getValue().getValue()) == 4294967295L))
                {
                    return "-1";
                }
            } catch (Exception ex) {
                //We tried - we can't determine then we just return the vaule we have
            }
        }

        return p.getValue().getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object getName(Object entity) {
        if (!(entity instanceof Parameter)) {
            return null;
        }

        return ((Parameter)entity).getDescription();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object getUnits(Object entity) {
        if (!(entity instanceof Parameter)) {
            return null;
        }

        return ((Parameter)entity).getUnits();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object getMinimum(Object entity) {
        if (!(entity instanceof Parameter)) {
            return null;
        }

        Parameter p = (Parameter)entity;

        // Equal limits, such as both "0", blank both limit cells; DefaultParametersTableModel also
        // makes such rows read-only.
        if (!p.getMaximum().equals(p.getMinimum())) {
            return p.getMinimum();
        }

        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object getMaximum(Object entity) {
        if (!(entity instanceof Parameter)) {
            return null;
        }

        Parameter p = (Parameter)entity;

        if (!p.getMaximum().equals(p.getMinimum())) {
            return p.getMaximum();
        }

        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object getNominal(Object entity) {
        if (!(entity instanceof Parameter)) {
            return null;
        }

        return ((Parameter)entity).getNominal();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void commitValueChange(Object object, Object value) {
        // Returns without any message when the value is not a String, the row is not a Parameter
        // or validation fails; the error text is discarded here.
        String newStringValue;

        if (value == null) {
            return;
        }

        if (!(value instanceof String)) {
            return;
        } else {
            newStringValue = (String)value;
        }

        if (!(object instanceof Parameter)) {
            return;
        }

        Parameter p = (Parameter)object;
        String errorMessage = validateValueChange(p, newStringValue);

        if (errorMessage == null) {
            p.setValue(newStringValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isCellEditable(Object o) {
        // Rows in the superclass's processing or valuesToSet maps are editable whatever their
        // type.
        if (processing.containsKey(o)) {
            return true;
        }
        if (valuesToSet.containsKey(o)) {
            return true;
        }
        if (!(o instanceof Parameter)) {
            return false;
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String validateValueChange(Object object, Object value) {
        Parameter parameterInfo = (Parameter)object;

        // Both limits empty means no range to check, so any text is accepted.
        if (parameterInfo.getMinimum().equals("") && parameterInfo.getMaximum().equals("")) {
            return null;
        }

        // A dot in any of the three limits selects decimal checking; for minimum "0.5", maximum
        // "10" and value "3", 3 is in range and null is returned, while a non-numeric limit or
        // value gives InvalidNumber.
        if (parameterInfo.getMinimum().contains(".")
            || parameterInfo.getMaximum().contains(".")
            || parameterInfo.getNominal().contains("."))
        {
            Double dMinimum;
            Double dMaximum;

            try {
                dMinimum = Double.valueOf(parameterInfo.getMinimum());
                dMaximum = Double.valueOf(parameterInfo.getMaximum());
                double dValue = Double.parseDouble(value.toString());

                if ((dValue < dMinimum) || (dValue > dMaximum)) {
                    return MessageFormat.format(UiString.getString("ValueOutOfRange"), dMinimum, dMaximum);
                } else {
                    return null;
                }
            } catch (NumberFormatException ex) {
                return UiString.getString("InvalidNumber");
            }
        }

        Long minimum;
        Long maximum;

        try {
            // Integer path: if either limit is not a whole number, every edit is rejected with the
            // min/max error.
            minimum = Long.valueOf(parameterInfo.getMinimum());
            maximum = Long.valueOf(parameterInfo.getMaximum());
        } catch (NumberFormatException ex) {
            return UiString.getString("NumberErrorMinMax");
        }

        String errorMessage = MessageFormat.format(UiString.getString("ValueOutOfRange"), minimum, maximum);

        try {
            long numericValue = Long.parseLong(value.toString());

            if (numericValue < minimum || numericValue > maximum) {
                // An out-of-range value is still accepted when it equals the nominal: with minimum
                // 0, maximum 100 and nominal "-1", the value "-1" passes. A nominal that is not a
                // whole number throws here and is caught below as out of range.
                if (numericValue != Long.valueOf(parameterInfo.getNominal())) {
                    return errorMessage;
                }
            }
        } catch (NumberFormatException e) {
            // Non-numeric text gets the same range message as an out-of-range number.
            return errorMessage;
        }

        return null;
    }
}
