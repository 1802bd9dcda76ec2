/*
 * Border that shows an up or down arrow icon for a sort direction; by default it uses white arrow
 * images.
 */
package com.tortarix.vbu.mpeg.uicomponents.table;

import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.IconBorder;

import javax.swing.Icon;
import javax.swing.SortOrder;

public class SortArrowBorder extends IconBorder {
	public static final boolean UP_ARROW = true;
	public static final boolean DOWN_ARROW = false;

	protected SortOrder arrowDirection = SortOrder.UNSORTED;
	protected Icon upArrow, downArrow;
	
	public SortArrowBorder() {	
		this(Images.ImagesEnum.UpArrow_White.getIcon(), Images.ImagesEnum.DownArrow_White.getIcon());
	}
	
	public SortArrowBorder(Icon upArrow, Icon downArrow) {
		this.upArrow = upArrow;
		this.downArrow = downArrow;
	}
	
	private void showSortArrow(final SortOrder asc) { 
		if (asc != SortOrder.UNSORTED) {
			setIcon(arrowDirection==SortOrder.DESCENDING ? downArrow : upArrow);
		} else {
			setIcon(null);
		}
	}
	
	public void setArrowDirection(final SortOrder asc) {
		// The field is set before showSortArrow because the icon choice reads the field:
		// DESCENDING gives the down arrow, ASCENDING the up arrow, and UNSORTED sets a null icon.
		arrowDirection = asc;
		showSortArrow(asc);
	}	
}
