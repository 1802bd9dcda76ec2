/*
 * Callbacks from a grid model when its size changes or when items within an area change.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.geom.Rectangle2D;

public interface GridModelListener {

	public void gridSizeChanged(GridModel gridModel);
	
	public void gridItemsChanged(GridModel gridModel, Rectangle2D changedArea);
}
