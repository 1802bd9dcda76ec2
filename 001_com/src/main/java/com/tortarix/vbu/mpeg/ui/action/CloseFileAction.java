/*
 * Menu and toolbar action, bound to Ctrl+F4 and mnemonic C, that leaves all file closing to the
 * session's closeFile.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class CloseFileAction extends MpegAction
{
  public CloseFileAction(MpegSession mpegSession)
  {
    // Caption, tooltip and icon come from the localized string table and the image set.
    super(mpegSession, UiString.getString("CloseFile"), Images.ImagesEnum.CloseFile.getIcon());
    this.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
    this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_CloseFile"));
    this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.CTRL_MASK)); 
  }
  public void actionPerformed(ActionEvent e)
  {
    mpegSession.closeFile();
  }

}
