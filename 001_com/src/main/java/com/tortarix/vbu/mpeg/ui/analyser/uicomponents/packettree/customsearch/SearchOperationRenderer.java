/*
 * Renders list and combo entries as a SearchOperation's name, any other object's toString, or
 * empty text for null, and then defers to the default renderer.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchOperation;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class SearchOperationRenderer extends DefaultListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        return super.getListCellRendererComponent(list, getText(value), index, isSelected, cellHasFocus);
    }

    private String getText(Object value)
    {
        if (value instanceof SearchOperation)
            return ((SearchOperation) value).getName();
        return value == null ? "" : value.toString();
    }
}
