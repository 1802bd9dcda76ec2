package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** Maintains a mapping from Points on the model to objects for sketch on the  grid..
 * 
 * @see GridComponent
 * @see GridItem
 *
 */
public interface GridModel {
	/**
	 * Bounding rectangle of all items. The list-backed model returns an empty rectangle at the
	 * origin when it has none.
	 */
	public Rectangle2D getGridRange();
	
	/** Queries the backing model for the objects located at a point on the grid 
	 * 
	 * @param point The point at which to look for objects.
	 * @return Objects found at the point on the grid.  Returns GridComponent.EMPTY_ITEM_LIST if no objects 
	 *         exist at the point.
	 */
	public GridItem[] getGridItemsAt(Point2D point);
	

	/**
	 * May include a cell that only touches the area's max corner; getDisplayedItems trims it.
	 */
	public GridItem[] getIntersectingGridItems(Rectangle2D area);
	
	
	public void addGridModelListener(GridModelListener listener);
	
	public void removeGridModelListener(GridModelListener listener);
}
