/*
 * Renders SearchField items in lists and combo boxes by field name, indented 10 pixels per
 * ancestor level. Drop-down rows (index 0 or more) get the indent on the left, while the combo's
 * closed display (index -1) gets it on the right.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

@SuppressWarnings("serial")
public class SearchFieldRenderer extends DefaultListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof SearchField)
        {
            boolean isListItem = index >= 0;
            SearchField f = ((SearchField) value);
            setIcon(getIconForSearchField(f));
            setText(getTextForSearchField(f));
            int indent = getDepth(f) * 10;
            setBorder(
                    BorderFactory.createCompoundBorder(
                            BorderFactory.createEmptyBorder(0, isListItem ? indent : 0, 0, isListItem ? 0 : indent),
                            getBorder()
                    )
            );
        }
        return this;
    }

    private int getDepth(SearchField f)
    {
        // Starts at -1 so a root counts as depth 0; a root's child gets depth 1 and a 10-pixel
        // indent.
        int depth = -1;
        while (f != null)
        {
            depth++;
            f = f.getParent();
        }
        return depth;
    }

    protected String getTextForSearchField(SearchField value)
    {
        return value.getFieldName();
    }

    /**
     * Returns no icon; subclasses can override this and getTextForSearchField to change what is
     * shown.
     */
    protected Icon getIconForSearchField(SearchField value)
    {
        return null;
    }
}
