/*
 * Action, bound to Ctrl+F and mnemonic F, that shows the session's open-file dialog for the
 * current API host.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class OpenFileAction extends MpegAction
{

  public OpenFileAction(MpegSession mpegSession)
  {
    super(mpegSession, UiString.getString("FileAnalysis") + UiString.getString("MenuEllipses"), Images.ImagesEnum.OpenFile.getIcon());
    this.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_F));
    this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_OpenFile"));
    this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK)); 
    // Add an enum to identify a distinct icon for this.
    this.putValue("imagesEnum", Images.ImagesEnum.OpenFile);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Event dispatch thread
	assert( EventQueue.isDispatchThread() );
		
	// Must run on the event dispatch thread; the assert checks this only when assertions are
	// enabled. getApi() must be non-null here.
	mpegSession.showOpenDialog(mpegSession.getApi().getHost());
  }

}
