package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.geom.Rectangle2D;

/** Describes an object residing on a grid, recording both its index and its numeric range on the scale.
 *  In the case of objects non-uniformly aligned on the grid the model range may not correspond to the index where
 *  the object was found in a list.
 *  The GridModel object should return a range where the upper right corner (the size) does not correspond to any point in the model
 *  range, but rather to the size of the object residing at that point.
 */
public interface GridItem {
	/** Returns the range on the grid in which this object is located
	 */
	public Rectangle2D getGridLocation();
	
	/** The object which this wraps.
	 */
	public Object getObject();
}
