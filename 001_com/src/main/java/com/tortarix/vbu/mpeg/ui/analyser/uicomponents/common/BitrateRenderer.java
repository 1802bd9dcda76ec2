package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Simple table cell renderer for bitrate values.
 * <p/>
 * Numbers are shown right aligned in the configured format, with the units in the tool tip.
 */
@SuppressWarnings({"serial"})
public class BitrateRenderer extends DefaultTableCellRenderer {

    private final int format;
    private final int sigDigs;
    private final boolean showUnits;
    private final boolean showBytes;

    public BitrateRenderer(int format, int sigDigs, boolean showUnits, boolean showBytes) {
        this.format = format;
        this.sigDigs = sigDigs;
        this.showUnits = showUnits;
        this.showBytes = showBytes;
        setHorizontalAlignment(RIGHT);
    }

    /**
     * Returns the component that should be used for rendering an object in a particular table cell.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object bands, boolean selected, boolean focused,
                                                   int row, int column) {
        // The super call applies selection and focus styling; the text is then replaced.
        super.getTableCellRendererComponent(table, bands, selected, focused, row, column);
        if (bands instanceof Number) {
            setText(toStringValue((Number) bands));
            // The tooltip always includes units, even when the cell text does not.
            setToolTipText(BitrateFormat.toString(format, ((Number) bands).doubleValue(), sigDigs, true, showBytes));
        } else {
            // Non-numbers, including null, show blank with no tooltip.
            setText("");
            setToolTipText(null);
        }
        return this;
    }

    public String toStringValue(Number bitrate) {
        // Only a Long holding Long.MIN_VALUE matches, because Number equals is type-specific. Any
        // other value, even of the same magnitude, is formatted.
        if (bitrate.equals(Long.MIN_VALUE)) {
            return "";
        }
        return BitrateFormat.toString(format, bitrate.doubleValue(), sigDigs, showUnits, showBytes);
    }
}
