/*
 * Callback for a listener told which MPEGAPI instance has changed.
 */
package com.tortarix.vbu.mpeg.api;

import java.util.EventListener;

public interface APIChangeListener extends EventListener
{
	public void notifyApiChanged(MPEGAPI api);
}
