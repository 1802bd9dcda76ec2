/*
 * Sort state read by header renderers; getSortColumn is a model column index.
 */
package com.tortarix.vbu.mpeg.uicomponents.table;

import javax.swing.SortOrder;

public interface SortableTable {
	int getSortColumn();
	boolean isSortEnabled();
	SortOrder getSortOrder();
}
