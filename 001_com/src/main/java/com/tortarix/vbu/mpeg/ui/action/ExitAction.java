/*
 * Menu action bound to Alt+F4 and mnemonic X that closes the session; it sets no icon or tooltip.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Exit the application, shutting down the app
 * 
 */
public class ExitAction extends MpegAction
{
  public ExitAction(MpegSession mpegSession)
  {
    super(mpegSession, UiString.getString("Exit"));
    this.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_X));
    this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK)); 
  }
  
  public void actionPerformed(ActionEvent e)
  {
    // All shutdown work is delegated to the session.
    mpegSession.close();
  }
}
