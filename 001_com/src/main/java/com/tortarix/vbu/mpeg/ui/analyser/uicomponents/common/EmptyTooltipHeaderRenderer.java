package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.uicomponents.table.TooltipHeaderRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;

/**
 * Header renderer that shows only an icon and no text.
 */
public class EmptyTooltipHeaderRenderer extends TooltipHeaderRenderer {
    private final Icon icon;

    /**
     * Constructor.
     *
     * @param icon the icon to show in the header.
     */
    public EmptyTooltipHeaderRenderer(Icon icon) {
        this.icon = icon;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row,
                    int col) {
        // The superclass sets up the component first. The text it set is then overwritten so only
        // the icon shows.
        super.getTableCellRendererComponent(table, value, selected, hasFocus, row, col);
        if (icon == null) {
            setText(" "); // To make sure size is the same as default renderer; size disappears otherwise.
        } else {
            setText("");
        }
        setIcon(icon);
        return this;
    }
}
