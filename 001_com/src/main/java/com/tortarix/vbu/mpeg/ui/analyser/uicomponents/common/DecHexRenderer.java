/*
 * Renders numeric table cells as decimal plus upper-case hex, so 255 becomes "255 (0xFF)"; any
 * other value keeps the default rendering.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Render any numeric instances showing them as both their decimal
 * and hexadecimal equivalents.
 *
 */
public class DecHexRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        // Every Number is narrowed through longValue first, so 2.7 shows as "2 (0x2)".
        if ( value instanceof Number )
            setText(getDecHexString(((Number)value).longValue()));
        else
            super.setValue(value);
    }
    
    public static String getDecHexString(long value)
    {
        StringBuilder text = new StringBuilder();
        
        text.append(Long.toString(value));
        text.append(" (0x");
        // Long.toHexString treats the value as unsigned, so -1 yields "-1 (0xFFFFFFFFFFFFFFFF)".
        text.append(Long.toHexString(value).toUpperCase());
        text.append(")");
        
        return text.toString();
    }

}
