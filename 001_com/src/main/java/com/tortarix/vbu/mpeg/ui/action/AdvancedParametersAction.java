/*
 * Opens the advanced test-parameters dialog for the session's current analysis, reached from a
 * menu or toolbar with Ctrl+Alt+A or mnemonic A.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.TestParameterDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class AdvancedParametersAction extends MpegAction
{
  /**
   * Simple Constructor.
   * 
   * @param mpegSession
   */
  public AdvancedParametersAction(MpegSession mpegSession)
  {
    super(mpegSession, UiString.getString("AdvancedParameters")+"...", Images.ImagesEnum.Parameters.getIcon());
    this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_AdvancedParameters"));
    this.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
    this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK)); 
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e)
  {
    Analysis analysis = mpegSession.getAnalysis();
    // Centres the dialog over the invoking button or menu item when the event source is a
    // Component, and over the main frame otherwise.
    Component centerOver = (e.getSource() instanceof Component) ? (Component)e.getSource() : mpegSession.getMainFrame();
    TestParameterDialog dialog = new TestParameterDialog(mpegSession, centerOver, UiString.getString("AdvancedParameters"), analysis);
    // A new dialog is built on each invocation and disposed as soon as setVisible returns,
    // releasing its window resources.
    dialog.setVisible(true);
    dialog.dispose();
  }
}
