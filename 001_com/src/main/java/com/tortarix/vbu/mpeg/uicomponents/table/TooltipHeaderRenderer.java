/*
 * Header renderer that can show a tooltip per column, looked up by the column's identifier, in
 * place of the header text.
 */
package com.tortarix.vbu.mpeg.uicomponents.table;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class TooltipHeaderRenderer extends TekHeaderRenderer {

    /**
     * Keys are matched against TableColumn identifiers, so they must equal the identifiers used by
     * the column model.
     */
    private Map tooltips = new HashMap();

    public void addTooltip(Object columnValue, String tooltip) {
        tooltips.put(columnValue,tooltip);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // column is a view index, so the column model gives the column actually shown in that
        // position.
        TableColumn col = table.getColumnModel().getColumn(column);
        String tooltip = (String) tooltips.get(col.getIdentifier());
        if (tooltip != null) {
            setToolTipText(tooltip);
        } else {
            // The super call has already set the text, so the fallback tooltip is the header's own
            // label.
            setToolTipText(getText());
        }

        return this;
    }
}
