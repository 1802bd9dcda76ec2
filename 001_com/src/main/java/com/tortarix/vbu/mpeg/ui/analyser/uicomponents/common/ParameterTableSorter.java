/*
 * Orders table cells for the sorter: nulls sort first, Comparable values use their natural order,
 * and two Parameter instances compare by description only in column 0. Any other pair counts as
 * equal.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.uicomponents.table.TableSorter;

import javax.swing.table.TableModel;

public class ParameterTableSorter extends TableSorter
{
	public ParameterTableSorter(TableModel model)
	{
		super(model);
	}

	protected int sortObjects(Object o1, Object o2, int column, TableModel tableModel)
	{
		if (o1 == o2)
			return 0;
		else if (o1 == null)
			return -1;
		else if (o2 == null)
			return 1;

		if (o1 instanceof Comparable && o2 instanceof Comparable)
		{
			return ((Comparable)o1).compareTo(o2);
		}
		else if (o1 instanceof Parameter && o2 instanceof Parameter)
		{
			if (column == 0)
				return ((Parameter)o1).getDescription().compareTo(((Parameter)o2).getDescription());
			else
				return 0;
		}
		else
		{
			return 0;
		}
	}
}
