package com.tortarix.vbu.wvr61x;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class MoveFrameIPListener extends ComponentAdapter {
	final App owner;

	MoveFrameIPListener(App app) {
		owner = app;
	}

	/**
	 * 
	 * Invoked when the component's position changes.
	 */
	public void componentMoved(ComponentEvent e) {
		// Lets the components render themselves again after a move.
		owner.refreshComps();
		// Reads internalFrameControllerIP bounds, where MoveFrameListener reads
		// internalFrameController.
		owner.adjustScrollBarPolicy(owner
				.internalFrameControllerIP.getBounds());

	}
}
