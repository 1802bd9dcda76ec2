package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.windows;

public interface Floatable {
	public abstract void detachFromFrame();				// detach from the frame
	/**
	 * FloatingWindow ignores attachTo, and FloatingWindowManager always passes 0.
	 */
	public abstract void attachToFrame(int attachTo);	// attach to a particular frame (in the case of multiple frames)
}
