/*
 * Flattens a list of SearchField trees into one combo-box list in depth-first preorder, each
 * parent before its descendants. The total size is computed once at construction as the root count
 * plus each root's deep child count, so later changes to the trees are not reflected. Lookup by
 * index walks the roots and skips whole subtrees by their sizes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * This model provides a simple list of {@link SearchField} items for use as a
 * combo-box. The items are displayed depth-first.
 */
@SuppressWarnings("serial")
public class SearchFieldComboBoxModel extends AbstractListModel implements ComboBoxModel
{
    private Object          selectedObject;
    private List<SearchField> rootFields;
    private final int         totalSize;

    public SearchFieldComboBoxModel(List<SearchField> rootFields)
    {
        this.rootFields = rootFields;
        int size = rootFields.size();
        for (SearchField x : rootFields)
        {
            size += x.getDeepChildCount();
        }
        this.totalSize = size;
        if (!rootFields.isEmpty())
            selectedObject = getElementAt(0);
    }

    @Override
    public Object getSelectedItem()
    {
        return this.selectedObject;
    }

    @Override
    public void setSelectedItem(Object anObject)
    {
        // Fires only on a real change, compared with equals; null replaced by null is ignored.
        if ((selectedObject != null && !selectedObject.equals(anObject)) || selectedObject == null && anObject != null)
        {
            selectedObject = anObject;
            fireContentsChanged(this, -1, -1);
        }
    }

    @Override
    public Object getElementAt(int index)
    {
        return getDepthFirst(rootFields, index);
    }

    protected Object getDepthFirst(SearchField x, int offset)
    {
        // Offset 0 is the node itself, and 1 to deepChildCount fall inside its descendants.
        if (offset < 0 || offset > x.getDeepChildCount()) throw new ArrayIndexOutOfBoundsException(offset);
        if (offset == 0) return x;
        return getDepthFirst(x.getChildren(), offset - 1);
    }

    protected Object getDepthFirst(List<SearchField> fields, int offset)
    {
        for (SearchField x : fields)
        {
            if (offset > x.getDeepChildCount())
            {
                // Skips this whole subtree, the node plus its descendants; e.g. offset 5 past a
                // root with 3 descendants becomes 1.
                offset -= x.getDeepChildCount() + 1;
                continue;
            }
            return getDepthFirst(x, offset);
        }
        return null;
    }

    @Override
    public int getSize()
    {
        return totalSize;
    }
}
