/*
 * Keeps the App's View and Window menus in step with the waveform internal frame. Iconifying hides
 * the waveform display item and disables its Window menu entry, and deiconifying turns both back
 * on.
 */
package com.tortarix.vbu.wvr61x;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class WaveFormIconListener extends InternalFrameAdapter
{
  final App owner;
  WaveFormIconListener(App app)
  {
      owner = app;
  }
public void internalFrameIconified(InternalFrameEvent e)
{
    owner.getController().getJBHViewMenu().setVisibleWaveFormDisplay(false);
    // Windows menu
    owner.getController().getJBHWindowMenu().setEnabledWaveFormDisplayMenu(false);
}

public void internalFrameDeiconified(InternalFrameEvent e)
{
    owner.getController().getJBHViewMenu().setVisibleWaveFormDisplay(true);
    // Windows menu    
    owner.getController().getJBHWindowMenu().setEnabledWaveFormDisplayMenu(true);
    // Restart the image client thread when auto refresh is off.
    if (!owner.isAutoRefreshEnabled()) {
    	// With auto refresh on, this listener leaves the image client thread alone.
    	owner.controlImageclientThread(true, true);
	}
}
}
