/*
 * Action, bound to Ctrl+R and mnemonic R, that opens the session's interface dialog for real-time
 * analysis. ClientActionList installs it under the interface key when the host is not a Monitor.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class OpenRealtimeSettingsAction extends MpegAction
{

  public OpenRealtimeSettingsAction(MpegSession mpegSession)
  {
    // The caption gets the localized menu ellipsis, marking that a dialog follows.
    super(mpegSession, UiString.getString("RealtimeAnalysis") + UiString.getString("MenuEllipses"), Images.ImagesEnum.HardwareConfig.getIcon());
    this.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
    this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_HardwareConfigMTS"));
    this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK)); 
  }

  public void actionPerformed(ActionEvent e)
  {
    mpegSession.showInterfaceDialog("OpenRealTimeTitle", false);
  }

}
