/*
 * Menu action that opens the PCR filter dialog for the session's current analysis, handing it the
 * analysis's stream parameters and a parent component.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.PcrFilterTask;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowPcrFilterDialogAction extends AbstractAction {

   public ShowPcrFilterDialogAction(MpegSession session) {
      super(UiString.getString("ShowPcrFilterDialog"), Images.ImagesEnum.PcrFilterDialog.getIcon());
      this.session = session;
      // Registers F as the mnemonic key for menu items and buttons built from this action.
      putValue(MNEMONIC_KEY, new Integer((KeyEvent.VK_F)));
   }
   
   public void actionPerformed(ActionEvent ae) {
      StreamParameters params = session.getAnalysis().getStreamParameters();
      // The event source becomes the dialog's parent when it is a Component; otherwise the
      // session's main frame is used.
      PcrFilterTask.showDialog(
            session,
            ae.getSource() instanceof Component ? (Component)ae.getSource() : session.getMainFrame(),
            params
            );
   }
   
   private final MpegSession session;
}
