package com.tortarix.vbu.wvr61x;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

//This will be the listener for internal frame to listen to their iconification and deiconification and
//accordingly change their behavior.
class ControlPanelIconListener extends InternalFrameAdapter
{
  final App owner;
  ControlPanelIconListener(App app)
  {
      owner = app;
  }
/**
 * Iconifying unchecks the View menu item and disables the Window menu entry, keeping both menus in
 * step with the control panel frame.
 */
public void internalFrameIconified(InternalFrameEvent e)
{
    owner.getController().getJBHViewMenu().setSelectControlMenuItem(false);
    // in WindowMenu also disable the ControlPanel menu item 
    owner.getController().getJBHWindowMenu().setEnabledContolPanelMenu(false);
}

/**
 * Deiconifying reverses both changes made on iconify: the item is checked again and the Window
 * menu entry re-enabled.
 */
public void internalFrameDeiconified(InternalFrameEvent e)
{
    owner.getController().getJBHViewMenu().setSelectControlMenuItem(true);
    //in WindowMenu also enable the ControlPanel menu item 
    owner.getController().getJBHWindowMenu().setEnabledContolPanelMenu(true);
    
}
}
