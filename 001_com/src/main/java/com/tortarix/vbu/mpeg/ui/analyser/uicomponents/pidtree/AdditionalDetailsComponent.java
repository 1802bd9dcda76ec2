package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;

import javax.swing.JComponent;

/**
 * Generic interface to a PID details panel
 */
public interface AdditionalDetailsComponent {

	public abstract JComponent getComponent();
	public abstract void setShortMode(boolean shortMode);
	public abstract void setPidDetails(PidDetails details);

	/**
	 * Supplies the {@code MpegSession} provider as it becomes available.
	 * @param session session provider
	 */
	public abstract void setMpegSession(MpegSession session);
}
