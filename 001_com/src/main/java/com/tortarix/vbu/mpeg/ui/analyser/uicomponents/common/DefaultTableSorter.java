/*
 * Sorts table rows by the natural ordering of their cell values: sortObjects uses compareTo when
 * the first cell is Comparable. Any other pair counts as equal and ignores the column and model.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.uicomponents.table.TableSorter;

import javax.swing.table.TableModel;

public class DefaultTableSorter extends TableSorter 
{

    public DefaultTableSorter(TableModel tableModel) 
    {
        super(tableModel);
    }

    
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected int sortObjects(Object o1, Object o2, int col, TableModel tableModel) 
    {
        
        if ( o1 instanceof Comparable )
        {
            return  ((Comparable)o1).compareTo(o2);
        }
        
        return 0;
    }

}
