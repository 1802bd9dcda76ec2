package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.Component;

import javax.swing.event.ChangeListener;

/** Objects responsible for sketching objects on the GridComponent should implement this interface.
 *
 */
public interface GridItemRenderer {	
	public Component getGridItemRendererComponent(GridComponent component, GridItem item, boolean selected);
	
	/**
	 * A target's change events reach the scale through the forwarder, which resends them.
	 */
	public void addChangeListener(ChangeListener l);
	
	public void removeChangeListener(ChangeListener l);
}
