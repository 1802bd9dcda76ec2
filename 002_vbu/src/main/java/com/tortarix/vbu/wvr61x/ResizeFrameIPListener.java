/*
 * On resize of the watched component, it passes the event to the App's resize handler for
 * internalFrameControllerIP, then recomputes scroll bar policy from that frame's bounds.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeFrameIPListener extends ComponentAdapter {
	final App owner;

	ResizeFrameIPListener(App app) {
		owner = app;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
	 */
	public void componentResized(ComponentEvent e) {
		owner.internalFrameControllerIP_componentResized(e);
		owner.adjustScrollBarPolicy(owner
				.internalFrameControllerIP.getBounds());
	}

}
