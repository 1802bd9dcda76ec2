/*
 * Supplies the component that draws one list element of a DiscreteGridScale for its index and
 * selection state, and reports renderer changes to change listeners.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.Component;

import javax.swing.event.ChangeListener;

public interface DiscreteGridScaleRenderer {
	public Component getRendererComponent(DiscreteGridScale scale, Object item, int index, boolean selected);
	
	public void addChangeListener(ChangeListener l);
	
	public void removeChangeListener(ChangeListener l);
}
