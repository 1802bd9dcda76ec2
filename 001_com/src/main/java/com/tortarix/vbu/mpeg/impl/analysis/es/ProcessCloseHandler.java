package com.tortarix.vbu.mpeg.impl.analysis.es;

/**
 * Interface used by the ProcessListener to notify the proxy thumbnail monitor that the VLC proxy has
 * closed.
 * 
*/
public interface ProcessCloseHandler {
	/**
	 * Called on the listener thread after the child exits normally, but not when that thread is
	 * interrupted.
	 */
	void processClosing();
}
