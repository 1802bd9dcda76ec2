package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/** Allows painting of auxilliary elements on GridComponent
 * 
 * @see GridComponent
 *
 */
public interface GridOverlay {
	/**
	 * Binds the overlay to a grid component; paint is handed the component on every call too.
	 */
	public void setGridComponent(GridComponent component);

	/** draws elements on Graphics object.  Note that although the grid lays out objects which avoid the insets, the Graphics object
	 * does not enforce any such restrictions and the object is responsible for not painting over the insets.
	 * 
	 * @param insets The insets around the component which are not to be visible.
	 */
	public void paint(GridComponent component, Graphics2D g, Shape clip, Rectangle2D insets);
}
