package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters;

import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekEditableSettingsTable;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekEditableSettingsTableModel;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.RowValueTableModel;

import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/** Table to use for parameters to be set by the analyser GUI
 *
 */
public abstract class EditableParameterTable extends TekEditableSettingsTable {
    /**
     * Constructor.
     *
     * @param themeManager The global theme manager
     * @param model The table model
     */
    public EditableParameterTable(ThemeManager themeManager, TekEditableSettingsTableModel model) {
        super(model, themeManager);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String convertNameToText(Object value) {
        if (value instanceof Parameter) {
            return ((Parameter)value).getDescription();
        }

        return super.convertNameToText(value);
    }

    /** Start editing the cell for the specified parameter.
     * If the parameter is disabled, then there may be no
     * cell to edit
     *
     * @param parameter The parameter to edit
     */
    public void editParameter(Parameter parameter) {
        // Get cell
        int row = getRowCount() - 1;
        while (row >= 0 && ((RowValueTableModel) getModel()).getRowValue(row) != parameter) {
            row--;
        }
        // With no row shown for the parameter the row is -1 and no editing starts.
        int column = getColumnModelIndex(getColumn(TekSettingsTable.Columns.EDIT_COLUMN));
        changeSelection(row, column, false, false);

        // Start editing
        if (row >= 0 && column >= 0) {
            editCellAt(row, column);
            JTextField editCell = (JTextField)getEditorComponent();

            // editCellAt may not start an editor, in which case there is no component to select.
            if (editCell != null) {
                editCell.selectAll();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected TableCellEditor getEditorForSetting(Object value) {
        // Assumes value is a Parameter. The filter is chosen per cell, because defaultEditor is
        // shared by every row.
        if (((Parameter)value).getUnits().equals("Unicode string")) {
            defaultEditor.setFilter(new ParameterFilter(true, true, true));
        } else {
            boolean isSigned = false;

            // Signed if any of the limits parses to a negative number
            try {
                isSigned |= (Integer.parseInt(((Parameter)value).getMaximum()) < 0);
            } catch (NumberFormatException ex) {
                // OK, we don't know
            }

            try {
                isSigned |= (Integer.parseInt(((Parameter)value).getMinimum()) < 0);
            } catch (NumberFormatException ex) {
                // OK, we don't know
            }

            try {
                isSigned |= (Integer.parseInt(((Parameter)value).getNominal()) < 0);
            } catch (NumberFormatException ex) {
                // OK, we don't know
            }

            if (((Parameter)value).getUnits().equals("fraction")) {
                defaultEditor.setFilter(new ParameterFilter(false, true, isSigned));
            } else {
                defaultEditor.setFilter(new ParameterFilter(false, false, isSigned));
            }
        }

        return defaultEditor;
    }

    /** DocumentFilter implementation to filter a character string based on the
     * parameter DB type
     *
     */
    public class ParameterFilter extends DocumentFilter {

        private String removalFilter;

        /**
         * Constructor.
         *
         * @param convertToUnicode True if the string is a unicode string
         * @param isDecimal True if numbers are decimal
         * @param isSigned True if numbers are signed
         */
        public ParameterFilter(boolean convertToUnicode, boolean isDecimal, boolean isSigned) {
            if (convertToUnicode) {
                removalFilter = "";
            } else {
                // Builds a class of characters to strip. Unsigned decimal gives "[^0-9.]*", so
                // typing "12a.5" leaves "12.5".
                removalFilter = "[^";

                removalFilter += "0-9";
                if (isSigned) {
                    removalFilter += "-";
                }
                if (isDecimal) {
                    removalFilter += ".";
                }

                removalFilter += "]*";
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
            // Filtering both insert and replace covers typed and pasted text alike.
            fb.insertString(offset, string.replaceAll(removalFilter, ""), attr);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            fb.replace(offset, length, text.replaceAll(removalFilter, ""), attrs);
        }
    }
}
